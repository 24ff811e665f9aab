/*
 * Wraps text into lines once in setText, then draws one page of them on each paint, starting at
 * the line index. The page size comes from the box height, the font height and the gap. nextPage
 * and previousPage move that index by a whole page.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to a box and shown a page at a time.
 */
public class TextPage {
	private Vector lines = new Vector();
	private Font font = null;
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;
	private int lineGap = 0;
	private int color = 0;
	private int mode = 0;
	private int layout = 0;
	// first line of the page shown
	private int line = 0;

	/**
	 * Breaks the text on '\n' and wherever the next character would pass the width.
	 */
	public final void setText(String text, Font font, int x, int y, int width, int height,
			int lineGap) {
		this.font = font;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.lineGap = lineGap;
		this.line = 0;
		this.lines.removeAllElements();
		StringBuffer current = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				this.lines.addElement(current.toString());
				current.setLength(0);
				continue;
			}
			// The non-empty test lets a character wider than the box take a line of its own
			// instead of first emitting an empty line. Breaking is per character, so a word can be
			// split across two lines.
			if (current.length() > 0
					&& font.stringWidth(current.toString()) + font.charWidth(c) > width) {
				this.lines.addElement(current.toString());
				current.setLength(0);
			}
			current.append(c);
		}
		// A trailing '\n' adds no empty last line, but "a\n\nb" keeps its blank middle line.
		if (current.length() > 0) {
			this.lines.addElement(current.toString());
		}
	}

	private int getLinesPerPage() {
		// The gap is added to the height because the last line needs none after it: a 60 pixel
		// box, gap 2 and font height 13 give (60 + 2) / 15 = 4 lines.
		int perPage = (this.height + this.lineGap) / (this.font.getHeight() + this.lineGap);
		return perPage < 1 ? 1 : perPage;
	}

	public final void paint(Graphics g) {
		if (this.font == null) {
			return;
		}
		int lineHeight = this.font.getHeight() + this.lineGap;
		int count = Math.min(getLinesPerPage(), this.lines.size() - this.line);
		int top = this.y;
		if (this.layout == 1) {
			// Example: height 60 and two lines of 15 pixels with gap 2 give (60 - 30 + 2) / 2 = 16
			// pixels down.
			top += (this.height - count * lineHeight + this.lineGap) / 2;
		}
		g.setFont(this.font);
		g.setColor(this.color);
		for (int i = 0; i < count; i++) {
			String text = (String) this.lines.elementAt(this.line + i);
			if (this.mode == 2) {
				g.drawString(text, this.x + this.width / 2, top, Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawString(text, this.x, top, Graphics.TOP | Graphics.LEFT);
			}
			top += lineHeight;
		}
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	/**
	 * 0 left-aligned, 2 centred.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 1 centres the page in its box.
	 */
	public final void setLayout(byte layout) {
		this.layout = layout;
	}

	public final void setLine(int line) {
		this.line = line;
	}

	public final boolean hasNext() {
		return this.line + getLinesPerPage() < this.lines.size();
	}

	public final boolean hasPrevious() {
		return this.line > 0;
	}

	public final void nextPage() {
		if (hasNext()) {
			this.line += getLinesPerPage();
		}
	}

	public final void previousPage() {
		if (hasPrevious()) {
			this.line = Math.max(0, this.line - getLinesPerPage());
		}
	}
}
