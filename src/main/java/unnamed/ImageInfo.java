package unnamed;

/**
 * One other app from the login answer ("listApp").
 */
public class ImageInfo {
	// title: app name; subtitle: app description; imageUrl: icon.
	private String title, subtitle, imageUrl, packageName;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
