/*
 * Progress screen shown before a level: each drawn frame advances a bar from 0 to 50 beside a
 * random tip, and once the bar is full, update loads the level file into the profile and closes
 * the screen. Drawing thus drives the timing, since update acts only after drawContent has run
 * fifty times.
 */
package dormerix.screens;

import dormerix.agent.Game;
import dormerix.graphics.Graphics;
import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;
import java.util.Vector;

public final class LoadingScreen extends ScrollTextScreen
{
  private int backgroundColor;
  private int barHeight;
  private int barColor;
  private int innerBarHeight;
  private int progress;
  private int counter;
  private Vector infoLines;

  public LoadingScreen()
  {
    this.backgroundColor = -16777216;
    this.barHeight = 30;
    this.barColor = -2842620;
    this.innerBarHeight = 22;
    this.progress = 0;

    this.counter = 0;

    this.infoLines = new Vector();

    this.showBackdrop = false;
    this.scrolling = false;

    GameState.soundPlayer.stop();

    // The random number modulo 4 picks the suffix of the tip text key; the tip is then split into
    // lines at each plus sign within the screen width.
    int index = Math.abs(GameState.random.nextInt()) % 4;

    String text = GameState.gameTexts.getText(MainMenuScreen.language, new StringBuffer().append("TID_COSMO_INFO_").append(index).toString());

    this.infoLines = dormerix.main.TextRenderer.splitText(text, "+", GameState.screenWidth, 0);
  }

  public final void onHide()
  {
  }

  public final void drawBackground()
  {
    super.drawBackground();
  }

  public final void drawContent()
  {
    int bx = GameState.screenWidth;
    int by = GameState.screenHeight - Layout.selectIcon.getHeight() / 2 - this.barHeight;

    Graphics.setColor(this.backgroundColor);

    // Two dark strips, each (30-22)/2 = 4 pixels high, frame the inner bar above and below.
    Graphics.fillRect(0, by, GameState.screenWidth, (this.barHeight - this.innerBarHeight) / 2);

    Graphics.fillRect(0, by + this.barHeight - (this.barHeight - this.innerBarHeight) / 2, GameState.screenWidth, (this.barHeight - this.innerBarHeight) / 2);

    Graphics.setColor(this.barColor);

    int barY = by + (this.barHeight - this.innerBarHeight) / 2;
    // The bar width is progress/50 of the screen: at progress 25 on a 240-pixel screen it is 120.
    Graphics.fillRect(0, barY, this.progress * GameState.screenWidth / 50, this.innerBarHeight);

    int i = barY - this.innerBarHeight / 8;
    dormerix.main.TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_LOADING"), GameState.screenWidth / 2, i + this.barHeight / 2, 3, 0);

    int limit = this.infoLines.size();
    int j = GameState.screenHeight;
    // Tip lines are stacked around the vertical centre: with three lines, k - 1 gives offsets of
    // -1, 0 and +1 font heights.
    for (int k = 0; k < limit; k++)
      dormerix.main.TextRenderer.drawString((String)this.infoLines.elementAt(k), bx / 2, j / 2 + (k - limit / 2) * GameState.mainFont.getHeight(), 17, 0);

    if (this.progress < 50)
      this.progress += 1;

    GameState.gameStateId = 3;
  }

  public final void update(float seconds)
  {
    if (this.progress >= 50)
    {
      // World 2, level 5 gives /map_2_5.lrs; a survivalIndex of 0 or more overrides it, index 0
      // giving /survival_1.lrs.
      String configPath = new StringBuffer().append("/map_").append(Game.currentWorld).append("_").append(Game.currentLevel).append(".lrs").toString();
      if (Game.survivalIndex >= 0)
        configPath = new StringBuffer().append("/survival_").append(Game.survivalIndex + 1).append(".lrs").toString();

      GameState.getProfile().beginLoading();

      GameState.getProfile().load(configPath);

      GameState.getProfile().load(configPath);

      GameState.getProfile().load(configPath);

      GameState.getProfile().load(configPath);

      GameState.getProfile().endLoading();

      GameState.gameStateId = 4;

      EventBus.show(null);

      return;
    }
  }
}
