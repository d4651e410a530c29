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
        y = y - GameState.currentScreen.getLineHeight() * 3;

        messageBox = new ScrollBox(true, 0, y, GameState.screenWidth, GameState.currentScreen.getLineHeight() << 2);
        String message = GameState.gameTexts.getText(MainMenuScreen.language, "TID_RESTART_ADVENTURE");
        messageBox.setText(message);

        GameState.gameStateId = 3;
    }

    public final void reset()
    {
        scrollOffset = 0;
        scrollTarget = scrollStart;
        int previous = this.scrollPosition;
    }

    public final void update(float deltaTime)
    {
        super.update(deltaTime);
        messageBox.update(deltaTime);
    }

    public final void draw()
    {
        messageBox.draw();
    }

    public final boolean goBack()
    {
        GameState.playMusic();
        EventBus.setScreen(new SurvivalMenu());
        return true;
    }

    public final boolean onConfirm()
    {
        EventBus.setScreen(new LoadingScreen());
        return true;
    }

    public final boolean onAction()
    {
        return onConfirm();
    }
}
