/*
 * MIDlet entry point that sets up the shared GameContext and starts the game canvas. The
 * constructor configures size, sound, texts and font and registers a StartScene with Hooks.
 * startApp builds the GameCanvas with a GameScene on the first call and shows it on every call,
 * and pauseApp pauses it. The static exit ends the MIDlet through the instance saved at
 * construction.
 */
package com.valroto.zhayu;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import com.valroto.fishing.GameScene;
import com.valroto.fishing.StartScene;

import unnamed.GameCanvas;
import unnamed.GameContext;
import unnamed.Hooks;
import unnamed.ImageUtil;
import unnamed.Platform;

public class GameMidlet extends MIDlet {
    private GameCanvas view;
    private static GameMidlet instance;
    private GameContext game ;

    /**
     * Sets up the shared GameContext for a 320x240 screen with sound and vibration off. The static
     * instance is assigned only here, which exit() uses.
     */
    public  GameMidlet() {
        Platform.init(1);
        instance = this;
        this.game =  GameContext.getInstance();
        this.game.setWidth(320);
        this.game.setHeight(240);
        this.game.setMidlet( this );
        this.game.setSoundEnabled(false);
        this.game.setVibrationEnabled(false);
        this.game.setVolume(100);
        this.game.setLogoShown(true);
        this.game.setSplashDelay(200);
        this.game.setMoreGamesShown(true);
        this.game.setDebug(false);
        this.game.setStoreName("axiaomaodiaoyuidfas");
        // Help text for the player: rules, game modes and key bindings.
        this.game.setHelpText("游戏规则：\n左右控制主角移动，将炸弹投入到水中，将怪鱼炸上岸，获得金币。\n游戏模式：\n剧情模式：可以购买道具，需要在规定的时间内，消灭每关要求的怪鱼数量即可过关。\n训练场：一定数量道具免费使用，在这里你可以练习你的投弹技术。\n游戏操作：\n2键或向上键：上\n8键或向下键：下\n6键或向右键：右\n4键或向左键：左\n5键/中键：确定/使用道具\n左软键：确定/菜单\n右软键：切换道具/返回\n");
        this.game.setAboutText("运营公司：\n示例网络\n客服电话：\n010-55501234");          
        this.game.setMoreGamesUrl("http://g.10086.cn/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentId=YOUR_CONTENT_ID");
        this.game.setStartIndex(0);
        this.game.setFont(ImageUtil.font);
        Hooks.register( new StartScene() );
    }

    public void pauseApp() {
        Display.getDisplay(this).getCurrent();
        if (this.view != null) {
            this.view.setPaused(true);
        }
    }

    public void destroyApp(boolean unconditional) {
    }

    public void startApp() {
        // The platform can call startApp again after a pause, so the canvas and scene are created
        // only once.
        if (this.view == null) {
            this.view = new GameCanvas(this);
            GameCanvas.setScene(new GameScene());
            this.view.start();
        }

        try {
            Display display = Display.getDisplay(this);
            // Re-shows the canvas on each start; any failure is only printed.
            display.setCurrent(this.view);
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception ").append(e).toString());
        }

    }

    /**
     * Needs the constructor to have run, or instance is null; destroyApp is called directly
     * because notifyDestroyed does not call it.
     */
    public static void exit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
