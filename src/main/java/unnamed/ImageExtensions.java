package unnamed;

import java.util.Arrays;
import java.util.List;

public class ImageExtensions {
	/** Lower-case file extensions that count as images in the downloads folder. */
	public static final List<String> allowedExtensions = Arrays.asList("jpg",
			"jpeg", "png");
}
