/*
 * Holds the program's shared static state and drives each frame. On its first call initGame loads
 * fonts, settings, saved progress, texts and application properties; later calls only resume
 * sound. loadApp creates the scene stored in profile. renderFrame reads the canvas size and shows
 * a rotate notice in landscape. Otherwise it measures the frame time, updates and draws the scene
 * (when gameStateId is 4) and the current EventBus screen, drains the key and pointer queues
 * filled by MainCanvas, and advances to the next screen. renderFrame uses mainFont and gameTexts,
 * so initGame must have run first.
 */
package dormerix.main;

import dormerix.agent.AchievementTracker;
import dormerix.agent.Game;
import dormerix.agent.GameData;
import dormerix.agent.GameScreen;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.scene.Scene;
import dormerix.screens.Highlighter;
import dormerix.screens.LanguageMenu;
import dormerix.screens.MainMenu;
import dormerix.screens.PauseMenuScreen;
import dormerix.screens.SoundOptionDialog;
import dormerix.screens.SplashScreen2;
import dormerix.system.Application;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.system.SoundPlayer;
import dormerix.ui.EventBus;

import java.util.Random;
import java.util.Vector;

public final class GameState {
	private static String pendingMessage = new String();
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static boolean inputBlocked = false;
	public static GameFont mainFont = null;
	private static GameFont secondaryFont = null;
	private static GameFont tertiaryFont = null;
	public static TextBundle gameTexts = null;
	public static SoundPlayer soundPlayer = new SoundPlayer();
	public static int softKeyLeft = -6;
	public static int softKeyRight = -7;
	private static boolean initialized = false;
	private static long unusedTime = 0L;
	public static boolean upsellEnabled = false;
	public static String upsellUrl = null;
	public static boolean demoEnabled = false;
	private static boolean flagZ = false;
	private static boolean flagA = false;
	private static boolean flagB = false;
	public static String demoUrl = null;
	public static int lastPointerX = -1;
	public static int lastPointerY = -1;
	private static boolean localeMissing = false;
	private static boolean firstRun = true;
	public static boolean paused = false;
	public static Random random = new Random();
	private static boolean firstFrame = true;
	public static boolean running = false;
	private static Scene profile;
	private static long lastFrameTime;
	// Delta time in milliseconds for current frame
	public static int frameDelta;
	// Accumulated time in milliseconds (capped frame deltas)
	private static long elapsedTime;
	/**
	 * isInMenu treats 3 as the menu state; renderFrame only updates and renders profile while this
	 * is 4.
	 */
	public static int gameStateId = 3;

	// FPS counter
	private static long fpsWindowStart = 0;
	private static int frameCounter    = 0;
	public static int  fps             = 0;

	/**
	 * Holds the wrapped lines of the no-landscape notice from the latest landscape frame.
	 */
	private static Vector landscapeLines = new Vector();

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static boolean isInMenu() {
		if (gameStateId == 3) {
			return true;
		}
		return false;
	}

	public static GameFont getFont(int index) {
		switch (index) {
			case 0:
				return mainFont;
			case 1:
				return secondaryFont;
			case 2:
				return tertiaryFont;
			default:
				return null;
		}
	}

	public static Scene getProfile() {
		return profile;
	}

	// True when the screen is wider than tall
	public static boolean isLandscape() {
		if (screenWidth > screenHeight) {
			return true;
		}
		return false;
	}

	public static void showPauseMenu() {
		PauseMenuScreen pause;
		(pause = new PauseMenuScreen()).setPreviousScreen(null);
		EventBus.show(pause);
	}

	public static void showMainMenu() {
		gameStateId = 3;
		EventBus.show(new MainMenu());
	}

	public static void showSoundPrompt() {
		SoundOptionDialog dialog;
		EventBus.show(dialog = new SoundOptionDialog(
			gameTexts.getText(MainMenuScreen.language, "GAME_TITLE"),
			gameTexts.getText(MainMenuScreen.language, "TID_ENABLE_SOUND"), -15001317,
			"/sndTube", 4, 100L));
	}

	// the chosen language's texts, then on to the sound prompt
	public static void reloadTexts() {
		gameTexts = TextBundle.load("/gameTexts.EEE", MainMenuScreen.language);
		showSoundPrompt();
	}

	public static void showSplash() {
		EventBus.show(new SplashScreen2());
	}

