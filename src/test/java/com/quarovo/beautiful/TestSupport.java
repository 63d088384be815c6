package com.quarovo.beautiful;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The stub server (stubs/server) for the tests, and waiting on background work. */
public final class TestSupport {

	/** Starts the stub server on port 80 unless something already answers there. */
	public static synchronized void startServer() throws Exception {
		// A server already on port 80, from an earlier test or started by hand, is reused.
		if (answers()) {
			return;
		}
		// Runs the source file directly with this JVM's java launcher.
		final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/server/StubServer.java").inheritIO().start();
		// The server is stopped when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// 300 tries at 100 ms allow 30 seconds; if the port never opens, this returns anyway.
		for (int i = 0; i < 300 && !answers(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean answers() {
		try (Socket socket = new Socket("localhost", 80)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Runs the main looper, where background tasks post their results, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// After 15 seconds the wait fails the test.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Idling delivers posted results, and the sleep gives worker threads time to run.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits until no thread runs code of the given class's inner classes (its worker threads). */
	public static void waitForThreadsToEnd(Class<?> owner) throws InterruptedException {
		// Matching on the name plus "$" counts the owner's inner and anonymous classes but not the
		// owner itself.
		waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(owner.getName() + "$"))));
	}
}
