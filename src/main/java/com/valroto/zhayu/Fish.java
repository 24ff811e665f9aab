/*
 * A fish swims across the water in state 0. Once hit, it is flung up (state 1), falls to the bank
 * at y 75 (state 2), lies there (state 3) and then moves to state 4, which draws nothing; state 5
 * shows its coin value. Positions are world coordinates that Background.scrollOffset turns into
 * screen x, and a fish leaving either side of the view respawns beyond the other side with a new
 * speed and height. The static GameScreen timers stop swimming for all fish at once.
 */
package com.valroto.zhayu;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.fishing.GameScene;
import com.valroto.fishing.GameScreen;

import unnamed.ImageUtil;

public class Fish extends Sprite {
	//鱼类型
	private int type = 0;
	//动画帧计数
	private int frame = 0;

	// 状态：0 游动，1 被炸起，2 下落，3 岸上，4 消失，5 加分动画
	private byte state = 0;
	private int speed = 0;
	private int drift = 0;							// 上下漂移
	private int targetX = 0;
	private int targetY = 0;
	private int height = 0;
	private int width = 0;
	
	// 加速下落
	private int fallSpeed = 0;						// 加速下落速率
	/**
	 * Frame sequences indexed by state; each entry is a column of the seven-frame sprite strip,
	 * and doubled entries hold a frame for two updates.
	 */
	private static int[][] animFrames = new int[][]{{0, 0, 1, 1},
	{2, 2, 3, 3}, {0, 0, 1, 1, 2, 2}, {4, 5}, {4, 5},
	{0}, {0}, {0}};

	private boolean facingLeft;  					//是否朝左

	//各类鱼加分动画显示的分值
	public static final int[] coinValues = new int[]{100, 120, 140, 160, 180, 200, 220, 240, 260, 280, 300, 350, 400};

	//  生成计数
	private static int spawnCount = 0;
	//鱼刷新y 值
	private static int randomY(){
		// Swim band; the drift bounce in update uses the same limits, 110 and 220.
		return ImageUtil.random(110, 220);				
	}

	public Fish(int fishType) {
		this.facingLeft = false;
		this.type = fishType;
		this.bounds = new int[4];
		Image image = this.loadSprite();
		// The sprite strip holds seven equal frames side by side.
		this.width =(image.getWidth() / 7) ;
		this.height = image.getHeight() ;
		// Type 3 collides with its full height; other types use a box half as tall, centred on the
		// fish.
		if (fishType == 3) {
			this.bounds[2] = this.width ;
			this.bounds[3] = this.height;
		} else {
			this.bounds[2] = this.width ;
			this.bounds[3] = this.height / 2;
			this.drift = 0;
		}

		if (fishType == 4 || fishType == 5 ) {
			this.drift = ImageUtil.random(1, 3);
		}
		// Direction alternates between spawns: even counts face left and enter from beyond the
		// right edge, odd ones from beyond the left edge.
		++spawnCount;
		this.facingLeft = 0 == spawnCount % 2;
		
		this.posY = randomY();
	
		if (this.facingLeft) {
			this.posX = Background.scrollOffset + Background.screenWidth + this.width / 2;
		} else {
			this.posX = Background.scrollOffset - this.width / 2;
		}

		// Integer division: type 0 gives 2, type 3 gives 3, type 5 gives 4.
		this.speed = (4 + fishType ) /2 ;    //速率
		this.setState((byte) 0);

	}

	
	private Image loadSprite() {
		return ImageUtil.loadImage("/fish/yu" + this.type + ".png");
	}

	public final void render(Graphics graphics) {
		int x = getScreenX();
		int y = getPosY();
		int frameIndex = 0;
		switch (this.state) {
		case 4:
			break;
		case 5:
			if(GameScene.gameController.getState() == 0 ) {
				// The coin value for this type rises 5 px per frame and is drawn only while the
				// controller is in state 0.
				ImageUtil.drawNumber(graphics, ImageUtil.loadImage("/addnum.png"), true, coinValues[type], getScreenX(), getPosY() - frame * 5, 33);
			}
			break;
		default:
			Image image = this.loadSprite();
			// frame is taken modulo the sequence length, since states 3 and 5 count frame past it.
			frameIndex = animFrames[this.state][this.frame % animFrames[this.state].length];
			// Transform 2 mirrors the frame for left-facing fish; anchor 3 centres it on the
			// position.
			ImageUtil.drawRegion(graphics, image, this.width  * frameIndex, 0, this.width , this.height, this.facingLeft ? 2 : 0, x, y, 3);

			if (GameScreen.freezeTimer > 0 && this.state == 0) {
				Image iceImage = ImageUtil.loadImage("/bingkuai1.png");
				ImageUtil.drawImage(graphics, iceImage, x, y, 3);
			}
			break;
		}

	}

