/*
 * Walks through each menu, dialog and play feature using only the canvas key, tick and paint calls
 * that a real player triggers. Each test checks the numeric state the scene reports, the open
 * dialog type and private fields read by reflection. Several tests write straight into the array
 * save() returns, to set coins or item counts before acting.
 */
package com.valroto.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.valroto.zhayu.Background;
import com.valroto.zhayu.SaveData;

import unnamed.GameContext;
import unnamed.TextPage;

/**
 * One test for each thing a player does, from the start.
 */
public class PlayerActionsTest extends GameTestCase {

	/**
	 * dialogType is Command's private field: 0 none, 1 confirm, 2 message, 3 frame.
	 */
	private int dialog() throws Exception {
		return ((Integer) get(this.scene, "dialogType")).intValue();
	}

	private void up() {
		press(action(Canvas.UP));
	}

	private void down() {
		press(action(Canvas.DOWN));
	}

	private void tickUntil(int state) {
		// The 300 tick cap turns a state that is never reached into a failing assertion instead of
		// a hang.
		for (int i = 0; i < 300 && state() != state; i++) {
			tick(1);
		}
	}

	@Test
	public void startShowsTheSplashThenTheMenuWithMusic() throws Exception {
		// startGame switched sound off, so it is turned back on here for the menu music to create
		// a player.
		GameContext.getSoundPlayer().setEnabled(true);
		paint();
		assertEquals(1, state());
		// Real time has to pass, because drawSplash compares System.currentTimeMillis with the
		// splash delay.
		Thread.sleep(250);
		paint();
		assertEquals(3, state());
		assertNotNull(get(GameContext.getSoundPlayer(), "player"));
	}

	@Test
	public void menuArrowsCycleAndFireOpens() {
		toMenu();
		up();
		down();
		down();
		fire();
		assertEquals(7, state());
		press(RIGHT_SOFT);
		down();
		press(LEFT_SOFT);
		assertEquals(4, state());
	}

	@Test
	public void soundTurnsMusicOnAndOff() throws Exception {
		toMenu();
		down();
		fire();
		press(LEFT_SOFT);
		assertEquals(3, state());
		// Left soft leaves a player open and right soft closes it, as seen through the private
		// player field.
		assertNotNull(get(GameContext.getSoundPlayer(), "player"));
		fire();
		press(RIGHT_SOFT);
		assertEquals(3, state());
		assertNull(get(GameContext.getSoundPlayer(), "player"));
	}

	@Test
	public void helpShowsTheRulesInPages() throws Exception {
		toMenu();
		down();
		down();
		fire();
		assertEquals(4, state());
		paint();
		TextPage page = (TextPage) get(this.scene, "helpPage");
		// The help text spans more than one page, so down moves to a second page and up returns to
		// the first.
		assertTrue(page.hasNext());
		down();
		assertTrue(page.hasPrevious());
		up();
		assertFalse(page.hasPrevious());
		press(RIGHT_SOFT);
		assertEquals(3, state());
	}

	@Test
	public void aboutShowsTheAboutTextInPages() throws Exception {
		// Nineteen one-letter lines, enough that down reaches a second page.
		GameContext.getInstance().setAboutText("a\nb\nc\nd\ne\nf\ng\nh\ni\nj\nk\nl\nm\nn\no\np\nq\nr\ns");
		toMenu();
		down();
		down();
		down();
		fire();
		assertEquals(5, state());
		paint();
		TextPage page = (TextPage) get(this.scene, "aboutPage");
		down();
		assertTrue(page.hasPrevious());
		press(RIGHT_SOFT);
		assertEquals(3, state());
	}

