package unnamed;

/**
 * One other app from the login answer ("listApp").
 */
public class ImageInfo {
	// title: app name; subtitle: app description; imageUrl: icon; linkUrl: package name.
	private String title, subtitle, imageUrl, linkUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
