/*
 * Sets up a framed EventBus screen whose box bounds are also its content area. A ScrollBox with
 * the same bounds shows the message, and update and drawContent forward to it.
 */
package dormerix.ui;

import dormerix.graphics.Graphics;

// a box with a message (the title is drawn by the screens above it)
public class DialogScreen extends EventBus {
	protected int boxX;
	protected int boxY;
	protected int boxWidth;
	protected int boxHeight;
	protected boolean showBackdrop;
	private ScrollBox messageBox;

	public DialogScreen(int x, int y, int w, int h, boolean showBackdrop, int elTxt, boolean budge, EventBus parent) {
		// Hands off to the constructor that takes a parent, which does all the setup.
		this(x, y, w, h, showBackdrop, parent);
	}

	public DialogScreen(int x, int y, int w, int h, boolean showBackdrop) {
		// Builds a dialog with no previous screen.
		this(x, y, w, h, showBackdrop, null);
	}

	public DialogScreen(int x, int y, int w, int h, boolean showBackdrop, EventBus parent) {
		boxX = x;
		boxY = y;
		boxWidth = w;
		boxHeight = h;
		this.showBackdrop = showBackdrop;
		// The parent becomes the screen this dialog returns to.
		previousScreen = parent;
		framed = true;
		messageBox = new ScrollBox(true, x, y, w, h);
	}

	public void layoutContent() {
		// The content area equals the box, so no room is set aside for a title.
		contentTop = boxY;
		contentHeight = boxHeight;
	}

	public final void setMessage(String text) {
		messageBox.setText(text);
	}

	public final void setMessage(String text, String separator) {
		messageBox.setText(text, separator);
	}

	public void update(float seconds) {
		messageBox.update(seconds);
	}

	protected void drawFrame() {
		// The dark fill is drawn only with showBackdrop; the border is drawn in every case.
		if (showBackdrop) {
			Graphics.setColor(0x101030);
			Graphics.fillRect(boxX, boxY, boxWidth, boxHeight);
		}
		drawBorder(boxX, boxY, boxWidth, boxHeight);
	}

	public void drawContent() {
		messageBox.draw();
	}
}
