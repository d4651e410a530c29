/*
 * Screen shown after a lost game. It has a localized title, plus a four-line scroll box with a
 * restart prompt. Back resumes music and returns to the survival menu. Confirm or fire opens the
 * loading screen.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;
import dormerix.ui.ScrollBox;

public final class LostResultScreen extends ScrollTextScreen
{
    private ScrollBox messageBox;

    public LostResultScreen()
    {
        showBackdrop = true;
        scrolling = true;
        setText(GameState.gameTexts.getText(MainMenuScreen.language, "TID_RESULT_LOST"));
        setSoftKeys(Layout.okIcon, Layout.okIconPressed, Layout.cancelIcon, Layout.cancelIconPressed);

        int y = GameState.screenHeight / 2;
        // The box starts three font lines above mid-screen and is four lines tall (the << 2). For
        // example, with a screen height of 320 and a font of 16: y = 160 - 48 = 112 and the height
        // is 64.
        y = y - GameState.mainFont.getHeight() * 3;

        messageBox = new ScrollBox(true, 0, y, GameState.screenWidth, GameState.mainFont.getHeight() << 2);
        String message = GameState.gameTexts.getText(MainMenuScreen.language, "TID_RESTART_ADVENTURE");
        messageBox.setText(message);

        GameState.gameStateId = 3;
    }

    public final void reset()
    {
        // Rewinds the inherited scroll state to the top.
        scrollPosition = 0;
        scrollY = scrollTop;
    }

    public final void update(float deltaTime)
    {
        // The inherited screen updates first, then the message box advances its own scrolling.
        super.update(deltaTime);
        messageBox.update(deltaTime);
    }

    public final void drawContent()
    {
        messageBox.draw();
    }

    public final boolean onBack()
    {
        GameState.playMusic();
        EventBus.show(new SurvivalMenu());
        return true;
    }

    public final boolean onConfirm()
    {
        EventBus.show(new LoadingScreen());
        return true;
    }

    public final boolean onFire()
    {
        // Fire acts the same as confirm.
        return onConfirm();
    }
}
