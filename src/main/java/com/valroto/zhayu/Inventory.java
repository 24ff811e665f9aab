/*
 * Holds the player's item counts for a level and the list of ids the player cycles through. load
 * fills the counts from the save or with a training set, passes ids 6 and 7 to GameScreen as
 * flags, and builds the list. render shows up to three entries at the bottom right. selectNext and
 * consume move the selection, reporting the chosen id to GameScreen or to the caller. load must
 * return true before the other methods run, since they read the list it creates.
 */
package com.valroto.zhayu;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.fishing.GameScreen;

import unnamed.GameContext;
import unnamed.ImageUtil;

/**
 * items is a compact list of id and count pairs for items held. Ids 6 and 7 are tracked only as
 * flags on GameScreen.
 */
public class Inventory {
	//每种道具数量
	private int[] itemCounts = new int[9];
	//索引+数量
	private int[][] items = null;
	//被选中道具在列表中的下标
	private int selected = 0;
	private GameScreen game = null;
	private Image iconImage;
	private int slotWidth;
	private int slotHeight;

	public Inventory(GameScreen game) {
		this.iconImage = ImageUtil.loadImage("/daoju.png");
		this.game = game;
		// Same nine-by-two sheet as Bomb; icons come from the top row, column = item id.
		this.slotWidth = this.iconImage.getWidth() / 9;
		this.slotHeight = this.iconImage.getHeight() / 2;

	}

	public final boolean load(int mode) {
		int[] saved;
		int count;
		if (mode == 0) {
			// Save layout: saved[0], the levels passed, is the level to play, and the nine item
			// counts start at saved[3], so at least 12 entries are needed.
			saved = SaveData.getInstance().getState();
			this.game.setLevel(saved[0]);

			for(count = 0; count < this.itemCounts.length; ++count) {
				this.itemCounts[count] = saved[count + 3];    // 道具数量
			}
		} else if (mode == 1) {
			// Mode 1 plays level 5 with 9 of every item.
			this.game.setLevel(5);

			for(count = 0; count < this.itemCounts.length; ++count) {
				this.itemCounts[count] = 9;
			}
		}

		// Counts list entries, skipping ids 6 and 7, which only switch their flags.
		count = 0;
		for(int i = 0; i < this.itemCounts.length; ++i) {
			if (i == 6) {
				this.game.setShoeActive(this.itemCounts[i] != 0);
			} else if (i == 7) {
				this.game.setBarrelActive(this.itemCounts[i] != 0);
			} else if (this.itemCounts[i] != 0) {
				++count;
			}
		}

		// With nothing to list, false is returned and the list and counts 6 and 7 are left as they
		// were.
		if (count == 0) {
			return false;
		} else {
			this.itemCounts[6] = 0;
			this.itemCounts[7] = 0;
			// Example: counts 2,0,1,0,0,0,1,0,3 turn the shoe flag on and give items
			// [[0,2],[2,1],[8,3]].
			this.items = new int[count][2];
			count = 0;

			for (int i = 0; i < this.itemCounts.length; ++i) {
				if (this.itemCounts[i] != 0) {
					this.items[count][0] = i;
					this.items[count][1] = this.itemCounts[i];
					++count;
				}
			}

			// Starting from -1 makes selectNext land on entry 0 and tell the game.
			this.selected = -1;
			this.selectNext();
			return true;
		}

	}

	public final void render(Graphics graphics) {
		int start = 0;
		int y = GameContext.getInstance().getHeight() - 1;
		int x = GameContext.getInstance().getWidth();
		int drawn = 0;
		ImageUtil.drawImage(graphics, ImageUtil.loadImage("/kuang3.png"), x, y, 40);
		// x is now the centre of the first slot; slots are 41 px apart.
		x -= 157;

		// Shows three entries while keeping the selection visible: the first selected shows 0 to
		// 2, the last shows the final three, otherwise the selection is in the middle; with 5
		// entries and entry 4 selected, entries 2 to 4 are drawn.
		if (this.items.length > 3) {
			if (this.selected == 0) {
				start = 0;
			} else if (this.selected == this.items.length - 1) {
				start = this.selected - 2;
			} else {
				start = this.selected - 1;
			}
		} else {
			start = 0;
		}

		for (int i = start; i < this.items.length && drawn++ < 3; ++i) {
			ImageUtil.drawRegion(graphics, this.iconImage, this.slotWidth * this.items[i][0], 0, this.slotWidth, this.slotHeight, 0, x, y, 33);
			ImageUtil.drawNumber(graphics, ImageUtil.loadImage("/numfs.png"), false, this.items[i][1], x + this.slotWidth / 2, y, 40);
			// Red outline on the selected slot, skipped on random frames so it flickers.
			if (i == this.selected && ImageUtil.random(0, 2) != 1) {
				graphics.setColor(16711680);
				graphics.drawRect(x - this.slotWidth / 2, y - this.slotHeight, this.slotWidth, this.slotHeight);
			}

			x += 41;
		}

	}


	public final void selectNext() {
		// Wraps to 0 after the last entry; needs a non-empty list.
		this.selected = (this.selected + 1) % this.items.length;
		this.game.selectItem(this.items[this.selected][0]);
	}

	public final int consume(int itemId) {
		// Decrements only the first entry with this id; an unknown id changes nothing.
		for(int i = 0; i < this.items.length; ++i) {
			if (itemId == this.items[i][0]) {
				--this.items[i][1];
				break;
			}
		}


		// Checks the selected entry, which need not be the one just decremented.
		if (this.items[this.selected][1] != 0) {
			return this.items[this.selected][0];
		} else if (this.items.length == 1) {
			// The last remaining entry is kept with count 0, and -1 is returned.
			return -1;
		} else {
			// Rebuilds the list one entry shorter, keeping entries with a positive count;
			// arraycopy copies the row references, so rows are shared.
			int[][] previous = new int[this.items.length][2];
			System.arraycopy(this.items, 0, previous, 0, previous.length);
			this.items = new int[previous.length - 1][2];
			int slot = 0;

			for (int i = 0; i < previous.length; ++i) {
				if (previous[i][1] > 0) {
					this.items[slot][0] = previous[i][0];
					this.items[slot][1] = previous[i][1];
					++slot;
				}
			}

			// The next entry slides into the freed index, or the selection wraps to 0 if the last
			// entry was removed: with [[0,1],[2,3],[8,1]] and entry 2 used up, the list becomes
			// [[0,1],[2,3]] and id 0 is returned.
			this.selected %= this.items.length;
			return this.items[this.selected][0];
		}
	}

	public final int[][] getItems() {
		// Returns the live array, not a copy.
		return this.items;
	}
}
