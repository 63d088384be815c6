/*
 * Holds one post as ten strings. Only id, title, url and the three counts have getters; the other
 * fields can only be set.
 */
package unnamed;

/**
 * One photo post of a section.
 */
public class Post {
	private String id, thumbnail, title, description, location, skinColor;
	/**
	 * The counts stay strings exactly as received, and FavoriteDbHelper stores them unchanged in
	 * TEXT columns.
	 */
	private String viewCount, likeCount, commentCount, url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	// The thumbnail holds the post id.
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setSkinColor(String skinColor) {
		this.skinColor = skinColor;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
