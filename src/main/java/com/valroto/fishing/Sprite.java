package com.valroto.fishing;

import com.valroto.zhayu.Background;

public abstract class Sprite {
	protected int x = 0;
	protected int y = 0;
	protected int[] box = new int[4];

	public Sprite() {
	}

	/**
	 * Positions are world coordinates. Only x scrolls, y does not.
	 */
	public final int getX() {
		return this.x - Background.scrollOffset;
	}

	public final int getY() {
		return this.y;
	}
}
