/*
 * Shows the settings menu of three items and keeps the language, sound flag and volume in the
 * "Settings" record store as an int, a boolean and an int, in that order, which loadSettings and
 * saveSettings must both keep.
 */
package dormerix.system;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import dormerix.main.GameState;
import dormerix.screens.BackgroundScreen;
import dormerix.screens.CreditsScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.PauseMenuScreen;
import dormerix.screens.ResetConfirmDialog;
import dormerix.ui.EventBus;

// the settings screen (sound, reset progress, credits) and the settings, kept in their own record store
public final class MainMenuScreen extends BackgroundScreen {
	public static int language = 0;
	public static boolean soundOn = true;

	public MainMenuScreen() {
		setTitle(GameState.gameTexts.getText(language, "TID_SETTINGS"));
		// The first item's label names the sound state as it was when the screen was built.
		addItem(GameState.gameTexts.getText(language, soundOn ? "TID_SOUND_ON" : "TID_SOUND_OFF"));
		addItem(GameState.gameTexts.getText(language, "TID_OPTIONS_RESETAPP_DATA"));
		addItem(GameState.gameTexts.getText(language, "TID_CREDITS"));
		setSoftKeys(Layout.selectIcon, Layout.selectIconPressed, Layout.backIcon, Layout.backIconPressed);
	}

	public final void selectItem(int index) {
		if (index == 0) {
			// Turning sound off also sets volume 0, so SoundPlayer.play stays silent; turning it
			// on restores the default volume and restarts the music.
			if (soundOn) {
				GameState.soundPlayer.disable();
				SoundSettings.volume = 0;
				soundOn = false;
			} else {
				GameState.soundPlayer.enable();
				SoundSettings.volume = SoundSettings.defaultVolume;
				soundOn = true;
				GameState.playMusic();
			}
			// A new screen replaces this one so the sound label shows the new state.
			EventBus.show(new MainMenuScreen());
		} else if (index == 1) {
			EventBus.show(new ResetConfirmDialog());
		} else if (index == 2) {
			EventBus.show(new CreditsScreen());
		}
	}

	// back to the pause menu during a level, else to the main menu
	public final boolean onBack() {
		// The cast gives the conditional's two screens one type.
		EventBus.show(GameState.gameStateId == 4 ? (EventBus) new PauseMenuScreen() : new MainMenu());
		return true;
	}

	public static void loadSettings() {
		Storage storage = Storage.openForRead("Settings");
		// With no stored settings, the current values stay.
		if (storage == null) {
			return;
		}
		try {
			DataInputStream input = storage.getInput();
			language = input.readInt();
			soundOn = input.readBoolean();
			SoundSettings.volume = input.readInt();
		} catch (Exception e) {
			// A read that fails midway resets sound and volume, but a language already read is
			// kept.
			resetSettings();
		}
		storage.close();
	}

	public static void applySettings() {
		if (soundOn) {
			GameState.soundPlayer.enable();
		} else {
			GameState.soundPlayer.disable();
		}
	}

	public static void saveSettings() {
		Storage storage = Storage.openForWrite("Settings");
		if (storage == null) {
			return;
		}
		try {
			DataOutputStream output = storage.getOutput();
			output.writeInt(language);
			output.writeBoolean(soundOn);
			output.writeInt(SoundSettings.volume);
		} catch (Exception e) {
		}
		storage.close();
	}

	public static void resetSettings() {
		soundOn = true;
		SoundSettings.volume = SoundSettings.defaultVolume;
		applySettings();
	}
}
