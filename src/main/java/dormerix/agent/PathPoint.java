package dormerix.agent;

/** Internal point stored in a Polyline, with accumulated arc-length distance. */
public final class PathPoint {
   public int x;
   public int y;
   public float distance;

   public PathPoint() {
      this.x = 0;
      this.y = 0;
   }

   public PathPoint(int x, int y) {
      this.x = x;
      this.y = y;
   }

   /**
    * Coordinates are truncated toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
    */
   public PathPoint(float x, float y) {
      this.x = (int)x;
      this.y = (int)y;
   }
}
