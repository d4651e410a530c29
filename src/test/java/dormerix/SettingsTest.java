/*
 * Checks that the settings screen's first item toggles sound. It then releases resources, clears
 * the in-memory state and reloads it, and checks that the settings and career come back from
 * storage. The reset dialog must leave everything as it was on the right soft key, while the left
 * soft key clears money and credits and turns sound back on. The credits text must contain line
 * breaks.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.agent.GameData;
import dormerix.main.GameState;
import dormerix.screens.CreditsScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.ResetConfirmDialog;
import dormerix.system.MainMenuScreen;

public class SettingsTest {
	@Test
	public void soundResetCreditsAndTheCareerOutliveAQuit() {
		Harness.toMainMenu();
		Harness.item(3, MainMenuScreen.class);
		// Forcing sound on gives the toggle a known result.
		MainMenuScreen.soundOn = true;
		Harness.item(0, MainMenuScreen.class);
		assertFalse(MainMenuScreen.soundOn);

		GameData.addMoney(7);
		GameData.setCredits(20);
		GameData.markLevelSlot(0, 0, 1);
		GameState.releaseResources();
		// Setting sound on again means only loadSettings can bring back the stored false.
		MainMenuScreen.soundOn = true;
		GameData.reset();
		MainMenuScreen.loadSettings();
		GameData.loadProgress();
		assertFalse(MainMenuScreen.soundOn);
		assertEquals(7, GameData.getMoney());
		assertEquals(1, GameData.getLevelSlot(0, 0));

		Harness.item(1, ResetConfirmDialog.class);
		Harness.key(GameState.softKeyRight);
		Harness.waitForScreen(MainMenuScreen.class);
		assertEquals(7, GameData.getMoney());
		Harness.item(1, ResetConfirmDialog.class);
		Harness.key(GameState.softKeyLeft);
		Harness.waitForScreen(MainMenuScreen.class);
		assertEquals(0, GameData.getMoney());
		assertEquals(0, GameData.getCredits());
		assertTrue(MainMenuScreen.soundOn);

		Harness.item(2, CreditsScreen.class);
		assertTrue(GameState.gameTexts.getText(MainMenuScreen.language, "TID_CREDITS_TEXT").indexOf("\r\n") > 0);
		Harness.key(GameState.softKeyRight);
		Harness.waitForScreen(MainMenuScreen.class);
		Harness.key(GameState.softKeyRight);
		Harness.waitForScreen(MainMenu.class);
	}
}
