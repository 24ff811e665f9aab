/*
 * Draws the scrolling scenery and owns the horizontal scroll position that Sprite.getScreenX
 * subtracts to turn world x into screen x. drawMap tiles the map image from the top of the screen.
 * drawWater tiles the water image along the bottom and then moves scrollOffset toward the player,
 * so the view follows the player only when drawWater is called each frame. setLevel resets the
 * scroll to 0.
 */
package com.valroto.zhayu;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.fishing.Fisher;

import unnamed.GameContext;
import unnamed.ImageUtil;

public class Background {
    public static final int screenWidth = GameContext.getInstance().getWidth();
    private static int screenHeight = GameContext.getInstance().getHeight();
    /**
     * World x of the screen's left edge; static, so it is shared by all instances and reset by
     * setLevel.
     */
    public static int scrollOffset = 0;
    public static int originY = 0;
    private String mapImagePath = "";
    private String waterImagePath = "";
    private int mapWidth;
    private int scrollMinX;
    private int scrollMaxX;
    private Fisher player;
    private int tick;

    public Background(Fisher player) {
        this.mapWidth = GameContext.getInstance().getWidth();
        // Both thresholds are the screen centre, so the scroll step in drawWater runs whenever the
        // player's x differs from it.
        this.scrollMinX = screenWidth / 2;
        this.scrollMaxX = screenWidth / 2;
        this.tick = 0;
        this.player = player;
        this.setLevel(1);
    }

    public final void setLevel(int level) {
            this.mapImagePath = "/map0.png";
            this.waterImagePath = "/water0.png";
            scrollOffset = 0;
   
    }

    public final void drawMap(Graphics graphics){
        // Counts drawMap calls, wrapping to 0 after passing 1000.
        if (++this.tick > 1000) {
            this.tick = 0;
        }
        Image image;

            image = ImageUtil.loadImage(this.mapImagePath);

        // Tiles start one screen width left of the scrolled tile edge: with width 320, a 400 px
        // image and offset 100, startX is 420, so tiles go at -420 and -20, and the loop stops at
        // 380.
        int startX = scrollOffset % image.getWidth() + screenWidth;
        ImageUtil.drawImage(graphics, image, -startX, 0, 0);
        for(int x = -startX + image.getWidth();
                x < this.mapWidth;
                x += image.getWidth() ) {
            ImageUtil.drawImage(graphics, image, x, 0, 0);
        }
    }
    
    public final void drawWater(Graphics graphics){
        Image image = ImageUtil.loadImage( this.waterImagePath);

        int startX = scrollOffset % image.getWidth() + screenWidth;
   
                // Anchor 36 is BOTTOM|LEFT, so each tile's bottom sits on the screen's bottom
                // edge.
                ImageUtil.drawImage(graphics, image, -startX, screenHeight ,36 );

                for(int x = -startX + image.getWidth();
                        x < this.mapWidth;
                        x += image.getWidth()) {
                    ImageUtil.drawImage(graphics, image, x, screenHeight , 36 );
                }
                int delta;
                // Moves scrollOffset toward the player by at most 15 per call: player x 200
                // against centre 160 gives delta 40, which is cut to 15. With equal thresholds
                // only one branch can run.
                if (this.player.getX() > this.scrollMinX) {
                    delta = this.player.getX() - this.scrollMinX;
                    if (delta != 0) {
                        if (delta > 15) {
                            delta = 15;
                        }

                        scrollOffset += delta;
                    }
                }

                if (this.player.getX() < this.scrollMaxX) {
                    delta = this.scrollMaxX - this.player.getX();
                    if (delta != 0) {
                        if (delta > 15) {
                            delta = 15;
                        }

                        scrollOffset -= delta;
                    }
                }

    }
}
