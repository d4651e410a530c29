package dormerix.main;

import javax.microedition.lcdui.Font;

// the game's font: MIDP's system font, picked by its size name
public final class GameFont {
	Font font = Font.getDefaultFont();

	public final void load(String name) {
		int size = Font.SIZE_MEDIUM;
		if (name.equals("small")) {
			size = Font.SIZE_SMALL;
		} else if (name.equals("large")) {
			size = Font.SIZE_LARGE;
		}
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size);
	}

	public final int getHeight() {
		return font.getHeight();
	}

	public final int stringWidth(String text) {
		return font.stringWidth(text);
	}

	// the text as the font draws it: characters it can't draw become '?'
	public final String formatText(String text) {
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			out.append(c < ' ' ? '?' : c);
		}
		return out.toString();
	}
}
