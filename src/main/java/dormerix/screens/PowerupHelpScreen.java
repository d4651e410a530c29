/*
 * Help page for one power-up, chosen by an index from 0 to 8 that is kept in a static field. The
 * constructor loads the matching icon, lays out an icon area above the screen centre and a
 * scrolling box for the long description between the title line and the soft keys, and fetches
 * both texts by index-suffixed keys. Back releases the icon, clears Game.helpVisible and closes
 * the page, while the confirm and arrow handlers leave those keys unhandled.
 */
package dormerix.screens;

import dormerix.graphics.Assets;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;
import dormerix.ui.ScrollBox;

public final class PowerupHelpScreen extends ScrollTextScreen
{
  /**
   * Static, so the index set by the latest constructor is what onShow reads.
   */
  private static int selectedPowerup = 0;

  private int titleY = 0;

  private int buttonY = 0;

  private int contentWidth = 0;

  private ScrollBox descBox;

  private String shortDesc;

  private Image icon = null;

  public final void onShow()
  {
    super.onShow();

    System.out.println(new StringBuffer().append(">sel>:").append(selectedPowerup).toString());

    // Reloads the icon from the stored index on every show, with the same index-to-image mapping
    // as the constructor.
    if (selectedPowerup == 0)
      this.icon = Assets.loadImage("/menu/p_freeze.png");
    else if (selectedPowerup == 1)
      this.icon = Assets.loadImage("/menu/p_reverse.png");
    else if (selectedPowerup == 2)
      this.icon = Assets.loadImage("/menu/p_bomb.png");
    else if (selectedPowerup == 3)
      this.icon = Assets.loadImage("/menu/p_color.png");
    else if (selectedPowerup == 4)
      this.icon = Assets.loadImage("/menu/p_swap.png");
    else if (selectedPowerup == 5)
      this.icon = Assets.loadImage("/menu/p_laser.png");
    else if (selectedPowerup == 6)
      this.icon = Assets.loadImage("/menu/p_uniball.png");
    else if (selectedPowerup == 7)
      this.icon = Assets.loadImage("/menu/shop_upgrade_empty.png");
    else if (selectedPowerup == 8)
      this.icon = Assets.loadImage("/menu/p_multi.png");
  }

  public PowerupHelpScreen(int k)
  {
    System.out.println(new StringBuffer().append(">>>>:").append(k).toString());
    // The flag stays true until onBack clears it.
    dormerix.agent.Game.helpVisible = true;

    PowerupHelpScreen.selectedPowerup = k;
    this.showBackdrop = true;
    this.scrolling = true;
    setText(GameState.gameTexts.getText(MainMenuScreen.language, "TID_HEADER_HELP"));

    setSoftKeys(null, null, Layout.backIcon, Layout.backIconPressed);

    if (PowerupHelpScreen.selectedPowerup == 0)
    {
      this.icon = Assets.loadImage("/menu/p_freeze.png");
    }
    else if (PowerupHelpScreen.selectedPowerup == 1)
    {
      this.icon = Assets.loadImage("/menu/p_reverse.png");
    }
    else if (PowerupHelpScreen.selectedPowerup == 2)
    {
      this.icon = Assets.loadImage("/menu/p_bomb.png");
    }
    else if (PowerupHelpScreen.selectedPowerup == 3)
    {
      this.icon = Assets.loadImage("/menu/p_color.png");
    }
    else if (PowerupHelpScreen.selectedPowerup == 4)
    {
      this.icon = Assets.loadImage("/menu/p_swap.png");
    }
    else if (PowerupHelpScreen.selectedPowerup == 5)
    {
      this.icon = Assets.loadImage("/menu/p_laser.png");
    }
    else if (PowerupHelpScreen.selectedPowerup == 6)
    {
      this.icon = Assets.loadImage("/menu/p_uniball.png");
    }
    else if (PowerupHelpScreen.selectedPowerup == 7)
    {
      this.icon = Assets.loadImage("/menu/shop_upgrade_empty.png");
    }
    else if (PowerupHelpScreen.selectedPowerup == 8)
    {
      this.icon = Assets.loadImage("/menu/p_multi.png");
    }

    // Expects an index from 0 to 8, since these lines read the icon size. The icon top is one icon
    // height above the centre; titleY aligns the frame's centre with the icon's centre and adds
    // one font height. With screen height 320, icon 48, frame 64 and font 16: m = 112, i2 = 104,
    // titleY = 120.
    int m = GameState.screenHeight / 2 - this.icon.getHeight();
    int i2 = m + this.icon.getHeight() / 2 - Layout.helpIconFrame.getHeight() / 2;
    this.titleY = (i2 + GameState.getFont(0).getHeight());

    // buttonY leaves room for the soft key icon plus one and a quarter font heights; with a
    // 30-pixel icon and 16-pixel font on a 320-pixel screen it is 270, giving the description box
    // a height of 150.
    this.buttonY = (GameState.screenHeight - Layout.selectIcon.getHeight() - GameState.getFont(0).getHeight() - GameState.getFont(0).getHeight() / 4);

    this.contentWidth = GameState.screenWidth;

    this.descBox = new ScrollBox(false, (GameState.screenWidth - this.contentWidth) / 2, this.titleY, this.contentWidth, this.buttonY - this.titleY);

    this.shortDesc = GameState.gameTexts.getText(MainMenuScreen.language, new StringBuffer().append("TID_POWERUP_SHORT_DESCRIPTION_").append(PowerupHelpScreen.selectedPowerup).toString());
    this.descBox.setText(GameState.gameTexts.getText(MainMenuScreen.language, new StringBuffer().append("TID_POWERUP_FULL_DESCRIPTION_JAVA_").append(PowerupHelpScreen.selectedPowerup).toString()));
  }

  public final void reset()
  {
  }

  public final void drawContent()
  {
    int i = GameState.screenWidth / 2 - this.icon.getWidth() / 2;
    int j = GameState.screenHeight / 2 - this.icon.getHeight();

    Graphics.drawImage(this.icon, i, j, 20);

    // The short description sits just above the icon, raised a quarter font height.
    dormerix.main.TextRenderer.drawString(this.shortDesc, GameState.screenWidth >> 1, j - GameState.getFont(0).getHeight() / 4, 33, 0);
    this.descBox.draw();
  }

  public final boolean onBack()
  {
    // The icon is released and nulled before the page closes; drawContent reads it, so it has to
    // be loaded again before this page is drawn.
    Assets.releaseImage(this.icon);

    this.icon = null;
    dormerix.agent.Game.helpVisible = false;

    EventBus.show(null);

    return true;
  }

  public final boolean onConfirm()
  {
    return false;
  }

  public final boolean onUp()
  {
    return false;
  }

  public final boolean onDown()
  {
    return false;
  }

  public final boolean onRight()
  {
    return false;
  }

  public final boolean onLeft()
  {
    return false;
  }

  public final boolean onFire()
  {
    // Fire goes through onConfirm, which returns false, so fire is left unhandled too.
    return onConfirm();
  }

  public final boolean onCommand(int paramInt, boolean paramBoolean)
  {
    if (super.onCommand(paramInt, paramBoolean))
      return true;

    if (!paramBoolean)
    {
      releaseFocus();

      // Pointer commands 100 and 101 are consumed without further action.
      if (paramInt == 100)
      {
        return true;
      }

      if (paramInt == 101)
      {
        return true;
      }
    }

    return false;
  }
}
