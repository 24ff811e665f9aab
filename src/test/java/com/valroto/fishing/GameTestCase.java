/*
 * Shared setup for tests that drive the game synchronously. A static flag boots the headless
 * emulator once per JVM. After that, every test gets a fresh midlet, canvas and scene, with sound
 * off and the save reset. Helpers turn key presses into canvas calls, run ticks and paints on an
 * offscreen 240 by 320 image, and reach private fields by reflection.
 */
package com.valroto.fishing;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.microemu.app.Headless;

import com.valroto.zhayu.SaveData;

import unnamed.GameCanvas;
import unnamed.GameContext;

/**
 * Boots MicroEmulator's headless context once, then joins the game as GameMidlet.startApp does,
 * without the loop thread: the tests press keys and run ticks themselves.
 */
public abstract class GameTestCase {
	/**
	 * Equal to the codes Platform.init(1) assigns, which toBits maps to the soft key bits.
	 */
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;
	private static boolean booted = false;

	GameMidlet midlet;
	GameCanvas canvas;
	GameScene scene;
	Graphics graphics;

	@Before
	public void startGame() throws Exception {
		if (!booted) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--device",
					"org/microemu/device/large/device.xml" });
			booted = true;
		}
		this.graphics = Image.createImage(240, 320).getGraphics();
		this.midlet = new GameMidlet();
		// Runs after the midlet is built, so later play calls stay silent unless a test turns
		// sound back on.
		GameContext.getSoundPlayer().setEnabled(false);
		SaveData.getInstance().resetState();
		this.canvas = new GameCanvas(this.midlet);
		this.scene = new GameScene();
		GameCanvas.setScene(this.scene);
	}

	/**
	 * Releasing at once clears the held bit, so later ticks do not also pass the key to keyHeld.
	 */
	void press(int keyCode) {
		this.canvas.keyPressed(keyCode);
		this.canvas.keyReleased(keyCode);
	}

	int action(int gameAction) {
		return this.canvas.getKeyCode(gameAction);
	}

	void fire() {
		press(action(Canvas.FIRE));
	}

	void tick(int count) {
		for (int i = 0; i < count; i++) {
			this.canvas.tick();
		}
	}

	void paint() {
		this.canvas.paint(this.graphics);
	}

	int state() {
		return this.scene.getCurrentState();
	}

	int[] save() {
		return SaveData.getInstance().getState();
	}

	/** From the splash to the main menu. */
	void toMenu() {
		paint();
		press(Canvas.KEY_NUM0);
		paint();
	}

	/** From the main menu through mode select (0 story, 1 training) into play. */
	void play(int mode) {
		toMenu();
		fire();
		if (mode == 1) {
			press(action(Canvas.DOWN));
			fire();
		} else {
			fire();
			fire();
			press(LEFT_SOFT);
		}
		// Loading fills in ten ticks and the eleventh enters play, so twelve ticks are enough.
		tick(12);
		paint();
	}

	static Object get(Object target, String name) throws Exception {
		return field(target, name).get(target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		// A Class target reaches static fields, and the superclass walk finds private fields
		// declared in Command.
		Class type = target instanceof Class ? (Class) target : target.getClass();
		for (; type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
