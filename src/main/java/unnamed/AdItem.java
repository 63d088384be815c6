package unnamed;

/**
 * One notification from the login answer ("notification").
 */
public class AdItem {
	// location: its url ("empty" when it has none).
	private String id, title, message, date, location;

	/**
	 * The id and date are only stored; nothing in this class reads them back.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Compare against the text "empty", not null, to tell whether there is a url.
	 */
	public String getLocation() {
		return location;
	}
}
