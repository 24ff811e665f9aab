/*
 * Runs the game's screens as one state machine keyed on the inherited byte `state`. `keyPressed`
 * and `keyHeld` route input, `paint` draws the current screen, `update` advances loading and the
 * running game, and `changeState` does each screen's setup on entry. A run goes from the main menu
 * (3) to mode select (22). Mode 0 passes through the map (16) and the shop (41). Both modes reach
 * loading (13), where `update` raises `loadProgress` by 10 per tick and then enters play (14),
 * which forwards keys and ticks to the static `gameController`; `showResult` fills the text and
 * opens the result screen (21). The item-detail, story and result screens share the one inherited
 * `textPage`, so its text must be set by `changeState`, `nextStoryPage` or `showResult` before
 * those screens paint.
 */
package com.valroto.fishing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.valroto.zhayu.BubbleManager;
import com.valroto.zhayu.SaveData;

/**
 * 游戏主场景：菜单、商店、关卡地图、游戏及结算界面
 */
public class GameScene extends unnamed.Command {

	/**
	 * Maps main-menu positions to menu ids; the id picks both the row of /menuf.png drawn by
	 * drawMenuTitle and the branch taken when the menu is confirmed in keyPressed.
	 */
	private int[] menuIds = new int[] { 0, 2, 3, 4, 5 };
	private int menuIndex = 0; // 主菜单选中项
	/**
	 * Maps pause-menu positions to ids; the id picks the row of /pause.png in drawPlaying and the
	 * action run on confirm.
	 */
	private int[] subMenuIds = new int[] { 0, 2, 3, 4 };
	private int subMenuIndex = 0; // 暂停菜单选中项
	private int modeIndex = 0; // 游戏模式选择项
	private int tickCount = 0;
	/**
	 * Counts paint frames spent in state 2; keys there are ignored until it passes 15, and only
	 * the constructor resets it.
	 */
	private int loadTicks = 0;
	public SaveData saveData = SaveData.getInstance(); // 用户数据
	/**
	 * Static, so each new GameScene replaces the controller every other part reaches through this
	 * field.
	 */
	public static GameScreen gameController = null;

	// 两个文字分页
	private unnamed.TextPage helpPage = null;
	private unnamed.TextPage aboutPage = null;

	// 当前显示的加载百分比
	private int loadProgress = 0;

	/**
	 * Copied from the first save-state entry whenever state 16 or 41 is entered; drawGateMap uses
	 * it to place the marker on the map.
	 */
	private int unlockedLevel = 0; // 已开放的关卡
	/**
	 * Starts one before the first page, because nextStoryPage pre-increments it.
	 */
	private int storyIndex = -1; // 当前剧情的页码
	/**
	 * Chooses the row of /over.png on the result screen and, when 3, sends the confirm key back to
	 * mode select instead of the shop.
	 */
	private int resultType = -1; // 结束游戏后要显示的结果
	public BubbleManager bubbles = new BubbleManager();
	/**
	 * Every changeState clears this, so the next drawCover creates a fresh fish with a new random
	 * type.
	 */
	private Fish tickerView = null;
	/**
	 * Shop cursor in the range 0 to 8, read as a 3 by 3 grid with rows 0-2, 3-5 and 6-8.
	 */
	private int shopIndex = 0;
	private int spareCounter = 0;
	/**
	 * Frame counter for the menu arrow animation, wrapped back to 0 after 1000 so it stays small.
	 */
	private int animTick = 0; // 菜单动画计时器

	/**
	 * When 95, keyPressed swallows every key until one of two keys clears it; any value of 0 or
	 * more also makes paint draw the banner overlay.
	 */
	private int pendingEvent = -1; // 待处理的事件ID

	/**
	 * Enters state 1 or state 7 before gameController exists; the setup for those states in
	 * changeState does not touch the controller, which is why this order works.
	 */
	public GameScene() {
		loadTicks = 0;
		bubbles.reset(10);
		manager.setActive(false);
		if (manager.shouldShowLogo()) {
			changeState((byte) 1);
		} else {
			changeState((byte) 7);
		}

		gameController = new GameScreen(this);
		addFrame(new StartScene());
	}

	/**
	 * Only during unpaused play does it pass a held key that matches the mask on to the
	 * controller; true tells the caller the key was used.
	 */
	public final boolean keyHeld(int key) {
		if (state == 14) {
			if (!isPaused()) {
				if (unnamed.GameUtil.keyMatches(key, 15700)) {
					gameController.handleKey(key);
					return true;
				}
			}
		}
		return false;
	}

