/*
 * Implements Frame with one paint step; both GameMidlet constructors register it through Hooks.
 */
package com.valroto.fishing;

import javax.microedition.lcdui.Graphics;

import unnamed.Frame;
import unnamed.GameContext;
import unnamed.GameUtil;

/**
 * The start frame: the game logo centred on black.
 */
public class StartScene implements Frame {
	public final void paint(Graphics g) {
		GameUtil.clear(g, 0);
		// HCENTER | VCENTER puts the logo's midpoint on the GameContext centre, whatever size
		// logo.png is.
		GameUtil.drawImage(g, GameUtil.loadImage("/logo.png"), GameContext.getInstance()
				.getCenterX(), GameContext.getInstance().getCenterY(), Graphics.HCENTER
				| Graphics.VCENTER);
	}
}
