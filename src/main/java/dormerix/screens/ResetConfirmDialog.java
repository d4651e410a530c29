/*
 * Confirmation dialog that, on confirm, resets the settings, the game data and the achievements in
 * that order and then returns to MainMenuScreen; back returns there without changing anything.
 */
package dormerix.screens;

import dormerix.agent.AchievementTracker;
import dormerix.agent.GameData;
import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class ResetConfirmDialog extends FrameDialog
{
  public ResetConfirmDialog()
  {
    // Raised one main-font height above dialogTop and spanning the screen width less a margin on
    // each side.
    super(Layout.dialogMargin, Layout.dialogTop - GameState.mainFont.getHeight(), GameState.screenWidth - 2 * Layout.dialogMargin, Layout.dialogHeight, false);

    reset();

    showIcon = false;
    showHeader = true;
    showText = true;

    setTitle(GameState.gameTexts.getText(MainMenuScreen.language, "TID_OPTIONS_RESETAPP_DATA"));
    setMessage(GameState.gameTexts.getText(MainMenuScreen.language, "TID_ARE_YOU_SURE"));

    setSoftKeys(Layout.selectIcon, Layout.selectIconPressed, Layout.cancelIcon, Layout.cancelIconPressed);
  }

  public final boolean onBack()
  {
    EventBus.show(new MainMenuScreen());

    return true;
  }

  public final boolean onConfirm()
  {
    MainMenuScreen.resetSettings();

    GameData.reset();

    AchievementTracker.reset();

    EventBus.show(new MainMenuScreen());

    return true;
  }
}
