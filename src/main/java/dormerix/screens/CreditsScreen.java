/*
 * Shows the localized credits text in an unframed dialog; back returns to MainMenuScreen and
 * confirm is ignored.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class CreditsScreen extends FrameDialog{

	public CreditsScreen() {
		// The top sits one font line above Layout.dialogTop, giving the text one extra line of
		// room.
		super
		(
			Layout.dialogMargin, 
			Layout.dialogTop - GameState.mainFont.getHeight(), 
			GameState.screenWidth - Layout.dialogMargin * 2, 
			Layout.dialogHeight,
			true
		);

		// Set after the super call so it overrides whatever framing the constructor chose.
		framed = false;
		
		layoutContent();
		setTitle(GameState.gameTexts.getText( MainMenuScreen.language, "TID_CREDITS"));
		// The credits text is split into lines at each CR-LF pair.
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
