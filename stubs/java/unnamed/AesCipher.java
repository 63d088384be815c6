package unnamed;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the app's cipher, not the real thing: it decodes nothing. For a cipher text it
 * answers the value that the settings file /aes-cipher.properties (stubs/resources) gives for it,
 * else the text itself.
 */
public class AesCipher {
	public static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = AesCipher.class.getResourceAsStream("/aes-cipher.properties")) {
			SETTINGS.load(in);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String decrypt(String text) {
		return SETTINGS.getProperty(text, text);
	}
}
