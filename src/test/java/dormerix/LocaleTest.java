/*
 * A JAD locale line skips the language menu and opens the sound dialog with language 3, whose text
 * is Italian. It applies only when this is the JVM's first Harness.start.
 */
package dormerix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import dormerix.main.GameState;
import dormerix.screens.SoundOptionDialog;
import dormerix.system.MainMenuScreen;

public class LocaleTest {
	@Test
	public void theJadLocaleSkipsTheLanguageMenu() {
		Harness.start("Glu-Locale: it\n");
		Harness.waitForScreen(SoundOptionDialog.class);
		assertEquals(3, MainMenuScreen.language);
		assertEquals("Impostazioni", GameState.gameTexts.getText(MainMenuScreen.language, "TID_SETTINGS"));
	}
}
