/*
 * Asks whether to play sound before the splash: confirm enables the player, restores the default
 * volume if it was 0 and sets soundOn; back disables the player, zeroes the volume and clears
 * soundOn. Either way the next screen is a new SplashScreen.
 */
package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.MainMenuScreen;
import dormerix.system.SoundSettings;
import dormerix.ui.EventBus;

public final class SoundOptionDialog extends FramedTextScreen
{
  public SoundOptionDialog(String title, String messageText, int frameLibIndex, String hintText, int frameCount, long frameTime)
  {
    super(title, messageText, frameLibIndex, hintText, frameCount);

    // soundOn stays off until the player confirms.
    MainMenuScreen.soundOn = false;
  }

  public final boolean onConfirm()
  {
    GameState.soundPlayer.enable();

    if (SoundSettings.volume == 0)
      SoundSettings.volume = SoundSettings.defaultVolume;

    MainMenuScreen.soundOn = true;

    openNextScreen();

    return true;
  }

  public final boolean onBack()
  {
    GameState.soundPlayer.disable();

    if (SoundSettings.volume != 0)
      SoundSettings.volume = 0;

    MainMenuScreen.soundOn = false;

    openNextScreen();

    return true;
  }

  public final boolean onFire()
  {
    return onConfirm();
  }

  private static void openNextScreen()
  {
    EventBus.show(new SplashScreen());
  }
}
