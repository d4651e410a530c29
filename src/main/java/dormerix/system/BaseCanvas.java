package dormerix.system;

import javax.microedition.lcdui.game.GameCanvas;

import dormerix.graphics.Graphics;

// the game's canvas: the held direction keys and the MIDlet's sound state
public class BaseCanvas extends GameCanvas {
	protected boolean leftPressed;
	protected boolean rightPressed;
	protected boolean upPressed;
	protected boolean downPressed;
	public boolean resumed = false;
	public boolean soundSuspended = false;
	public boolean soundSupported = false;

	public BaseCanvas() {
		// false: key events still reach the key callbacks, not only getKeyStates
		super(false);
		setFullScreenMode(true);
	}

	public final javax.microedition.lcdui.Graphics getDrawTarget() {
		return getGraphics();
	}

	// the buffer is made anew at a new size: draw on the new one
	protected void sizeChanged(int width, int height) {
		Graphics.setTarget(getGraphics());
	}

	/**
	 * the held flags are set by subclasses; this class only reads them
	 */
	public final boolean isLeftHeld() {
		return leftPressed;
	}

	public final boolean isRightHeld() {
		return rightPressed;
	}

	public final boolean isUpHeld() {
		return upPressed;
	}

	public final boolean isDownHeld() {
		return downPressed;
	}
}
