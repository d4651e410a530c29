/*
 * The main menu's item 4 opens the quit dialog, and the right soft key there returns to the menu.
 * Quitting with the left soft key must stop the game loop and leave a career record in storage.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.main.GameState;
import dormerix.screens.MainMenu;
import dormerix.screens.QuitDialog;
import dormerix.system.Storage;
import dormerix.ui.EventBus;

public class StartupTest {
	@Test
	public void startsQuitsAndWritesTheCareer() {
		Harness.toMainMenu();
		for (int i = 0; i < 4; i++) {
			Harness.key(56);
		}
		// Four downs from the first item reach index 4 without wrapping.
		assertEquals(4, ((MainMenu) EventBus.getCurrent()).selectedIndex);
		Harness.key(GameState.softKeyLeft);
		Harness.waitForScreen(QuitDialog.class);
		Harness.key(GameState.softKeyRight);
		Harness.waitForScreen(MainMenu.class);
		Harness.key(50);
		Harness.key(GameState.softKeyLeft);
		Harness.waitForScreen(QuitDialog.class);
		Harness.key(GameState.softKeyLeft);
		Harness.waitFor("the end of the game loop", new Harness.Cond() {
			public boolean holds() {
				return !GameState.running;
			}
		});
		Harness.sleep(300);
		// openForRead returns null when the store is missing or has no record, so a non-null
		// result means the career was written.
		assertNotNull(Storage.openForRead("UserCareer"));
		assertFalse(GameState.running);
	}
}
