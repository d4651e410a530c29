/*
 * Every screen extends this class. The static show sets the current screen, and the first
 * beginFrame after that runs start, which clears press state and then calls loadIcons, reset and
 * onShow in that order. Input arrives through handleKey and handlePointer. These track which
 * buttons are pressed and route actions to the overridable hooks: soft keys go to onConfirm or
 * onBack, and other buttons go through Button.command into onCommand. draw paints the background,
 * an optional frame, the content, then the buttons. The caller reads finished and previousScreen
 * through isDone and getNext.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.main.KeyEvent;
import dormerix.main.PointerEvent;
import dormerix.main.TextRenderer;
import dormerix.system.Layout;

// the base of every screen, and the static current screen that GameState runs each frame
public class EventBus {
	// the button ids of the left and right soft keys
	public static int leftSoftKeyId = 300;
	private static int rightSoftKeyId = 301;

	private static EventBus current;

	public String title;
	public int width;
	public int height;
	public boolean finished = false;
	public EventBus previousScreen;
	protected boolean framed = false;
	protected boolean fullScreen = false;
	protected int contentTop;
	protected int contentHeight;
	protected boolean backgroundDirty = true;
	protected int scrollPosition;
	protected int scrollY;
	protected int scrollTop;
	private Vector buttons = new Vector();
	/**
	 * This stays false until start has run since the last show, so beginFrame runs start once per
	 * showing.
	 */
	private boolean started = false;

	public EventBus() {
		width = GameState.screenWidth;
		height = GameState.screenHeight;
		// layoutContent reads the height set just above, so it has to come after those
		// assignments.
		layoutContent();
	}

	// makes a screen current; null closes the screen and gives the game back
	public static void show(EventBus screen) {
		current = screen;
		if (screen != null) {
			// Clearing started makes a screen that is shown again, for example on the way back
			// through previousScreen, run start and reset its state once more.
			screen.started = false;
		}
	}

	public static EventBus getCurrent() {
		return current;
	}

	public final void beginFrame() {
		if (!started) {
			start();
		}
	}

	public final void start() {
		started = true;
		finished = false;
		backgroundDirty = true;
		// Clearing stale pressed flags first means a press left over from an earlier showing
		// cannot act on its release.
		releaseFocus();
		loadIcons();
		reset();
		onShow();
	}

	public void onShow() {
	}

	public void loadIcons() {
	}

	public void reset() {
		scrollPosition = 0;
		scrollY = scrollTop;
	}

	public void layoutContent() {
		contentTop = Layout.headerImage == null ? 0 : Layout.headerImage.getHeight();
		// A band as tall as the header is also kept free at the bottom. With height 480 and a
		// 40-pixel header, contentTop is 40 and contentHeight is 400.
		contentHeight = height - 2 * contentTop;
	}

	public final boolean isDone() {
		return finished;
	}

	public final EventBus getNext() {
		return previousScreen;
	}

	public final void setPreviousScreen(EventBus screen) {
		previousScreen = screen;
	}

	public void setTitle(String text) {
		title = text;
	}

	// the soft keys' images: left, left pressed, right, right pressed (null: no such key)
	public void setSoftKeys(Image left, Image leftPressed, Image right, Image rightPressed) {
		// Old soft keys are removed first, so repeated calls replace them rather than stack them.
		// When no such key exists, the removal does nothing.
		buttons.removeElement(findButton(leftSoftKeyId));
		buttons.removeElement(findButton(rightSoftKeyId));
		if (left != null) {
			// The left key sits in the bottom-left corner. The right key is placed by its own
			// width and height so that it meets the bottom-right corner.
			addItem(new Button(0, height - left.getHeight(), left, leftPressed, null, leftSoftKeyId));
		}
		if (right != null) {
			addItem(new Button(width - right.getWidth(), height - right.getHeight(), right, rightPressed, null, rightSoftKeyId));
		}
	}

	public final void addItem(Button button) {
		buttons.addElement(button);
	}

	public final Button findButton(int id) {
		for (int i = 0; i < buttons.size(); i++) {
			// Only the first button with a matching id is found.
			if (((Button) buttons.elementAt(i)).id == id) {
				return (Button) buttons.elementAt(i);
			}
		}
		return null;
	}

	public final void releaseFocus() {
		for (int i = 0; i < buttons.size(); i++) {
			((Button) buttons.elementAt(i)).pressed = false;
		}
	}

	public final void deselectButtons() {
		for (int i = 0; i < buttons.size(); i++) {
			((Button) buttons.elementAt(i)).setSelected(false);
		}
	}

	// a button or item was pressed or released: ids 1000+i items, 100/101 arrows, 200/201 dialog buttons
	public boolean onCommand(int id, boolean pressed) {
		// By default a press selects the button with that id and is consumed. Releases and ids
		// with no button return false.
		Button button = findButton(id);
		if (pressed && button != null) {
			button.setSelected(true);
			return true;
		}
		return false;
	}

	public boolean onConfirm() {
		return false;
	}

	// back to the screen this one was opened from, where there is one
	public boolean onBack() {
		if (previousScreen != null) {
			finished = true;
			return true;
		}
		return false;
	}

	public boolean onFire() {
		return false;
	}

	public boolean onLeft() {
		return false;
	}

	public boolean onRight() {
		return false;
	}

	public boolean onUp() {
		return false;
	}

	public boolean onDown() {
		return false;
	}

	// a soft key acts when it is released after being pressed on this screen
	private boolean releaseSoftKey(int id) {
		Button button = findButton(id);
		if (button == null || !button.pressed) {
			return false;
		}
		// The flag is cleared before the action runs, so a second release cannot act again.
		button.pressed = false;
		return id == leftSoftKeyId ? onConfirm() : onBack();
	}

	private boolean pressSoftKey(int id) {
		Button button = findButton(id);
		// A disabled soft key ignores the press. Because its pressed flag stays false, its release
		// then does nothing either.
		if (button == null || !button.enabled) {
			return false;
		}
		button.pressed = true;
		return true;
	}

	public boolean handleKey(KeyEvent event) {
		if (event.code == GameState.softKeyLeft) {
			return event.pressed ? pressSoftKey(leftSoftKeyId) : releaseSoftKey(leftSoftKeyId);
		}
		if (event.code == GameState.softKeyRight) {
			return event.pressed ? pressSoftKey(rightSoftKeyId) : releaseSoftKey(rightSoftKeyId);
		}
		if (!event.pressed) {
			// Any other key's release releases the pressed ordinary buttons with x -1, which
			// activates each of them wherever it lies.
			return releaseButtons(-1, -1);
		}
		// Only the five codes below reach onUp, onDown, onLeft, onRight and onFire. Any other
		// press returns false.
		switch (event.code) {
			case 50:
				return onUp();
			case 56:
				return onDown();
			case 52:
				return onLeft();
			case 54:
				return onRight();
			case 53:
				return onFire();
		}
		return false;
	}

	// releases the pressed buttons; one under the point (or any, for a key: x < 0) is activated
	private boolean releaseButtons(int x, int y) {
		boolean handled = false;
		// The second bound re-checks the size on every pass, so the loop stays in range if a
		// command removes buttons while it runs.
		for (int i = buttons.size() - 1; i >= 0 && i < buttons.size(); i--) {
			Button button = (Button) buttons.elementAt(i);
			// Soft keys are skipped here because releaseSoftKey handles their release.
			if (button.pressed && button.id != leftSoftKeyId && button.id != rightSoftKeyId) {
				button.pressed = false;
				if (x < 0 || button.contains(x, y)) {
					// command is called before the ||, so each matching button still acts after an
					// earlier one has already handled the release.
					handled = button.command(this, false) || handled;
				}
			}
		}
		return handled;
	}

	public boolean handlePointer(PointerEvent event) {
		// Types 1 and 3 are treated as a press and type 0 as a release. Other types return false.
		if (event.type == 1 || event.type == 3) {
			// The search runs from the last button added, so a button added later takes the press
			// when buttons overlap. Only the first one hit is pressed.
			for (int i = buttons.size() - 1; i >= 0; i--) {
				Button button = (Button) buttons.elementAt(i);
				if (button.enabled && button.contains(event.x, event.y)) {
					button.pressed = true;
					if (button.id == leftSoftKeyId || button.id == rightSoftKeyId) {
						// A soft key only records the press here; it acts on release.
						return true;
					}
					return button.command(this, true);
				}
			}
		} else if (event.type == 0) {
			Button left = findButton(leftSoftKeyId);
			Button right = findButton(rightSoftKeyId);
			// Releasing the pointer away from a pressed soft key cancels it.
			if (left != null && left.pressed && !left.contains(event.x, event.y)) {
				left.pressed = false;
			}
			if (right != null && right.pressed && !right.contains(event.x, event.y)) {
				right.pressed = false;
			}
			// Soft keys are tried first. Ordinary buttons are released here only when neither soft
			// key acted.
			return releaseSoftKey(leftSoftKeyId) || releaseSoftKey(rightSoftKeyId) || releaseButtons(event.x, event.y);
		}
		return false;
	}

	// a frame's step of the buttons' animations
	public void update() {
		for (int i = 0; i < buttons.size(); i++) {
			((Button) buttons.elementAt(i)).update(GameState.frameDelta);
		}
	}

	public void update(float seconds) {
	}

	public void draw() {
		drawBackground();
		if (framed) {
			drawFrame();
		}
		drawContent();
		for (int i = 0; i < buttons.size(); i++) {
			((Button) buttons.elementAt(i)).draw();
		}
	}

	// the tiled background and the title in the header, on full-screen screens
	public void drawBackground() {
		if (!fullScreen) {
			return;
		}
		int tileWidth = Layout.backgroundTile.getWidth();
		int tileHeight = Layout.backgroundTile.getHeight();
		// Tiles are laid from the top-left corner, so the last row and column can reach past the
		// screen's edge.
		for (int x = 0; x < width; x += tileWidth) {
			for (int y = 0; y < height; y += tileHeight) {
				Graphics.drawImage(Layout.backgroundTile, x, y, 20);
			}
		}
		Graphics.drawImage(Layout.headerImage, width >> 1, 0, 17);
		if (title != null) {
			TextRenderer.drawString(title, width >> 1, Layout.headerImage.getHeight() / 2, 3, 0);
		}
	}

	// a border around the content area
	protected void drawFrame() {
		// A 2-pixel margin is left on each side, which is why the width shrinks by 4.
		drawBorder(2, contentTop, width - 4, contentHeight);
	}

	protected static void drawBorder(int x, int y, int w, int h) {
		Graphics.setColor(0x8080C0);
		// The far edges lie at x + w - 1 and y + h - 1, so the border covers exactly w by h
		// pixels.
		Graphics.drawLine(x, y, x + w - 1, y);
		Graphics.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
		Graphics.drawLine(x, y, x, y + h - 1);
		Graphics.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
	}

	public void drawContent() {
	}
}
