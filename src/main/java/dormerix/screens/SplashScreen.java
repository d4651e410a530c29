/*
 * Splash that fills the screen with a per-frame colour and centres one logo. A tap, a key press,
 * or more than 3 seconds advances the frame. Passing the last image marks the screen finished,
 * releases the logo, clears the shown screen and calls GameState.showSplash. The same finish steps
 * are repeated in all three advance paths.
 */
package dormerix.screens;

import dormerix.graphics.Assets;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.main.KeyEvent;
import dormerix.main.PointerEvent;
import dormerix.ui.EventBus;

public final class SplashScreen extends EventBus
{
    private int frame;
    private Image[] images = new Image[1];
    /**
     * setColor receives the entry for the current frame.
     */
    private int[] textureIds = new int[]
    {
        -1, -1, -1
    };
    /**
     * Seconds since the last advance. update compares it with 3, and every advance resets it to 0.
     */
    private float elapsed = 0.0F;

    public SplashScreen()
    {
        images[0] = Assets.loadImage("/menu/logo_baltoro.png");
        elapsed = 0.0F;
        frame = 0;
    }

    @Override
    public final void onShow()
    {

    }

    @Override
    public final void draw()
    {
        Graphics.setColor(textureIds[frame]);
        Graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        if (images[frame] != null)
        {
            Graphics.drawImage(images[frame], GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        }
    }

    public final boolean handlePointer(PointerEvent event)
    {
        // Pointer events other than type 0 are consumed without advancing.
        if (event.type != 0)
        {
            return true;
        }
        else
        {
            elapsed = 0.0F;
            frame++;
            if (frame >= images.length)
            {
                finished = true;
                if (images[0] != null)
                {
                    Assets.releaseImage(images[0]);
                }
                EventBus.show(null);
                GameState.showSplash();
            }
            return true;
        }
    }

    public final boolean handleKey(KeyEvent event)
    {
        // Only presses advance. Releases return false and stay unhandled.
        if (event.pressed)
        {
            elapsed = 0.0F;
            frame++;
            if (frame >= images.length)
            {
                finished = true;
                if (images[0] != null)
                {
                    Assets.releaseImage(images[0]);
                }
                EventBus.show(null);
                GameState.showSplash();
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final void update(float delta)
    {
        elapsed = elapsed + delta;
        // When accumulated deltas pass 3 seconds, the frame advances. With one image, the splash
        // then finishes.
        if (elapsed > 3F)
        {
            elapsed = 0.0F;
            frame++;
            if (frame >= images.length)
            {
                finished = true;
                if (images[0] != null)
                {
                    Assets.releaseImage(images[0]);
                }
                EventBus.show(null);
                GameState.showSplash();
            }
        }
    }
}
