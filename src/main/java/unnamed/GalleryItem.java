package unnamed;

/**
 * One category from the login answer ("categorys").
 */
public class GalleryItem {
	// id: the category title; title: its value; thumbnailUrl: its group name;
	// author: its group id; imageUrl: its thumbnail.
	private String id, title, thumbnailUrl, author, imageUrl;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
