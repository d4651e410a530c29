/*
 * Drives the main menu of a game started in trial mode through Harness and checks that each of the
 * first five items opens its screen, going back to the main menu by soft key between items. Items
 * are picked by index, so the test depends on the menu's order.
 */
package dormerix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.agent.GameData;
import dormerix.main.GameState;
import dormerix.screens.BuyFullGameScreen;
import dormerix.screens.BuyFullVersionDialog;
import dormerix.screens.GalaxyMenu;
import dormerix.screens.MainMenu;
import dormerix.screens.ShopScreen;
import dormerix.screens.TrialNoticeDialog;
import dormerix.screens.UpsellScreen;
import dormerix.ui.EventBus;

public class TrialUpsellTest {
	/**
	 * Presses a key, then blocks until the given screen is current.
	 */
	private static void key(int code, Class opens) {
		Harness.key(code);
		Harness.waitForScreen(opens);
	}

	@Test
	public void eachMenuItemOpensWhatItsLabelSays() {
		// The start text enables both the demo and the upsell settings with local URLs.
		Harness.start("Glu-Demo-Enabled: true\nGlu-Demo-URL: http://localhost/full\nGlu-Upsell-Enabled: true\nGlu-Upsell-URL: http://localhost/more\n");
		Harness.toMainMenu();
		Harness.item(0, BuyFullVersionDialog.class);
		// The tap at (160, 330) is expected to accept the dialog and lead on to BuyFullGameScreen.
		Harness.tap(160, 330);
		Harness.waitForScreen(BuyFullGameScreen.class);
		// the host does not open the URL: the game goes on
		key(GameState.softKeyLeft, MainMenu.class);

		Harness.item(1, GalaxyMenu.class);
		key(GameState.softKeyRight, MainMenu.class);
		Harness.item(2, UpsellScreen.class);
		key(GameState.softKeyLeft, MainMenu.class);

		// the trial holds even when a survival planet is unlocked
		GameData.unlockedFlags[0] = true;
		Harness.item(3, TrialNoticeDialog.class);
		EventBus notice = EventBus.getCurrent();
		key(GameState.softKeyRight, MainMenu.class);
		// Closing the notice must bring up the screen it chained to, checked by identity.
		assertTrue(notice.getNext() == EventBus.getCurrent());
		Harness.item(4, ShopScreen.class);
	}
}
