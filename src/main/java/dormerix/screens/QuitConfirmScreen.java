/*
 * Yes/no dialog asking whether to quit to the main menu. Confirming clears the current screen,
 * sets the game state id, restarts music and opens the main menu. Back uses FrameDialog's own
 * handling.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class QuitConfirmScreen extends FrameDialog
{

	public QuitConfirmScreen() {
		super
		(
			dormerix.system.Layout.dialogMargin, 
			dormerix.system.Layout.dialogTop - GameState.mainFont.getHeight(), 
			GameState.screenWidth - dormerix.system.Layout.dialogMargin * 2, 
			dormerix.system.Layout.dialogHeight,
			false
		);
		layoutContent();
		setTitle(GameState.gameTexts.getText( MainMenuScreen.language, "TID_QUIT_TO_MAIN_MENU"));
		setMessage(GameState.gameTexts.getText( MainMenuScreen.language, "TID_ARE_YOU_SURE"));
		setSoftKeys(dormerix.system.Layout.leftIcon, dormerix.system.Layout.leftIconPressed, dormerix.system.Layout.rightIcon, dormerix.system.Layout.rightIconPressed);
	}

	public final boolean onConfirm() {
		// The shown screen is cleared first, then state 3 and music are set before showMainMenu
		// runs.
		EventBus.show(null);
		GameState.gameStateId = 3;
		GameState.playMusic();
		GameState.showMainMenu();
		return true;
	}

}
