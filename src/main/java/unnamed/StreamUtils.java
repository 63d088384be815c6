package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads answers and undoes the server's value encoding.
 */
public class StreamUtils {

	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			// The stream is closed even on failure, so callers need not close it.
			is.close();
		}
		// The bytes are decoded only after the whole stream is read, so a multi-byte character
		// split across reads stays whole.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * The server sends each value as Base64 text reversed: reverse it, then decode.
	 */
	public static String decodeBase64Reversed(String text) {
		// Example: "=kGa" reversed is "aGk=", which decodes to "hi". Text that is not valid Base64
		// throws IllegalArgumentException.
		String base64 = new StringBuilder(text).reverse().toString();
		return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