	public final void keyPressed(int key) {

		// Checked before the state switch, so a pending event blocks input on every screen.
		if (pendingEvent == 95) {
			if (unnamed.GameUtil.keyMatches(key, 32768)) {
				pendingEvent = -1;
				return;
			}
			if (unnamed.GameUtil.keyMatches(key, 65536)) {
				pendingEvent = -1;
			}
			return;
		}
		switch (state) {

			case 1 : // 欢迎动画
				splashKeyPressed(key);
				break;

			case 2 : // 按任意键进入主菜单
				// Keys count only after the load image has shown for 16 frames, so an early press
				// cannot skip it.
				if (loadTicks > 15 && key != 0) {
					changeState((byte) 3);
				}
				break;

			case 3 : // 主菜单
				if (unnamed.GameUtil.keyMatches(key, 5140)) {
					// Wraps upward, e.g. index 0 with five entries gives (0 - 1 + 5) % 5 = 4, the
					// last item.
					menuIndex = (menuIndex - 1 + menuIds.length) % menuIds.length;
				} else if (unnamed.GameUtil.keyMatches(key, 10560)) {
					menuIndex = (menuIndex + 1) % menuIds.length;
				} else if (unnamed.GameUtil.keyMatches(key, 49184)) {
					switch (menuIds[menuIndex]) {
						case 0 :
							changeState((byte) 22);
							break;
						case 1 :
							changeState((byte) 15);
							break;
						case 2 :
							changeState((byte) 7);
							break;
						case 3 :
							changeState((byte) 4);
							break;
						case 4 :
							changeState((byte) 5);
							break;
						case 5 :
							showConfirm(new ExitAction(this), "提示", "退出游戏？");
							break;
						case 6 :
							showFrame(manager.getSavedFrame(), true);
							break;
						case 7 :
						case 8 :
							break;
					}
				}
				break;
			case 4 :
				if (unnamed.GameUtil.keyMatches(key, 65536)) {
					// Help can be opened from the pause menu; setting state directly, rather than
					// calling changeState(14), skips its unpause, so the player lands back in the
					// pause menu.
					if (isPaused()) {
						state = 14;
					} else
						changeState((byte) 3);
				}
				if (unnamed.GameUtil.keyMatches(key, 1028)) {
					helpPage.previousPage();
				} else if (unnamed.GameUtil.keyMatches(key, 2304)) {
					helpPage.nextPage();
				}
				break;
			case 5 :
				if (unnamed.GameUtil.keyMatches(key, 1028)) {
					aboutPage.previousPage();
				} else if (unnamed.GameUtil.keyMatches(key, 2304)) {
					aboutPage.nextPage();
				} else if (unnamed.GameUtil.keyMatches(key, 65536)) {
					changeState((byte) 3);
				}
				break;
			case 7 : // 声音
				if (unnamed.GameUtil.keyMatches(key, 32768)) {
					unnamed.GameContext.getSoundPlayer().setEnabled(true);
					unnamed.GameContext.getSoundPlayer().play("/bg.mid", -1);
					// The sound screen is also reachable from the pause menu, so it returns the
					// same way the help screen does.
					if (isPaused()) {
						state = 14;
					} else
						changeState((byte) 3);
				} else if (unnamed.GameUtil.keyMatches(key, 65536)) {
					unnamed.GameContext.getSoundPlayer().setEnabled(false);
					unnamed.GameContext.getSoundPlayer().stop();
					if (isPaused()) {
						state = 14;
					} else
						changeState((byte) 3);
				}
				break;
			case 14 : // 游戏中
				// While the tutorial dialog is up, only keys matching this mask close it and every
				// other key is dropped.
				if (gameController.isDialogShown()) {
					if (unnamed.GameUtil.keyMatches(key, 16416))
						gameController.setDialogShown(false);
					break;
				}
				if (isPaused()) {
					if (unnamed.GameUtil.keyMatches(key, 2304))
						subMenuIndex = subMenuIndex == (subMenuIds.length - 1)
								? 0
								: subMenuIndex + 1;
					else if (unnamed.GameUtil.keyMatches(key, 1028))
						subMenuIndex = subMenuIndex == 0
								? subMenuIds.length - 1
								: subMenuIndex - 1;
					else if (unnamed.GameUtil.keyMatches(key, 49184)) {
						switch (subMenuIds[subMenuIndex]) {
							case 0 :
								setPaused(false);
								break;
							case 2 :
								changeState((byte) 7);
								break;
							case 3 :
								changeState((byte) 4);
								break;
							case 4 :
								showConfirm(new GameOverAction(this), "t",
										"确定要返回主菜单吗？");
								break;
						}
					} else if (unnamed.GameUtil.keyMatches(key, 65536)) {
						setPaused(false);
					}
				} else if (unnamed.GameUtil.keyMatches(key, 32768)) {
					setPaused(true);
					break;
				} else {
					gameController.handleKey(key);
				}
				break;
			case 15 :
			case 17 :
				if (unnamed.GameUtil.keyMatches(key, 65536)) {
					changeState((byte) 3);
				}
				break;
			case 16 : // 关卡地图
				if (unnamed.GameUtil.keyMatches(key, 49184)) {
					// Confirming on the map opens the shop, and back asks before restarting.
					changeState((byte) 41);
				} else if (unnamed.GameUtil.keyMatches(key, 65536)) {
					showConfirm(new RetryAction(this), "", "你确定要重新开始游戏？");
				}
				break;

			case 21 : { // 结算界面
				if (unnamed.GameUtil.keyMatches(key, 32768)) {
					// The back key leaves for the main menu, and the paging keys scroll the result
					// text.
					if (resultType == 3) {
						changeState((byte) 22);
					} else {
						changeState((byte) 41);
					}
				} else if (unnamed.GameUtil.keyMatches(key, 65536)) {
					changeState((byte) 3);
				} else if (unnamed.GameUtil.keyMatches(key, 2304)) {
					textPage.nextPage();
				} else if (unnamed.GameUtil.keyMatches(key, 1028)) {
					textPage.previousPage();
				}
				break;
			}
			case 22 : // 选择游戏模式
				if (unnamed.GameUtil.keyMatches(key, 49184)) {
					// The selected mode becomes the controller's state. Mode 0 goes through the
					// map and the shop, while mode 1 loads the inventory at once and goes straight
					// to loading without checking what load returns.
					gameController.setState(this.modeIndex);
					if (modeIndex == 0) {
						changeState((byte) 16);
					} else {
						gameController.inventory.load(gameController.getState());
						changeState((byte) 13);
					}
				} else if (unnamed.GameUtil.keyMatches(key, 3332)) {
					modeIndex = (modeIndex == 0 ? 1 : 0);
				} else if (unnamed.GameUtil.keyMatches(key, 65536)) {
					changeState((byte) 3);
				}
				break;
			case 38 :
				if (unnamed.GameUtil.keyMatches(key, 32768)) {
					changeState((byte) 2);
				}
				break;

			case 40 : // 道具说明
				if (unnamed.GameUtil.keyMatches(key, 2304)) {
					textPage.nextPage();
				} else if (unnamed.GameUtil.keyMatches(key, 1028)) {
					textPage.previousPage();
				} else if (unnamed.GameUtil.keyMatches(key, 32768)) { // 购买道具
					// The negative codes are handled below; any other value counts as a successful
					// purchase.
					int ret = saveData.buyItem(shopIndex);
					if (ret == -2) { // 该道具已达购买上限
						showMessage(new IdleAction(this), "", "此道具每关只可带一个！");
					} else if (ret == -1) { // 金币不足
						showMessage(new ExitAction2(this), "", "金币不足,购买失败！");
					} else if (ret == -3) { // 存档失败
						showMessage(new IdleAction(this), "", "存档失败,购买失败！");
					} else { // 购买成功
						showMessage(new PerformAction(this), "", "购买成功");
					}
				} else if (unnamed.GameUtil.keyMatches(key, 65536)) {
					changeState((byte) 41);
				}
				break;
			case 41 : // 商店
				if (unnamed.GameUtil.keyMatches(key, 32768)) {
					// If load returns false, the player stays in the shop and sees a prompt.
					if (gameController.inventory.load(gameController.getState())) {
						changeState((byte) 13);
					} else
						showMessage(new PauseAction(this),
								"提示", "请携带一些捕鱼的工具！");
				} else if (unnamed.GameUtil.keyMatches(key, 16416)) {
					changeState((byte) 40);
				} else if (unnamed.GameUtil.keyMatches(key, 65536)) {
					changeState((byte) 3);
				} else if (unnamed.GameUtil.keyMatches(key, 4112)) {
					// Adding 8 and 1 mod 9 moves left and right through all nine cells, e.g. left
					// from 3 gives 2. Adding 3 and 6 moves down and up a row and keeps the column,
					// e.g. down from 7 gives 10 % 9 = 1.
					shopIndex = (shopIndex + 8) % 9;
				} else if (unnamed.GameUtil.keyMatches(key, 8256)) {
					shopIndex = (shopIndex + 1) % 9;
				} else if (unnamed.GameUtil.keyMatches(key, 2304)) {
					shopIndex = (shopIndex + 3) % 9;
				} else if (unnamed.GameUtil.keyMatches(key, 1028)) {
					shopIndex = (shopIndex + 6) % 9;
				}
				break;
			case 101 : // 剧情翻页
				if (unnamed.GameUtil.keyMatches(key, 32768)) {
					nextStoryPage();
				}
				break;
		}
	}

