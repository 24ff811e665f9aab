/*
 * Base for sprites whose x is a world position; getScreenX subtracts the shared scroll offset to
 * place it on screen.
 */
package com.valroto.zhayu;

public abstract class Sprite {
    protected int posX = 0;
    protected int posY = 0;
    protected int[] bounds = new int[4];

    public Sprite() {
    }

    public final int getScreenX() {
        return this.posX - Background.scrollOffset;
    }

    public final int getPosY() {
        return this.posY;
    }
}
