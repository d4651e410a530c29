/*
 * Keeps the item strings and their mark flags in two parallel vectors, with selectedIndex as the
 * one selection. onUp and onDown move the selection and wrap around. Taps go through onCommand
 * with ids 1000 + index, and picking calls selectItem, which subclasses override. Each row is
 * twice the font height, and the list starts below an optional title row, centred vertically in
 * the content area. drawContent also moves scrollPosition to keep the selection visible, so
 * itemTop and tap testing follow the last frame drawn.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.main.GameState;
import dormerix.main.PointerEvent;
import dormerix.main.TextRenderer;
import dormerix.screens.Highlighter;

// a list of text items (ids 1000+i): up/down and taps select, the left soft key or fire picks
public class MenuScreen extends EventBus {
	public int selectedIndex = 0;
	private Vector items = new Vector();
	private Vector marked = new Vector();
	/**
	 * This is the item under the last press, or -1. A release picks only the same item.
	 */
	private int pressedItem = -1;

	public final void addItem(String text) {
		addItem(text, false);
	}

	public final void addItem(String text, boolean mark) {
		items.addElement(text);
		marked.addElement(mark ? Boolean.TRUE : Boolean.FALSE);
	}

	public void selectItem(int index) {
	}

	private int itemHeight() {
		return GameState.mainFont.getHeight() * 2;
	}

	private int listTop() {
		return contentTop + (title != null ? itemHeight() : 0);
	}

	private int visibleCount() {
		// At least one row is counted even when the area is shorter than a row. With contentTop
		// 40, contentHeight 400, a 16-pixel font and a title, rows are 32, listTop is 72, and (440
		// - 72) / 32 gives 11 rows.
		return Math.max(1, (contentTop + contentHeight - listTop()) / itemHeight());
	}

	// the top of an item on the screen, -1 when it is scrolled out
	public final int itemTop(int index) {
		if (index < scrollPosition || index >= scrollPosition + visibleCount() || index >= items.size()) {
			return -1;
		}
		int shown = Math.min(items.size(), visibleCount());
		// A short list is centred in the space left. With the numbers above and 3 items, the top
		// is 72 + (440 - 72 - 96) / 2 = 208.
		int top = listTop() + (contentTop + contentHeight - listTop() - shown * itemHeight()) / 2;
		return top + (index - scrollPosition) * itemHeight();
	}

	public final int getItemHeight() {
		return itemHeight();
	}

	public void drawContent() {
		// Scrolling is clamped so the selected row is visible. The change shows up in itemTop from
		// this frame on.
		if (scrollPosition > selectedIndex) {
			scrollPosition = selectedIndex;
		} else if (selectedIndex >= scrollPosition + visibleCount()) {
			scrollPosition = selectedIndex - visibleCount() + 1;
		}
		if (title != null) {
			TextRenderer.drawString(title, width >> 1, contentTop + itemHeight() / 2, 3, 0);
		}
		for (int i = 0; i < items.size(); i++) {
			int top = itemTop(i);
			if (top >= 0) {
				if (marked.elementAt(i) == Boolean.TRUE) {
					Highlighter.setHighlightColor();
					dormerix.graphics.Graphics.fillRect(width / 6, top + 2, width * 2 / 3, itemHeight() - 4);
				}
				TextRenderer.drawString((String) items.elementAt(i), width >> 1, top + itemHeight() / 2, 3, 0);
			}
		}
	}

	public boolean onUp() {
		if (items.size() > 0) {
			// Adding size - 1 before the modulo keeps the result non-negative, so index 0 wraps to
			// the last item.
			selectedIndex = (selectedIndex + items.size() - 1) % items.size();
		}
		return true;
	}

	public boolean onDown() {
		if (items.size() > 0) {
			selectedIndex = (selectedIndex + 1) % items.size();
		}
		return true;
	}

	public boolean onFire() {
		return onConfirm();
	}

	public boolean onConfirm() {
		selectItem(selectedIndex);
		return true;
	}

	public boolean onCommand(int id, boolean pressed) {
		if (id >= 1000) {
			selectedIndex = id - 1000;
			if (!pressed) {
				selectItem(selectedIndex);
			}
			return true;
		}
		return super.onCommand(id, pressed);
	}

	// a tap on an item presses it; releasing it on the same item picks it
	public boolean handlePointer(PointerEvent event) {
		// Buttons get the event first, and the list is tested only when no button takes it.
		if (super.handlePointer(event)) {
			return true;
		}
		int hit = -1;
		for (int i = 0; i < items.size(); i++) {
			int top = itemTop(i);
			// Rows do not overlap, so at most one item matches.
			if (top >= 0 && event.y >= top && event.y < top + itemHeight()) {
				hit = i;
			}
		}
		if (event.type == 1 || event.type == 3) {
			pressedItem = hit;
			return hit >= 0 && onCommand(1000 + hit, true);
		}
		// Releasing on a different item, or off the list, picks nothing.
		if (event.type == 0 && hit >= 0 && hit == pressedItem) {
			pressedItem = -1;
			return onCommand(1000 + hit, false);
		}
		return false;
	}
}
