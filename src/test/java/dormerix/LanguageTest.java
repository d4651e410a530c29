/*
 * Takes the second entry of the language menu with one down and fire, then checks that language
 * index 1 is chosen and that its settings text is German. It also checks that splitText breaks at
 * the "+" separator and wraps the remaining words into several lines, each no wider than 60
 * pixels.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import dormerix.main.GameState;
import dormerix.main.TextRenderer;
import dormerix.screens.LanguageMenu;
import dormerix.screens.SoundOptionDialog;
import dormerix.system.MainMenuScreen;

public class LanguageTest {
	@Test
	public void choosingGermanSpeaksGermanAndTextsWrap() {
		Harness.start();
		Harness.waitForScreen(LanguageMenu.class);
		Harness.key(56);
		Harness.key(53);
		Harness.waitForScreen(SoundOptionDialog.class);
		assertEquals(1, MainMenuScreen.language);
		assertEquals("Einstellungen", GameState.gameTexts.getText(MainMenuScreen.language, "TID_SETTINGS"));

		Vector lines = TextRenderer.splitText("one+two three four five six seven eight nine ten eleven twelve", "+", 60, 0);
		assertEquals("one", lines.elementAt(0));
		assertTrue(lines.size() > 3);
		for (int i = 0; i < lines.size(); i++) {
			assertTrue(GameState.mainFont.stringWidth((String) lines.elementAt(i)) <= 60);
		}
	}
}
