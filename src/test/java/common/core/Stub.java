package common.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A test's rule: starts the server stand-in (stubs/server.py) on a free port for each test, points
 * Constants.BASE_URL at it and stops it after the test; settle() lets the app's requests finish.
 */
public class Stub extends ExternalResource {
	private static Process process;
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	private static final AtomicInteger running = new AtomicInteger();

	@Override
	protected void before() throws Exception {
		start();
	}

	@Override
	protected void after() {
		try {
			stop();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static void start() throws Exception {
		stop();
		process = new ProcessBuilder("python3", "stubs/server.py", "0").redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		Constants.BASE_URL = "http://127.0.0.1:" + line.substring("listening on ".length());
		trackTasks();
	}

	/** AsyncTasks run one by one on a thread whose count of waiting and working tasks settle() reads. */
	public static void trackTasks() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			worker.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
	}

	public static void stop() throws InterruptedException {
		if (process != null) {
			process.destroy();
			process.waitFor();
			process = null;
		}
	}

	/** Runs the main looper until no AsyncTask is working or waiting and nothing is left to do. */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (running.get() == 0) {
				shadowOf(Looper.getMainLooper()).idle();
				if (running.get() == 0) {
					return;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("requests still running");
	}
}
