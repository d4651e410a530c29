/*
 * Base for menu screens that covers the whole screen with the repeated background tile, then draws
 * the header overlay centred at the top when showOverlay is set and an overlay image exists.
 */
package dormerix.screens;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.ui.MenuScreen;

public class BackgroundScreen extends MenuScreen
{
  protected boolean showTiles = true;

  private boolean first = true;
  protected boolean showBorder = true;
  protected boolean showOverlay = true;

  public final void setSoftKeys(Image left, Image leftPressed, Image right, Image rightPressed)
  {
    // While GameState.inputBlocked is set, only the left soft key images are cleared; the right
    // pair always reaches the superclass.
    super.setSoftKeys(GameState.inputBlocked ? null : left, GameState.inputBlocked ? null : leftPressed, right, rightPressed);
  }

  public final void drawBackground()
  {
    this.first = false;

    int tileW = Layout.backgroundTile.getWidth();
    int tileH = Layout.backgroundTile.getHeight();

    int w = GameState.screenWidth / tileW;
    int h = GameState.screenHeight / tileH;

    int x = 0;
    int y = 0;

    // The inclusive bounds add one extra column and row: a 100-pixel width with 30-pixel tiles
    // draws x at 0, 30, 60 and 90, covering the leftover 10 pixels.
    while (x <= w)
    {
      while (y <= h)
      {
        Graphics.drawImage(Layout.backgroundTile, x * tileW, y * tileH, 20);
        ++y;
      }

      y = 0;

      ++x;
    }

    if ((this.showOverlay) && (Layout.headerOverlay != null))
      Graphics.drawImage(Layout.headerOverlay, GameState.screenWidth / 2, 0, 17);
  }

  public void selectItem(int index)
  {
  }
}
