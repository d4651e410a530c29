/*
 * Yes/no dialog promoting another game. Confirming asks the platform to open GameState.upsellUrl
 * and shuts the application down if the request returns true; otherwise, and on back, it goes to
 * MainMenu.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Application;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class UpsellScreen extends FrameDialog{

	public UpsellScreen() {
		super
		(
			dormerix.system.Layout.dialogMargin, 
			dormerix.system.Layout.dialogTop, 
			GameState.screenWidth - dormerix.system.Layout.dialogMargin * 2,
			dormerix.system.Layout.dialogHeight, 
			false
		);
		layoutContent();
		setTitle(GameState.gameTexts.getText( MainMenuScreen.language, "ID_UPSELL_GAME"));
		setMessage(GameState.gameTexts.getText( MainMenuScreen.language, "ID_UPSELL_GAME_TEXT"));
		setSoftKeys(Layout.leftIcon, Layout.leftIconPressed, Layout.rightIcon, Layout.rightIconPressed);
	}

	public final boolean onBack() {
		EventBus.show(new MainMenu());
		return true;
	}

	public final boolean onConfirm() {
		try {
			// A true result shuts the application down and returns false without showing a screen;
			// an exception is printed and treated like a false result, falling through to
			// MainMenu.
			if(Application.instance.platformRequest(GameState.upsellUrl)) {
				Application.instance.notifyDestroyed();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		EventBus.show(new MainMenu());
		return true;
	}

}
