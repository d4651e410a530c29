/*
 * Runs the player's launcher: its center and aim, the barrel end points, the loaded and queued
 * ball colors, and the Mover balls in flight. fire aims at a point and launches a Mover from the
 * barrel start along the observed TileStrips. reset then loads the queued color and picks a new
 * one from those still on the strips. Firing is blocked until update counts past 500 ms. Colors
 * come from clearing the shared TileStrip.colorPresent counts and having each observer mark its
 * colors, so observers must be added before colors are picked.
 */
package dormerix.agent;

import dormerix.main.RandomSource;
import java.util.Vector;

public final class Shooter
{
  public static int modeShoot = 10;
  public static int modeHold = 11;

  public Vector bullets;
  public float centerX;
  public float centerY;
  public float aimAngle;
  public char ballColor;
  /**
   * TileStrips whose colors decide ball colors; every new ball gets each of them as a path.
   */
  private Vector observers;
  /**
   * The queued ball color; 'd' marks that none has been picked yet.
   */
  private char nextColor;
  private float barrelOffsetLeft;
  private float startX;
  private float startY;
  private float barrelOffsetRight;
  private float endX;
  private float endY;
  private char ready;
  private int readyTimer;
  private int mode;
  private int modeTimer;

  public Shooter()
  {
    observers = new Vector();
    bullets = new Vector();
    ready = 1;
    ballColor = 'd';
    nextColor = 'd';

    barrelOffsetLeft = -26;
    barrelOffsetRight = 34;

    aimAngle = 0;
  }

  /**
   * Walks the list backward and drops the target of every ball aimed at these eyes, setting its
   * count to 1.
   */
  public final void detachFromEyes(EyesAnim eyes)
  {
    int i;

    for (i = bullets.size() - 1; i >= 0; i--)
    {
      Mover ball = (Mover)bullets.elementAt(i);

      if (ball != null)
      {
        if (ball.target == eyes)
        {
          ball.target = null;
          ball.count = 1;
        }
      }
    }
  }

  public final void reset()
  {
    int i;

    ready = 1;
    readyTimer = 0;

    // Six slots, one per color index 0 to 5; colorCount is how many are filled.
    int[] colorOptions = new int[6];
    int colorCount = 0;

    TileStrip.colorPresent[0] = 0;
    TileStrip.colorPresent[1] = 0;
    TileStrip.colorPresent[2] = 0;
    TileStrip.colorPresent[3] = 0;
    TileStrip.colorPresent[4] = 0;
    TileStrip.colorPresent[5] = 0;

    for (i = 0; i < observers.size(); i++)
    {
      ((TileStrip)observers.elementAt(i)).markColors();
    }

    for (i = 0; i < 6; i++)
    {
      if (TileStrip.colorPresent[i] > 0)
      {
        colorOptions[colorCount++] = i;
      }
    }

    // On first use the queue holds 'd', so the loaded color is drawn at random; after that the
    // queued color moves up. Example: colors 1 and 4 present give colorOptions {1, 4} and an index
    // of nextInt() % 2. With no colors present, nextColor is left unchanged.
    if (nextColor == 'd' && colorCount > 0)
    {
      ballColor = (char)colorOptions[RandomSource.nextInt() % colorCount];
    }
    else
    {
      ballColor = nextColor;
    }

    if (colorCount > 0)
    {
      nextColor = (char)colorOptions[RandomSource.nextInt() % colorCount];
    }
  }

  public final void updateBarrel()
  {
    float sine = (float)Math.sin((aimAngle * 3.1415F) / 180.0F);
    float cose = (float)Math.cos((aimAngle * 3.1415F) / 180.0F);

    // Offsets scale with EyesAnim.baseSpeed, giving -26 and 34 at the default 22.
    barrelOffsetLeft = (-26.0F * EyesAnim.baseSpeed) / 22.0F;
    barrelOffsetRight = (34.0F * EyesAnim.baseSpeed) / 22.0F;

    // Rotates the points (0, offset) by aimAngle in degrees; at angle 0 the start sits 26 above
    // the center and the end 34 below it.
    startX = (cose * 0 - sine * barrelOffsetLeft);
    startY = (sine * 0 + cose * barrelOffsetLeft);

    startX += centerX;
    startY += centerY;

    endX = (cose * 0 - sine * barrelOffsetRight);
    endY = (sine * 0 + cose * barrelOffsetRight);

    endX += centerX;
    endY += centerY;
  }

