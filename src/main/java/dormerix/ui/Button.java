/*
 * Holds a button's position, its three images and an id, while EventBus drives it. The bus sets
 * the pressed flag from its own input handlers and calls command to pass a press or release to the
 * screen's onCommand by id. It also calls update and draw once per frame. Drawing picks one image
 * from the enabled and pressed flags, but hit testing always uses the normal image's size.
 */
package dormerix.ui;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.main.TextRenderer;
import dormerix.screens.Highlighter;

// a button of a screen: its images, label and id; pressed, selected and enabled
public class Button {
	public int x;
	public int y;
	public int id;
	protected Image image;
	protected Image pressedImage;
	protected Image disabledImage;
	private String label;
	boolean pressed = false;
	private boolean selected = false;
	boolean enabled = true;

	public Button(int x, int y, Image image, Image pressedImage, Image disabledImage, int id) {
		this.x = x;
		this.y = y;
		this.image = image;
		this.pressedImage = pressedImage;
		this.disabledImage = disabledImage;
		this.id = id;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	final boolean contains(int px, int py) {
		// The hit area is half-open and follows the normal image. With x 10 and a width of 40, px
		// 10 to 49 hit and 50 misses. A button with no normal image is never hit.
		return image != null && px >= x && py >= y && px < x + image.getWidth() && py < y + image.getHeight();
	}

	// tells the screen that the button was pressed or released
	boolean command(EventBus owner, boolean pressed) {
		return owner.onCommand(id, pressed);
	}

	void update(int ms) {
	}

	void draw() {
		// Disabled wins over pressed. A button built with a null disabled image, as the soft keys
		// are, is not drawn at all while disabled.
		Image shown = !enabled ? disabledImage : (pressed ? pressedImage : image);
		if (shown == null) {
			return;
		}
		Graphics.drawImage(shown, x, y, 20);
		if (selected) {
			Highlighter.setHighlightColor();
			// The selection mark is a 3-pixel bar along the bottom edge of the image being shown.
			Graphics.fillRect(x, y + shown.getHeight() - 3, shown.getWidth(), 3);
		}
		if (label != null) {
			// The label is centred on the middle of the shown image.
			TextRenderer.drawString(GameState.mainFont.formatText(label), x + shown.getWidth() / 2, y + shown.getHeight() / 2, 3, 0);
		}
	}
}
