package unnamed;

/**
 * One notification from the login answer ("notification").
 */
public class AdItem {
	// adTitle: notification id; adImage: its title; adLink: its message text;
	// adType: its date; adText: its url ("empty" when it has none).
	private String adTitle, adImage, adLink, adType, adText;

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	// The notification's title.
	public String getAdImage() {
		return adImage;
	}

	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}

	// The notification's message text.
	public String getAdLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	// The notification's url, as stored by setAdText.
	public String getLocation() {
		return adText;
	}
}
