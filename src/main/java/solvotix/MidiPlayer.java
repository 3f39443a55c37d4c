/*
 * Plays one MIDI track at a time from a bundled resource named by its number, keeping at most one
 * Player open. playTrack stops and closes the previous player before building the next one.
 * setMuted(true) stops playback at once and makes later playTrack calls return early until it is
 * cleared; clearing it does not restart music.
 */
package solvotix;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer implements PlayerListener {

	public static final int stateIdle = 1;
	public static final int stateLoaded = 2;
	public static final int statePlaying = 3;
	public static final int stateStopped = 4;
	public static final int statePaused = 5;
	/** Background music, played from "/1.mid". */
	public static final int BGM = 1;

	Player player = null;
	boolean muted;

	public void onStopped() { 
	}

	/**
	 * Indexed by track number, so playTrack accepts nr from 0 to 6; a larger number throws inside
	 * the try and is only printed.
	 */
	public static final String[]midiTypes = new String[] {
		"audio/midi","audio/midi",
		"audio/midi","audio/midi",
		"audio/midi","audio/midi",
                "audio/midi"
	};

	public void playTrack(int nr) {
		if(muted) return;
		try {
			stopPlayer();
			
			player = Manager.createPlayer(this.getClass()
				.getResourceAsStream("/" + nr + ".mid"),midiTypes[nr]);
			// Realizing and prefetching before start lets getControl find the volume control,
			// which MMAPI refuses on an unrealized player.
			if (player.getState() == Player.UNREALIZED)
				player.realize();
			if (player.getState() == Player.REALIZED)
				player.prefetch();
			
			player.addPlayerListener(this);
			//Set loops
			player.setLoopCount(1);
			
            //VolumeControl.setLevel
            ((VolumeControl)player.getControl("VolumeControl")).setLevel(100);
			
			player.start();
		} catch(Exception e) {

			System.out.println("sound:"+e.toString());
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) { }

	public void setMuted(boolean on) {
		this.muted = on;
		if (muted) stopPlayer();
	}

	public void stopPlayer() {
		try {
			if (player!= null) {
				// stop() leaves the player PREFETCHED, so the next check then frees its resources
				// as well.
				if (player.getState() == Player.STARTED)
					player.stop();
				if (player.getState() == Player.PREFETCHED)
					player.deallocate();
				player.close();
				// Clearing the field makes any later stopPlayer call do nothing.
				player = null;
			}
		} catch(Exception e) {}
	}
}
