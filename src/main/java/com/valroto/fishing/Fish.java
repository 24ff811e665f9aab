/*
 * Runs one fish: it swims across the screen and wraps around at the edges, and when hit it is
 * pulled up, falls onto the bank, rests there and is then left undrawn. Behaviour follows a byte
 * state: 0 swimming, 1 rising toward a target, 2 falling, 3 lying, 4 not drawn, 5 a rising coin
 * number. The static GameScreen timers freezeTimer and sanEffectTimer stop or pause swimming.
 * Frames come from one seven-column image per type, picked through frameSequences by state.
 */
package com.valroto.fishing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.zhayu.Background;

import unnamed.Utils;

public class Fish extends Sprite {

	/**
	 * Coin value shown per fish type, indexed by type: type 0 is 100 and type 12 is 400.
	 */
	public static final int[] coinValues = new int[] { 100, 120, 140, 160, 180,
			200, 220, 240, 260, 280, 300, 350, 400 };

	private int type = 0;

	private int frame = 0;

	private byte state = 0;

	private int speed = 0;

	/**
	 * Vertical drift per update; its sign flips when y reaches 180 or 300.
	 */
	private int swing = 0;

	private int targetX = 0;

	private int targetY = 0;

	private int frameHeight = 0;

	private int frameWidth = 0;

	private int accel = 0;

	/**
	 * Indexed by state, then by the frame counter modulo the row length; each value is a column in
	 * the fish image.
	 */
	private static int[][] frameSequences;

	private boolean facingLeft = false;

	/**
	 * Shared across all fish; even counts face left, so new fish come in from alternate sides.
	 */
	private static int spawnCount = 0;

	static {
		frameSequences = new int[][] { { 0, 0, 1, 1 }, { 2, 2, 3, 3 },
				{ 0, 0, 1, 1, 2, 2 }, { 4, 5 }, { 4, 5 }, { 0 }, { 0 }, { 0 } };
	}

	public Fish(int type) {
		this.type = type;
		this.box = new int[4];
		Image image = this.loadImage();
		this.frameWidth = image.getWidth() / 7;
		this.frameHeight = image.getHeight();
		// Type 3 collides over its full frame height; the other types use the upper half of the
		// frame.
		if (type == 3) {
			this.box[2] = this.frameWidth;
			this.box[3] = this.frameHeight;
		} else {
			this.box[2] = this.frameWidth;
			this.box[3] = this.frameHeight / 2;
			this.swing = 0;
		}
		if ((type == 4) || (type == 5)) {
			this.swing = Utils.random(1, 3);
		}
		spawnCount += 1;
		this.facingLeft = ((spawnCount % 2) == 0);

		this.y = Fish.randomY();
		if (this.facingLeft) {
			// A left-facing fish starts half a frame beyond the right screen edge, and a
			// right-facing one half a frame before the left edge.
			this.x = ((Background.scrollOffset + Background.screenWidth) + this.frameWidth / 2);
		} else {
			this.x = (Background.scrollOffset - this.frameWidth / 2);
		}
		// Integer division gives type 0 speed 2, type 5 speed 4 and type 12 speed 8.
		this.speed = ((type + 4) / 2);
		this.setState((byte) 0);
	}

	private static int randomY() {
		return Utils.random(180, 300);
	}

	private Image loadImage() {
		return Utils.loadImage("/fish/yu" + this.type + ".png");
	}

