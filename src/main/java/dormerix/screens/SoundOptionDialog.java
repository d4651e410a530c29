package dormerix.screens;

import dormerix.main.GameState;
import dormerix.system.MainMenuScreen;
import dormerix.system.SoundSettings;
import dormerix.ui.EventBus;

public final class SoundOptionDialog extends FramedTextScreen
{
  public SoundOptionDialog(String paramString1, String paramString2, int paramInt1, String paramString3, int paramInt2, long paramLong)
  {
    super(paramString1, paramString2, -15001317, paramString3, 4);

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
