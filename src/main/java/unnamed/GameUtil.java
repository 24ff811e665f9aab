package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image cache, drawing helpers, random numbers and key masks.
 */
public class GameUtil {
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static final Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font nameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	private static Hashtable images = new Hashtable();
	private static Random rand = new Random();

	/**
	 * Loads an image once and keeps it. "a.png" and "/a.png" name the same image.
	 */
	public static Image loadImage(String name) {
		if (!name.startsWith("/")) {
			name = "/" + name;
		}
		Image image = (Image) images.get(name);
		if (image == null) {
			try {
				image = Image.createImage(name);
				images.put(name, image);
			} catch (IOException e) {
				System.out.println("Image " + name + " " + e);
			}
		}
		return image;
	}

	public static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
		g.drawImage(image, x, y, anchor);
	}

	/**
	 * An empty region draws nothing.
	 */
	public static void drawRegion(Graphics g, Image image, int x, int y, int width, int height,
			int transform, int toX, int toY, int anchor) {
		if (width <= 0 || height <= 0) {
			return;
		}
		g.drawRegion(image, x, y, width, height, transform, toX, toY, anchor);
	}

	/**
	 * The strip holds the digits 0 to 9, and a signed strip one sign glyph after them, which a
	 * negative value draws first.
	 */
	public static void drawNumber(Graphics g, Image strip, boolean signed, int value, int x,
			int y, int anchor) {
		int glyphWidth = strip.getWidth() / (signed ? 11 : 10);
		int glyphHeight = strip.getHeight();
		String digits = String.valueOf(Math.abs(value));
		int count = digits.length() + (value < 0 ? 1 : 0);
		int width = count * glyphWidth;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= glyphHeight / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= glyphHeight;
		}
		if (value < 0) {
			drawRegion(g, strip, 10 * glyphWidth, 0, glyphWidth, glyphHeight, 0, x, y,
					Graphics.TOP | Graphics.LEFT);
			x += glyphWidth;
		}
		for (int i = 0; i < digits.length(); i++) {
			drawRegion(g, strip, (digits.charAt(i) - '0') * glyphWidth, 0, glyphWidth,
					glyphHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
			x += glyphWidth;
		}
	}

	/**
	 * A whole number from a to b, both included.
	 */
	public static int random(int a, int b) {
		return a + Math.abs(rand.nextInt() % (b - a + 1));
	}

	public static boolean keyMatches(int key, int mask) {
		return (key & mask) != 0;
	}

	/**
	 * Boxes are {x, y, width, height}; a null box meets nothing.
	 */
	public static boolean intersects(int[] a, int[] b) {
		if (a == null || b == null) {
			return false;
		}
		return a[0] < b[0] + b[2] && b[0] < a[0] + a[2] && a[1] < b[1] + b[3]
				&& b[1] < a[1] + a[3];
	}

	public static void clear(Graphics g, int color) {
		GameContext context = GameContext.getInstance();
		g.setColor(color);
		g.fillRect(0, 0, context.getWidth(), context.getHeight());
	}

	public static void drawBackground(Graphics g, String name) {
		drawImage(g, loadImage(name), 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
