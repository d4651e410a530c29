/*
 * Dialog base that paints a full-screen tiled background behind the dialog and, depending on its
 * flags, the header bar with the player's money and the dialog title. Subclasses set showIcon,
 * showHeader, showTitle and showText before drawing.
 */
package dormerix.screens;

import dormerix.agent.GameData;
import dormerix.graphics.Graphics;
import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.ui.DialogScreen;
import dormerix.ui.EventBus;

public class FrameDialog extends DialogScreen
{
  public boolean showIcon = true;

  protected boolean showHeader = true;

  protected boolean showTitle = false;

  private boolean showBorder = true;

  protected boolean showText = true;

  public FrameDialog(int x, int y, int w, int h, boolean showBackdrop, int elTxt, boolean budge, EventBus parent)
  {
    super(x, y, w, h, showBackdrop, elTxt, budge, parent);
  }

  public FrameDialog(int x, int y, int w, int h, boolean showBackdrop)
  {
    super(x, y, w, h, showBackdrop);
  }

  public FrameDialog(int x, int y, int w, int h, boolean showBackdrop, EventBus parent)
  {
    super(x, y, w, h, showBackdrop, parent);
  }

  public final void drawBackground()
  {
    int w = Layout.backgroundTile.getWidth();
    int h = Layout.backgroundTile.getHeight();

    int i = GameState.screenWidth / w;
    int j = GameState.screenHeight / h;

    int k = 0;
    int m = 0;

    // Inclusive loop bounds draw one extra tile column and row, so a screen size that is not a
    // multiple of the tile size is still covered.
    while (k <= i)
    {
      while (m <= j)
      {
        Graphics.drawImage(Layout.backgroundTile, k * w, m * h, 20);
        ++m;
      }

      m = 0;

      ++k;
    }

    if (this.showHeader)
    {
      Graphics.drawImage(Layout.headerImage, GameState.screenWidth >> 1, 0, 17);

      if (this.showIcon)
      {
        Graphics.drawImage(Layout.moneyIcon, 0, Layout.headerImage.getHeight() / 2, 6);
        // The money text starts at 11/10 of the icon width, a small gap right of the icon; a
        // 20-pixel icon puts it at x 22.
        dormerix.main.TextRenderer.drawString(GameState.mainFont.formatText(new StringBuffer().append(GameData.getMoney()).toString()), 11 * Layout.moneyIcon.getWidth() / 10, Layout.headerImage.getHeight() / 2, 6, 0);
      }

    }

    if (this.showTitle)
      Graphics.drawImage(Layout.headerImage, GameState.screenWidth >> 1, 0, 17);

    if (!this.showText)
      return;

    // The title is drawn at screenWidth - screenWidth/30, so at x 232 on a 240-pixel screen, at
    // the header's vertical middle.
    dormerix.main.TextRenderer.drawString(title, GameState.screenWidth - GameState.screenWidth / 30, Layout.headerImage.getHeight() / 2, 10, 0);
  }
}
