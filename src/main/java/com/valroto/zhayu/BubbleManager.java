/*
 * Keeps a fixed pool of bubbles near the bottom of the screen: reset fills it with ten, and
 * renderAll draws each one and replaces any finished bubble with a new random one. reset must run
 * before renderAll, since the vector is created there.
 */
package com.valroto.zhayu;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.GameContext;
import unnamed.ImageUtil;

public class BubbleManager {
    private Vector bubbles;
    private int counter = 0;
    private int count = 0;

    public final void reset(int level) {
        this.count = 10;
        if (this.bubbles == null) {
            this.bubbles = new Vector(this.count);
        } else {
            this.bubbles.removeAllElements();
        }

        for(int i = 0; i < this.count; ++i) {
            this.bubbles.addElement(this.createBubble());
        }

    }

    /**
     * The second argument alternates between 1 and 0 through counter, which wraps at 100; x lies
     * 30 px inside the sides, y 10 to 150 px above the bottom, and the last two arguments are
     * random steps in -2..2 and -10..-2.
     */
    private Bubble createBubble() {
        if (this.counter == 100 ) {
            this.counter = 0;
        }
        return new Bubble(this,++this.counter % 2 , ImageUtil.random(30, GameContext.getInstance().getWidth()  - 30), ImageUtil.random( GameContext.getInstance().getHeight() - 150, 	GameContext.getInstance().getHeight() - 10)  , ImageUtil.random(-2, 2), ImageUtil.random(-10, -2));

    }

    public final void renderAll(Graphics graphics) {
        int size = this.bubbles.size();
		 
        Bubble bubble = null;
        for(int i = 0; i < size; ++i) {
            bubble = (Bubble)this.bubbles.elementAt(i);
            bubble.render(graphics);
            if (bubble.isFinished()) {
                // Removal shifts later bubbles down, so i is stepped back to visit the one that
                // moved into its place; the count stays the same, so the new bubble at the end is
                // drawn in this pass too.
                this.bubbles.removeElement(bubble);
                --i;
                this.bubbles.addElement(this.createBubble());
            }
        }
    }
}
