package dormerix.main;

// a point or direction in level coordinates
public final class Point2f {
	public float x;
	public float y;

	// the unit vector of an angle in degrees: 0 points down, the aim is its opposite
	public static void fromAngle(float angle, Point2f result) {
		double radians = angle * Math.PI / 180.0D;
		result.x = (float) -Math.sin(radians);
		result.y = (float) Math.cos(radians);
	}
}
