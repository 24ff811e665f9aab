/*
 * Holds the game's settings in one lazily created instance, with one lazily created SoundPlayer
 * beside it. Setters store values and getters return them unchanged. volume, splashDelay and
 * savedFrame are package-private, so SoundPlayer, Command and Hooks read or write them directly.
 * The player copies soundEnabled only when getSoundPlayer first creates it, so setSoundEnabled has
 * to run before that first call to matter; after that, sound is switched through
 * SoundPlayer.setEnabled.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * The game's settings, one shared instance. The MIDlet sets them before the canvas starts.
 */
public class GameContext {
	private static GameContext instance = null;
	private static SoundPlayer soundPlayer = null;

	private int width = 0;
	private int height = 0;
	private MIDlet midlet = null;
	private boolean soundEnabled = false;
	private boolean vibrationEnabled = false;
	/**
	 * Handed to VolumeControl.setLevel each time SoundPlayer.play opens a player, so a change
	 * takes effect on the next play; MMAPI levels run from 0 to 100.
	 */
	int volume = 100;
	private boolean logoShown = false;
	/**
	 * Milliseconds that each splash frame stays up in Command.drawSplash; at 0 a frame advances on
	 * the very next paint after the one that first showed it.
	 */
	int splashDelay = 0;
	private boolean moreGamesShown = false;
	private boolean debug = false;
	private String storeName = null;
	private String helpText = "";
	private String aboutText = "";
	private String moreGamesUrl = null;
	private int startIndex = 0;
	private Font font = null;
	private boolean active = false;
	Frame savedFrame = null;

	public static GameContext getInstance() {
		if (instance == null) {
			instance = new GameContext();
		}
		return instance;
	}

	/**
	 * The music player. It starts enabled as setSoundEnabled said.
	 */
	public static SoundPlayer getSoundPlayer() {
		if (soundPlayer == null) {
			soundPlayer = new SoundPlayer();
			// Read only once, here; a later setSoundEnabled does not reach a player that already
			// exists.
			soundPlayer.setEnabled(getInstance().soundEnabled);
		}
		return soundPlayer;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setMidlet(MIDlet midlet) {
		this.midlet = midlet;
	}

	public final void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public final void setVibrationEnabled(boolean vibrationEnabled) {
		this.vibrationEnabled = vibrationEnabled;
	}

	public final void setVolume(int volume) {
		this.volume = volume;
	}

	public final void setLogoShown(boolean logoShown) {
		this.logoShown = logoShown;
	}

	public final void setSplashDelay(int splashDelay) {
		this.splashDelay = splashDelay;
	}

	public final void setMoreGamesShown(boolean moreGamesShown) {
		this.moreGamesShown = moreGamesShown;
	}

	public final void setDebug(boolean debug) {
		this.debug = debug;
	}

	public final void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public final void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public final void setAboutText(String aboutText) {
		this.aboutText = aboutText;
	}

	public final void setMoreGamesUrl(String moreGamesUrl) {
		this.moreGamesUrl = moreGamesUrl;
	}

	public final void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public final void setFont(Font font) {
		this.font = font;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}

	public final int getCenterX() {
		// The shift halves the width: 240 gives 120, and an odd 241 rounds down to 120.
		return this.width >> 1;
	}

	public final int getCenterY() {
		return this.height >> 1;
	}

	public final MIDlet getMidlet() {
		return this.midlet;
	}

	/**
	 * The record store name.
	 */
	public final String getRmsName() {
		return this.storeName;
	}

	public final String getHelpText() {
		return this.helpText;
	}

	public final String getAboutText() {
		return this.aboutText;
	}

	public final Font getFont() {
		return this.font;
	}

	public final boolean shouldShowLogo() {
		return this.logoShown;
	}

	/**
	 * The frame handed to Hooks.register.
	 */
	public final Frame getSavedFrame() {
		return this.savedFrame;
	}
}