	/**
	 * 游戏界面绘制方法
	 * @param g Graphics对象
	 */
	public final void paint(Graphics g) {
		// Resets the font each frame because some screens below change it.
		g.setFont(manager.getFont());

		// 不同状态分别绘制
		switch (state) {
			case 1 : // 欢迎动画
				// The splash code returns true once it has finished; background music then starts
				// and the main menu opens.
				if (drawSplash(g, true)) {
					unnamed.GameContext.getSoundPlayer().play("/bg.mid", -1);
					changeState((byte) 3);
				}
				break;
			case 2 :
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/menubg.png"), 0, 0, 0);
				// For the first 16 frames it shows the load image and advances the counter that
				// keyPressed checks.
				if (loadTicks <= 15) {
					loadTicks++;
					unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/load.png"),
							manager.getCenterX(), 150, Graphics.HCENTER | Graphics.BOTTOM);
					break;
				}
				// 提示文字闪烁
				if (unnamed.GameUtil.random(0, 3) > 0) {
					g.setFont(unnamed.GameUtil.textFont);
					g.setColor(0xff0000);
					unnamed.GameCanvas.instance.hasPointerEvents();
					g.drawString("按任意键继续", manager.getCenterX(), 150,
							Graphics.HCENTER | Graphics.BOTTOM);
				}
				break;
			case 3 : { // 主菜单

				drawCover(g);
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/logo.png"),
						unnamed.GameCanvas.instance.getScreenWidth() >> 1, 10, Graphics.HCENTER
								| Graphics.TOP);
				// The menu sits 80 pixels above the bottom, at the screen centre.
				int menuY = screenHeight - 80;
				int menuX = manager.getCenterX();
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/menuwbg.png"),
						menuX, menuY, Graphics.HCENTER | Graphics.VCENTER);

