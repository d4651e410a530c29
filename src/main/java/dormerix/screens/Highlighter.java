package dormerix.screens;

import dormerix.gfx.Graphics;

public final class Highlighter {
	private static boolean sound_em = false;
	private static boolean music_em = false;
	private static boolean vibration_em = false;

	public static void setHighlightColor() {
		Graphics.setColor(16740464);
	}
}
