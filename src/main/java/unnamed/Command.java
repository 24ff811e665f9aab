package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.zhayu.IconDrawer;

/**
 * The scene base: state, pause, the splash frames, the dialog box and the soft keys.
 */
public abstract class Command {
	public byte state = 0;
	public GameContext manager = GameContext.getInstance();
	public int screenWidth = this.manager.getWidth();
	public int screenHeight = this.manager.getHeight();
	public TextPage textPage = new TextPage();

	private boolean paused = false;

	private Vector frames = new Vector();
	private int frameIndex = 0;
	private long frameStart = 0;

	// the open dialog: 0 none, 1 confirm, 2 message, 3 frame
	private int dialogType = 0;
	private Action dialogAction = null;
	private String dialogTitle = null;
	private TextPage dialogText = new TextPage();
	private Frame dialogFrame = null;
	private boolean dialogClear = false;
	private Image mask = null;

	public abstract void keyPressed(int key);

	public abstract boolean keyHeld(int key);

	public abstract void paint(Graphics g);

	public abstract void update();

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	public final boolean isPaused() {
		return this.paused;
	}

	public final byte getCurrentState() {
		return this.state;
	}

	/**
	 * Left soft performs the action and closes the box, right soft closes it.
	 */
	public final void showConfirm(Action action, String title, String text) {
		openDialog(1, action, title, text);
	}

	/**
	 * Left soft or fire (or 5) closes the box and performs the action.
	 */
	public final void showMessage(Action action, String title, String text) {
		openDialog(2, action, title, text);
	}

	private void openDialog(int type, Action action, String title, String text) {
		this.dialogType = type;
		this.dialogAction = action;
		this.dialogTitle = title;
		this.dialogText.setText(text, GameUtil.textFont, 0, 0, 180, 60, 2);
		this.dialogText.setMode(2);
		this.dialogText.setColor(0xffffff);
	}

	/**
	 * Shows one frame over the scene until a key is pressed; clear paints black under it.
	 */
	public final void showFrame(Frame frame, boolean clear) {
		this.dialogType = 3;
		this.dialogFrame = frame;
		this.dialogClear = clear;
	}

	final boolean isDialogOpen() {
		return this.dialogType != 0;
	}

	final void dialogKeyPressed(int key) {
		int type = this.dialogType;
		if (type == 1 && GameUtil.keyMatches(key, 65536)) {
			this.dialogType = 0;
		} else if ((type == 1 && GameUtil.keyMatches(key, 32768))
				|| (type == 2 && GameUtil.keyMatches(key, 49184))) {
			this.dialogType = 0;
			this.dialogAction.perform();
		} else if (type == 3 && key != 0) {
			this.dialogType = 0;
		}
	}

	final void paintDialog(Graphics g) {
		if (this.dialogType == 3) {
			if (this.dialogClear) {
				GameUtil.clear(g, 0);
			}
			this.dialogFrame.paint(g);
			return;
		}
		paintMask(g);
		int x = (this.screenWidth - 200) / 2;
		int y = (this.screenHeight - 100) / 2;
		g.setColor(0x204060);
		g.fillRect(x, y, 200, 100);
		g.setColor(0xffffff);
		g.drawRect(x, y, 199, 99);
		g.setFont(GameUtil.nameFont);
		g.drawString(this.dialogTitle, this.screenWidth >> 1, y + 4, Graphics.TOP | Graphics.HCENTER);
		this.dialogText.setPosition(x + 10, y + 30);
		this.dialogText.paint(g);
		drawSoftKeys(g, (byte) 0, this.dialogType == 1 ? (byte) 1 : (byte) -1);
	}

	/**
	 * Darkens the whole screen.
	 */
	public final void paintMask(Graphics g) {
		if (this.mask == null) {
			int[] rgb = new int[this.screenWidth * 16];
			for (int i = 0; i < rgb.length; i++) {
				rgb[i] = 0x80000000;
			}
			this.mask = Image.createRGBImage(rgb, this.screenWidth, 16, true);
		}
		for (int y = 0; y < this.screenHeight; y += 16) {
			g.drawImage(this.mask, 0, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws the soft key labels in the bottom corners; -1 draws none.
	 */
	public final void drawSoftKeys(Graphics g, byte left, byte right) {
		Image image = GameUtil.loadImage("/bu.png");
		int w = image.getWidth() / 2;
		int h = image.getHeight() / 13 / 2;
		IconDrawer.drawFrame(g, left, w + 2, this.screenHeight - h - 2);
		IconDrawer.drawFrame(g, right, this.screenWidth - w - 2, this.screenHeight - h - 2);
	}

	/**
	 * A line under the title area.
	 */
	public final void drawHeader(Graphics g) {
		g.setColor(0xffffff);
		g.drawLine(0, 45, this.screenWidth, 45);
	}

	public final void addFrame(Frame frame) {
		this.frames.addElement(frame);
	}

	/**
	 * Paints the splash frames in turn, each for the splash delay; true once all are shown.
	 */
	public final boolean drawSplash(Graphics g, boolean clear) {
		if (this.frameIndex >= this.frames.size()) {
			return true;
		}
		long now = System.currentTimeMillis();
		if (this.frameStart == 0) {
			this.frameStart = now;
		} else if (now - this.frameStart >= this.manager.splashDelay) {
			this.frameStart = now;
			if (++this.frameIndex >= this.frames.size()) {
				return true;
			}
		}
		if (clear) {
			GameUtil.clear(g, 0);
		}
		((Frame) this.frames.elementAt(this.frameIndex)).paint(g);
		return false;
	}

	public final void splashKeyPressed(int key) {
		this.frameIndex = this.frames.size();
	}
}