	public final void paint(Graphics g) {
		int x = this.getX();
		int y = this.getY();
		switch (this.state) {
		case 4:
			break;
		case 5:
			// The coin number is shown only while the game controller is in state 0, and rises 5
			// px per frame.
			if (GameScene.gameController.getState() == 0) {
				Utils.drawNumber(g, Utils.loadImage("/addnum.png"),
						true, coinValues[this.type], this
								.getX(), this.getY() - this.frame * 5,
						Graphics.BOTTOM | Graphics.HCENTER);
			}
			break;
		default: {
			// For example, state 3 at frame 7 gives index 7 % 2 = 1, which is column 5.
			int frame = Fish.frameSequences[this.state][this.frame
					% Fish.frameSequences[this.state].length];
			// transform 2 mirrors the frame for left-facing fish
			Utils.drawRegion(g, this.loadImage(), this.frameWidth
					* frame, 0, this.frameWidth, this.frameHeight,
					this.facingLeft ? 2 : 0, x, y, Graphics.HCENTER
							| Graphics.VCENTER);
		}
			break;
		}

		// Swimming fish get an ice overlay while the freeze timer runs.
		if (GameScreen.freezeTimer > 0 && this.state == 0) {
			Utils.drawImage(g, Utils.loadImage("/bingkuai1.png"),
					x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void update() {
		switch (this.state) {
		case 0:
			// While freezeTimer is nonzero, swimming fish are fully frozen. While sanEffectTimer is
			// nonzero, they animate in place.
			if (GameScreen.freezeTimer == 0) {
				if (GameScreen.sanEffectTimer != 0) {
					this.frame = ((this.frame + 1) % Fish.frameSequences[this.state].length);
					return;
				}
				if (this.facingLeft) {
					this.x -= this.speed;
					// When a fish has moved a full frame width past either edge, it re-enters from
					// the opposite side with a new speed and depth; both checks are needed because
					// the scroll offset can move either way.
					if (this.x < Background.scrollOffset - this.frameWidth) {
						this.x = (Background.scrollOffset + Background.screenWidth)
								+ this.frameWidth / 2;
						this.speed = Utils.random(2, 5);
						this.y = Fish.randomY();
					} else if (this.x > Background.scrollOffset + Background.screenWidth
							+ this.frameWidth) {
						this.x = Background.scrollOffset - this.frameWidth / 2;
						this.speed = Utils.random(2, 5);
						this.y = Fish.randomY();
					}
				} else {
					this.x += this.speed;
					if (this.x > Background.scrollOffset + Background.screenWidth
							+ this.frameWidth) {
						this.x = Background.scrollOffset - this.frameWidth / 2;
						this.speed = Utils.random(2, 5);
						this.y = Fish.randomY();
					} else if (this.x < Background.scrollOffset - this.frameWidth) {
						this.x = (Background.scrollOffset + Background.screenWidth)
								+ this.frameWidth / 2;
						this.speed = Utils.random(2, 5);
						this.y = Fish.randomY();
					}
				}
				// For example, y 299 with swing 2 reaches 301, is clamped to 300, and swing
				// becomes -2.
				if (this.swing > 0) {
					this.y += this.swing;
					if (this.y > 300) {
						this.y = 300;
						this.swing = -this.swing;
					}
				} else if (this.swing < 0) {
					this.y += this.swing;
					if (this.y < 180) {
						this.y = 180;
						this.swing = -this.swing;
					}
				}
				this.frame = ((this.frame + 1) % Fish.frameSequences[this.state].length);
			}
			break;
		case 1:
			if (this.x != this.targetX) {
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

			// Only y reaching the target starts the fall; x may still be converging.
			if (this.y == this.targetY) {
				this.setState((byte) 2);
			}
			break;
		case 2:
		case 4:
			// State 4 keeps falling as well; the fall speed grows by 2 per tick up to 40.
			if (this.accel < 40) {
				this.accel += 2;
			}
			this.y += this.accel;
			// Falling stops at y 90, where the fish lies in state 3.
			if (this.y > 90) {
				this.y = 90;
				this.setState((byte) 3);
			}
			break;
		case 3:
			this.frame += 1;
			// The fish lies for 51 updates before state 4.
			if (this.frame > 50) {
				this.setState((byte) 4);
			}
			break;
		case 5:
			this.frame += 1;
			// The coin number runs for 8 updates, rising up to 35 px.
			if (this.frame > 7) {
				this.setState((byte) 4);
			}
			break;
		}
	}

	public final void setPosition(int x, int y) {
		this.x = x + Background.scrollOffset;
		this.y = y;
	}

	public final byte getState() {
		return this.state;
	}

	public final void setState(byte state) {
		this.state = state;
		this.accel = 0;
		this.frame = 0;
		// Only state 1 sets targets: the target is the current x plus the scroll offset, 50 px
		// further left for a left-facing fish, and y 0.
		if (state == 1) {
			if (this.facingLeft) {
				this.targetX = this.getX() + Background.scrollOffset - 50;
			} else {
				this.targetX = this.getX() + Background.scrollOffset;
			}
			this.targetY = 0;
		}
	}

	public final int getType() {
		return this.type;
	}

	// 鱼体本身碰撞区
	public final int[] getBox() {
		// Only swimming (0) and lying (3) fish can be hit; other states return null.
		if (this.state != 0 && this.state != 3) {
			return null;
		}
		this.box[0] = this.getX() - this.box[2] / 2;
		this.box[1] = this.getY() - this.box[3] / 2;
		return this.box;
	}

	public final void setTargetX(int targetX) {
		this.targetX = targetX;
	}

	public final void setTargetY(int targetY) {
		this.targetY = targetY;
	}

	public final int getFrame() {
		return frame;
	}
}
