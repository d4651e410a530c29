package dormerix;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;

import dormerix.main.GameState;
import dormerix.main.InputQueue;
import dormerix.screens.LanguageMenu;
import dormerix.screens.MainMenu;
import dormerix.screens.SoundOptionDialog;
import dormerix.screens.SplashScreen;
import dormerix.ui.EventBus;

// starts the MIDlet in MicroEmulator's headless host, in this JVM, and plays it through its input queue
public final class Harness {
	public interface Cond {
		boolean holds();
	}

	/**
	 * The MIDlet starts once per JVM. A later start with other JAD lines changes nothing, so tests
	 * that need JAD lines must be first in their JVM.
	 */
	private static boolean started = false;

	public static void start() {
		start("");
	}

	// starts the MIDlet once per JVM with these JAD lines added (e.g. "Glu-Locale: it\n")
	public static synchronized void start(String jadLines) {
		if (started) {
			return;
		}
		started = true;
		try {
			File jad = File.createTempFile("dormerix", ".jad");
			jad.deleteOnExit();
			FileWriter out = new FileWriter(jad);
			out.write("MIDlet-1: Dormerix, /icon.png, dormerix.system.Application\nMIDlet-Name: Dormerix\nMIDlet-Vendor: Dormerix\nMIDlet-Version: 1.0.0\n" + jadLines);
			out.close();
			// An in-memory record store, so every JVM starts with no saved data.
			org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
					"--resizableDevice", "320", "480", "--propertiesjad", jad.getPath(), "dormerix.system.Application" });
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		waitFor("the game loop", new Cond() {
			public boolean holds() {
				return GameState.running && EventBus.getCurrent() != null;
			}
		});
	}

	public static void waitFor(String what, Cond cond) {
		// Ten seconds per wait. The failure names the screen shown at the time.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.holds()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + " (screen: " + EventBus.getCurrent() + ")");
			}
			sleep(20);
		}
	}

	// waits until the current screen is of this class, then for it to start (its first frame)
	public static void waitForScreen(final Class type) {
		waitFor(type.getName(), new Cond() {
			public boolean holds() {
				return type.isInstance(EventBus.getCurrent());
			}
		});
		// Lets the screen run its first frame before the test acts on it.
		sleep(100);
	}

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	// a key press and release, then a few frames
	public static void key(int code) {
		InputQueue.queueKey(code, true);
		// Held 100 ms so the game loop sees the press before the release.
		sleep(100);
		InputQueue.queueKey(code, false);
		sleep(150);
	}

	// down to the menu's item at this index, picked with the left soft key; waits for the screen it opens
	public static void item(int index, Class opens) {
		for (int i = 0; i < index; i++) {
			key(56);
		}
		key(GameState.softKeyLeft);
		waitForScreen(opens);
	}

	public static void tap(int x, int y) {
		// Pointer type 1 presses, type 0 releases.
		InputQueue.queuePointer(x, y, 1);
		sleep(100);
		InputQueue.queuePointer(x, y, 0);
		sleep(150);
	}

	// from the first screen to the main menu: English, no sound, past the splashes
	public static void toMainMenu() {
		start();
		waitForScreen(LanguageMenu.class);
		key(53);
		waitForScreen(SoundOptionDialog.class);
		key(GameState.softKeyRight);
		waitForScreen(SplashScreen.class);
		key(53);
		waitForScreen(MainMenu.class);
	}

	public static void pause() {
		GameState.pauseUpdates();
		// Lets a frame in progress finish before the test changes game state.
		sleep(100);
	}

	public static void resume() {
		GameState.resumeUpdates();
	}
}
