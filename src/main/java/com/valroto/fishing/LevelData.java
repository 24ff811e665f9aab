/*
 * Holds fixed tables of game data, all read through static fields. GameScreen uses targetScores as
 * the number of kills needed per level, and its length marks the final level. It uses fishWeights
 * as the spawn odds for each fish type per level. prices and itemInfo both have nine entries, and
 * each itemInfo entry holds a name, a description and usage text. drawBackground tiles one image
 * down the screen.
 */
package com.valroto.fishing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelData {
	public static final int[] prices = new int[] { 100, 200, 100, 200, 1000, 500, 500, 300, 500 };

	/**
	 * These are kill counts, compared against caughtCount. The 20 entries give levels 0 to 19, and
	 * reaching index 19 counts as finishing the game.
	 */
	public static final int[] targetScores = new int[] { 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 30, 35, 40, 45, 50, 53, 58, 60 };
	
	public static final String[] storyTexts = new String[] { "从前有一条美丽的河流环绕着安宁的村落，这条河流养育着一代又一代的人们，村子的人将这条河流称为天之蓝。", "然而不知什么时候，河流内忽然多了很多凶猛的鱼类，它们大肆破坏河流的生态环境，河流的生机迅速流失。", "村民们选出了最勇敢的一位年轻人阿宝，命他去消灭怪鱼，故事就此开始了。。。" };

	public static final String[][] itemInfo = new String[][] { 
	    {"普通炸弹", "碰到鱼类会发生爆炸，爆炸范围一般", "使用中键或5键即可丢出"},
		{"高级炸弹", "碰到鱼类会发生爆炸，比普通炸弹的爆炸范围大得多", "使用中键或5键即可丢出"}, 
		{"遥控炸弹", "可以控制炸弹的爆炸时间，但要注意不要炸到自己", "按中键或5键扔出炸弹，再次按中键或5键引爆炸弹"}, 
		{"高级遥控炸弹", "可以控制炸弹的爆炸时间，但要注意不要炸到自己", "按中键或5键扔出炸弹，再次按中键或5键引爆炸弹"}, 
		{"电鱼器", "大面积攻击水中的鱼类，造成巨大的伤害", "使用中键或5键，即可丢出"}, 
		{"干冰", "使用后，在一定时间内可以将大范围的区域冰冻。使鱼类无法移动。", "按中键或5键即可丢出"}, 
		{"靴子", "时当前关卡的移动速度增加，仅当前关卡内有效", "购买后直接在当前关卡内使用"},
		{"水桶", "直接将炸上岸的鱼类，收入水桶中，仅在当前关卡内有效","购买后直接在当前关卡内使用"}, 
		{"舞蹈时间", "使用后，可以将鱼类引诱到一起。", "按中键或5键即可丢出。"} };

	/**
	 * 25 coordinate pairs.
	 */
	public static final int[][] mapPoints = new int[][] { 
	    {56, 33}, {88, 46}, {118, 60}, {154, 60}, {190, 40}, 
		{217, 65}, {190, 88}, {158, 112}, {173, 140},
		{200, 165}, {182, 194}, {190, 222}, {169, 244}, {142, 263},
		{106, 246}, {77, 224}, {90, 196}, {91, 162}, {68, 141},
		{32, 153}, {27, 186}, {27, 218}, {39, 249}, {57, 273},
		{86, 289} };

	/**
	 * Twenty rows of five values, one row per level count in targetScores.
	 */
	public static final int[][] levelSettings = new int[][] {
	    { 200, 2, 0, 0, 0 },
	    { 250, 2, 1, 0, 0 }, 
	    { 300, 3, 1, 0, 0 }, 
	    { 350, 3, 1, 1, 0 }, 
	    { 400, 3, 1, 1, 0 },
		{ 450, 4, 2, 1, 0 }, 
		{ 500, 5, 1, 1, 1 }, 
		{ 550, 5, 2, 1, 1 }, 
		{ 600, 5, 2, 2, 0 },
		{ 650, 5, 2, 3, 0 },
		{ 700, 5, 2, 4, 0 }, 
		{ 750, 5, 2, 4, 1 }, 
		{ 800, 5, 3, 4, 2 }, 
		{ 850, 5, 3, 5, 2 },
		{ 900, 5, 4, 5, 2 }, 
		{ 1000, 5, 5, 5, 2 }, 
		{ 1100, 3, 5, 3, 7 }, 
		{ 1200, 2, 8, 2, 8 },
		{ 1300, 0, 10, 0, 10 },
		{ 1400, 3, 2, 2, 2 } };

	/**
	 * Each row lists the weight of each fish type, and its index matches targetScores. Level 0 has
	 * two types and the last rows have eleven. Most rows sum to 100 against the 0 to 100 roll in
	 * GameScreen.update.
	 */
	public static final int[][] fishWeights = new int[][] { { 50, 50 }, { 50, 30, 20 }, { 40, 30, 20, 10 }, { 40, 30, 20, 5, 5 }, { 30, 30, 20, 10, 10 }, { 30, 40, 10, 20, 10 }, { 30, 30, 10, 10, 10, 10 }, { 30, 40, 10, 10, 10, 10 }, { 30, 30, 10, 10, 10, 5, 5 }, { 20, 30, 20, 10, 10, 5, 5 }, { 20, 20, 20, 10, 10, 10, 5, 5 }, { 20, 20, 20, 10, 10, 5, 10, 5 }, { 20, 20, 20, 10, 10, 5, 5, 5, 5 }, { 20, 20, 20, 10, 10, 5, 5, 5, 5 }, { 20, 20, 20, 10, 5, 5, 5, 5, 5, 5 }, { 20, 20, 20, 10, 10, 5, 5, 5, 5, 5 }, { 20, 20, 10, 10, 10, 5, 5, 5, 5, 5, 5 }, { 20, 20, 10, 10, 10, 5, 5, 5, 5, 5, 5 }, { 20, 20, 10, 10, 10, 5, 5, 5, 5, 5, 5 }, { 20, 20, 10, 10, 10, 5, 5, 5, 5, 5, 5 } };

		public static void drawBackground(Graphics g) {
		    //画河流背景
		Image image = unnamed.Tools.loadImage("/tmbg.png");
		// Tiles are stacked from y=0 one image height apart until the screen height is reached, so
		// the last tile may run past the bottom.
		for (int i = 0; i < unnamed.GameContext.getInstance().getHeight(); i += image.getHeight()) {
		    unnamed.Tools.drawImage(g, image,0, i,0);
		}
	}
}
