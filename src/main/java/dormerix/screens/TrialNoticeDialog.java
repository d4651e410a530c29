/*
 * Notice that a feature is not in the trial, with only a back soft key.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class TrialNoticeDialog extends FrameDialog
{
  public TrialNoticeDialog(boolean showBackdrop, int elTxt, boolean openEffect, EventBus parent)
  {
    super(Layout.dialogMargin, Layout.dialogTop, GameState.screenWidth - 2 * Layout.dialogMargin, Layout.dialogHeight, false, 2, false, parent);

    reset();

    setTitle(GameState.gameTexts.getText(MainMenuScreen.language, "ID_TRIAL_VERSION"));
    setMessage(GameState.gameTexts.getText(MainMenuScreen.language, "ID_NOT_AVAILABLE_IN_TRIAL"));
    setSoftKeys(null, null, Layout.backIcon, Layout.backIconPressed);
  }

  public final boolean onBack()
  {
    // With a previous screen set, back marks the dialog finished and consumes the key; without one
    // it reports the key unhandled.
    if (previousScreen != null)
    {
      finished = true;

      return true;
    }

    return false;
  }

  /**
   * Confirm is never handled here.
   */
  public final boolean onConfirm()
  {
    return false;
  }
}
