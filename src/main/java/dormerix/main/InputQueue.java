/*
 * Holds key and pointer events in two first-in-first-out Vectors. queueKey and queuePointer append
 * at the tail. The poll methods return the head and remove it only when asked, so a caller can
 * peek first and drop the event later through the remove method.
 */
package dormerix.main;

import java.util.Vector;

// events queued on the UI thread and polled on the frame thread
public final class InputQueue {
	private static Vector keyEvents = new Vector();
	private static Vector pointerEvents = new Vector();

	public static void queueKey(int code, boolean pressed) {
		keyEvents.addElement(new KeyEvent(code, pressed));
	}

	public static void queuePointer(int x, int y, int type) {
		pointerEvents.addElement(new PointerEvent(x, y, type));
	}

	// the oldest key event, taken out of the queue when remove is set
	public static synchronized KeyEvent pollKeyEvent(boolean remove) {
		// An empty queue gives null, which is how a caller knows to stop polling.
		if (keyEvents.isEmpty()) {
			return null;
		}
		KeyEvent event = (KeyEvent) keyEvents.firstElement();
		if (remove) {
			keyEvents.removeElementAt(0);
		}
		return event;
	}

	public static synchronized void removeKeyEvent() {
		// Does nothing on an empty queue instead of throwing.
		if (!keyEvents.isEmpty()) {
			keyEvents.removeElementAt(0);
		}
	}

	public static void clearKeyEvents() {
		keyEvents.removeAllElements();
	}

	/**
	 * Follows the same peek-or-take rule as pollKeyEvent, for pointer events.
	 */
	public static synchronized PointerEvent pollPointerEvent(boolean remove) {
		if (pointerEvents.isEmpty()) {
			return null;
		}
		PointerEvent event = (PointerEvent) pointerEvents.firstElement();
		if (remove) {
			pointerEvents.removeElementAt(0);
		}
		return event;
	}

	public static synchronized void removePointerEvent() {
		if (!pointerEvents.isEmpty()) {
			pointerEvents.removeElementAt(0);
		}
	}

	public static void clearPointerEvents() {
		pointerEvents.removeAllElements();
	}
}
