package dormerix.system;

// the music's volume (0 is silent)
public final class SoundSettings {
	public static int defaultVolume = 80;
	public static int volume = defaultVolume;
}
