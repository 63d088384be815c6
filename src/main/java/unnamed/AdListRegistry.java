package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One AdListManager per list key. Loaders fill a manager on their loading thread while adapters
 * read it on the main thread, so getManager is synchronized.
 */
public class AdListRegistry {
	/**
	 * Created eagerly: one registry per process.
	 */
	private static final AdListRegistry INSTANCE = new AdListRegistry();

	/**
	 * A plain HashMap, so every access must hold this object's lock, as getManager does.
	 */
	private final Map<String, AdListManager> managers = new HashMap<String, AdListManager>();

	public static AdListRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * The manager for key, made on first use and cleared once so that its item list exists.
	 */
	public synchronized AdListManager getManager(String key) {
		AdListManager manager = managers.get(key);
		if (manager == null) {
			manager = new AdListManager();
			manager.clear();
			managers.put(key, manager);
		}
		return manager;
	}
}
