package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen picture, such as a splash frame.
 */
public interface Frame {
	public void paint(Graphics g);
}