	public final void update() {

		switch(this.state) {
		case 0:
			// freezeTimer holds fish fully still; sanEffectTimer stops movement, but the animation
			// still advances.
			if(GameScreen.freezeTimer == 0 ) {
				if(GameScreen.sanEffectTimer == 0){
					if (this.facingLeft) {
						this.posX -= this.speed;
						// A fish respawns once it is a full width past either side of the view;
						// checking both sides also covers the view scrolling past it the other
						// way.
						if (this.posX < Background.scrollOffset - this.width ) {
							this.posX = Background.scrollOffset + Background.screenWidth + this.width / 2;
							this.speed = ImageUtil.random(2, 5);
							this.posY = randomY();							
						}else if(this.posX > Background.scrollOffset + Background.screenWidth + this.width ){
								this.posX = Background.scrollOffset - this.width / 2;
								this.speed = ImageUtil.random(2, 5);
								this.posY = randomY();							
							}
					} else {
						this.posX += this.speed;
						if (this.posX > Background.scrollOffset + Background.screenWidth + this.width) {
							this.posX = Background.scrollOffset - this.width / 2;		
							this.speed = ImageUtil.random(2, 5);
							this.posY = randomY();
						} else if (this.posX < Background.scrollOffset - this.width ) {
							this.posX = Background.scrollOffset + Background.screenWidth + this.width / 2;	
							this.speed = ImageUtil.random(2, 5);
							this.posY = randomY();						
						}
					}
					// Drift moves the fish vertically each update and reverses at 220 and at 110.
					if (this.drift > 0) {
						this.posY += this.drift;							
						if (this.posY > 220) {							
							this.posY = 220;
							this.drift = -this.drift;							
						}
					}else if(this.drift < 0 ) {
						this.posY += this.drift;							
						if (this.posY < 110) {							
							this.posY = 110;
							this.drift = -this.drift;							
						}					
					}
				}
				this.frame = (this.frame + 1) % animFrames[this.state].length;
			}				
			break;		
		case 1:
			// Eases toward the target by halving the gap, as Bomb does; falling starts once y
			// arrives.
			if (this.posX != this.targetX) {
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

			if (this.posY == this.targetY) {
				this.setState((byte) 2);
			}
			break;
		case 2:
		case 4:
			// Fall speed grows by 2 per update up to 40; reaching y 75 puts the fish on the bank.
			// State 4 runs the same step.
			if (this.fallSpeed < 40) {
				this.fallSpeed += 2;
			}

			this.posY += this.fallSpeed;
			if (this.posY > 75) {
				this.posY = 75;
				this.setState((byte) 3);
			}
			break;
		case 3:
			++this.frame;
			// The fish stays on the bank for 51 updates before state 4.
			if(this.frame > 50) {
				this.setState((byte) 4);
			}
			break;
		case 5:
			++this.frame;
			// The coin display lasts 8 updates.
			if(this.frame > 7) {
				this.setState((byte) 4);
			}
			break;	

		}
	}

	public final void setPosition(int x, int y) {
		// Takes a screen x and stores a world x.
		this.posX = x + Background.scrollOffset;
		this.posY = y;
	}

	public final byte getState() {
		return this.state;
	}

	public final void setState(byte newState) {
		this.state = newState;
		this.fallSpeed = 0;
		this.frame = 0;

		// Entering state 1 aims the fish at its current world x, 50 px further left when it faces
		// left, and at y 0.
		if (this.state == 1) {
			if (facingLeft) {
				this.targetX = this.getScreenX() + Background.scrollOffset - 50;
			}else {
				this.targetX = this.getScreenX() + Background.scrollOffset ;
			}
			this.targetY = 0;
		}



	}

	public final int getType() {
		return this.type;
	}

	public final int[] getBounds() {
		// Only swimming or landed fish have a hit box; null otherwise.
		if (this.state != 0 && this.state != 3) {
			return null;
		} else {
			this.bounds[0] = this.getScreenX() - this.bounds[2] / 2;
			this.bounds[1] = this.getPosY() - this.bounds[3] / 2;
			return this.bounds;
		}
	}

	public final void setTargetX(int x) {
		// Unlike Bomb.setTargetX, the value is stored as given, with no scroll offset added.
		this.targetX = x;
	}

	public final void setTargetY(int y) {
		this.targetY = y;
	}

	public final int getFrame() {
		return this.frame;
	}
}