				drawMenuTitle(g, menuIds[menuIndex], menuX, menuY);
				drawMenuArrows(g, menuX, menuY, 120);
				break;
			}
			case 4 :
				drawCommonBackground(g);
				helpPage.paint(g);
				if (helpPage.hasNext()) {
					// Anchor 33 is Graphics.HCENTER | Graphics.BOTTOM; the about screen below
					// swaps the two arrows to the other sides.
					unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/xx.png"), (screenWidth >> 1)
							+ 10, screenHeight - 2, 33);
				}
				if (helpPage.hasPrevious()) {
					unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/ss.png"), (screenWidth >> 1)
							- 10, screenHeight - 2, 33);
				}
				drawSoftKeys(g, (byte) -1, (byte) 1);

				break;
			case 5 :
				drawCommonBackground(g);
				aboutPage.paint(g);
				if (aboutPage.hasNext()) {
					unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/xx.png"), (screenWidth >> 1)
							- 10, screenHeight - 2, 33);
				}
				if (aboutPage.hasPrevious()) {
					unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/ss.png"), (screenWidth >> 1)
							+ 10, screenHeight - 2, 33);
				}
				drawSoftKeys(g, (byte) -1, (byte) 1);
				break;

			case 7 : // 声音
				drawCommonBackground(g);
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/sound.png"), screenWidth
						>> 1, 100, Graphics.HCENTER | Graphics.TOP);
				drawSoftKeys(g, (byte) 3, (byte) 4);
				break;
			case 13 : { // 载入进度
				g.setColor(0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/commbg.png"), 0, 0, 0);
				Image frame = unnamed.GameUtil.loadImage("/process.png");
				int frameWidth = frame.getWidth();
				unnamed.GameUtil.drawImage(g, frame, (screenWidth - frameWidth) / 2, 100, 0);
				Image bar = unnamed.GameUtil.loadImage("/process1.png");
				int barWidth = bar.getWidth();
				int barX = (screenWidth - barWidth) / 2;
				// The bar is clipped to the percent of its width minus 2, e.g. a 102-pixel bar at
				// 30 percent shows 30 * 100 / 100 = 30 pixels.
				unnamed.GameUtil.drawRegion(g, bar, 0, 0, loadProgress * (barWidth - 2) / 100,
						bar.getHeight(), Sprite.TRANS_NONE, barX, 100, 0);
				g.setColor(0xff0000);
				g.setFont(unnamed.GameContext.getInstance().getFont());
				g.drawString(loadProgress + "% 载入中。。。", screenWidth >> 1, 90,
						Graphics.HCENTER | Graphics.BOTTOM);
				break;
			}
			case 14 :
				drawPlaying(g);
				break;
			case 15 :
				drawRanking(g);
				break;
			case 16 :
				drawGateMap(g);
				break;
			case 17 :
				drawCommonBackground(g);
				drawSoftKeys(g, (byte) -1, (byte) 1);
				break;
			case 21 : {// 显示游戏结束界面
				// The result screen draws the game behind it first, then overlays its panel.
				drawPlaying(g);
				LevelData.drawBackground(g);
				int width = screenWidth >> 1;
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/goodjs.png"), width, 60,
						Graphics.HCENTER | Graphics.TOP);
				Image img = unnamed.GameUtil.loadImage("/over.png");
				int imgWidth = img.getWidth();
				// /over.png holds four stacked rows, and resultType selects one.
				int imgHeight = img.getHeight() / 4;
				unnamed.GameUtil.drawRegion(g, img, 0, resultType * imgHeight, imgWidth,
						imgHeight, Sprite.TRANS_NONE, width, 70,
						Graphics.HCENTER | Graphics.TOP);
				textPage.setColor(0);
				textPage.setPosition(20, 105);
				textPage.paint(g);
				if (resultType == 2) {
					unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("abao1.png"),
							screenWidth >> 1, 125, Graphics.HCENTER | Graphics.TOP);
				}
				drawSoftKeys(g, (byte) 6, (byte) 1);
				break;
			}
			case 22 : { // 选择游戏模式
				drawCover(g);
				int x = manager.getCenterX();
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/jia.png"), x - 5, 0,
						Graphics.HCENTER | Graphics.TOP);
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/mode0.png"), x, 50,
						Graphics.HCENTER | Graphics.TOP);
				if (modeIndex == 0) {
					unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/flag.png"), x + 50, 70,
							Graphics.HCENTER | Graphics.TOP);
				}
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/mode1.png"), x, 150,
						Graphics.HCENTER | Graphics.TOP);
				if (modeIndex == 1) {
					unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/flag.png"), x + 50, 170,
							Graphics.HCENTER | Graphics.TOP);
				}
				drawSoftKeys(g, (byte) 0, (byte) 1);
				break;
			}
			case 39 :
				drawContinue(g);
				break;
			case 40 : { // 道具说明
				drawCover(g);
				int x = manager.getCenterX();
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/shangdian.png"), x,
						10, Graphics.HCENTER | Graphics.TOP);
				drawHeader(g);
				// Shift binds looser than minus, so this is (screen width - image width) / 2, e.g.
				// (240 - 200) >> 1 = 20.
				int left = unnamed.GameCanvas.instance.getScreenWidth()
						- unnamed.GameUtil.loadImage("/goodjs.png").getWidth() >> 1;
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/goodjs.png"), left, 50,
						Graphics.TOP | Graphics.LEFT);
				drawItem(g, shopIndex, left + 35, 80);
				g.setFont(unnamed.GameUtil.nameFont);
				g.setColor(0xff0000);
				g.drawString(LevelData.itemInfo[shopIndex][0], left + 65, 80,
						Graphics.LEFT | Graphics.BOTTOM);
				// Purchase counts start at index 3 of the save state, so item n is read from entry
				// n + 3.
				g.drawString("(已购买" + saveData.getState()[shopIndex + 3] + ")", left + 65, 100,
						Graphics.LEFT | Graphics.BOTTOM);
				g.setColor(16502400);
				g.fillRect(left + 7, 120, 200, 105);
				textPage.setPosition(left + 9, 121);
				textPage.paint(g);
				int center = screenWidth >> 1;
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/shengyu.png"), center,
						20, Graphics.HCENTER | Graphics.BOTTOM);
				unnamed.GameUtil.drawNumber(g, unnamed.GameUtil.loadImage("/price.png"),
						true, saveData.getMoney(), center + 10, 15, Graphics.HCENTER | Graphics.BOTTOM);
				drawSoftKeys(g, (byte) 11, (byte) 1);
				break;
			}
			case 41 :
				drawFishShop(g);
				break;
			case 101 : // 游戏剧情画面
				unnamed.GameUtil.clear(g, 0);
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/jq" + storyIndex + ".png"),
						manager.getCenterX(), 10, Graphics.HCENTER | Graphics.TOP);
				textPage.paint(g);
				drawSoftKeys(g, (byte) 6, (byte) -1);
				break;
			default :
				break;
		}
		// Drawn after the screen switch so the banner sits on top of whatever screen is current.
		if (this.pendingEvent != -1) {
			if (pendingEvent >= 0) {
				LevelData.drawBackground(g);
				// Places the banner 19 pixels above the bottom edge.
				int bannerY = screenHeight - unnamed.GameUtil.loadImage("/banner.png").getHeight() - 19;
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/banner.png"),
						manager.getCenterX(), bannerY, Graphics.HCENTER | Graphics.TOP);
				drawSoftKeys(g, (byte) 3, (byte) 4);
			}
		}
	}

	/**
	 * Draws two rows from /contin.png. The first comes from the image's right half and gets the
	 * focus marker to its left; the second comes from the left half.
	 */
	private void drawContinue(Graphics g) {
		unnamed.GameUtil.drawBackground(g, "/gatebg.png");// 画地图背景
		Image img = unnamed.GameUtil.loadImage("/contin.png");
		int imgWidth = img.getWidth() / 2;
		int imgHeight = img.getHeight() / 2;

		int x = manager.getCenterX();
		int y;
		for (int i = 0; i < 2; i++) {
			if (0 == i) {
				y = 100;
				unnamed.GameUtil.drawRegion(g, img, imgWidth, imgHeight * i, imgWidth,
						imgHeight, Sprite.TRANS_NONE, x, y, Graphics.HCENTER
								| Graphics.TOP);
				// 画焦点
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/fouce.png"), x - (imgWidth / 2), y,
						Graphics.TOP | Graphics.RIGHT);
			} else {
				y = 130;
				unnamed.GameUtil.drawRegion(g, img, 0, imgHeight * i, imgWidth, imgHeight,
						Sprite.TRANS_NONE, x, y, Graphics.HCENTER
								| Graphics.TOP);
			}

		}
		drawSoftKeys(g, (byte) 0, (byte) 1);
	}

	private void drawGateMap(Graphics g) { // 显示地图
		unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/gatebg.png"), 0, 0, 0);

		Image point = null;
		// This local copy reads the save directly and shadows the field. Gates at or below it use
		// /gate1.png, and the rest use /gate0.png.
		int unlockedLevel = saveData.getState()[0];
		for (int i = 0; i < LevelData.mapPoints.length; i++) {
			if (i > unlockedLevel) {
				point = unnamed.GameUtil.loadImage("/gate0.png");
			} else {
				point = unnamed.GameUtil.loadImage("/gate1.png");
			}
			unnamed.GameUtil.drawImage(g, point, LevelData.mapPoints[i][0],
					LevelData.mapPoints[i][1], Graphics.HCENTER
							| Graphics.VCENTER);
		}

		Image markerImage = unnamed.GameUtil.loadImage("yu1.png");
		int w = markerImage.getWidth(), h = markerImage.getHeight();
		// The marker uses the field copied in changeState, and a random 0 or 1 pixel vertical
		// offset makes it bob.
		unnamed.GameUtil.drawRegion(g, markerImage, 0, 0, w, h, Sprite.TRANS_NONE,
				LevelData.mapPoints[this.unlockedLevel][0], LevelData.mapPoints[this.unlockedLevel][1]
						+ unnamed.GameUtil.random(0, 1), Graphics.HCENTER
						| Graphics.VCENTER);
		drawSoftKeys(g, (byte) 6, (byte) 9);

	}

	/**
	 * When paused, it draws the pause menu; /pause.png is taken as two columns and seven rows, and
	 * each id selects a row. The right column is used for the highlighted entry, which also gets
	 * the arrows. Entries start at y 50 and step 40 pixels.
	 */
	private void drawPlaying(Graphics g) {
		if (isPaused()) { // 暂停界面
			unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/commbg.png"), 0, 0, 0);
			int w = screenWidth >> 1, y = 50;
			for (int i = 0; i < subMenuIds.length; i++) {
				int id = subMenuIds[i];
				boolean b = i == subMenuIndex;

				Image img = unnamed.GameUtil.loadImage("/pause.png");
				int currWidth = img.getWidth() / 2;
				int currHeight = img.getHeight() / 7;

				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/menuwbg.png"), w, y,
						Graphics.HCENTER | Graphics.VCENTER);

				if (b) {
					unnamed.GameUtil.drawRegion(g, img, currWidth, id * currHeight, currWidth, currHeight,
							Sprite.TRANS_NONE, w, y, Graphics.HCENTER
									| Graphics.VCENTER);
					drawMenuArrows(g, w, y, 120);
				} else {
					unnamed.GameUtil.drawRegion(g, img, 0, id * currHeight, currWidth,
							currHeight, Sprite.TRANS_NONE, w, y,
							Graphics.HCENTER | Graphics.VCENTER);
				}
				y += 40;
			}
			drawSoftKeys(g, (byte) 0, (byte) 1);

		} else { // 游戏界面
			gameController.paint(g);
			// The tutorial replaces the soft-key labels while it is shown.
			if (gameController.isDialogShown()) {
				gameController.paintTutorial(g);
			} else {
				drawSoftKeys(g, (byte) 2, (byte) -1);
			}
		}

	}

	private void drawFishShop(Graphics g) {
		drawCover(g);
		int xCoord = manager.getCenterX();

		int yCoord = 10;
		unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/shangdian.png"), xCoord,
				10, Graphics.HCENTER | Graphics.TOP);
		unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/shengyu.png"), xCoord,
				20, Graphics.HCENTER | Graphics.BOTTOM);
		unnamed.GameUtil.drawNumber(g, unnamed.GameUtil.loadImage("/price.png"),
				true, saveData.getMoney(), xCoord + 10, 15, Graphics.HCENTER | Graphics.BOTTOM);

		// The grid starts 60 pixels left of centre. Each cell moves 60 right, and after every
		// third cell x goes back 120 and y moves down 60: cells 0 to 2 sit at c-60, c and c+60,
		// and cell 3 at c-60 on the row at y 175.
		xCoord = (unnamed.GameCanvas.instance.getScreenWidth() >> 1) - 60;
		yCoord = 115;

		for (int i = 0; i < 9; i++) {
			drawItem(g, i, xCoord, yCoord);

			// 当前选择项
			if (shopIndex == i) {
				unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/flag.png"), xCoord, yCoord,
						0);
			}
			if (i % 3 == 2) {
				xCoord -= 120;
				yCoord += 60;
			} else {
				xCoord += 60;
			}
		}

		g.setColor(0xff0000);
		g.drawString("点击确定购买", screenWidth >> 1, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);

		drawSoftKeys(g, (byte) 10, (byte) 1);

	}

	/**
	 * /daoju.png is cut into nine columns and two rows, and only the top row is drawn; the price
	 * goes 22 pixels below the item's centre.
	 */
	private void drawItem(Graphics g, int index, int x, int y) {
		Image img = unnamed.GameUtil.loadImage("/daoju.png");
		int itemWidth = img.getWidth() / 9;
		int itemHeight = img.getHeight() / 2;

		unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/goodbg.png"), x, y,
				Graphics.HCENTER | Graphics.VCENTER);

		unnamed.GameUtil.drawRegion(g, img, index * itemWidth, 0, itemWidth,
				itemHeight, Sprite.TRANS_NONE, x, y, Graphics.HCENTER
						| Graphics.VCENTER);

		unnamed.GameUtil.drawNumber(g, unnamed.GameUtil.loadImage("/price.png"), true,
				LevelData.prices[index], x, y + 22, Graphics.HCENTER | Graphics.TOP);
	}

	// 绘制排行榜
	private void drawRanking(Graphics g) {
		drawCommonBackground(g);
		int w = manager.getCenterX();

		Image background = unnamed.GameUtil.loadImage("/rankbg.png");
		int y = manager.getCenterY() - background.getHeight() / 2;
		unnamed.GameUtil.drawImage(g, background, w, y, Graphics.TOP
				| Graphics.HCENTER);
		y += 53;
		int[] score = saveData.getScores();
		for (int i = 0; i < 9; i++) {

			unnamed.GameUtil.drawNumber(g, unnamed.GameUtil.loadImage("/num.png"), false,
					i + 1, 62, y, Graphics.HCENTER | Graphics.BOTTOM);
			unnamed.GameUtil.drawNumber(g, unnamed.GameUtil.loadImage("/numh.png"), false,
					score[i], 164, y, Graphics.HCENTER | Graphics.BOTTOM);
			y += 25;
		}

		drawSoftKeys(g, (byte) -1, (byte) 1);
	}

	// 绘制主菜单两侧的箭头
	private void drawMenuArrows(Graphics g, int x, int y, int offset) {
		Image img = unnamed.GameUtil.loadImage("/menujt.png");
		// The passed offset is replaced by a random jitter of -1 to 1, mirrored on the two arrows.
		offset = unnamed.GameUtil.random(-1, 1);
		int imgWidth = img.getWidth() >> 1;
		int imgHeight = img.getHeight() / 3;
		if (++animTick > 1000)
			animTick = 0;
		// Each of the three frames lasts two paints, e.g. animTick 7 gives 7 / 2 % 3 = 0.
		int i = (animTick / 2) % 3, h = i * imgHeight;
		unnamed.GameUtil.drawRegion(g, img, 0, h, imgWidth, imgHeight, Sprite.TRANS_NONE, x - 60
				+ offset, y, Graphics.HCENTER | Graphics.VCENTER);
		unnamed.GameUtil.drawRegion(g, img, imgWidth, h, imgWidth, imgHeight, Sprite.TRANS_NONE, x + 60
				- offset, y, Graphics.HCENTER | Graphics.VCENTER);

	}

	// 画菜单标题
	private static void drawMenuTitle(Graphics g, int id, int x, int y) {
		Image img = unnamed.GameUtil.loadImage("/menuf.png");
		int partHeight = img.getHeight() / 9;
		unnamed.GameUtil.drawRegion(g, img, 0, id * partHeight, img.getWidth(), partHeight,
				Sprite.TRANS_NONE, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Keeps the fish 30 pixels above the bottom and moves it once per paint, after drawing it.
	 */
	private void drawCover(Graphics g) {
		unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/cover.png"), 0, 0, 0);
		if (tickerView == null) {
			tickerView = new Fish(unnamed.GameUtil.random(0, 3));
		}
		tickerView.y = screenHeight - 30;
		tickerView.paint(g);
		tickerView.update();
	}

	private void drawCommonBackground(Graphics g) { // 绘制背景
		unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/commbg.png"), 0, 0, 0);

		// Maps the current state to a title row, and -1 means no title bar; bubbles are drawn
		// between the background and the title.
		int id = -1;
		switch (state) {
			case 4 :
				id = 3;
				break;
			case 5 :
				id = 4;
				break;
			case 15 :
				id = 1;
				break;
			case 17 :
				id = 3;
				break;
		}
		bubbles.renderAll(g);
		if (id != -1) { // 绘制菜单背景和标题
			unnamed.GameUtil.drawImage(g, unnamed.GameUtil.loadImage("/menuwbg.png"),
					manager.getCenterX(), 15, Graphics.HCENTER | Graphics.VCENTER);
			drawMenuTitle(g, id, manager.getCenterX(), 15);
		}

	}

	/**
	 * Runs on every screen switch. It requests garbage collection, drops the cover fish and sets
	 * the new state before the per-state setup below, since that setup and the next paint read
	 * `state`.
	 */
	public final void changeState(byte newState) {
		System.gc();

		tickerView = null;

		state = newState;

		switch (state) {
			case 3 :
				// The help and about pages are built the first time the menu opens and reused
				// afterwards, so states 4 and 5 need the menu to have been entered once before
				// them.
				if (helpPage == null) {
					helpPage = new unnamed.TextPage();
					helpPage.setText(manager.getHelpText(), manager.getFont(), 20, 40,
							screenWidth - 40, screenHeight - 70, 1);
					helpPage.setColor(0xffffff);
					helpPage.setMode(0);
				}
				if (aboutPage == null) {
					aboutPage = new unnamed.TextPage();
					aboutPage.setText(manager.getAboutText(), manager.getFont(), 20, 40,
							screenWidth - 40, screenHeight - 70, 3);
					aboutPage.setColor(0xffffff);
					aboutPage.setMode(2);
				}
				setPaused(false);
				break;
			case 4 : {
				// textPage is created by the scene base; this only remakes a missing one. The shop
				// detail, story and result screens use the same instance.
				if (textPage == null) {
					textPage = new unnamed.TextPage();
				}
				// Rewinds to the first page so help always opens at the start.
				for (; helpPage.hasPrevious();)
					helpPage.previousPage();
				break;
			}
			case 5 :

				for (; aboutPage.hasPrevious();) {
					aboutPage.previousPage();
				}
				break;
			case 13 :
				loadProgress = 0;
				break;
			case 14 :
				// 预先载入暂停界面所需图片
				unnamed.GameUtil.loadImage("/commbg.png");
				unnamed.GameUtil.loadImage("/pause.png");
				setPaused(false);
				break;
			case 16 :
			case 41 :
				// The map and the shop both refresh the unlocked level from the save on entry.
				unlockedLevel = saveData.getState()[0];
				System.out.println(unlockedLevel);
				break;
			case 18 :
				GameMidlet.quit();
				break;
			case 39 :
				break;
			case 40 : {
				StringBuffer msg = new StringBuffer();
				msg.append("使用效果：");
				msg.append(LevelData.itemInfo[shopIndex][1]);
				msg.append("\n");
				msg.append("使用方法：");
				msg.append(LevelData.itemInfo[shopIndex][2]);
				// Lays out the chosen item's effect and usage in a 186 by 100 box, and paint moves
				// it into the detail panel.
				textPage.setText(msg.toString(), unnamed.GameUtil.textFont, 0, 0, 186, 100, 0);
				textPage.setColor(0);
				break;
			}
			case 101 : {
				// Restarting at -1 makes nextStoryPage show page 0.
				storyIndex = -1;
				nextStoryPage();
				break;
			}
		}
	}

	/**
	 * Loading steps through 0, 10 and up to 100, and the controller sees each value, 100 included,
	 * before play starts, which is 11 calls in all.
	 */
	public final void update() {
		switch (state) {
			case 13 :
				gameController.handleLoadProgress(loadProgress);
				if (loadProgress >= 100) {
					loadProgress = 100;
					changeState((byte) 14);
				} else {
					loadProgress += 10;
				}
				break;
			case 14 : // 正常游戏状态
				if (!isPaused()) {
					gameController.update();
				}
				break;
		}
	}

	private void nextStoryPage() {
		int end = LevelData.storyTexts.length - 1;
		// Past the last page, the index stays on the last page and the menu opens.
		if ((++storyIndex) >= LevelData.storyTexts.length) {
			storyIndex = end;
			changeState((byte) 3);
			return;
		}
		// The height of /jq0.png sets the text top for every page: 25 pixels below it, with
		// 15-pixel side margins and 20 pixels kept free at the bottom.
		Image img = unnamed.GameUtil.loadImage("/jq0.png");
		int extraV = 25;
		textPage.setText(LevelData.storyTexts[storyIndex], manager.getFont(), 15, img.getHeight() + extraV,
				screenWidth - 2 * 15, screenHeight - img.getHeight() - extraV - 20, 0);
		textPage.setLayout((byte) 1);
		textPage.setColor(0xffffff);
		textPage.setMode(0);
	}

	/**
	 * Always reports not busy.
	 */
	public final boolean isBusy() {
		return false;
	}

	public final void setMusic(boolean play) {
		if (play) {
			unnamed.GameContext.getSoundPlayer().play("/bg.mid", -1);
		} else
			unnamed.GameContext.getSoundPlayer().stop();
	}

	/**
	 * The text is set before changeState(21) so the first result frame already has it; result
	 * values other than 0, 1 and 2 leave it empty.
	 */
	public final void showResult(int result) {
		resultType = result;
		StringBuffer msg = new StringBuffer();
		switch (result) {
			case 0 : // 过关
				msg.append("\n本关金币奖励：");
				// Entry 0 holds the coin reward and entries 1 to 4 hold counts of the first four
				// items; zero counts are skipped. For example {100, 0, 2, 0, 0} lists 100 coins
				// and only the second item, with X2.
				int[] levelReward = LevelData.levelSettings[gameController.getLevel()];
				msg.append(levelReward[0]);
				for (int i = 0; i < 4; i++) {
					if (levelReward[i + 1] == 0) {
						continue;
					}
					msg.append("\n");
					msg.append(LevelData.itemInfo[i][0]);
					msg.append("奖励：X");
					msg.append(levelReward[i + 1]);
				}
				msg.append("\n当前金币总数：");
				msg.append(saveData.getMoney());
				break;
			case 1 : // 全部通关
				msg.append("恭喜你已经完成所有关卡");
				msg.append("\n可以到排行榜查看排名");
				break;
			case 2 : // 失败
				msg.append("下次加油啊");
				break;
		}
		textPage.setText(msg.toString(), unnamed.GameUtil.textFont, 0, 0, 200, 135, 0);
		changeState((byte) 21);
	}
}
