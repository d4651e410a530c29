/*
 * Draws a sprite each tick, and can cycle it through timed phases in which later phases draw
 * nothing. When cycles is above 1, frame time accumulates and picks the phase. Otherwise the
 * sprite is drawn on every tick.
 */
package dormerix.agent;

import dormerix.graphics.Image;

public final class CooldownTimer
{
    public int x, y, z;
    public int width, height;

    public int cycles = 1;
    public int step = 1;
    public int delay = 1;
    public int period = 40;
    public int extra = 0;

    public int offset = 0;
    public Image target;
    public int count;
    public int total;
    public int elapsed = 0;
    public int phase = 0;

    public final void tick()
    {
        if (cycles > 1)
        {
            elapsed = elapsed + Game.frameTime;
            phase = elapsed / period;
            phase = phase + offset;
            // With period 40, elapsed 130, offset 0, cycles 4 and extra 2: 130/40 = 3, and 3 % 6 =
            // 3, which is below 4, so the sprite is drawn. At phase 4 or 5 the method returns
            // early.
            phase = phase % (cycles + extra);
            // phases past the visible cycles are a pause with nothing drawn
            if (phase >= cycles)
            {
                return;
            }
        }

        SceneRenderer.drawSprite(this);
    }
}
