/*
 * Runs one thrown item from the moment the player holds it until it is used up, moving it through
 * states 0 (held), 1 (flying to a target), 2 (falling), 3 (exploding) and 4 (done). update()
 * halves the distance to the target each tick, then lets the item fall with growing speed until y
 * passes 300. At that point the kind decides what happens: kinds 8, 5 and 4 set static GameScreen
 * timers or call the owner, and kinds 0 and 1 start a six-frame explosion. getBox() and hitTest()
 * let fish collide with the item only while it is falling or exploding.
 */
package com.valroto.fishing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.zhayu.Background;

import unnamed.Utils;

public class Bomb extends Sprite {

	/**
	 * Column of the item in the shared strip: paint draws column frameWidth * kind, and kind -1
	 * draws nothing outside the explosion.
	 */
	private byte kind = 0;

	private GameScreen owner = null;

	private static Image image = Utils.loadImage("/daoju.png");

	private int targetX = 0;

	private int targetY = 0;

	private int speed = 0;

	/**
	 * The strip is 9 columns by 2 rows; only the top row (source y 0) is ever drawn.
	 */
	private static int frameWidth = image.getWidth() / 9;

	private static int frameHeight = image.getHeight() / 2;

	private int frame = 0;

	/**
	 * 0 held, 1 flying to target, 2 falling, 3 exploding, 4 finished; only setState changes it.
	 */
	private int state = 0;

	public Bomb(GameScreen owner, int kind) {
		this.owner = owner;
		this.kind = (byte) kind;
		// The collision size starts as one strip cell; setState may double it for an explosion.
		this.box[2] = Bomb.frameWidth;
		this.box[3] = Bomb.frameHeight;

		this.setState(0);
	}

	public final void paint(Graphics g) {
		switch (this.state) {
		case 3: {
			Image image = null;
			switch (this.kind) {
			case 1:
				image = Utils.loadImage("/baozha1.png");
				break;
			case 3:
				image = Utils.loadImage("/baozha1.png");
				break;
			default:
				image = Utils.loadImage("/baozha0.png");
			}
			// The explosion sheet has six equal columns; frames 0 to 5 are drawn, and at frame 6
			// nothing is drawn until update moves to state 4.
			int w = image.getWidth() / 6;
			int h = image.getHeight();
			if (this.frame < 6) {
				Utils.drawRegion(g, image, w * this.frame,
						0, w, h, 0, getX(), getY(),
						Graphics.HCENTER | Graphics.VCENTER);
			}
		}
			break;
		default:
			if (this.kind == -1) {
				return;
			}
			Utils.drawRegion(g, Bomb.image, Bomb.frameWidth
					* this.kind, 0, Bomb.frameWidth, Bomb.frameHeight,
					0, this.getX(), this.getY(),
					Graphics.HCENTER | Graphics.VCENTER);
			break;
		}
	}

	public final void setPosition(int x, int y) {
		// Positions are kept with Background.scrollOffset added, so setTargetX adds the same
		// offset and update can compare x with targetX directly.
		this.x = x + Background.scrollOffset;
		this.y = y;
	}

	public final void update() {
		switch (this.state) {
		case 1:
			if (this.x != this.targetX) {
				// Each step covers half the remaining gap and snaps when under 2 px, e.g. 60
				// toward 100 gives 80, 90, 95, 97, 98, 99, 100.
				if (Math.abs(this.targetX - this.x) < 2) {
					this.x = this.targetX;
				} else {
					this.x += (this.targetX - this.x) / 2;
				}
			}

			if (this.y != this.targetY) {
				if (Math.abs(this.targetY - this.y) < 2) {
					this.y = this.targetY;
				} else {
					this.y += (this.targetY - this.y) / 2;
				}
			}

			// Only y reaching the target starts the fall; x may still be short.
			if (this.y == this.targetY) {
				this.setState(2);
			}
			break;
		case 2:
			// Fall speed grows by 2 per tick (2, 4, 6 ... 40 px) and then stays at 40.
			if (this.speed < 40) {
				this.speed += 2;
			}
			this.y += this.speed;
			// reached the water: apply the item's effect
			if (this.y > 300) {
				this.y = 300;
				// Kinds without a case here, such as 2 and 3, stay in state 2 clamped at y 300.
				switch (this.kind) {
				case 8:
					this.setState(4);
					GameScreen.sanEffectTimer = 50;
					this.owner.scatterFish();
					break;
				case 5:
					this.setState(4);
					GameScreen.freezeTimer = 100;
					break;
				case 4:
					this.setState(4);
					this.owner.triggerEffect(50);
					break;
				case 0:
				case 1:
					this.setState(3);
					break;
				}
			}
			break;
		case 3:
			// Frames 0 to 5 are shown, so the explosion takes seven updates before state 4.
			if (this.frame < 6) {
				this.frame += 1;
				return;
			}
			this.setState(4);
			break;
		case 4:
			break;
		}
	}

	public final int[] getBox() {
		// A null box means no collision in states 0, 1 and 4.
		if (this.state != 2 && this.state != 3) {
			return null;
		}
		// The box is kept centred on the item and turned into a top-left corner here.
		this.box[0] = this.getX() - this.box[2] / 2;
		this.box[1] = this.getY() - this.box[3] / 2;
		return this.box;
	}

	public final void setTargetX(int targetX) {
		this.targetX = targetX + Background.scrollOffset;
	}

	public final int getState() {
		return state;
	}

	public final void setTargetY(int targetY) {
		this.targetY = targetY;
	}

	public final void setState(int state) {
		this.state = state;
		this.speed = 0;
		this.frame = 0;
		switch (this.kind) {
		case 1:
		case 3:
			// the explosion covers twice the item's area
			if (this.state == 3) {
				// With a frame of w by h, the explosion box becomes 2w by 2h.
				this.box[2] = this.box[2] << 1;
				this.box[3] = this.box[3] << 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Every path returns false; the results are the state changes on this item and on the fish.
	 */
	public final boolean hitTest(Fish fish) {
		if (Utils.intersects(this.getBox(), fish.getBox())) {
			switch (this.kind) {
			case 0:
			case 1:
				if (this.state == 2) {
					if (fish.getState() == 0) {
						this.setState(3);
					}
				} else if (this.state == 3 && frame == 2) {
					if (fish.getState() == 0) {
						fish.setState((byte) 1);
					}
				}
				break;
			case 2:
			case 3:
				if (this.state == 3 && frame == 2) {
					if (fish.getState() == 0) {
						fish.setState((byte) 1);
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	public final byte getKind() {
		return kind;
	}
}
