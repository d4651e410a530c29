/*
 * A confirm/cancel dialog that offers the full game. Confirming asks the platform to open
 * GameState.demoUrl and shuts the application down if that request returns true; otherwise it
 * returns to MainMenu. Backing out opens BuyFullVersionDialog instead.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.Application;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class BuyFullGameScreen extends FrameDialog{

	public BuyFullGameScreen() {
		// The dialog leaves Layout.dialogMargin on each side, so its width is the screen width
		// minus two margins.
		super
        (
	        Layout.dialogMargin, 
	        Layout.dialogTop, 
	        GameState.screenWidth - Layout.dialogMargin * 2,
	        Layout.dialogHeight, 
	        false
       );
		layoutContent();
		setTitle(GameState.gameTexts.getText( MainMenuScreen.language, "ID_BUY_FULL_HEADER"));
		setMessage(GameState.gameTexts.getText( MainMenuScreen.language, "ID_BUY_FULL_TEXT"));
		setSoftKeys
		(
	        Layout.leftIcon, 
	        Layout.leftIconPressed, 
	        Layout.rightIcon, 
	        Layout.rightIconPressed
        );
	}

	public final boolean onBack() {
		EventBus.show(new BuyFullVersionDialog());
		return true;
	}

	public final boolean onConfirm() 
	{
		try 
		{
			// A true result shuts the application down and returns false without showing another
			// screen; a false result or any exception falls through to MainMenu.
			if (Application.instance.platformRequest(GameState.demoUrl)) 
			{
				Application.instance.notifyDestroyed();
				return false;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		EventBus.show(new MainMenu());
		return true;
	}

}
