package dormerix.main;

// a touch: type 0 up, 1 down, 2 drag, 3 double tap
public final class PointerEvent {
	public int x;
	public int y;
	public int type;

	public PointerEvent(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
