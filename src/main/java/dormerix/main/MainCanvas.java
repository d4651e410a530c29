/*
 * Turns platform key and pointer callbacks into events on InputQueue, which GameState.renderFrame
 * drains once per frame. Key codes are normalized so that a digit key and its platform direction
 * code queue the same value, and the held-direction flags are kept for GameState's isXHeld checks.
 * Pointer events carry a type: 0 for release, 1 for press, 2 for drag or 3 for double tap.
 */
package dormerix.main;

import dormerix.graphics.Graphics;
import dormerix.system.BaseCanvas;

public final class MainCanvas extends BaseCanvas {
	private int lastTapX = -1;
	private int lastTapY = -1;
	private long lastTapTime = 0;
	private static int ticketsK = 0;
	private static int ticketsL = 0;
	private static int leftPresses = 0;
	private static int rightPresses = 0;
	
	public static boolean consumeTicketK() {
		// Each successful call spends one from the counter and returns true; at zero it returns
		// false and leaves the counter unchanged.
		if (ticketsK == 0) {
			return false;
		}
		ticketsK -= 1;
		return true;
	}

	public static boolean consumeTicketL() {
		if (ticketsL == 0) {
			return false;
		}
		ticketsL -= 1;
		return true;
	}

	public static boolean consumeLeftPress() {
		if (leftPresses == 0) {
			return false;
		}
		leftPresses -= 1;
		return true;
	}

	public static boolean consumeRightPress() {
		if (rightPresses == 0) {
			return false;
		}
		rightPresses -= 1;
		return true;
	}

	public MainCanvas() {
		// The screen size is set here so GameState has it before the first frame.
		GameState.screenHeight = getHeight();
		GameState.screenWidth = getWidth();
		Graphics.setTarget(getDrawTarget());
		setFullScreenMode(true);
	}

	public final void keyReleased(int i) {
		handleKey(i, false);
	}

	public final void keyPressed(int i) {
		handleKey(i, true);
	}

	private void handleKey(int key, boolean pressed) {
		// While input is blocked, every key, including the soft keys, is dropped rather than
		// queued; any code not matched below is also ignored.
		if (GameState.inputBlocked) {
			return;
		}
	
		// Right soft key
		if (key == GameState.softKeyRight) {
			InputQueue.queueKey(GameState.softKeyRight, pressed);
			return;
		}
	
		// Left soft key
		if (key == GameState.softKeyLeft) {
			InputQueue.queueKey(GameState.softKeyLeft, pressed);
			return;
		}
	
		// UP (key 2)
		if (key == 50) {
			InputQueue.queueKey(50, pressed);
			upPressed = pressed;
			return;
		}
	
		// DOWN (key 8)
		if (key == 56) {
			InputQueue.queueKey(56, pressed);
			downPressed = pressed;
			return;
		}
	
		// LEFT (key 4)
		if (key == 52) {
			InputQueue.queueKey(52, pressed);
			leftPressed = pressed;
			return;
		}
	
		// RIGHT (key 6)
		if (key == 54) {
			InputQueue.queueKey(54, pressed);
			rightPressed = pressed;
			return;
		}
	
		// FIRE (key 5)
		if (key == 53) {
			InputQueue.queueKey(53, pressed);
			return;
		}
	
		// Remaining digit keys, star and hash
		if (key == 48 || key == 49
				|| key == 51
				|| key == 55
				|| key == 57
				|| key == 42
				|| key == 35) {
			InputQueue.queueKey(key, pressed);
			return;
		}
	
		// Platform mapped keys — re-route to standard keys
		if (key == -2) {
			InputQueue.queueKey(56, pressed); // DOWN
			downPressed = pressed;
			return;
		}
	
		if (key == -1) {
			InputQueue.queueKey(50, pressed); // UP
			upPressed = pressed;
			return;
		}
	
		if (key == -3) {
			InputQueue.queueKey(52, pressed); // LEFT
			leftPressed = pressed;
			return;
		}
	
		if (key == -4) {
			InputQueue.queueKey(54, pressed); // RIGHT
			rightPressed = pressed;
			return;
		}
	
		if (key == -5) {
			InputQueue.queueKey(53, pressed); // FIRE
			return;
		}
	}

	protected final void pointerPressed(int x, int y) {
		if (!GameState.isLandscape()) {
			// A press counts as a double tap when it comes within 400 ms of the previous tap and
			// lies less than one twentieth of the screen width from it on each axis; on a
			// 240-pixel-wide screen that means under 12 pixels.
			if (System.currentTimeMillis() - lastTapTime < 400L
					&& Math.abs(x - lastTapX) < GameState.screenWidth / 20
					&& Math.abs(y - lastTapY) < GameState.screenWidth / 20) {
				InputQueue.queuePointer(x, y, 3);  // double-tap
				// Clearing the remembered tap makes a third quick tap start a new pair instead of
				// chaining another double tap.
				lastTapX = -1;
				lastTapY = -1;
				lastTapTime = 0L;
			} else {
				// Remember this tap for future double-tap comparison
				lastTapX     = x;
				lastTapY     = y;
				lastTapTime  = System.currentTimeMillis();
				InputQueue.queuePointer(x, y, 1);  // single tap / press
			}
		}

	}


	protected final void pointerDragged(int x, int y) {
		// Drags are queued even in landscape, unlike presses and releases.
		InputQueue.queuePointer(x, y, 2);  // dragging
	}


	protected final void pointerReleased(int x, int y) {
		if (!GameState.isLandscape()) {
			InputQueue.queuePointer(x, y, 0);  // release event
		}
	}

}
