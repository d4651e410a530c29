/*
 * Stores a path as a list of integer points, each carrying the summed straight-line length from
 * the first point, and maps a distance along the path back to a position. pointAt interpolates
 * within the segment that holds that distance; both resample and the renderer use it to place
 * things on the path. resample appends a point every 30 units, plus the end point, to a second
 * list that is read through sampleCount, sampleX and sampleY. clear empties both lists.
 */
package dormerix.agent;

import dormerix.main.Point2f;
import java.util.Vector;

public final class Polyline {
   private Vector points = null;
   
   // evenly spaced samples used for the track markers
   private Vector sampled = null;

   public Polyline() {
      this.points = new Vector();
      this.sampled = new Vector();
   }

   public final void clear() {
      this.points.removeAllElements();
      this.sampled.removeAllElements();
   }

   /**
    * Distances never decrease along the list, and pointAt's search relies on this; a repeated
    * point adds a zero-length segment.
    */
   public final void addPoint(int px, int py) {
      PathPoint np = new PathPoint(px, py);
      int i;
      if((i = this.points.size()) > 0) {
         PathPoint last = (PathPoint)this.points.elementAt(i - 1);
          int dx = last.x - px;
          int dy = last.y - py;
          float dist = (float)Math.sqrt(dx * dx + dy * dy);
         np.distance = last.distance + dist;
      } else {
         np.distance = 0.0F;
      }

      this.points.addElement(np);
   }

   public final void pointAt(float distance, Point2f result) {
      if(distance < 0.0F) {
         distance = 0.0F;
      }

      int count;
      // start the search at the last quarter mark that lies before the distance
      int startIdx = (count = this.points.size()) * 3 / 4;
      // Example with 8 points: index 6 is tried, then 4, then 2, else 0. Because distances never
      // decrease, the wanted segment lies at or after the first of these whose distance is still
      // below the target.
      int p = ((PathPoint)this.points.elementAt(startIdx)).distance < distance ? startIdx : (((PathPoint)this.points.elementAt((startIdx = count * 2 / 4))).distance < distance ? startIdx : (((PathPoint)this.points.elementAt((startIdx = count * 1 / 4))).distance < distance ? startIdx : 0));

      for(int i = p; i < count; ++i) {
         PathPoint pk;
         if((pk = (PathPoint)this.points.elementAt(i)).distance > distance) {
             PathPoint pp = (PathPoint)this.points.elementAt(i - 1);
             // Here pp.distance <= distance < pk.distance, so the divisor is positive even where
             // points repeat.
             float rel = (distance - pp.distance) / (pk.distance - pp.distance);
             float dx = (pk.x - pp.x) * rel;
             float dy = (pk.y - pp.y) * rel;
            result.x = pp.x + dx;
            result.y = pp.y + dy;
            return;
         }
      }

      // at or past the end: the last point
      PathPoint end = (PathPoint)this.points.elementAt(count - 1);
      result.x = end.x;
      result.y = end.y;
   }

   public final float totalLength() {
      int count;
      return (count = this.points.size()) > 0 ? ((PathPoint)this.points.elementAt(count - 1)).distance : 0.0F;
   }

   // spacing between track marker samples
   private static final int SAMPLE_STEP = 30;

   /** build the sampled point vector for track effect markers. */
   public final void resample() {
      Point2f position = new Point2f();
      float offset = 0.0F;

      while(offset < this.totalLength()) {
         this.pointAt(offset, position);
         PathPoint sample = new PathPoint(position.x, position.y);
         sampled.addElement(sample);
         offset += (float)SAMPLE_STEP;
      }

      // The end point is always appended, so a length of 70 yields samples at 0, 30, 60 and 70;
      // each call appends to the samples already stored.
      this.pointAt(this.totalLength(), position);
      PathPoint endSample = new PathPoint(position.x, position.y);
      sampled.addElement(endSample);
   }

   public final int sampleCount() {
      return this.sampled.size();
   }

   public final int sampleX(int index) {
      return ((PathPoint)this.sampled.elementAt(index)).x;
   }

   public final int sampleY(int i) {
      return ((PathPoint)this.sampled.elementAt(i)).y;
   }
}
