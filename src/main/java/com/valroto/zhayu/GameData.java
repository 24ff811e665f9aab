/*
 * Holds the game's fixed tables as static arrays and draws the tiled screen background. prices and
 * itemInfo share one index per item type, and SaveData stores the held count of each item at state
 * index 3 plus that index. levelConfigs and fishCounts each have 20 rows and thresholds has 20
 * values. SaveData.completeLevel reads levelConfigs by level number to pay end-of-level rewards.
 * drawBackground is the only method and keeps no state between calls.
 */
package com.valroto.zhayu;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameContext;
import unnamed.ImageUtil;

/**
 * 游戏数据
 */
public class GameData {
    /**
     * 道具价格
     */
    public static final int[] prices = new int[] {
            100, // 普通炸弹
            200, // 高级炸弹
            100, // 遥控炸弹
            200, // 高级遥控炸弹
            1000, // 电鱼器
            500, // 干冰
            500, // 鞋子
            300, // 水桶
            500,// 舞蹈时间
    };

    /**
     * Twenty strictly increasing values, as many as the rows of levelConfigs and fishCounts.
     */
    public static final int[] thresholds = new int[] { 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 30, 35, 40, 45, 50, 53, 58, 60, };

    /**
     * 故事情节文本介绍
     */
    public static final String[] storyText = new String[] {
            "从前有一条美丽的河流环绕着安宁的村落，这条河流养育着一代又一代的人们，村子的人将这条河流称为天之蓝。",
            "然而不知什么时候，河流内忽然多了很多凶猛的鱼类，它们大肆破坏河流的生态环境，河流的生机迅速流失。",
            "村民们选出了最勇敢的一位年轻人阿宝，命他去消灭怪鱼，故事就此开始了。。。", };

    /**
     * 地图路线点
     */
    public static final int[][] waypoints = new int[][] {
            new int[] { 100, 31 },
            new int[] { 136, 35 },
            new int[] { 165, 47 },
            new int[] { 205, 43 },
            new int[] { 247, 27 },
            new int[] { 289, 40 },
            new int[] { 257, 57 },
            new int[] { 226, 71 },
            new int[] { 195, 87 },
            new int[] { 226, 98 },
            new int[] { 251, 121 },
            new int[] { 239, 154 },

            new int[] { 210, 170 },
            new int[] { 163, 184 },
            new int[] { 128, 177 },
            new int[] { 137, 141 },
            new int[] { 132, 115 },
            new int[] { 95, 99 },
            new int[] { 58, 116 },
            new int[] { 22, 120 },

            new int[] { 13, 149 },
            new int[] { 33, 171 },
            new int[] { 55, 190 },
            new int[] { 88, 205 },
            new int[] { 121, 126 }, };

    /**
     * The row index is the level number passed to SaveData.completeLevel. Column 0 is added to
     * cash when that level is cleared, and columns 1 to 4 are added to state[3] through state[6],
     * the four bomb kinds in prices order. For example, clearing level index 1 gives 250 coins,
     * two normal bombs and one advanced bomb.
     */
    public static final int[][] levelConfigs = new int[][] {
            // 通关奖励金币 普通炸弹 高级炸弹 遥控炸弹 高级遥控炸弹
            new int[] { 200, 2, 0, 0, 0 }, // 打过第1关，获得200金币，和2个普通炸弹
            new int[] { 250, 2, 1, 0, 0 }, // 打过第2关，获得250金币，和2个普通炸弹，1个高级炸弹
            new int[] { 300, 3, 1, 0, 0 }, // 同上
            new int[] { 350, 3, 1, 1, 0 },
            new int[] { 400, 3, 1, 1, 0 },
            new int[] { 450, 4, 2, 1, 0 },

            new int[] { 500, 5, 1, 1, 1 },
            new int[] { 550, 5, 2, 1, 1 },
            new int[] { 600, 5, 2, 2, 0 },
            new int[] { 650, 5, 2, 3, 0 },
            new int[] { 700, 5, 2, 4, 0 },
            new int[] { 750, 5, 2, 4, 1 },
            new int[] { 800, 5, 3, 4, 2 },
            new int[] { 850, 5, 3, 5, 2 },
            new int[] { 900, 5, 4, 5, 2 },
            new int[] { 1000, 5, 5, 5, 2 },
            new int[] { 1100, 3, 5, 3, 7 },
            new int[] { 1200, 2, 8, 2, 8 },
            new int[] { 1300, 0, 10, 0, 10 },
            new int[] { 1400, 3, 2, 2, 2 }, };

