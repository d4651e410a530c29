/*
 * Starts the game: startApp makes the canvas once and starts the loop thread, which inits
 * GameState and renders a frame about every 30 ms until GameState.running turns false, then
 * releases resources and ends the MIDlet. pauseApp pauses updates and stops the music, and a later
 * startApp re-inits and resumes updates.
 */
package dormerix.system;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

import dormerix.main.GameState;
import dormerix.main.MainCanvas;

// the MIDlet: shows the canvas and runs the frame loop while the game runs
public final class Application extends MIDlet implements Runnable {
	public static Application instance;
	public static MainCanvas canvas;
	private Thread loop;

	public Application() {
		instance = this;
	}

	public static Application getInstance() {
		return instance;
	}

	public final String getProperty(String key, String defaultValue) {
		String value = getAppProperty(key);
		return value == null ? defaultValue : value.trim();
	}

	public final boolean getBooleanProperty(String key, boolean defaultValue) {
		String value = getProperty(key, null);
		return value == null ? defaultValue : value.equalsIgnoreCase("true");
	}

	// finds whether the device plays MIDI
	public static void init() {
		String[] types = Manager.getSupportedContentTypes(null);
		boolean midi = false;
		// A listed audio/midi type turns MIDI on; a null list leaves it off.
		for (int i = 0; types != null && i < types.length; i++) {
			if (types[i].equals("audio/midi")) {
				midi = true;
			}
		}
		// Needs the canvas that startApp makes.
		canvas.soundSupported = midi;
	}

	public static void vibrate(int ms) {
		Display.getDisplay(instance).vibrate(ms);
	}

	protected final void startApp() {
		if (canvas == null) {
			canvas = new MainCanvas();
		}
		Display.getDisplay(this).setCurrent(canvas);
		// Only the first start makes the thread; a start after pauseApp re-inits instead.
		if (loop == null) {
			loop = new Thread(this);
			loop.start();
		} else {
			GameState.initGame();
			GameState.resumeUpdates();
		}
	}

	protected final void pauseApp() {
		GameState.pauseUpdates();
		GameState.soundPlayer.stop();
	}

	protected final void destroyApp(boolean unconditional) {
		GameState.quit();
		GameState.releaseResources();
	}

	public final void run() {
		GameState.initGame();
		while (GameState.running) {
			long start = System.currentTimeMillis();
			GameState.renderFrame();
			// A frame of 12 ms sleeps 18 ms; one of 28 ms would leave 2, raised to the 5 ms floor.
			long rest = 30 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
		GameState.releaseResources();
		notifyDestroyed();
	}
}
