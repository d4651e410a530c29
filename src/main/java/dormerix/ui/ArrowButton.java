/*
 * Extends Button with an optional listener that takes commands in place of the owner, and a 1000
 * ms cycle that slides the image along its direction while the button is not pressed.
 */
package dormerix.ui;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

// an arrow of a browsing screen: it nudges toward its direction and tells its listener when pressed
public final class ArrowButton extends Button {
	private EventBus listener;
	private float direction;
	private int time;

	public ArrowButton(int x, int y, Image image, Image pressedImage, int id) {
		super(x, y, image, pressedImage, image, id);
	}

	public final void setListener(EventBus listener) {
		this.listener = listener;
	}

	public final void setDirection(float direction) {
		this.direction = direction;
	}

	final boolean command(EventBus owner, boolean pressed) {
		return (listener != null ? listener : owner).onCommand(id, pressed);
	}

	final void update(int ms) {
		// Wraps time into 0..999 ms.
		time = (time + ms) % 1000;
	}

	final void draw() {
		// The offset rises linearly to direction*4 at 500 ms and falls back to 0 at 1000 ms. With
		// direction 1 and time 250, it is 250/125 = 2 pixels.
		int nudge = pressed ? 0 : (int) (direction * (time < 500 ? time : 1000 - time) / 125);
		Graphics.drawImage(pressed ? pressedImage : image, x + nudge, y, 20);
	}
}
