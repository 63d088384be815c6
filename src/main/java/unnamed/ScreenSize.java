package unnamed;

/**
 * Screen sizes in px, set by Application at start.
 */
public class ScreenSize {
	/**
	 * All four are 0 until they are set.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int displayWidth;
	public static int displayHeight;
}
