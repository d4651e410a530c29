package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.Layout2;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class CreditsScreen extends FrameDialog{

	public CreditsScreen() {
		super
		(
			Layout2.dialogMargin, 
			Layout2.dialogTop - GameState.currentScreen.getHeight(), 
			GameState.screenWidth - Layout2.dialogMargin * 2, 
			Layout2.dialogHeight,
			true
		);

		framed = false;
		
		layoutContent();
		setTitle(GameState.gameTexts.getText( MainMenuScreen.language, "TID_CREDITS"));
		setMessage(GameState.gameTexts.getText( MainMenuScreen.language, "TID_CREDITS_TEXT"), "\r\n");
		setSoftKeys(null, null, Layout.arrowIcon, Layout.arrowIconPressed);
	}

	public final boolean onBack() {
		EventBus.show(new MainMenuScreen());
		return true;
	}

	public final boolean onConfirm() {
		return false;
	}

}