    /**
     * 商品信息
     */
    public static final String[][] itemInfo = new String[][] {
            { "普通炸弹", "碰到鱼类会发生爆炸，爆炸范围一般", "使用中键或5键即可丢出" },
            { "高级炸弹", "碰到鱼类会发生爆炸，比普通炸弹的爆炸范围大得多", "使用中键或5键即可丢出" },
            { "遥控炸弹", "可以控制炸弹的爆炸时间，但要注意不要炸到自己", "按中键或5键扔出炸弹，再次按中键或5键引爆炸弹" },
            { "高级遥控炸弹", "可以控制炸弹的爆炸时间，但要注意不要炸到自己", "按中键或5键扔出炸弹，再次按中键或5键引爆炸弹" },
            { "电鱼器", "大面积攻击水中的鱼类，造成巨大的伤害", "使用中键或5键，即可丢出" },
            { "干冰", "使用后，在一定时间内可以将大范围的区域冰冻。使鱼类无法移动。", "按中键或5键即可丢出" },
            { "靴子", "时当前关卡的移动速度增加，仅当前关卡内有效", "购买后直接在当前关卡内使用" },
            { "水桶", "直接将炸上岸的鱼类，收入水桶中，仅在当前关卡内有效", "购买后直接在当前关卡内使用" },
            { "舞蹈时间", "使用后，可以将鱼类引诱到一起。", "按中键或5键即可丢出。" }, };

    /**
     * 每一关各种鱼的分配，每行合计100
     */
    public static final int[][] fishCounts = new int[][] {
            { 50, 50 },
            { 50, 30, 20 },
            { 40, 30, 20, 10 },
            { 40, 30, 20, 5, 5 },
            { 30, 30, 20, 10, 10 },
            { 30, 40, 10, 20, 10 },
            { 30, 30, 10, 10, 10, 10 },
            { 30, 40, 10, 10, 10, 10 },
            { 30, 30, 10, 10, 10, 5, 5 },
            { 20, 30, 20, 10, 10, 5, 5 },
            { 20, 20, 20, 10, 10, 10, 5, 5 },
            { 20, 20, 20, 10, 10, 5, 10, 5 },
            { 20, 20, 20, 10, 10, 5, 5, 5, 5 },
            { 20, 20, 20, 10, 10, 5, 5, 5, 5 },
            { 20, 20, 20, 10, 5, 5, 5, 5, 5, 5 },
            { 20, 20, 20, 10, 10, 5, 5, 5, 5, 5 },
            { 20, 20, 10, 10, 10, 5, 5, 5, 5, 5, 5 },
            { 20, 20, 10, 10, 10, 5, 5, 5, 5, 5, 5 },
            { 20, 20, 10, 10, 10, 5, 5, 5, 5, 5, 5 },
            { 20, 20, 10, 10, 10, 5, 5, 5, 5, 5, 5 } };

    /**
     * 画背景
     * 
     * @param g
     */
    public static void drawBackground(Graphics g) {

        // The image is loaded again on every call, and its height sets the step of the loop below.
        Image bg = ImageUtil.loadImage("/tmbg.png");
        // Copies are stacked down from y = 0 until the next top would reach the screen height, so
        // the last copy may run past the bottom. For example, a 320 px screen with a 100 px image
        // is drawn at 0, 100, 200 and 300.
        for (int i = 0; i < GameContext.getInstance().getHeight(); i += bg.getHeight()) {
            // Only x = 0 is used, so the image is tiled in a single column.
            ImageUtil.drawImage(g, bg, 0, i, 0);
        }

    }
}