	@Test
	public void exitAsksThenEndsTheMidlet() throws Exception {
		toMenu();
		up();
		fire();
		assertEquals(1, dialog());
		paint();
		// Right soft closes a confirm without its action; left soft closes it and runs the action,
		// which ends the midlet.
		press(RIGHT_SOFT);
		assertEquals(0, dialog());
		assertFalse(((Boolean) get(this.midlet, "destroyed")).booleanValue());
		fire();
		press(LEFT_SOFT);
		assertTrue(((Boolean) get(this.midlet, "destroyed")).booleanValue());
		// the static quit of a launched MIDlet, and of the 320x240 copy, ends it too
		GameMidlet launched = new GameMidlet();
		GameMidlet.quit();
		assertTrue(((Boolean) get(launched, "destroyed")).booleanValue());
		com.valroto.zhayu.GameMidlet copy = new com.valroto.zhayu.GameMidlet();
		com.valroto.zhayu.GameMidlet.exit();
		assertTrue(((Boolean) get(copy, "destroyed")).booleanValue());
	}

	@Test
	public void modeSelectTogglesAndGoesBack() throws Exception {
		toMenu();
		fire();
		assertEquals(22, state());
		paint();
		down();
		assertEquals(1, ((Integer) get(this.scene, "modeIndex")).intValue());
		up();
		assertEquals(0, ((Integer) get(this.scene, "modeIndex")).intValue());
		press(RIGHT_SOFT);
		assertEquals(3, state());
	}

	@Test
	public void gateMapRestartResetsTheSave() throws Exception {
		save()[0] = 3;
		toMenu();
		fire();
		fire();
		assertEquals(16, state());
		// The scene picks up the 3 written into save()[0] above.
		assertEquals(3, ((Integer) get(this.scene, "unlockedLevel")).intValue());
		paint();
		press(RIGHT_SOFT);
		assertEquals(1, dialog());
		// Accepting the restart confirm sets save()[0] back to 0, after which fire on the map
		// leads to state 41.
		press(LEFT_SOFT);
		assertEquals(16, state());
		assertEquals(0, save()[0]);
		assertEquals(0, ((Integer) get(this.scene, "unlockedLevel")).intValue());
		fire();
		assertEquals(41, state());
	}

	@Test
	public void shopMovesOnItsGridAndStartsOnlyWithABomb() throws Exception {
		toMenu();
		fire();
		fire();
		fire();
		paint();
		press(action(Canvas.RIGHT));
		down();
		// Right moves one cell and down moves three, reaching index 4, so the grid is three cells
		// wide.
		assertEquals(4, ((Integer) get(this.scene, "shopIndex")).intValue());
		press(action(Canvas.LEFT));
		up();
		assertEquals(0, ((Integer) get(this.scene, "shopIndex")).intValue());
		save()[3] = 0;
		press(LEFT_SOFT);
		assertEquals(41, state());
		assertEquals(2, dialog());
		paint();
		// Key 5 gives bit 5, which is part of the message mask 49184 together with fire and left
		// soft, so it closes the box.
		press(Canvas.KEY_NUM5);
		assertEquals(0, dialog());
		save()[3] = 1;
		press(LEFT_SOFT);
		assertEquals(13, state());
	}

	@Test
	public void itemPageBuysWhileCoinsLast() throws Exception {
		toMenu();
		fire();
		fire();
		fire();
		fire();
		assertEquals(40, state());
		paint();
		press(LEFT_SOFT);
		assertEquals(900, save()[2]);
		assertEquals(11, save()[3]);
		// Each buy attempt ends in a message dialog, which fire closes before the next press.
		assertEquals(2, dialog());
		fire();
		// With only 50 coins, the second buy changes neither the coins nor the items.
		save()[2] = 50;
		press(LEFT_SOFT);
		assertEquals(50, save()[2]);
		assertEquals(11, save()[3]);
		fire();
		press(RIGHT_SOFT);
		assertEquals(41, state());
	}

	@Test
	public void loadingFillsTheBarThenPlays() throws Exception {
		toMenu();
		fire();
		fire();
		fire();
		press(LEFT_SOFT);
		assertEquals(13, state());
		tick(10);
		paint();
		assertEquals(100, ((Integer) get(this.scene, "loadProgress")).intValue());
		assertEquals(13, state());
		// Ten ticks fill loadProgress to 100 while the scene is still loading; only the next tick
		// switches to play.
		tick(1);
		assertEquals(14, state());
	}

