/*
 * Exercises the game's rule code through its public methods and, via the inherited get and set
 * helpers, through private fields such as resultType, caughtCount and money. Most tests read the
 * save array through save() and compare slots by index, so each expected number rests on the save
 * values present when the test starts. The shop, level and inventory tests call SaveData and
 * Inventory directly, while the finishLevel and bomb tests drive the shared GameScreen. The last
 * tests check TextPage paging and the GameUtil key and box helpers alone.
 */
package com.valroto.fishing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import com.valroto.zhayu.Inventory;
import com.valroto.zhayu.SaveData;

import unnamed.GameUtil;
import unnamed.TextPage;

/**
 * The rules that the player's actions rest on: the shop, level results, the inventory, bombs and
 * fish, paged text and the key and box helpers.
 */
public class RulesTest extends GameTestCase {

	/**
	 * Unboxes the scene's private resultType; the finishLevel test expects 0 to 3 for the outcomes
	 * it drives.
	 */
	private int result() throws Exception {
		return ((Integer) get(this.scene, "resultType")).intValue();
	}

	@Test
	public void buyItemTakesCoinsAndLimitsShoesAndBucket() {
		SaveData data = SaveData.getInstance();
		assertEquals(0, data.buyItem(0));
		assertEquals(900, save()[2]);
		assertEquals(11, save()[3]);
		// Items 6 and 7 together cost 800, so coins fall back to 900; a second purchase of either
		// returns -2.
		save()[2] = 900 + 800;
		assertEquals(0, data.buyItem(6));
		assertEquals(-2, data.buyItem(6));
		assertEquals(0, data.buyItem(7));
		assertEquals(-2, data.buyItem(7));
		assertEquals(900, save()[2]);
		// Item 4 returns -1 and changes neither the coins nor slot 7.
		assertEquals(-1, data.buyItem(4));
		assertEquals(900, save()[2]);
		assertEquals(0, save()[7]);
	}

	@Test
	public void completeLevelSavesClearedFailedAndTraining() {
		SaveData data = SaveData.getInstance();
		// A cleared level 1 moves slot 0 to 2, and the catch pairs and money fill the later slots.
		data.completeLevel(true, 1, 4, 50, new int[][] { { 0, 3 }, { 5, 1 } });
		assertArrayEquals(new int[] { 2, 4, 1300, 5, 1, 0, 0, 0, 1, 0, 0, 0 }, save());
		// A failed level keeps slot 0 at 1, adds the catch to slot 1 (4 to 6) and adds 10 coins.
		data.completeLevel(false, 1, 2, 10, new int[][] { { 1, 2 } });
		assertArrayEquals(new int[] { 1, 6, 1310, 0, 2, 0, 0, 0, 0, 0, 0, 0 }, save());
		// Level -1 with a null catch leaves slot 0 alone but still adds 7 coins.
		data.completeLevel(false, -1, 0, 7, null);
		assertEquals(1, save()[0]);
		assertEquals(1317, save()[2]);
	}

	@Test
	public void clearingTheLastLevelRanksTheCoinsAndStartsOver() {
		SaveData data = SaveData.getInstance();
		java.util.Arrays.fill(data.getScores(), 0);
		data.completeLevel(false, 19, 5, 30, new int[][] { { 0, 2 } });
		assertArrayEquals(new int[] { 19, 5, 1030, 2, 0, 0, 0, 0, 0, 0, 0, 0 }, save());
		assertArrayEquals(new int[11], data.getScores());
		// Clearing level 19 writes 1030 + 100 + 1400 into the first score and resets the save to
		// level 0 with 1000 coins.
		data.completeLevel(true, 19, 60, 100, new int[0][]);
		assertEquals(1030 + 100 + 1400, data.getScores()[0]);
		assertArrayEquals(new int[] { 0, 0, 1000, 10, 0, 0, 0, 0, 0, 0, 0, 0 }, save());
	}

	@Test
	public void inventoryLoadsTheSaveAndConsumesItems() throws Exception {
		GameScreen screen = GameScene.gameController;
		Inventory inventory = screen.inventory;
		save()[3] = 0;
		save()[9] = 1;
		// With slot 3 at 0, load returns false yet still turns on the shoe from slot 9.
		assertFalse(inventory.load(0));
		assertTrue(((Boolean) get(screen, "shoeActive")).booleanValue());
		save()[0] = 4;
		save()[3] = 1;
		save()[5] = 2;
		assertTrue(inventory.load(0));
		assertEquals(4, screen.getLevel());
		assertEquals(0, ((Fisher) get(screen, "cursor")).getHook().getKind());
		// Using item 0 returns 2 and shrinks the item array to one entry; item 2 returns 2 once,
		// then -1.
		assertEquals(2, inventory.consume(0));
		assertEquals(1, inventory.getItems().length);
		assertEquals(2, inventory.consume(2));
		assertEquals(-1, inventory.consume(2));
		// load(1) starts one level past the saved level 4.
		assertTrue(inventory.load(1));
		assertEquals(5, screen.getLevel());
	}

