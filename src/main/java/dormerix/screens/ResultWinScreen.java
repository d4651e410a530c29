/*
 * Final congratulations dialog with only the left soft key. Confirm or fire sets state id 3, opens
 * MainMenu and restarts music, while back returns false and shows nothing.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class ResultWinScreen extends FrameDialog{

	public ResultWinScreen() {
		super
		(
			Layout.dialogMargin, 
			Layout.dialogTop, 
			GameState.screenWidth - Layout.dialogMargin * 2, 
			Layout.dialogHeight,
			true
		);
		layoutContent();
		setTitle(GameState.gameTexts.getText( MainMenuScreen.language, "TID_RESULT_WIN"));
		// The congratulations text breaks into lines at each CR-LF pair.
		setMessage(GameState.gameTexts.getText( MainMenuScreen.language, "ID_CONGRATULATIONS"), "\r\n");
		setSoftKeys(Layout.leftIcon, Layout.leftIconPressed, null, null);
	}
	
	public final void update(float delta) {
		super.update(delta);
	}
	
	public final boolean onBack() {
		return false;
	}

	public final boolean onConfirm() {
		// Sets the state id before the menu is shown, matching the other end-of-game paths.
		GameState.gameStateId = 3;
		EventBus.show(new MainMenu());
		GameState.playMusic();
		return true;
	}

	public final boolean onFire() {
		return onConfirm();
	}

}
