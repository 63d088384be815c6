package unnamed;

/**
 * One entry of the page bar: its page number (level) and whether it is already loaded (enabled).
 */
public class DisplayStatus {
	private boolean enabled;
	private int level;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
