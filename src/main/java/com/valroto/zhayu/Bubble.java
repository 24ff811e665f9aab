package com.valroto.zhayu;

import javax.microedition.lcdui.Graphics;

/**
 * One rising bubble. kind sets its size.
 */
public class Bubble {
    private int size;
    private int x;
    private int y;
    private int dx;
    private int dy;

    public Bubble(BubbleManager manager, int kind, int x, int y, int dx, int dy) {
        this.size = 6 + kind * 4;
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
    }

    public final void render(Graphics graphics) {
        this.x += this.dx;
        this.y += this.dy;
        graphics.setColor(0xffffff);
        graphics.drawArc(this.x, this.y, this.size, this.size, 0, 360);
    }

    /**
     * True once the bubble is above the screen.
     */
    public final boolean isFinished() {
        return this.y + this.size < 0;
    }
}