  public final void update(int ms)
  {
    int i;

    // After game over, every call drops all balls and returns, so reloading and mode timers stop.
    if (Game.getGameOverState() > 0)
    {
      for (i = bullets.size() - 1; i >= 0; i--)
      {
        bullets.removeElementAt(i);
      }

      return;
    }

    if (ready == 0)
    {
      readyTimer += ms;

      // Firing stays blocked until more than 500 ms have passed since the shot.
      if (readyTimer > 500)
      {
        ready = 1;
        readyTimer = 0;
      }
    }

    if (modeTimer > 0)
    {
      modeTimer -= ms;

      if (modeTimer <= 0)
      {
        modeTimer = 0;
        mode = 0;
      }
    }

    // Walks backward so removing an arrived ball does not skip the next one.
    for (i = bullets.size() - 1; i >= 0; i--)
    {
      ((Mover)bullets.elementAt(i)).step(ms);

      if (((Mover)bullets.elementAt(i)).getArrived() > 0)
      {
        bullets.removeElementAt(i);
      }
    }
  }

  public final void fire(float fromX, float fromY)
  {
    if ((Game.getGameOverState() > 0) || (Game.getPauseState() > 0) || (Game.inputBlocked))
    {
      return;
    }

    if (ready == 0)
    {
      return;
    }

    // Uses the barrel offsets as they stand, so updateBarrel must have run for a changed baseSpeed
    // to take effect.
    aimAngle = Game.angleTo(fromX - centerX, fromY - centerY);

    float sine = (float)Math.sin((aimAngle * 3.1415F) / 180.0F);
    float cose = (float)Math.cos((aimAngle * 3.1415F) / 180.0F);
    startX = (cose * 0 - sine * barrelOffsetLeft);
    startY = (sine * 0 + cose * barrelOffsetLeft);

    startX += centerX;
    startY += centerY;

    endX = (cose * 0 - sine * barrelOffsetRight);
    endY = (sine * 0 + cose * barrelOffsetRight);

    endX += centerX;
    endY += centerY;

    Mover ball = new Mover();

    ball.posX = startX;
    ball.posY = startY;
    ball.moveTo(fromX, fromY);
    ball.color = ballColor;
    ball.speed = Mover.maxSpeed;

    if (mode > 0)
    {
      ball.setMode(mode);
    }

    for (int i = 0; i < observers.size(); i++)
    {
      ball.addPath((TileStrip)observers.elementAt(i));
    }

    bullets.addElement(ball);

    // reset sets ready to 1, so ready is cleared only after it.
    reset();

    ready = 0;
    readyTimer = 1;
  }

  public final void setPosition(float x, float y)
  {
    centerX = x;
    centerY = y;

    updateBarrel();
  }

  public final void refreshColors()
  {
    ready = 1;
    readyTimer = 0;

    TileStrip.colorPresent[0] = 0;
    TileStrip.colorPresent[1] = 0;
    TileStrip.colorPresent[2] = 0;
    TileStrip.colorPresent[3] = 0;
    TileStrip.colorPresent[4] = 0;
    TileStrip.colorPresent[5] = 0;

    int colorCount = 0;

    int[] colorOptions = new int[6];

    for (int i = 0; i < observers.size(); i++)
    {
      ((TileStrip)observers.elementAt(i)).markColors();
    }

    boolean ballStillPresent = false;
    boolean nextStillPresent = false;

    for (int i = 0; i < 6; i++)
    {
      if (TileStrip.colorPresent[ballColor] > 0)
      {
        ballStillPresent = true;
      }

      if (TileStrip.colorPresent[nextColor] > 0)
      {
        nextStillPresent = true;
      }

      if (TileStrip.colorPresent[i] > 0)
      {
        colorOptions[colorCount++] = i;
      }
    }

    // A loaded or queued color still present is kept; only one that has vanished is redrawn at
    // random.
    if (colorCount > 0)
    {
      if (!ballStillPresent)
      {
        ballColor = (char)colorOptions[RandomSource.nextInt() % colorCount];
      }

      if (!nextStillPresent)
      {
        nextColor = (char)colorOptions[RandomSource.nextInt() % colorCount];
      }
    }
  }

  public final void addObserver(TileStrip tile)
  {
    observers.addElement(tile);
  }

  /**
   * The mode holds until update runs its time out and sets it back to 0; modeShoot and modeHold
   * are the values checked below.
   */
  public final void setMode(int newMode, int time)
  {
    modeTimer = time;
    mode = newMode;
  }

  public final boolean isHoldMode()
  {
    if (mode == modeHold)
    {
      return true;
    }

    return false;
  }

  public final boolean isShootMode()
  {
    if (mode == modeShoot)
    {
      return true;
    }

    return false;
  }
}
