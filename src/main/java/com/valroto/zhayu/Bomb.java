/*
 * Bomb or item dropped into the water, run as a state machine: state 1 glides toward a target,
 * state 2 falls with growing speed to y 220, state 3 plays a six-frame explosion and state 4 is
 * finished. What happens on landing depends on kind: kinds 0 and 1 explode, while kinds 4, 5 and 8
 * finish at once and set effects on GameScreen. update advances one step per call; checkHit tests
 * one fish, starting explosions and knocking fish out.
 */
package com.valroto.zhayu;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.fishing.GameScreen;

import unnamed.ImageUtil;

public class Bomb extends Sprite {
	private byte kind = 0;
	/**
	 * Shared item sheet of nine columns by two rows, loaded once in the static block; icons use
	 * the top row, column = kind.
	 */
	private static Image sheet;
	private static int frameWidth;
	private static int frameHeight;
	private int targetX = 0;
	private int targetY = 0;
	private int fallSpeed = 0;
	private int frame = 0;
	private int state = 0;
	private GameScreen game = null;
	public Bomb(GameScreen game, int kind) {
		this.game = game;
		this.kind = (byte)kind;

		// Hit box starts at one icon cell; kinds 1 and 3 enlarge it when exploding.
		this.bounds[2] = frameWidth;
		this.bounds[3] = frameHeight;
		this.setState(0);
	}

	public final void render(Graphics graphics) {
		Image image;
		int explosionWidth;
		int explosionHeight;
		switch (this.state) {
		case 3:

			if (this.kind != 1 && this.kind != 3) {
				image = ImageUtil.loadImage("/baozha0.png");
			}else {
				image = ImageUtil.loadImage("/baozha1.png");
			}

			explosionWidth = image.getWidth() / 6;
			explosionHeight = image.getHeight();
			// The explosion strip has six frames side by side; frame 6, reached just before state
			// 4, is not drawn.
			if (this.frame < 6) {
				ImageUtil.drawRegion(graphics, image, explosionWidth * this.frame, 0, explosionWidth, explosionHeight, 0, this.getScreenX(), this.getPosY(), 3);
			}
			break;
		case 4:
		default:
			image = sheet;
			ImageUtil.drawRegion(graphics, image, frameWidth * this.kind, 0, frameWidth, frameHeight, 0, this.getScreenX(), this.getPosY(), 3);
		}

	}

	public final void setPosition(int x, int y) {
		// Stores a world x by adding the scroll offset, so the bomb stays fixed on the scenery
		// while the view scrolls.
		this.posX = x + Background.scrollOffset;
		this.posY = y;
	}

	public final void update()
	{
		switch(this.state) {
		case 1:
			if (this.posX != this.targetX) {
				// Halves the remaining gap each update and snaps when under 2 px: from 0 toward
				// 100 it goes 50, 75, 87, 93, 96, 98, 99, 100.
				if (Math.abs(this.targetX - this.posX) < 2) {
					this.posX = this.targetX;
				} else {
					this.posX += (this.targetX - this.posX) / 2;
				}
			}

			if (this.posY != this.targetY) {
				if (Math.abs(this.targetY - this.posY) < 2) {
					this.posY = this.targetY;
				} else {
					this.posY += (this.targetY - this.posY) / 2;
				}
			}

			// Only y decides the switch to falling; x may still be short of its target.
			if (this.posY == this.targetY) {
				this.setState(2);
			}
			break;
		case 2:
			if (this.fallSpeed < 40) {
				this.fallSpeed += 2;
			}

			this.posY += this.fallSpeed;

			// Kinds not listed here stay in state 2, clamped to 220 on every update.
			if (this.posY > 220) {
				this.posY = 220;
				switch(this.kind) {
				case 0:
				case 1:
					this.setState(3);
					break;
				case 4:
					this.setState(4);
					this.game.triggerEffect(50);
					break;
				case 5:
					this.setState(4);
					// While freezeTimer is above 0, Fish.update holds every fish still and
					// Fish.render draws ice over swimming fish.
					GameScreen.freezeTimer = 100;
					break;
				case 8:
					this.setState(4);
					GameScreen.sanEffectTimer = 50;
					this.game.scatterFish();
				}
			}

			break;
		case 3:
			// Frames 0 to 5 are shown; the update after frame 6 ends the blast.
			if (this.frame < 6) {
				++this.frame;
			} else {
				this.setState(4);
			}
			break;
		case 4:
		default:
		}

	}

	public final int[] getBounds() {
		// Only a falling or exploding bomb has a hit box; null means none.
		if (this.state != 2 && this.state != 3) {
			return null;
		} else {
			this.bounds[0] = this.getScreenX() - this.bounds[2] / 2;
			this.bounds[1] = this.getPosY() - this.bounds[3] / 2;
			return this.bounds;
		}
	}

	public final void setTargetX(int x) {
		this.targetX = x + Background.scrollOffset;
	}

	public final int getState() {
		return this.state;
	}

	public final void setState(int newState) {
		this.state = newState;
		this.fallSpeed = 0;
		this.frame = 0;
		switch(this.kind) {
		case 1:
		case 3:
			if (this.state == 3) {
				// Kinds 1 and 3 get a blast box twice as wide and tall; each call with state 3
				// doubles it again.
				this.bounds[2] <<= 1;
				this.bounds[3] <<= 1;
			}
		case 2:
		default:
		}
	}

	public final void setTargetY(int y) {
		this.targetY = y;
	}

	public final boolean checkHit(Fish fish) {
		if (ImageUtil.intersects(this.getBounds(), fish.getBounds())) {
			switch(this.kind) {
			case 0:
			case 1:
				// A falling bomb of kind 0 or 1 explodes on touching a swimming fish; the fish
				// itself is hit only on explosion frame 2.
				if (this.state == 2) {
					if (fish.getState() == 0) {
						this.setState(3);
					}
				} else {
					if (this.state == 3 && this.frame == 2 && fish.getState() == 0) {
						fish.setState((byte)1);
					}

				}
				break;
			case 2:
			case 3:
				// Kinds 2 and 3 affect fish only at explosion frame 2, so a fish in range is hit
				// once per blast.
				if (this.state == 3 && this.frame == 2 && fish.getState() == 0) {
					fish.setState((byte)1);
				} 
				break;
			default:
				break;
			}

		}
		// Hits are reported through state changes, not through the return value.
		return false;
	}
	public final byte getKind() {
		return this.kind;
	}

   static {
    	sheet = ImageUtil.loadImage("/daoju.png");
    	frameWidth = sheet.getWidth() / 9;
    	frameHeight = sheet.getHeight() / 2;
    }
}
