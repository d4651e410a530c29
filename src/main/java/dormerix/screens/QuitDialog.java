/*
 * Confirmation dialog for quitting, with a localized title and an "are you sure" message. Back
 * returns to the main menu. Confirm calls GameState.quit.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class QuitDialog extends FrameDialog
{
    public QuitDialog()
    {
        // The dialog is inset by dialogMargin on both sides and raised one font line above
        // Layout.dialogY.
        super(Layout.dialogMargin, Layout.dialogY - GameState.mainFont.getHeight(), GameState.screenWidth - 2 * Layout.dialogMargin, Layout.dialogHeight, false);
        showHeader = false;
        showTitle = true;
        // reset runs before the title and message are set, so it does not overwrite them.
        reset();
        setTitle(GameState.gameTexts.getText(MainMenuScreen.language, "TID_QUIT"));
        setMessage(GameState.gameTexts.getText(MainMenuScreen.language, "TID_ARE_YOU_SURE"));
        setSoftKeys(Layout.okIcon, Layout.okIconPressed, Layout.cancelIcon, Layout.cancelIconPressed);
    }

    @Override
    public final boolean onBack()
    {
        EventBus.show(new MainMenu());
        return true;
    }

    @Override
    public final boolean onConfirm()
    {
        GameState.quit();
        return true;
    }
}
