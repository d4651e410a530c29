package dormerix.main;

// a key pressed or released, queued by MainCanvas
public final class KeyEvent {
	public int code;
	public boolean pressed;

	public KeyEvent(int code, boolean pressed) {
		this.code = code;
		this.pressed = pressed;
	}
}
