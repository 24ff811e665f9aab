package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The full screen canvas and the game loop: about ten ticks a second, each one updating the
 * scene, handing it the held keys and repainting.
 */
public class GameCanvas extends Canvas implements Runnable {
	public static GameCanvas instance = null;
	private static Command scene = null;

	private static final int TICK = 100;

	private boolean paused = false;
	private int heldKeys = 0;

	public GameCanvas(MIDlet midlet) {
		setFullScreenMode(true);
		GameCanvas.instance = this;
	}

	public static void setScene(Command scene) {
		GameCanvas.scene = scene;
	}

	public final void start() {
		new Thread(this).start();
	}

	public final void run() {
		while (true) {
			long start = System.currentTimeMillis();
			if (!this.paused && scene != null) {
				tick();
				repaint();
			}
			long rest = TICK - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 10 ? rest : 10);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * One tick of the loop: the scene updates, then gets the keys still held.
	 */
	public final synchronized void tick() {
		scene.update();
		if (this.heldKeys != 0) {
			scene.keyHeld(this.heldKeys);
		}
	}

	/**
	 * Holds the loop and stops the music; showNotify lets it go on.
	 */
	public final void setPaused(boolean paused) {
		this.paused = paused;
		if (paused) {
			GameContext.getSoundPlayer().stop();
		}
	}

	protected void showNotify() {
		setPaused(false);
	}

	public final int getScreenWidth() {
		return GameContext.getInstance().getWidth();
	}

	/**
	 * Key codes as bits: 0 to 9 the digit keys, 10 up, 11 down, 12 left, 13 right, 14 fire,
	 * 15 left soft, 16 right soft.
	 */
	private int toBits(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return 1 << (keyCode - KEY_NUM0);
		}
		if (keyCode == Platform.leftSoftKey) {
			return 1 << 15;
		}
		if (keyCode == Platform.rightSoftKey) {
			return 1 << 16;
		}
		switch (getGameAction(keyCode)) {
		case UP:
			return 1 << 10;
		case DOWN:
			return 1 << 11;
		case LEFT:
			return 1 << 12;
		case RIGHT:
			return 1 << 13;
		case FIRE:
			return 1 << 14;
		}
		return 0;
	}

	public synchronized void keyPressed(int keyCode) {
		int bits = toBits(keyCode);
		this.heldKeys |= bits;
		if (scene == null) {
			return;
		}
		if (scene.isDialogOpen()) {
			scene.dialogKeyPressed(bits);
		} else {
			scene.keyPressed(bits);
		}
	}

	public synchronized void keyReleased(int keyCode) {
		this.heldKeys &= ~toBits(keyCode);
	}

	public synchronized void paint(Graphics g) {
		if (scene == null) {
			return;
		}
		scene.paint(g);
		if (scene.isDialogOpen()) {
			scene.paintDialog(g);
		}
	}
}