	public static void initGame() {
		// The first call does the full setup; any later call only restores the canvas and sound
		// state.
		if (firstRun) {
			String layoutName = Layout.fontName;
			GameFont font;
			(
				font = new GameFont()
			).load(layoutName);

			mainFont = font;
			secondaryFont = font;
			tertiaryFont = mainFont;
			
			// A fixed seed makes the random sequence the same on every launch.
			random.setSeed(10000000L);
			Image.init(0, 0);
			MainMenuScreen.loadSettings();
			MainMenuScreen.applySettings();
			GameData.loadGlobalParams();
			GameData.loadProgress();
			AchievementTracker.load();
			soundPlayer.init();
			String locale;
			// If the locale property is absent, localeMissing stays set and the player picks a
			// language from LanguageMenu. Otherwise the two-letter code selects the language
			// index, and any code not listed keeps index 0.
			if ((locale = Application.getInstance().getProperty("Glu-Locale", "NULL")).compareTo("NULL") == 0) {
				localeMissing = true;
			} else {
				localeMissing = false;
				MainMenuScreen.language = 0;
				if (locale.compareTo("en") == 0) {
					MainMenuScreen.language = 0;
				}

				if (locale.compareTo("fr") == 0) {
					MainMenuScreen.language = 4;
				}

				if (locale.compareTo("de") == 0) {
					MainMenuScreen.language = 1;
				}

				if (locale.compareTo("it") == 0) {
					MainMenuScreen.language = 3;
				}

				if (locale.compareTo("es") == 0) {
					MainMenuScreen.language = 2;
				}

				if (locale.compareTo("pt") == 0) {
					MainMenuScreen.language = 5;
				}
			}

			// Texts are loaded only after the language index is settled, because the bundle is
			// chosen by that index.
			gameTexts = TextBundle.load("/gameTexts.EEE", MainMenuScreen.language);
			// The upsell flag stays on only when its URL property is also present; a true flag
			// with no URL is turned back off. The demo check below follows the same rule.
			if ((upsellEnabled = Application.getInstance().getBooleanProperty("Glu-Upsell-Enabled", false))
					&& (upsellUrl = Application.getInstance().getProperty("Glu-Upsell-URL", null)) == null) {
				upsellEnabled = false;
			}

			if ((demoEnabled = Application.getInstance().getBooleanProperty("Glu-Demo-Enabled", false))
					&& (demoUrl = Application.getInstance().getProperty("Glu-Demo-URL", null)) == null) {
				demoEnabled = false;
			}

			Layout.init();
			lastFrameTime = System.currentTimeMillis();
			elapsedTime = 0L;
			running = true;
			firstRun = false;
			if (localeMissing) {
				EventBus.show(new LanguageMenu());
			} else {
				showSoundPrompt();
			}
		} else {
			Application.canvas.resumed = true;
			// Sound is resumed only if the canvas did not record it as suspended, and the flag is
			// then cleared for the next interruption.
			if (soundPlayer != null && !Application.canvas.soundSuspended) {
				soundPlayer.resume();
			}

			Application.canvas.soundSuspended = false;
		}

		paused = false;
	}

	public static int loadApp() {
		// If GameScreen.init returns 0, this reports failure and leaves gameStateId unchanged; any
		// other result puts the game in the menu state and returns 1.
		if ((profile = new GameScreen()).init() == 0) {
			return 0;
		} else {
			System.out.println("ApplicationData.loadApp()... OK");
			gameStateId = 3;
			return 1;
		}
	}

	public static boolean isLeftHeld() {
		if (Application.canvas.isLeftHeld()) {
			return true;
		}
		return false;
	}

	public static boolean isRightHeld() {
		if (Application.canvas.isRightHeld()) {
			return true;
		}
		return false;
	}
	
	public static boolean isUpHeld() {
		if (Application.canvas.isUpHeld()) {
			return true;
		}
		return false;
	}
	
	public static boolean isDownHeld() {
		if (Application.canvas.isDownHeld()) {
			return true;
		}
		return false;
	}
	
	public static void pauseUpdates() {
		paused = true;
	}

	public static void playMusic() {
		if (MainMenuScreen.soundOn) {
			if (isInMenu()) {
				soundPlayer.play("/mainmenu.mid");
			} else {
				// Worlds 1 to 3 share one track; any other world starts no music.
				switch(Game.currentWorld) {
					case 1:
					case 2:
					case 3:
						soundPlayer.play("/galaxy_1.mid");
						return;
				}
			}
		}

	}

	public static void resumeUpdates() {
		paused = false;
		// Before the first initGame completes, the sound player has not been initialized, so music
		// is not started.
		if (!firstRun) {
			playMusic();
		}
	}

	public static void releaseResources() {
		// Settings, progress and achievements are saved before the sound player is released.
		MainMenuScreen.saveSettings();
		GameData.saveProgress();
		AchievementTracker.save();
		if (soundPlayer != null) {
			soundPlayer.release();
		}

	}

	public static void quit() {
		running = false;
	}

