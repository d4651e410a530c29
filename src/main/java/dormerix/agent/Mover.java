package dormerix.agent;

import dormerix.main.Point2f;
import java.util.Vector;

public final class Mover {

    public static int maxSpeed = 800;
    private Point2f tempPoint;
    private Point2f hitPoint;
    private float dirX;
    private float dirY;
    public float posX;
    public float posY;
    public float speed;
    public char color;
    public EyesAnim target;
    private char arrived;
    private Vector paths;
    private TileStrip currentStrip;
    private int mode;
    public int count;

    public Mover() {
        tempPoint = new Point2f();
        hitPoint = new Point2f();
        paths = new Vector();
        currentStrip = null;
        color = '\u0000';
        target = null;
        arrived = '\u0000';
    }

    public final char getArrived() {
        return arrived;
    }

    public final void step(int dt) {
        float moveDist = (speed * dt) / 1000F;
        if (isFreeMode()) {
            int size = paths.size();
            for (int pathIdx = 0; pathIdx < size; pathIdx++) {
                TileStrip strip = (TileStrip) paths.elementAt(pathIdx);
                float propagation = 4 * EyesAnim.baseSpeed * EyesAnim.baseSpeed;
                float px = posX + moveDist * dirX;
                float py = posY + moveDist * dirY;
                int tileCount = strip.getTileCount();
                for (int k = tileCount - 1; k >= 0; k--) {
                    EyesAnim tile = strip.getTile(k);
                    if (tile.eyeColor == 'd' || tile.range < 0F) {
                        continue;
                    }
                    strip.getEffects().pointAt(tile.range, tempPoint);
                    float distSq = (px - tempPoint.x) * (px - tempPoint.x) + (py - tempPoint.y) * (py - tempPoint.y);
                    if (distSq < propagation) {
                        strip.removeTile(k);
                    }
                }
            }

            posX += moveDist * dirX;
            posY += moveDist * dirY;
        } else if (target == null) {
            float minDistSq = 1000000F;
            TileStrip closedStrip = null;
            int size = paths.size();
            for (int pathIdx = 0; pathIdx < size; pathIdx++) {
                TileStrip strip = (TileStrip) paths.elementAt(pathIdx);
                Point2f origin = hitPoint;
                float minDistSq1 = 1000000F;
                EyesAnim tile = null;
                float propagation = 4 * EyesAnim.baseSpeed * EyesAnim.baseSpeed;
                float snapX = 0.0F;
                float snapY = 0.0F;
                float px = posX + moveDist * dirX;
                float py = posY + moveDist * dirY;
                int tileCount = strip.getTileCount();
                for (int k = 0; k < tileCount; k++) {
                    EyesAnim candidate = strip.getTile(k);
                    if (candidate.eyeColor == 'd' || candidate.range < 0F) {
                        continue;
                    }
                    strip.getEffects().pointAt(candidate.range, tempPoint);
                    float distSq = (px - tempPoint.x) * (px - tempPoint.x) + (py - tempPoint.y) * (py - tempPoint.y);
                    if (distSq < propagation && distSq < minDistSq1) {
                        tile = candidate;
                        minDistSq1 = distSq;
                        snapX = tempPoint.x;
                        snapY = tempPoint.y;
                    }
                }

                if (tile == null) {
                    minDistSq1 = 1000000F;
                } else {
                    // Solve for the earliest point along this step that touches the closest tile.
                    float stepX = moveDist * dirX;
                    float stepY = moveDist * dirY;
                    float qa = stepX * stepX + stepY * stepY;
                    float qb = 2.0F * posX * stepX + 2.0F * posY * stepY - 2.0F * snapX * stepX - 2.0F * snapY * stepY;
                    float qc = posX * posX + posY * posY - 2.0F * posX * snapX - 2.0F * posY * snapY + snapX * snapX + snapY * snapY
                            - 4 * EyesAnim.baseSpeed * EyesAnim.baseSpeed;
                    float disc = qb * qb - 4F * qa * qc;
                    if (disc < 0.0F) {
                        minDistSq1 = 1000000F;
                    } else {
                        float t;
                        if (disc == 0.0F) {
                            t = (-qb) / (2.0F * qa);
                        } else {
                            float sqrt = (float) Math.sqrt(disc);
                            t = (-qb - sqrt) / (2.0F * qa);
                            float t2 = (-qb + sqrt) / (2.0F * qa);
                            if (t2 < t) {
                                t = t2;
                            }
                        }
                        origin.x = posX + t * stepX;
                        origin.y = posY + t * stepY;
                        minDistSq1 = t * stepX * (t * stepX) + t * stepY * (t * stepY);
                    }
                }
                float distSq = minDistSq1;
                if (minDistSq1 < minDistSq) {
                    minDistSq = distSq;
                    closedStrip = (TileStrip) paths.elementAt(pathIdx);
                }
            }

            if (closedStrip != null) {
                currentStrip = closedStrip;
                TileStrip strip = currentStrip;
                Point2f origin = hitPoint;
                float propagation = 4 * EyesAnim.baseSpeed * EyesAnim.baseSpeed;
                float minDistSq1 = 1000000F;
                EyesAnim closest = null;
                float snapX = 0.0F;
                float snapY = 0.0F;
                int closestIdx = -1;
                float px = posX + moveDist * dirX;
                float py = posY + moveDist * dirY;
                int tileCount = strip.getTileCount();
                for (int k = 0; k < tileCount; k++) {
                    EyesAnim candidate = strip.getTile(k);
                    if (candidate.eyeColor == 'd' || candidate.range < 0F) {
                        continue;
                    }
                    strip.getEffects().pointAt(candidate.range, tempPoint);
                    float distSq = (px - tempPoint.x) * (px - tempPoint.x) + (py - tempPoint.y) * (py - tempPoint.y);
                    if (distSq < propagation && distSq < minDistSq1) {
                        closest = candidate;
                        minDistSq1 = distSq;
                        snapX = tempPoint.x;
                        snapY = tempPoint.y;
                        closestIdx = k;
                    }
                }

                boolean inserted = false;
                if (closest == null) {
                    inserted = false;
                } else {
                    // Solve for the earliest point along this step that touches the closest tile.
                    float stepX = moveDist * dirX;
                    float stepY = moveDist * dirY;
                    float qa = stepX * stepX + stepY * stepY;
                    float qb = 2.0F * posX * stepX + 2.0F * posY * stepY - 2.0F * snapX * stepX - 2.0F * snapY * stepY;
                    float qc = posX * posX + posY * posY - 2.0F * posX * snapX - 2.0F * posY * snapY + snapX * snapX + snapY * snapY
                            - 4 * EyesAnim.baseSpeed * EyesAnim.baseSpeed;
                    float disc = qb * qb - 4F * qa * qc;
                    if (disc < 0.0F) {
                        inserted = false;
                    } else {
                        float t;
                        if (disc == 0.0F) {
                            t = (-qb) / (2.0F * qa);
                        } else {
                            float sqrt = (float) Math.sqrt(disc);
                            t = (-qb - sqrt) / (2.0F * qa);
                            float t2 = (-qb + sqrt) / (2.0F * qa);
                            if (t2 < t) {
                                t = t2;
                            }
                        }
                        origin.x = posX + t * stepX;
                        origin.y = posY + t * stepY;
                        float indexValue = closest.range;
                        Point2f pt1 = new Point2f();
                        float range = indexValue + 2 * EyesAnim.baseSpeed;
                        strip.getEffects().pointAt(range, pt1);
                        float distAhead = (pt1.x - origin.x) * (pt1.x - origin.x) + (pt1.y - origin.y) * (pt1.y - origin.y);
                        range = indexValue - 2 * EyesAnim.baseSpeed;
                        strip.getEffects().pointAt(range, pt1);
                        float distBehind = (pt1.x - origin.x) * (pt1.x - origin.x) + (pt1.y - origin.y) * (pt1.y - origin.y);
                        if (distAhead <= distBehind) {
                            strip.insertAbove(this, strip.getTile(closestIdx), color);
                        } else {
                            strip.insertBelow(this, strip.getTile(closestIdx), color);
                        }
                        inserted = true;
                    }
                }

                if (inserted) {
                    posX = hitPoint.x;
                    posY = hitPoint.y;
                }
            } else {
                posX += moveDist * dirX;
                posY += moveDist * dirY;
            }
        } else {
            float range = target.range;
            currentStrip.getEffects().pointAt(range, tempPoint);
            float dx = tempPoint.x - posX;
            float dy = tempPoint.y - posY;
            float dist = dx * dx + dy * dy;
            if (dist <= 0.0F) {
                posX = tempPoint.x;
                posY = tempPoint.y;
                currentStrip.dragTile(this, target, color);
                arrived = '\u0001';
            } else {
                float sqrtDist = (float) Math.sqrt(dist);
                float nx = dx / sqrtDist;
                float ny = dy / sqrtDist;
                float actualMove = (0.25F * maxSpeed * dt) / 1000F;
                if (actualMove < (2.0F * currentStrip.scrollOffset * dt) / 1000F) {
                    actualMove = (2.0F * currentStrip.scrollOffset * dt) / 1000F;
                }
                if (sqrtDist < actualMove) {
                    posX = tempPoint.x;
                    posY = tempPoint.y;
                    currentStrip.dragTile(this, target, color);
                    arrived = '\u0001';
                } else {
                    posX += nx * actualMove;
                    posY += ny * actualMove;
                }
            }
        }
        if (posX < -1000F || posX > 1000F || posY < -1000F || posY > 1000F) {
            arrived = '\u0001';
            Stats.misses++;
            Stats.combo = 0;
            Stats.chain = 0;
            Stats.score += GameData.missPoints;
            if (Stats.score < 0) {
                Stats.score = 0;
            }
        }
    }

    public final void moveTo(float x, float y) {
        dirX = x - posX;
        dirY = y - posY;
        float distance = (float) Math.sqrt(dirX * dirX + dirY * dirY);
        dirX /= distance;
        dirY /= distance;
        speed = maxSpeed;
        target = null;
        currentStrip = null;
    }

    final void setMode(int mode) {
        this.mode = mode;
    }

    public final boolean isFollowingPath() {
        if (this.mode == Shooter.modeHold) return true;
        return false;
    }

    public final boolean isFreeMode() {
        if (this.mode == Shooter.modeShoot) return true;
        return false;
    }

    public final void addPath(TileStrip strip) {
        paths.addElement(strip);
    }
}