	@Test
	public void finishLevelClearsFailsTrainsAndEndsTheGame() throws Exception {
		GameScreen screen = GameScene.gameController;
		screen.inventory.load(0);
		set(screen, "caughtCount", new Integer(5));
		set(screen, "money", new Integer(30));
		// On level 0, 5 caught and 30 money give state 21, result 0, saved level 1 and 1000 + 30 +
		// 200 coins.
		screen.finishLevel();
		assertEquals(21, state());
		assertEquals(0, result());
		assertEquals(1, save()[0]);
		assertEquals(1000 + 30 + 200, save()[2]);

		screen.setLevel(1);
		set(screen, "caughtCount", new Integer(6));
		screen.finishLevel();
		assertEquals(2, result());
		assertEquals(1, save()[0]);

		// State 1 gives result 3 and still leaves the saved level at 1.
		screen.setState(1);
		screen.finishLevel();
		assertEquals(3, result());
		assertEquals(1, save()[0]);

		screen.setState(0);
		screen.setLevel(19);
		set(screen, "caughtCount", new Integer(60));
		screen.finishLevel();
		assertEquals(1, result());
	}

	@Test
	public void bombBlowsAFishAshoreAndTheFisherCollectsIt() throws Exception {
		GameScreen screen = GameScene.gameController;
		screen.inventory.load(0);
		screen.handleLoadProgress(10);
		Fish fish = new Fish(0);
		fish.setPosition(150, 200);
		Bomb bomb = new Bomb(screen, 0);
		bomb.setPosition(150, 200);
		bomb.setState(2);
		bomb.hitTest(fish);
		assertEquals(3, bomb.getState());
		// Two updates pass before the second hit sends the fish to state 1, from which it reaches
		// state 3 at y 90 within 30 updates.
		bomb.update();
		bomb.update();
		bomb.hitTest(fish);
		assertEquals(1, fish.getState());
		for (int i = 0; i < 30 && fish.getState() != 3; i++) {
			fish.update();
		}
		assertEquals(3, fish.getState());
		assertEquals(90, fish.getY());

		Fisher fisher = (Fisher) get(screen, "cursor");
		set(fisher, "x", new Integer(fish.getX() + com.valroto.zhayu.Background.scrollOffset));
		Vector fishList = (Vector) get(screen, "fishList");
		fishList.removeAllElements();
		fishList.addElement(fish);
		screen.update();
		assertEquals(5, fish.getState());
		assertEquals(1, ((Integer) get(screen, "caughtCount")).intValue());
		assertEquals(Fish.coinValues[0], ((Integer) get(screen, "money")).intValue());
	}

	@Test
	public void textPageWrapsAndPages() {
		Font font = GameUtil.font;
		TextPage page = new TextPage();
		String line = "\u6c34\u9c7c\u70b8";
		// The box is as wide as the three-character line and two lines high; five characters wrap
		// to 3 + 2, and the newline adds a third line, so there are two pages.
		page.setText(line + "\u5f39\u6cb3\n\u5cb8", font, 0, 0, font.stringWidth(line),
				font.getHeight() * 2, 0);
		assertTrue(page.hasNext());
		assertFalse(page.hasPrevious());
		page.nextPage();
		assertFalse(page.hasNext());
		assertTrue(page.hasPrevious());
		page.previousPage();
		assertFalse(page.hasPrevious());
	}

	@Test
	public void keysMatchTheirMaskAndBoxesMeetOnlyWhenTheyOverlap() {
		// 16416 is 16384 + 32, so bit 14 is set and bit 15 is not.
		assertTrue(GameUtil.keyMatches(1 << 14, 16416));
		assertFalse(GameUtil.keyMatches(1 << 15, 16416));
		assertTrue(GameUtil.intersects(new int[] { 0, 0, 10, 10 }, new int[] { 9, 9, 10, 10 }));
		// Boxes that only touch at x 10 do not meet, while overlap at 9 does.
		assertFalse(GameUtil.intersects(new int[] { 0, 0, 10, 10 }, new int[] { 10, 0, 10, 10 }));
		assertFalse(GameUtil.intersects(null, new int[] { 0, 0, 10, 10 }));
	}
}
