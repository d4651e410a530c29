package dormerix.system;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// plays the MIDI music in a loop through the MIDP media API; quiet when the device can't play it
public final class SoundPlayer {
	private Player player;
	private String track;
	private boolean enabled = true;
	private boolean released = false;

	public final void init() {
		released = false;
		track = null;
	}

	public final void enable() {
		enabled = true;
	}

	public final void disable() {
		enabled = false;
		stop();
	}

	public final void play(String path) {
		stop();
		// the track is kept even when it won't play now, so resume can start it later
		track = path;
		if (!enabled || released || SoundSettings.volume == 0) {
			return;
		}
		try {
			InputStream in = Resources.open(path);
			player = Manager.createPlayer(in, "audio/midi");
			player.realize();
			VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
			if (volume != null) {
				volume.setLevel(SoundSettings.volume);
			}
			// -1 loops without end
			player.setLoopCount(-1);
			player.start();
		} catch (Exception e) {
			// any failure leaves no player and the music silent
			stop();
		}
	}

	public final void stop() {
		if (player != null) {
			try {
				player.close();
			} catch (Exception e) {
			}
			player = null;
		}
	}

	// plays again the last track after the MIDlet was paused
	public final void resume() {
		if (track != null && player == null) {
			play(track);
		}
	}

	public final void release() {
		stop();
		// after release nothing plays until init
		released = true;
	}
}
