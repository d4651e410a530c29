/*
 * Static drawing wrappers that pass each call to one lcdui Graphics target, the canvas's buffer;
 * images come wrapped in Image, and a null image draws nothing.
 */
package dormerix.graphics;

import javax.microedition.lcdui.game.Sprite;

import dormerix.system.Application;

// static drawing on the canvas's off-screen buffer
public final class Graphics {
	/**
	 * Set by setTarget before any draw call, since each draw method here uses it directly.
	 */
	private static javax.microedition.lcdui.Graphics target;

	public static void setTarget(javax.microedition.lcdui.Graphics g) {
		target = g;
	}

	public static void setColor(int rgb) {
		target.setColor(rgb);
	}

	public static void fillRect(int x, int y, int w, int h) {
		target.fillRect(x, y, w, h);
	}

	public static void drawLine(int x1, int y1, int x2, int y2) {
		target.drawLine(x1, y1, x2, y2);
	}

	public static void setClip(int x, int y, int w, int h) {
		target.setClip(x, y, w, h);
	}

	public static void drawImage(Image img, int x, int y, int anchor) {
		if (img != null) {
			target.drawImage(img.image, x, y, anchor);
		}
	}

	public static void drawImage(Image img, int x, int y) {
		// Anchor 3 is HCENTER|VCENTER, so the image is centred on x, y.
		drawImage(img, x, y, 3);
	}

	public static void drawImageRotated(Image img, int x, int y) {
		if (img != null) {
			// The whole image turned a quarter turn and centred on x, y.
			drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_ROT90, x, y, 3);
		}
	}

	public static void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		if (img != null) {
			target.drawRegion(img.image, sx, sy, w, h, transform, x, y, anchor);
		}
	}

	public static void drawString(javax.microedition.lcdui.Font font, String text, int x, int y, int anchor) {
		// The font stays set on the target for later text.
		target.setFont(font);
		target.drawString(text, x, y, anchor);
	}

	public static void flush() {
		// Copies the buffer to the screen, so nothing drawn shows until this runs.
		Application.canvas.flushGraphics();
	}
}
