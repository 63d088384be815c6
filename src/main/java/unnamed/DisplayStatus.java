package unnamed;

/**
 * One entry of the page bar: its page number and whether it is already loaded (enabled).
 */
public class DisplayStatus {
	/**
	 * false and page 0 until they are set.
	 */
	private boolean enabled;
	private int page;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
