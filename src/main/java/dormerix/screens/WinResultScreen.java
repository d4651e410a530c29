/*
 * Screen shown after a won survival run. The constructor pays that run's reward and builds a win
 * line that includes the amount. The line is drawn at a third of the screen height, above a
 * four-line restart prompt. Back resumes music and returns to the survival menu. Confirm or fire
 * opens loading.
 */
package dormerix.screens;

import dormerix.agent.Game;
import dormerix.agent.GameData;
import dormerix.main.GameState;
import dormerix.main.TextRenderer;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;
import dormerix.ui.ScrollBox;

public final class WinResultScreen extends ScrollTextScreen
{
    private ScrollBox messageBox;
    private String winText;

    public WinResultScreen()
    {
        showBackdrop = true;
        scrolling = true;
        setText(GameState.gameTexts.getText(MainMenuScreen.language, "TID_RESULT_WIN"));
        setSoftKeys(Layout.okIcon, Layout.okIconPressed, Layout.cancelIcon, Layout.cancelIconPressed);
        // The box ends two OK icon heights above the bottom. For example, with a height of 320, an
        // icon of 24 and a font of 16: 320 - 48 - 64 = 208.
        int y = GameState.screenHeight - 2 * Layout.okIcon.getHeight() - (GameState.mainFont.getHeight() << 2);
        messageBox = new ScrollBox(true, 0, y, GameState.screenWidth, GameState.mainFont.getHeight() << 2);
        // Money is added here in the constructor, so each construction pays the reward once more.
        // Game.survivalIndex must be a valid index into SURVIVAL_REWARDS.
        GameData.addMoney(GameData.SURVIVAL_REWARDS[Game.survivalIndex]);
        winText = (new StringBuffer(String.valueOf(GameState.gameTexts.getText(MainMenuScreen.language, "TID_SURVIVAL_WIN")))).append(GameState.mainFont.formatText((new StringBuffer()).append(GameData.SURVIVAL_REWARDS[Game.survivalIndex]).toString())).toString();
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
        super.update(deltaTime);
        // The inherited screen updates first, then the prompt box scrolls.
        messageBox.update(deltaTime);
    }

    public final void drawContent()
    {
        TextRenderer.drawString(winText, GameState.screenWidth / 2, GameState.screenHeight / 3, 17, 0);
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
