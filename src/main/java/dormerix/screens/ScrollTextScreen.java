/*
 * Screen base that tiles the background, draws the header with the player's money when
 * showBackdrop is set, and shows the title: right-aligned if it fits, otherwise as a ticker.
 * setText measures the title and restarts the ticker, update moves it at 10 pixels per second, and
 * drawBackground draws it at the current offset.
 */
package dormerix.screens;

import dormerix.agent.GameData;
import dormerix.graphics.Graphics;
import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.ui.EventBus;

public class ScrollTextScreen extends EventBus
{
  private int textWidth;
  private float scrollOffset;
  private int fullWidth;
  protected boolean showBackdrop = true;
  protected boolean showWrapper = true;

  protected boolean scrolling = true;

  public void drawBackground()
  {
    int tileW = Layout.backgroundTile.getWidth();
    int tileH = Layout.backgroundTile.getHeight();

    int w = GameState.screenWidth / tileW;
    int h = GameState.screenHeight / tileH;

    int x = 0;
    int y = 0;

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

    if (this.showBackdrop)
    {
      Graphics.drawImage(Layout.headerImage, GameState.screenWidth >> 1, 0, 17);
      Graphics.drawImage(Layout.moneyIcon, 0, Layout.headerImage.getHeight() / 2, 6);
      dormerix.main.TextRenderer.drawString(GameState.mainFont.formatText(new StringBuffer().append(GameData.getMoney()).toString()), 11 * Layout.moneyIcon.getWidth() / 10, Layout.headerImage.getHeight() / 2, 6, 0);
    }

    if (this.scrolling)
    {
      // The free width excludes 2.5 money icon widths at the left; a 20-pixel icon leaves out 50
      // pixels.
      int pad = (int)(Layout.moneyIcon.getWidth() * 2.5F);

      // a title wider than the free space scrolls inside a clip
      if (this.textWidth > GameState.screenWidth - pad)
      {
        Graphics.setClip(pad, 0, GameState.screenWidth - pad, Layout.headerImage.getHeight());
        // The title is drawn twice with a gap between the copies; Math.max holds it still while
        // the offset is negative, which from -30 at 10 pixels per second lasts three seconds.
        dormerix.main.TextRenderer.drawString(title + GameState.mainFont.formatText("    ") + title, pad - (int)Math.max(this.scrollOffset, 0.0F), Layout.headerImage.getHeight() / 2, 6, 0);
        // The clip is reset to the full screen so later drawing is not cut to the header.
        Graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

        return;
      }

      dormerix.main.TextRenderer.drawString(title, GameState.screenWidth - GameState.screenWidth / 30, Layout.headerImage.getHeight() / 2, 10, 0);
    }
  }

  public final void setText(String text)
  {
    this.title = text;
    this.textWidth = dormerix.main.TextRenderer.getStringWidth(this.title, 0);
    // fullWidth is the scroll distance for one title plus the gap; at that offset the second copy
    // stands where the first began.
    this.fullWidth = dormerix.main.TextRenderer.getStringWidth(new StringBuffer().append(this.title).append(GameState.mainFont.formatText("    ")).toString(), 0);

    this.scrollOffset = -30.0F;
  }

  public void update(float seconds)
  {
    this.scrollOffset += seconds * 10.0F;

    if (this.scrollOffset >= this.fullWidth)
      this.scrollOffset = -30.0F;
  }

  public void drawContent()
  {
  }
}
