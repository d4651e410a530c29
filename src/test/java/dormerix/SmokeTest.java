package dormerix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.screens.LanguageMenu;
import dormerix.ui.EventBus;

public class SmokeTest {
	@Test
	public void startsOnTheLanguageMenu() {
		Harness.start();
		assertTrue(EventBus.getCurrent() instanceof LanguageMenu);
	}
}
