/*
 * Draws a rectangular outline around the selected item, in a fixed highlight color, but only when
 * the current screen is a MenuScreen.
 */
package dormerix.screens;

import dormerix.graphics.Graphics;
import dormerix.ui.EventBus;
import dormerix.ui.MenuScreen;

public final class Highlighter {
	private static boolean sound_em = false;
	private static boolean music_em = false;
	private static boolean vibration_em = false;

	public static void setHighlightColor() {
		Graphics.setColor(16740464);
	}

	// a frame around the selected item of the current menu
	public static void draw() {
		if (EventBus.getCurrent() instanceof MenuScreen) {
			MenuScreen menu = (MenuScreen) EventBus.getCurrent();
			int top = menu.itemTop(menu.selectedIndex);
			// A negative item top means the selected item has no position to draw at, so nothing
			// is drawn.
			if (top >= 0) {
				setHighlightColor();
				// The frame spans the middle three quarters of the menu width, e.g. 30 to 210 for
				// a width of 240.
				int left = menu.width / 8;
				int right = menu.width - left;
				// The minus one keeps the bottom edge inside the item's own height.
				int bottom = top + menu.getItemHeight() - 1;
				Graphics.drawLine(left, top, right, top);
				Graphics.drawLine(left, bottom, right, bottom);
				Graphics.drawLine(left, top, left, bottom);
				Graphics.drawLine(right, top, right, bottom);
			}
		}
	}
}
