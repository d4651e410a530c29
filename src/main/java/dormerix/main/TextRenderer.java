package dormerix.main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// draws texts in the game's fonts, splits and wraps them, formats times
public final class TextRenderer {
	// MIDP anchors; a vertical centre (2) is drawn from the top, half a line up
	public static void drawString(String text, int x, int y, int anchor, int font) {
		GameFont gameFont = GameState.getFont(font);
		dormerix.graphics.Graphics.setColor(0xFFFFFF);
		if ((anchor & Graphics.VCENTER) != 0) {
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
			y -= gameFont.getHeight() / 2;
		}
		if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0) {
			anchor |= Graphics.LEFT;
		}
		if ((anchor & (Graphics.TOP | Graphics.BASELINE | Graphics.BOTTOM)) == 0) {
			anchor |= Graphics.TOP;
		}
		dormerix.graphics.Graphics.drawString(gameFont.font, text, x, y, anchor);
	}

	public static int getStringWidth(String text, int font) {
		return GameState.getFont(font).stringWidth(text);
	}

	// the text's lines: broken at each separator, then wrapped at spaces to the width
	public static Vector splitText(String text, String separator, int width, int font) {
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(separator, start);
			if (end < 0) {
				end = text.length();
			}
			wrap(text.substring(start, end), width, font, lines);
			start = end + separator.length();
		}
		return lines;
	}

	private static void wrap(String paragraph, int width, int font, Vector lines) {
		GameFont gameFont = GameState.getFont(font);
		while (gameFont.stringWidth(paragraph) > width) {
			int cut = paragraph.lastIndexOf(' ');
			while (cut > 0 && gameFont.stringWidth(paragraph.substring(0, cut)) > width) {
				cut = paragraph.lastIndexOf(' ', cut - 1);
			}
			if (cut <= 0) {
				// a word wider than the line is cut where it no longer fits
				cut = paragraph.length() - 1;
				while (cut > 1 && gameFont.stringWidth(paragraph.substring(0, cut)) > width) {
					cut--;
				}
				lines.addElement(paragraph.substring(0, cut));
				paragraph = paragraph.substring(cut);
			} else {
				lines.addElement(paragraph.substring(0, cut));
				paragraph = paragraph.substring(cut + 1);
			}
		}
		lines.addElement(paragraph);
	}

	// milliseconds as m:ss
	public static String formatTime(int ms) {
		int seconds = ms / 1000;
		int rest = seconds % 60;
		return (seconds / 60) + (rest < 10 ? ":0" : ":") + rest;
	}
}
