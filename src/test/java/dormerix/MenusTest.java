/*
 * Opens the galaxy menu from the main menu and selects the second galaxy with a tap. It checks
 * that a locked galaxy or level cannot be opened with either the soft key or fire, and that left
 * moves back to the first one. The right soft key steps back one screen at a time, and a locked
 * survival entry keeps the survival menu shown.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.agent.Game;
import dormerix.main.GameState;
import dormerix.screens.GalaxyMenu;
import dormerix.screens.MainMenu;
import dormerix.screens.PlanetMenu;
import dormerix.screens.SurvivalMenu;
import dormerix.ui.EventBus;

public class MenusTest {
	private static void back(Class to) {
		Harness.key(GameState.softKeyRight);
		Harness.waitForScreen(to);
	}

	@Test
	public void galaxiesPlanetsAndSurvivalBrowsePickAndGoBack() {
		Harness.toMainMenu();
		Harness.key(53);
		Harness.waitForScreen(GalaxyMenu.class);
		// On the 320 by 480 device, a tap at the right edge of the middle row selects the second
		// galaxy.
		Harness.tap(288, 240);
		assertEquals(1, GalaxyMenu.galaxyIndex);
		// the second galaxy is locked: neither the soft key nor fire opens it
		Harness.key(GameState.softKeyLeft);
		Harness.key(53);
		assertTrue(EventBus.getCurrent() instanceof GalaxyMenu);
		Harness.key(52);
		assertEquals(0, GalaxyMenu.galaxyIndex);
		Harness.key(GameState.softKeyLeft);
		Harness.waitForScreen(PlanetMenu.class);
		// Opening the first galaxy sets world 1.
		assertEquals(1, Game.currentWorld);

		Harness.key(54);
		assertEquals(1, PlanetMenu.levelIndex);
		Harness.key(53);
		assertTrue(EventBus.getCurrent() instanceof PlanetMenu);
		Harness.key(52);
		assertEquals(0, PlanetMenu.levelIndex);
		back(GalaxyMenu.class);
		back(MainMenu.class);

		// One down and fire on the main menu opens the survival menu.
		Harness.key(56);
		Harness.key(53);
		Harness.waitForScreen(SurvivalMenu.class);
		Harness.key(53);
		assertTrue(EventBus.getCurrent() instanceof SurvivalMenu);
		back(MainMenu.class);
	}
}
