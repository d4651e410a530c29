/*
 * Startup splash that draws the splash image, a loading label and, in the demo, a free-trial
 * label. The second drawn frame triggers GameState.loadApp, and update waits until four seconds
 * have passed and that frame is done before it closes the splash, initialises Application, starts
 * or releases the sound player and shows the main menu.
 */
package dormerix.screens;

import dormerix.agent.Game;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.system.Application;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class SplashScreen2 extends EventBus
{
  private Image splashImage;
  private float timer;
  private int frameCount;

  public SplashScreen2()
  {
    this.splashImage = null;
    this.timer = 0.0F;
    this.frameCount = 0;
    this.splashImage = Assets.loadImage("/menu/splash.png");
    this.timer = 0.0F;
  }

  public final void drawBackground()
  {
  }

  public final void drawContent()
  {
    if (this.splashImage != null)
      Graphics.drawImage(this.splashImage, GameState.screenWidth / 2, GameState.screenHeight / 2, 3);

    int i = GameState.mainFont.getHeight();

    dormerix.main.TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_LOADING"), width >> 1, GameState.screenHeight - 3 * i / 2, 17, 0);

    if (GameState.demoEnabled)
      dormerix.main.TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "ID_FREE_TRIAL"), width >> 1, 5 * i, 17, 0);

    this.frameCount += 1;

    // the application is loaded once the splash has been drawn
    if (this.frameCount == 2)
      GameState.loadApp();
  }

  public final void update(float seconds)
  {
    this.timer += seconds;

    // frameCount > 2 means a third frame was drawn, so loadApp has already run by then.
    if ((this.timer > 4.0F) && (this.frameCount > 2))
    {
      EventBus.show(null);

      Application.init();

      // Without sound support the player is released; otherwise music starts only when soundOn is
      // set.
      if (!Application.canvas.soundSupported)
      {
        GameState.soundPlayer.release();
      }
      else
      {
        if (MainMenuScreen.soundOn)
        {
          if (GameState.isInMenu())
          {
            GameState.soundPlayer.play("/mainmenu.mid");
          }
          else
          {
            // Worlds 1 to 3 all play the same track; any other world plays nothing.
            switch (Game.currentWorld)
            {
            case 1:
              GameState.soundPlayer.play("/galaxy_1.mid");
              break;
            case 2:
              GameState.soundPlayer.play("/galaxy_1.mid");
              break;
            case 3:
              GameState.soundPlayer.play("/galaxy_1.mid");
              break;
            }

          }

        }

      }

      GameState.showMainMenu();
    }
  }
}