	@Test
	public void storyPlayWalksThrowsAndCountsDown() throws Exception {
		save()[4] = 2;
		play(0);
		GameScreen screen = GameScene.gameController;
		assertTrue(screen.isDialogShown());
		fire();
		assertFalse(screen.isDialogShown());
		Fisher fisher = (Fisher) get(screen, "cursor");
		// Adding scrollOffset gives the position in the scene, whether the fisher or the
		// background moved.
		int x = fisher.getX() + Background.scrollOffset;
		// Pressed without a release, LEFT stays held, so each of the three ticks passes it to
		// keyHeld; together they move 28 pixels.
		this.canvas.keyPressed(action(Canvas.LEFT));
		tick(3);
		this.canvas.keyReleased(action(Canvas.LEFT));
		assertEquals(x - 28, fisher.getX() + Background.scrollOffset);
		press(RIGHT_SOFT);
		assertEquals(1, fisher.getHook().getKind());
		fire();
		assertEquals(1, fisher.getHook().getState());
		paint();
		assertTrue(((Integer) get(screen, "timeLeft")).intValue() < 60);
	}

	@Test
	public void lastItemUsedEndsTheLevel() throws Exception {
		save()[3] = 1;
		play(0);
		fire();
		// The first fire closes the opening dialog and the second uses the only item, which ends
		// the level.
		fire();
		tickUntil(21);
		assertEquals(21, state());
		assertEquals(2, ((Integer) get(this.scene, "resultType")).intValue());
		paint();
		assertEquals(0, save()[3]);
		press(LEFT_SOFT);
		assertEquals(41, state());
	}

	@Test
	public void pauseMenuContinuesOpensAndEndsTheLevel() throws Exception {
		play(0);
		fire();
		press(LEFT_SOFT);
		assertTrue(this.scene.isPaused());
		fire();
		assertFalse(this.scene.isPaused());
		press(LEFT_SOFT);
		down();
		fire();
		assertEquals(7, state());
		press(RIGHT_SOFT);
		assertEquals(14, state());
		down();
		fire();
		assertEquals(4, state());
		press(RIGHT_SOFT);
		assertEquals(14, state());
		assertTrue(this.scene.isPaused());
		up();
		up();
		fire();
		fire();
		tick(40);
		press(LEFT_SOFT);
		up();
		fire();
		paint();
		press(LEFT_SOFT);
		assertEquals(3, state());
		assertEquals(9, save()[3]);
	}

	@Test
	public void trainingHasNineOfEachAndNoClock() throws Exception {
		play(1);
		GameScreen screen = GameScene.gameController;
		assertEquals(14, state());
		assertFalse(screen.isDialogShown());
		assertEquals(7, screen.inventory.getItems().length);
		assertEquals(9, screen.inventory.getItems()[0][1]);
		Object time = get(screen, "timeLeft");
		// Fifteen ticks leave timeLeft unchanged, since training has no clock.
		tick(15);
		assertEquals(time, get(screen, "timeLeft"));
		set(screen.inventory, "items", new int[][] { { 0, 1 } });
		// With items replaced by a single entry of count 1 just above, this throw uses the last
		// item.
		fire();
		tickUntil(21);
		assertEquals(3, ((Integer) get(this.scene, "resultType")).intValue());
		press(LEFT_SOFT);
		assertEquals(22, state());
	}

	@Test
	public void saveDataSurvivesARestart() throws Exception {
		toMenu();
		fire();
		fire();
		fire();
		fire();
		press(LEFT_SOFT);
		SaveData.getInstance().completeLevel(true, 0, 5, 40, new int[][] { { 0, 11 } });
		set(SaveData.class, "instance", null);
		// SaveData's static instance was cleared just above, so what the new scene reads comes
		// from a fresh instance, as after a restart.
		new GameMidlet();
		int[] saved = new GameScene().saveData.getState();
		assertEquals(1, saved[0]);
		// Coins are the 900 left after the buy plus 40 and 200; items are 11 plus 2.
		assertEquals(900 + 40 + 200, saved[2]);
		assertEquals(11 + 2, saved[3]);
	}
}
