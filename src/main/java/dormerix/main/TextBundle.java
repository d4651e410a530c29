package dormerix.main;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import dormerix.system.Resources;

// the game's texts: one line a key, "KEY=text|text|..." in LanguageMenu's order of languages; "\n" in a text breaks its line
public final class TextBundle {
	private Hashtable texts = new Hashtable();
	private int language;

	public static TextBundle load(String path, int language) {
		TextBundle bundle = new TextBundle();
		bundle.language = language;
		try {
			InputStream in = Resources.open(path);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			do {
				c = reader.read();
				if (c == '\n' || c == -1) {
					bundle.addLine(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
				}
			} while (c != -1);
			reader.close();
		} catch (Exception e) {
			System.out.println("Error reading " + path);
		}
		return bundle;
	}

	private void addLine(String line) {
		int equals = line.indexOf('=');
		if (equals <= 0) {
			return;
		}
		int start = equals + 1;
		for (int i = 0; i < language; i++) {
			start = line.indexOf('|', start) + 1;
			if (start == 0) {
				return;
			}
		}
		int end = line.indexOf('|', start);
		String text = line.substring(start, end < 0 ? line.length() : end);
		for (int at = text.indexOf("\\n"); at >= 0; at = text.indexOf("\\n", at + 2)) {
			text = text.substring(0, at) + "\r\n" + text.substring(at + 2);
		}
		texts.put(line.substring(0, equals), text);
	}

	// the text of a key in the loaded language; the key itself when it has none
	public final String getText(int language, String key) {
		String text = (String) texts.get(key);
		return text == null ? key : text;
	}
}
