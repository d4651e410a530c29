/*
 * Drives the animation and timed effects of one eye object. A shared table of per-state frame
 * timing is loaded once from a text resource, and each instance moves through those states as
 * update is called with elapsed milliseconds. update also steps a 16-position spin index and eases
 * scale back up to baseSpeed. It also counts down the powerup, freeze, swap and bomb timers
 * started by activatePowerup and the start methods, setting a flag or color and spawning a hit
 * effect when one runs out. loadEyesAnimParams must fill animTable for every state in use before
 * update runs, because update reads animTable[state] without a null check.
 */
package dormerix.agent;

import dormerix.main.InverseTrig;
import dormerix.main.Point2f;
import dormerix.main.RandomSource;
import dormerix.system.Resources;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class EyesAnim
{
  /**
   * Number of spin positions; update wraps frameIndex within 0 to frameCount-1.
   */
  private static int frameCount = 16;


  /**
   * State ids 0 to 18 index animTable directly, so each must stay below stateCount.
   */
  public static int stateIdle1 = 0;
  private static int stateIdle2 = 1;
  private static int stateIdle3 = 2;
  public static int stateLost = 3;
  private static int stateBomb = 4;
  public static int stateFreeze = 5;
  private static int stateSwap = 6;
  public static int stateReverse1 = 7;
  public static int stateReverse2 = 8;
  public static int stateReverse3 = 9;

  private static int stateBombPowerup = 10;
  private static int stateFreezePowerup = 11;
  private static int stateSwapPowerup = 12;
  private static int stateColorPowerup = 13;
  private static int stateMoneyPowerup = 14;
  private static int stateMultiPowerup = 15;
  private static int stateReversePowerup = 16;
  private static int stateUniballPowerup = 17;
  private static int stateLaserballPowerup = 18;

  public static int stateCount = 19;
  /**
   * Shared by all instances and filled by loadEyesAnimParams, with one AnimParams per state id.
   */
  public static AnimParams animTable[] = new AnimParams[stateCount];

  /**
   * Powerup ids for activatePowerup; they lie in 30 to 38, apart from the state ids 0 to 18.
   */
  public static int freezePower = 30;
  public static int reversePower = 31;
  public static int bombPower = 32;
  public static int colorPower = 33;
  public static int swapPower = 34;
  public static int laserPower = 35;
  public static int uniballPower = 36;
  public static int moneyPower = 37;
  public static int multiPower = 38;
  /**
   * Target value for scale and the reference size that Shooter scales its barrel offsets by;
   * loadEyesAnimParams overwrites it from the second line of the resource.
   */
  public static int baseSpeed = 22;
  /**
   * Shared scratch point for pointAt results; every instance writes into it, so its values hold
   * only right after the call.
   */
  private static Point2f vecResult = new Point2f();

  public char eyeColor;
  /**
   * Position handed to the listener's effects pointAt; effects spawn only while it is above 0.
   */
  public float range;
  private char currentFrame;
  private int activePowerup;
  /**
   * Millisecond countdowns; each counts down only while above 0, and reaching 0 fires its effect
   * once.
   */
  private int powerTimer;
  private int freezeTimer;
  public char frozen;
  private int swapTimer;
  private int swapColor;
  private int bombTimer;
  public char exploded;
  public int frameIndex;
  private int frameTimer;
  public float spinSpeed;
  private int state;
  private int stateTime;
  public int animFrame;
  /**
   * Starts at baseSpeed; if set lower elsewhere, update grows it back at seven times baseSpeed per
   * second.
   */
  public float scale = baseSpeed;

  /**
   * Supplies effect positions; both constructors leave it null, so effects stay off until
   * setListener is called.
   */
  private TileStrip listener;
  private InverseTrig target;

  public EyesAnim()
  {
    listener = null;
    target = null;
    eyeColor = 0;
    range = 0;
    currentFrame = 0;
    activePowerup = 0;
    powerTimer = 0;
    freezeTimer = 0;
    frozen = 0;
    swapTimer = 0;
    swapColor = 0;
    bombTimer = 0;
    exploded = 0;
    frameIndex = 0;
    frameTimer = 0;
    spinSpeed = 0;
    animFrame = 0;

    scale = baseSpeed;

    setState(0);
    listener = null;
  }

  /**
   * Same as the default constructor except for the starting color and range; both start in state 0
   * with every timer cleared.
   */
  public EyesAnim(char color, float where)
  {
    listener = null;
    target = null;
    eyeColor = color;
    range = where;
    currentFrame = 0;
    activePowerup = 0;
    powerTimer = 0;
    freezeTimer = 0;
    frozen = 0;
    swapTimer = 0;
    swapColor = 0;
    bombTimer = 0;
    exploded = 0;
    frameIndex = 0;
    frameTimer = 0;
    spinSpeed = 0;
    animFrame = 0;

    scale = baseSpeed;

    setState(0);
    listener = null;
  }

  public final void setListener(TileStrip l)
  {
    listener = l;
  }

  /**
   * Spawns a hit effect at the point the listener's effects give for range, written into the
   * shared vecResult; with no listener or a range of 0 or less nothing happens.
   */
  public final void spawnEffect(String file)
  {
    if ((listener != null) && (range > 0))
    {
      listener.getEffects().pointAt(range, vecResult);
      HitEffectPool.spawn(0, vecResult.x, vecResult.y, 800L);
    }
  }

  private void spawnTargetEffect(String file)
  {
    if (listener != null)
    {
      // the target is cleared first, so the block below never runs
      target = null;

      if (target != null)
      {
        listener.getEffects().pointAt(range, vecResult);

        float xx = vecResult.x;
        float yy = vecResult.y;
      }
    }
  }

  public final void setCurrentFrame(char value)
  {
    currentFrame = value;
  }

  public final char getCurrentFrame()
  {
    return currentFrame;
  }

  /**
   * Advances every timer and the animation by msTime; timer expiries may call setState before the
   * animation step at the end reads state.
   */
  public final void update(int msTime)
  {
    if (scale < baseSpeed)
    {
      // Example: baseSpeed 22 and msTime 20 add 20*154/1000 = 3.08 per call; the clamp below stops
      // scale from passing baseSpeed.
      float diff = ((msTime * (baseSpeed * 7.0F)) / 1000.0F);
      scale += diff;
      if (scale > baseSpeed)
      {
        scale = baseSpeed;
      }
    }

    if (spinSpeed != 0)
    {
      if (spinSpeed > 0)
      {
        // Milliseconds per spin step: spinSpeed 2 and msTime 20 give 2*1000/20 = 100 and 4000/100
        // = 40 ms, so a step comes about every second call. Positive speed steps frameIndex down
        // and wraps to frameCount-1.
        int time = (int)(4000 / Math.abs((spinSpeed * 1000) / msTime));

        frameTimer += msTime;

        if (frameTimer >= time)
        {

          frameIndex--;
          if (frameIndex < 0)
          {
            frameIndex = frameCount - 1;
          }

          frameTimer = 0;
        }

      }
      else
      {
        // Negative speed uses the same interval but steps upward, wrapping to 0.
        int time = (int)(4000 / Math.abs((spinSpeed * 1000) / msTime));

        frameTimer += msTime;

        if (frameTimer >= time)
        {

          frameIndex++;
          if (frameIndex >= frameCount)
          {
            frameIndex = 0;
          }

          frameTimer = 0;
        }
      }
    }

    if (powerTimer > 0)
    {
      powerTimer -= msTime;

      // When the powerup runs out, the eyes drop back to a random idle state and release any
      // target.
      if (powerTimer <= 0)
      {
        activePowerup = 0;
        powerTimer = 0;
        setState(stateIdle1+RandomSource.nextInt()%3);
        clearTarget();
      }
    }

    if (freezeTimer > 0)
    {
      freezeTimer -= msTime;

      if (freezeTimer <= 0)
      {
        freezeTimer = 0;
        // frozen is raised only when the delay ends, not when startFreeze is called.
        frozen = 1;

        spawnEffect("freeze.do");
      }
    }

    if (swapTimer > 0)
    {
      swapTimer -= msTime;

      if (swapTimer <= 0)
      {
        swapTimer = 0;
        // The new color takes effect only after the delay, and Game.shooter then rechecks which
        // colors remain so it can replace a loaded or queued color that is gone.
        eyeColor = (char)swapColor;
        Game.shooter.refreshColors();
        spawnEffect("swap.do");
      }
    }

    if (bombTimer > 0)
    {
      bombTimer -= msTime;

      if (bombTimer <= 0)
      {
        bombTimer = 0;
        exploded = 1;
        spawnEffect("explosion.do");
      }
    }

    stateTime += msTime;

    // Whole frames since setState: ticksPerFrame 40 and stateTime 130 give 3. ticksPerFrame must
    // be non-zero or this integer division throws.
    animFrame = stateTime / animTable[state].ticksPerFrame;

    // At the end of a state's frames, idle, swap and REVERSE3 pick a new idle state, and REVERSE1
    // moves on to REVERSE2. The lost, bomb, freeze, REVERSE2 and powerup states restart themselves
    // and loop.
    if (animFrame >= animTable[state].frameLimit)
    {
      if ((state == stateIdle1) || (state == stateIdle2) || (state == stateIdle3) || (state == stateSwap) || (state == stateReverse3))
      {
        setState(stateIdle1+RandomSource.nextInt()%3);
      }
      else if ((state == stateLost) || (state == stateBomb) || (state == stateFreeze) || (state == stateReverse2))
      {
        setState(state);
      }
      else if (state == stateReverse1)
      {
        setState(stateReverse2);
      }
      else if ((state == stateBombPowerup) || (state == stateFreezePowerup) || (state == stateSwapPowerup) || (state == stateMoneyPowerup) || (state == stateMultiPowerup) || (state == stateReversePowerup) || (state == stateUniballPowerup) || (state == stateLaserballPowerup) || (state == stateColorPowerup))
      {
        setState(state);
      }
    }
  }

  public final void clearTarget()
  {
    if (target != null)
    {
      target = null;
    }
  }

  /**
   * Stores the id and duration, then picks the matching powerup state for ids 30 to 38. Id 0
   * releases the target, and any other unmatched id leaves the state as it is while the timer
   * still runs.
   */
  public final void activatePowerup(int powerup, int time)
  {
    powerTimer = time;
    activePowerup = powerup;

    if (powerup == 0)
    {
      clearTarget();
    }

    if (activePowerup == freezePower)
    {
      spawnTargetEffect("pow_freeze.do");
      setState(stateFreezePowerup);
    }
    else if (activePowerup == reversePower)
    {
      spawnTargetEffect("pow_reverse.do");
      setState(stateReversePowerup);
    }
    else if (activePowerup == bombPower)
    {
      spawnTargetEffect("pow_bomb.do");
      setState(stateBombPowerup);
    }
    else if (activePowerup == colorPower)
    {
      spawnTargetEffect("pow_color.do");
      setState(stateColorPowerup);
    }
    else if (activePowerup == swapPower)
    {
      spawnTargetEffect("pow_swap.do");
      setState(stateSwapPowerup);
    }
    else if (activePowerup == laserPower)
    {
      spawnTargetEffect("pow_laser.do");
      setState(stateLaserballPowerup);
    }
    else if (activePowerup == uniballPower)
    {
      spawnTargetEffect("pow_uniball.do");
      setState(stateUniballPowerup);
    }
    else if (activePowerup == multiPower)
    {
      spawnTargetEffect("pow_multi.do");
      setState(stateMultiPowerup);
    }
    else if (activePowerup == moneyPower)
    {
      spawnTargetEffect("pow_money.do");
      setState(stateMoneyPowerup);
    }
  }

  /**
   * Reports 0 once the timer has run out, whatever id was stored.
   */
  public final int getActivePowerup()
  {
    if (powerTimer > 0)
    {
      return activePowerup;
    }

    return 0;
  }

  /**
   * The start methods switch the animation at once; their effects land in update when the given
   * delay ends.
   */
  public final void startFreeze(int msTime)
  {
    setState(stateFreeze);
    freezeTimer = msTime;
  }

  public final void startSwap(int msTime, int color)
  {
    setState(stateSwap);
    swapTimer = msTime;
    swapColor = color;
  }

  public final void startBomb(int msTime)
  {
    setState(stateBomb);
    bombTimer = msTime;
  }

  public final int getState()
  {
    return state;
  }

  /**
   * stateTime restarts at 1 and animFrame at 0, so the new state plays from its first frame.
   */
  public final void setState(int value)
  {
    state = value;
    stateTime = 1;
    animFrame = 0;
  }

  /**
   * Returns 1 on success and 0 if the resource is missing, cannot be read or closed, or its first
   * line is empty. An unknown state key ends parsing early with 1 and leaves later entries unset.
   */
  public static int loadEyesAnimParams()
  {
    InputStream dataInput = null;
    dataInput = Resources.open("/EyesAnimParams.TXT");

    if (dataInput == null)
    {
      return 0;
    }

    int back = 1;
    StringBuffer fileSB = new StringBuffer();

    try
    {
      int c;
      while ((c = dataInput.read()) != -1)
      {
        // Each byte becomes one char, so the file is read as single-byte text.
        fileSB.append((char)c);
      }
    }
    catch (IOException e)
    {
      System.out.println("Error 2 reading EyesAnimParams.TXT");
      e.printStackTrace();
      return 0;
    }

    try
    {
      dataInput.close();
    }
    catch (IOException e)
    {
      System.out.println("Error 3 reading EyesAnimParams.TXT");
      e.printStackTrace();
      return 0;
    }

    Vector v = new Vector();
    StringBuffer line = new StringBuffer();

    int length = fileSB.length();

    for (int i = 0; i < length; i++)
    {
      char cc = fileSB.charAt(i);

      // The extra i++ skips the character after a line break, so a CR LF pair ends just one line.
      if ((cc == '\r') || (cc == '\n'))
      {
        v.addElement(line.toString());
        line.delete(0, fileSB.length());
        i++;
      }
      else
      {
        line.append(cc);
      }
    }

    // A last line with no line break after it is kept as well.
    if (line.length() > 0)
    {
      v.addElement(line.toString());
      line.delete(0, fileSB.length());
    }

    if ((v.size() == 0) || (((String)v.elementAt(0)).length() == 0))
    {
      System.out.println("Error 4 reading EyesAnimParams.TXT");
      back = 0;
    }
    else
    {
      String str = null;
      int startLimit = 1;
      int endLimit = 1;
      int frameLimit = 1;
      int frameTime = 40;
      int stateType = 0;

      int i = 0;

      str = (String)v.elementAt(i++);
      str = (String)v.elementAt(i++);
      baseSpeed = Integer.parseInt(str);

      str = (String)v.elementAt(i++);
      str = (String)v.elementAt(i++);
      // the frame count entry is parsed but its value is not applied
      Integer.parseInt(str);

      // each entry: state key, animation name, then space-separated numbers
      do
      {

        String state = str = (String)v.elementAt(i++);

        // intern makes the == comparisons against string literals match text that is equal.
        if (state.intern() == "IDLE1")
        {
          stateType = stateIdle1;
        }
        else if (state.intern() == "IDLE2")
        {
          stateType = stateIdle2;
        }
        else if (state.intern() == "IDLE3")
        {
          stateType = stateIdle3;
        }
        else if (state.intern() == "LOST")
        {
          stateType = stateLost;
        }
        else if (state.intern() == "BOMB")
        {
          stateType = stateBomb;
        }
        else if (state.intern() == "FREEZE")
        {
          stateType = stateFreeze;
        }
        else if (state.intern() == "SWAP")
        {
          stateType = stateSwap;
        }
        else if (state.intern() == "REVERSE1")
        {
          stateType = stateReverse1;
        }
        else if (state.intern() == "REVERSE2")
        {
          stateType = stateReverse2;
        }
        else if (state.intern() == "REVERSE3")
        {
          stateType = stateReverse3;
        }
        else if (state.intern() == "POWERUP_BOMB")
        {
          stateType = stateBombPowerup;
        }
        else if (state.intern() == "POWERUP_FREEZE")
        {
          stateType = stateFreezePowerup;
        }
        else if (state.intern() == "POWERUP_SWAP")
        {
          stateType = stateSwapPowerup;
        }
        else if (state.intern() == "POWERUP_COLOR")
        {
          stateType = stateColorPowerup;
        }
        else if (state.intern() == "POWERUP_MONEY")
        {
          stateType = stateMoneyPowerup;
        }
        else if (state.intern() == "POWERUP_MULTI")
        {
          stateType = stateMultiPowerup;
        }
        else if (state.intern() == "POWERUP_REVERSE")
        {
          stateType = stateReversePowerup;
        }
        else if (state.intern() == "POWERUP_UNIBALL")
        {
          stateType = stateUniballPowerup;
        }
        else if (state.intern() == "POWERUP_LASERBALL")
        {
          stateType = stateLaserballPowerup;
        }
        else
        {
          return 1;
        }

        animTable[stateType] = new AnimParams();

        animTable[stateType].name = (String)v.elementAt(i++);
        str = (String)v.elementAt(i);

        // The four numbers are split on single spaces, and a field ends only at a space. A field
        // with no space after it is not parsed and keeps the value from the previous entry or the
        // defaults above. Example: "0 7 8 60 " gives start 0, end 7, frameLimit 8 and 60 ticks per
        // frame.
        int offset = 0;
        int comp = str.length();
        line.delete(0, line.length());

        for (int n = 0; n < comp; n++)
        {
          char cc = str.charAt(n);

          if (cc != ' ')
          {
            line.append(cc);
          }
          else
          {
            String lineStr = line.toString();
            offset = n + 1;
            startLimit = Integer.parseInt(lineStr);
            line.delete(0, line.length());
            break;
          }
        }

        for (int n = offset; n < comp; n++)
        {
          char cc = str.charAt(n);

          if (cc != ' ')
          {
            line.append(cc);
          }
          else
          {
            String lineStr = line.toString();
            offset = n + 1;
            endLimit = Integer.parseInt(lineStr);
            line.delete(0, line.length());
            break;
          }
        }
        for (int n = offset; n < comp; n++)
        {
          char cc = str.charAt(n);

          if (cc != ' ')
          {
            line.append(cc);
          }
          else
          {
            String lineStr = line.toString();
            offset = n + 1;
            frameLimit = Integer.parseInt(lineStr);
            line.delete(0, line.length());
            break;
          }
        }
        for (int n = offset; n < comp; n++)
        {
          char cc = str.charAt(n);

          if (cc != ' ')
          {
            line.append(cc);
          }
          else
          {
            String lineStr = line.toString();
            frameTime = Integer.parseInt(lineStr);
            line.delete(0, line.length());
            break;
          }
        }

        animTable[stateType].startFrame = startLimit;
        animTable[stateType].endFrame = endLimit;
        animTable[stateType].frameLimit = frameLimit;
        animTable[stateType].ticksPerFrame = frameTime;
        // Steps past the numbers line; the loop goes on while at least three more lines remain for
        // a full entry.
        i++;

      }
      while (i + 2 < v.size());
    }
    return back;
  }
}
