/*
 * Draws one of thirteen frames stacked vertically in /bu.png, centred on x, y; an index of -1
 * draws nothing.
 */
package com.valroto.zhayu;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

public class IconDrawer {
    public IconDrawer() {
    }

    public static void drawFrame(Graphics graphics, byte index, int x, int y) {

        Image image = ImageUtil.loadImage("/bu.png");
        int frameWidth = image.getWidth();
        int frameHeight = image.getHeight() / 13;
        if (index != -1) {
        	ImageUtil.drawRegion(graphics, image, 0, frameHeight * index, frameWidth, frameHeight, 0, x, y, 3);                
        }
    }
}
