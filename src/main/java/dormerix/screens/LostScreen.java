/*
 * Level-failed screen that shows a localized title and a restart prompt in a ScrollBox. Confirm or
 * fire reloads through LoadingScreen; back restarts music and returns to the planet menu of the
 * current world.
 */
package dormerix.screens;

import dormerix.agent.Game;
import dormerix.main.GameState;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;
import dormerix.ui.ScrollBox;

public final class LostScreen extends EventBus {

	private ScrollBox restartBox;

	public LostScreen() {
		framed = true;
		fullScreen = true;
		setTitle(GameState.gameTexts.getText(MainMenuScreen.language, "TID_RESULT_LOST"));
		setSoftKeys(Layout.leftIcon, Layout.leftIconPressed, Layout.rightIcon, Layout.rightIconPressed);
		// The box starts three font lines above screen center and is four lines tall (line height
		// shifted left by 2), so it straddles the middle.
		restartBox = new ScrollBox(true, 0, GameState.screenHeight / 2 - GameState.mainFont.getHeight() * 3, GameState.screenWidth, GameState.mainFont.getHeight() << 2);
		// Sets the same game state id 3 as the other end-of-level screens.
		GameState.gameStateId = 3;
		restartBox.setText(GameState.gameTexts.getText(MainMenuScreen.language, "TID_RESTART_ADVENTURE"));
	}

	public final void layoutContent() {
		// Content occupies the whole screen height from the top.
		contentTop = 0;
		contentHeight = height;
	}

	public final void update(float delta) {
		super.update(delta);
		// Forwards the frame time to the box so it advances together with the screen.
		restartBox.update(delta);
	}

	public final void drawContent() {
		restartBox.draw();
	}

	public final boolean onConfirm() {
		EventBus.show(new LoadingScreen());
		return true;
	}

	public final boolean onBack() {
		GameState.playMusic();
		// Passes the world number minus one, e.g. world 2 opens PlanetMenu(1).
		EventBus.show(new PlanetMenu(Game.currentWorld - 1));
		return true;
	}

	public final boolean onFire() {
		return onConfirm();
	}

}
