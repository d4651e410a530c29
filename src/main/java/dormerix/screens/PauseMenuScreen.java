/*
 * Four-item pause menu; constructing it sets Game.paused. selectItem maps indexes 0 to 3 to
 * resume, restart, MainMenuScreen and a quit confirmation. An item is chosen either by confirm on
 * the selected index or by a released command carrying 1000 plus the index.
 */
package dormerix.screens;

import dormerix.agent.Game;
import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;
import dormerix.ui.MenuScreen;

public final class PauseMenuScreen extends MenuScreen {
	public PauseMenuScreen() {
		Game.paused = true;
		addItem
		(
	        GameState.gameTexts.getText(MainMenuScreen.language, "TID_MENU_RESUME")
       );
		addItem
		(
			GameState.gameTexts.getText(MainMenuScreen.language, "TID_MENU_RESTART")
		);
		addItem
		(
			GameState.gameTexts.getText(MainMenuScreen.language, "TID_SETTINGS")
		);
		addItem
		(
			GameState.gameTexts.getText(MainMenuScreen.language, "TID_MAIN_MENU")
		);
		setSoftKeys
		(
			Layout.leftIcon,
			Layout.leftIconPressed,
			null,
			null
		);
		setTitle
		(
			GameState.gameTexts.getText(MainMenuScreen.language, "ID_PAUSE_MENU")
		);
	}

	public final void reset()
	{
		super.reset();
		// Each reset puts the selection back on the first item, resume.
		selectedIndex = 0;
	}

	public final void selectItem(int index)
	{
		switch(index)
		{
			case 0:
				// Clearing the pause flag before showing previousScreen lets the game continue;
				// the track is restarted for worlds 1 to 3.
				Game.paused = false;
				if(Game.currentWorld == 1) 
					GameState.soundPlayer.play("/galaxy_1.mid");
				else if(Game.currentWorld == 2)
					GameState.soundPlayer.play("/galaxy_1.mid");
				else if(Game.currentWorld == 3)
					GameState.soundPlayer.play("/galaxy_1.mid");
				EventBus.show(previousScreen);
				return;
			case 1:
				// Restart shows a new LoadingScreen only when there is no previous screen;
				// otherwise the menu stays.
				if(previousScreen == null)
					EventBus.show(new LoadingScreen());
				return;

			case 2:
				EventBus.show(new MainMenuScreen());
				return;
				
			case 3:
				QuitConfirmScreen dialog = new QuitConfirmScreen();
				// The dialog records this menu as its previous screen, so leaving it can come back
				// here.
				dialog.setPreviousScreen(this);
				EventBus.show(dialog);
				return;

		}
	}
	
	public final boolean onCommand(int mapped, boolean pressed) {
		if (pressed)
			return super.onCommand(mapped, pressed);
		else {
			// non-pressed events carry the item index offset by 1000
			selectItem(mapped - 1000);
			return true;
		}
	}

	public final boolean onConfirm() {
		selectItem(selectedIndex);
		return true;
	}

}
