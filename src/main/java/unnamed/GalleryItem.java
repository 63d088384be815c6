/*
 * Holds one category as five text fields. The class has setters only, so nothing in it reads the
 * values back.
 */
package unnamed;

/**
 * One category from the login answer ("categorys").
 */
public class GalleryItem {
	private String title, value, groupName, groupId, thumbnailUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