	public static void renderFrame() {
		// Sync drawable dimensions
		screenWidth = Application.canvas.getWidth();
		screenHeight = Application.canvas.getHeight();

		// Wider than tall: show the no-landscape notice
		if (isLandscape()) {
			// Input gathered while rotated is discarded, so it never reaches screens once portrait
			// returns.
			InputQueue.clearKeyEvents();
			InputQueue.clearPointerEvents();
			// Swapping the values makes screenWidth the smaller side, so other code still sees
			// portrait-oriented sizes. The drawing below therefore uses screenHeight as the canvas
			// width.
			screenHeight = Application.canvas.getWidth();
			screenWidth = Application.canvas.getHeight();
			// Outside the menu with no active screen, open the pause screen
			if (GameState.gameStateId != 3 && EventBus.getCurrent() == null) {
				showPauseMenu();
			}

			Graphics.setColor(0);
			Graphics.setClip(0, 0, screenHeight, screenWidth);
			Graphics.fillRect(0, 0, screenHeight, screenWidth);
			// The notice text is split on '+' and wrapped to the canvas width. Each line is drawn
			// at the horizontal centre, one font height below the previous one, starting from the
			// top.
			Vector lines = landscapeLines = TextRenderer.splitText(
				gameTexts.getText(MainMenuScreen.language, "ID_NO_LANDSCAPE"),
				"+", screenHeight, 0
			);

			int centerX = screenHeight / 2;
			int lineHeight = mainFont.getHeight();
			for (int i = 0; i < lines.size(); i++) {
				TextRenderer.drawString((String)lines.elementAt(i), centerX, lineHeight * i, 17, 0);
			}

			Graphics.flush();
		} else {
			// FPS counter update
			++frameCounter;
			// fps holds the number of frames counted in the last window of at least one second;
			// for example, 27 frames before the clock passes 1000 ms gives fps 27.
			if (System.currentTimeMillis() - fpsWindowStart >= 1000L) {
				fps = frameCounter;
				fpsWindowStart = System.currentTimeMillis();
				frameCounter   = 0;
			}
			long now=0;
			long delta=0;
			// Frame delta, capped at 100 ms; zero on the first frame
			if (firstFrame) {
				firstFrame = false;
				elapsedTime = 0L;
				now = lastFrameTime = System.currentTimeMillis();
				delta=now - lastFrameTime;
			} else {
				now = System.currentTimeMillis();
				delta = now - lastFrameTime;
				// A long stall, such as 350 ms spent in the background, counts as only 100 ms, so
				// no single update jumps further than that.
				if (delta > 100L) {
					delta = 100L;
				}
			}
			frameDelta = (int)delta;
			elapsedTime += delta;
			lastFrameTime = now;

			// Main frame logic and rendering when not paused
			if (!paused) {
				if (!paused) {
					if (GameState.gameStateId == 4) {
						// The scene update receives milliseconds, while the screen's second update
						// below receives seconds: a 40 ms frame becomes 0.04.
						profile.update((int)delta);
					}

					// Update and render current menu if present
					if (EventBus.getCurrent() != null) {
						EventBus.getCurrent().beginFrame();
						EventBus.getCurrent().update();
						EventBus.getCurrent().update((float)delta / 1000.0F);
					}

					if (GameState.gameStateId == 4) {
						// The scene is drawn before the current screen, so the screen's drawing
						// lands on top of it.
						profile.render();
					}

					if (EventBus.getCurrent() != null) {
						EventBus.getCurrent().draw();
					}

					Highlighter.draw();
					Graphics.flush();
				} else {
					// Never reached: the outer check already excludes the paused state
					lastFrameTime = System.currentTimeMillis();
					elapsedTime = 0L;
					if (EventBus.getCurrent() != null) {
						EventBus.getCurrent().beginFrame();
						EventBus.getCurrent().update();
						EventBus.getCurrent().update((float)delta / 1000.0F);
					}

					if (EventBus.getCurrent() != null) {
						EventBus.getCurrent().draw();
					}

					if (pendingMessage != null && pendingMessage.length() > 0) {
						TextRenderer.drawString(pendingMessage, screenWidth >> 1, screenHeight >> 1, 3, 0);
					}

					Graphics.flush();
				}
			} else {
				// Paused: reset timing
				lastFrameTime = System.currentTimeMillis();
				elapsedTime = 0L;
			}

			// Process keyboard input
			KeyEvent keyEvent;
			// Each key event goes to the current screen first. The scene gets it only if the
			// screen did not consume it and no screen is showing. Events are removed one at a
			// time, and the final clear drops anything left over.
			while ((keyEvent = InputQueue.pollKeyEvent(false)) != null) {
				boolean consumed = false;
				if (EventBus.getCurrent() != null) {
					consumed = EventBus.getCurrent().handleKey(keyEvent);
				}

				if (!consumed && profile != null && EventBus.getCurrent() == null) {
					profile.handleKey(keyEvent);
				}
				InputQueue.removeKeyEvent();
			}
			InputQueue.clearKeyEvents();

			// Process touch input
			PointerEvent pointerEvent;
			// Pointer events follow the same rule as keys: screen first, then the scene only when
			// no screen is showing.
			while ((pointerEvent = InputQueue.pollPointerEvent(false)) != null) {
				boolean consumed = false;
				if (EventBus.getCurrent() != null) {
					consumed = EventBus.getCurrent().handlePointer(pointerEvent);
				}

				if (!consumed && profile != null && EventBus.getCurrent() == null) {
					profile.handlePointer(pointerEvent);
				}
				InputQueue.removePointerEvent();
			}
			InputQueue.clearPointerEvents();

			// If a menu requests to switch to the next one, do so
			if (EventBus.getCurrent() != null && EventBus.getCurrent().isDone()) {
				// When the current screen reports it is done, its successor becomes current and is
				// started. A null successor is still passed to show, but start is skipped.
				EventBus next;
				EventBus.show(next = EventBus.getCurrent().getNext());
				if (next != null) {
					next.start();
				}
			}

		}
	}

}
