/*
 * Runs the player character: it moves sideways, carries at most one Bomb as its hook, and plays
 * state-based animations from a ten-column sheet. attach() gives it a hook that follows the hand
 * while in hook state 0, and release() throws it. For kinds 2 and 3 the fisher locks in state 5
 * until a second release detonates the hook in flight. update() steps the hook, switches to the
 * hit animation when the explosion reaches the fisher, and passes the finished hook's kind to
 * GameScreen.selectSlot. advanceFrame() drives the animation on its own calls.
 */
package com.valroto.fishing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Utils;

public class Fisher extends Sprite {

	private GameScreen game = null;

	private int frameWidth = 0;

	private int frameHeight = 0;

	// 0 = facing right, 2 = mirrored (facing left)
	private int facing = 0;

	private int frameIndex = 0;

	/**
	 * Indexed by state; each value is a column of the ten-column sheet, and states 4 and 5 loop
	 * {7, 6}.
	 */
	private static int[][] sequences;

	private byte state = 0;

	private Bomb hook = null;

	static {
		Fisher.sequences = new int[][] { { 3 }, { 0, 1, 3 }, { 4, 4, 4 },
				{ 9, 8, 9, 8, 9, 8, 9, 9, 8, 8, 8 }, { 7, 6 }, { 7, 6 } };
	}

	public Fisher(GameScreen game) {
		this.game = game;
		Image image = Utils.loadImage("/firsher.png");
		this.frameWidth = image.getWidth() / 10;
		this.frameHeight = image.getHeight();
		this.y = 110;
		this.x = 140;
		this.facing = 2;
		// A 10 by 30 box anchored at the feet; getBox places it bottom-centre.
		this.box[2] = 10;
		this.box[3] = 30;
	}

	public final void reset() {
		this.y = 110;
		this.x = 140;
		this.facing = 2;
	}

	public final void move(int dx) {
		// State 5, waiting for a thrown hook of kind 2 or 3 to be detonated, blocks movement.
		if (this.state == 5) {
			return;
		}
		if (dx < 0) {
			this.facing = 2;
		} else {
			this.facing = 0;
		}
		this.x += dx;
		// Moving from idle starts the three-frame walk; advanceFrame returns it to state 0 when
		// the walk ends.
		if (this.state == 0) {
			this.setState((byte) 1);
		}
	}

	public final void paint(Graphics g) {
		int x = this.getX();
		int y = this.getY();

		if (this.hook != null) {
			// Only a held hook follows the hand, 15 px to the facing side and 40 px above the
			// feet.
			if (this.hook.getState() == 0) {
				this.hook.setPosition(x + (this.facing == 0 ? 15 : -15),
						y - 40);
			}

			this.hook.paint(g);
		}
		Utils.drawRegion(g, Utils.loadImage("/firsher.png"), Fisher.sequences[this.state][this.frameIndex]
				* this.frameWidth, 0, this.frameWidth, this.frameHeight,
				this.facing, x, y, Graphics.BOTTOM | Graphics.HCENTER);
	}

	public final void advanceFrame() {
		switch (this.state) {
		case 1:
			// States 1 and 3 play once: walking returns to idle, and the hit sequence moves on to
			// state 4.
			if (this.frameIndex + 1 == Fisher.sequences[this.state].length) {
				this.setState((byte) 0);
			} else {
				this.frameIndex += 1;
			}
			break;
		case 3:
			if (this.frameIndex + 1 == Fisher.sequences[this.state].length) {
				this.setState((byte) 4);
			} else {
				this.frameIndex += 1;
			}
			break;
		default:
			this.frameIndex = (this.frameIndex + 1)
					% Fisher.sequences[this.state].length;
		}
	}

	public final void update() {
		if (this.hook == null) {
			return;
		}
		this.hook.update();
		// The fisher is hit only by an exploding hook whose centre is above his feet and whose box
		// overlaps his.
		if (this.hook.getState() == 3
				&& (this.hook.getY() < this.getY())
				&& Utils.intersects(this.getBox(), this.hook.getBox())) {
			this.setState((byte) 3);
		}
		// selectSlot is called on every update while the hook stays in state 4.
		if (this.hook.getState() == 4) {
			this.game.selectSlot(this.hook.getKind());
		}
	}

	public final byte getState() {
		return this.state;
	}

	private void setState(byte state) {
		this.state = state;
		this.frameIndex = 0;
	}

	public final void attach(Bomb hook) {
		this.hook = hook;
		if (this.hook != null) {
			this.hook.setPosition(
					this.getX() + (this.facing == 0 ? 15 : -15),
					this.getY() - 40);
			this.hook.setTargetX(hook.getX());
			this.hook.setTargetY(hook.getY());
		}
		// The state becomes 1 even when the hook passed in is null.
		this.setState((byte) 1);
	}

	public final void release() {
		if (this.hook == null) {
			return;
		}
		// A second release while locked detonates a hook that is still flying or falling.
		if (this.state == 5) {
			if (this.hook.getState() == 1 || this.hook.getState() == 2) {
				this.hook.setState(3);
			}
		} else if (this.hook.getState() == 0) {
			// The throw target is 20 px ahead of and 70 px above the fisher's feet.
			this.hook.setTargetX(this.getX()
					+ (this.facing == 0 ? 20 : -20));
			this.hook.setTargetY(this.getY() - 70);
			this.hook.setState(1);
			if (this.hook.getKind() == 2 || this.hook.getKind() == 3) {
				this.setState((byte) 5);
			}
		}
	}

	public final Bomb getHook() {
		return this.hook;
	}

	public final int[] getBox() {
		box[0] = getX() - box[2] / 2;
		box[1] = getY() - box[3];
		return box;
	}
}
