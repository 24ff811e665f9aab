/*
 * Keeps at most one MIDI player open. play closes the current one, opens a class resource, applies
 * GameContext's volume and the loop count, and starts it. stop closes the player and clears the
 * field.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the background MIDI music through the MIDP media API.
 */
public class SoundPlayer {
	private boolean enabled = false;
	private Player player = null;

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Plays a MIDI resource, loops -1 for ever. Does nothing while sound is off.
	 */
	public final void play(String resource, int loops) {
		if (!this.enabled) {
			return;
		}
		stop();
		try {
			InputStream in = getClass().getResourceAsStream(resource);
			this.player = Manager.createPlayer(in, "audio/midi");
			this.player.realize();
			VolumeControl volume = (VolumeControl) this.player.getControl("VolumeControl");
			if (volume != null) {
				volume.setLevel(GameContext.getInstance().volume);
			}
			this.player.setLoopCount(loops);
			this.player.start();
		} catch (Exception e) {
			System.out.println("Sound " + e);
		}
	}

	public final void stop() {
		if (this.player == null) {
			return;
		}
		try {
			this.player.stop();
			this.player.close();
		} catch (Exception e) {
			System.out.println("Sound " + e);
		}
		// Cleared even when stop or close threw, so play never reuses a broken player.
		this.player = null;
	}
}
