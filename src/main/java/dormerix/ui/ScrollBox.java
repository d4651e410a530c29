/*
 * Splits the text with TextRenderer.splitText, using the separator and the box width less 8.
 * update moves the text up by one line height per second while autoScroll is set and the text is
 * taller than the box. Once it passes the end by two lines, scrolling restarts just below the
 * start. draw centres short text vertically, shifts it by the scroll and clips to the box.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.graphics.Graphics;
import dormerix.main.GameState;
import dormerix.main.TextRenderer;

// wrapped text in a box; with autoScroll it scrolls up when it is longer than the box
public final class ScrollBox {
	private boolean autoScroll;
	private int x;
	private int y;
	private int width;
	private int height;
	private String text = "";
	private String separator = "+";
	private Vector lines = new Vector();
	private float scroll;

	public ScrollBox(boolean autoScroll, int x, int y, int width, int height) {
		this.autoScroll = autoScroll;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final void setText(String text) {
		setText(text, "+");
	}

	final void setText(String text, String separator) {
		this.text = text;
		this.separator = separator;
		// New text starts from the top again.
		scroll = 0;
		measure();
	}

	// wraps the text to the box's width
	public final void measure() {
		lines = TextRenderer.splitText(text, separator, width - 8, 0);
	}

	public final void update(float seconds) {
		int overflow = lines.size() * GameState.mainFont.getHeight() - height;
		if (autoScroll && overflow > 0) {
			scroll += seconds * GameState.mainFont.getHeight();
			if (scroll > overflow + 2 * GameState.mainFont.getHeight()) {
				// With a 16-pixel font, 10 lines and a height of 100, the overflow is 60, so
				// scroll resets after passing 92. draw treats the negative value as 0, so the text
				// holds at the top for about a second before it moves again.
				scroll = -GameState.mainFont.getHeight();
			}
		}
	}

	public final void draw() {
		int lineHeight = GameState.mainFont.getHeight();
		int top = y + Math.max(0, (height - lines.size() * lineHeight) / 2) - (int) Math.max(scroll, 0);
		Graphics.setClip(x, y, width, height);
		for (int i = 0; i < lines.size(); i++) {
			TextRenderer.drawString((String) lines.elementAt(i), x + width / 2, top + i * lineHeight, 17, 0);
		}
		// The clip is set back to the whole screen so later drawing is not cut to the box.
		Graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
	}
}
