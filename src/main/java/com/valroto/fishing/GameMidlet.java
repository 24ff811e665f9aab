/*
 * Boots the game as a MIDlet: the constructor fills the shared GameContext with a 240x320 screen,
 * sound and vibration turned off, text and start options, and registers StartScene. startApp()
 * builds the GameCanvas and GameScene only on its first call, and shows the canvas again on every
 * call. pauseApp() only marks the canvas paused, and quit() uses the static instance to end the
 * application.
 */
package com.valroto.fishing;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Platform;
import unnamed.Hooks;
import unnamed.GameCanvas;
import unnamed.GameContext;
import unnamed.Utils;

/**
 * Entry MIDlet. It owns the main GameCanvas screen and the static instance that quit()
 * uses.
 */
public class GameMidlet extends MIDlet {

	private GameCanvas screen;
	private GameContext config;
	private static GameMidlet instance;

	/**
	 * This is the only place the static instance is assigned, which quit() uses.
	 * All settings go to the shared GameContext
	 * before the StartScene scene is handed to Hooks.
	 */
	public GameMidlet() {
		Platform.init(1);
		GameMidlet.instance = this;
		this.config = GameContext.getInstance();
		this.config.setWidth(240);
		this.config.setHeight(320);
		this.config.setMidlet(this);
		this.config.setSoundEnabled(false);
		this.config.setVibrationEnabled(false);
		this.config.setVolume(100);
		this.config.setLogoShown(true);
		this.config.setSplashDelay(200);
		this.config.setMoreGamesShown(true);
		this.config.setDebug(false);
		this.config.setStoreName("axiaomaodiaoyuidfas");
		// The help and about texts are Unicode-escaped literals, which keeps the source file
		// ASCII.
		this.config.setHelpText("\u6e38\u620f\u89c4\u5219\uff1a\n\u5de6\u53f3\u63a7\u5236\u4e3b\u89d2\u79fb\u52a8\uff0c\u5c06\u70b8\u5f39\u6295\u5165\u5230\u6c34\u4e2d\uff0c\u5c06\u602a\u9c7c\u70b8\u4e0a\u5cb8\uff0c\u83b7\u5f97\u91d1\u5e01\u3002\n\u6e38\u620f\u6a21\u5f0f\uff1a\n\u5267\u60c5\u6a21\u5f0f\uff1a\u53ef\u4ee5\u8d2d\u4e70\u9053\u5177\uff0c\u9700\u8981\u5728\u89c4\u5b9a\u7684\u65f6\u95f4\u5185\uff0c\u6d88\u706d\u6bcf\u5173\u8981\u6c42\u7684\u602a\u9c7c\u6570\u91cf\u5373\u53ef\u8fc7\u5173\u3002\n\u8bad\u7ec3\u573a\uff1a\u4e00\u5b9a\u6570\u91cf\u9053\u5177\u514d\u8d39\u4f7f\u7528\uff0c\u5728\u8fd9\u91cc\u4f60\u53ef\u4ee5\u7ec3\u4e60\u4f60\u7684\u6295\u5f39\u6280\u672f\u3002\n\u6e38\u620f\u64cd\u4f5c\uff1a\n2\u952e\u6216\u5411\u4e0a\u952e\uff1a\u4e0a\n8\u952e\u6216\u5411\u4e0b\u952e\uff1a\u4e0b\n6\u952e\u6216\u5411\u53f3\u952e\uff1a\u53f3\n4\u952e\u6216\u5411\u5de6\u952e\uff1a\u5de6\n5\u952e/\u4e2d\u952e\uff1a\u786e\u5b9a/\u4f7f\u7528\u9053\u5177\n\u5de6\u8f6f\u952e\uff1a\u786e\u5b9a/\u83dc\u5355\n\u53f3\u8f6f\u952e\uff1a\u5207\u6362\u9053\u5177/\u8fd4\u56de\n");
		this.config.setAboutText("\u8fd0\u8425\u516c\u53f8\uff1a\n\u793a\u4f8b\u6e38\u620f\n\u5ba2\u670d\u7535\u8bdd\uff1a\n010-00000000");
		this.config.setMoreGamesUrl("http://g.10086.cn/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentId=YOUR_CONTENT_ID");
		this.config.setStartIndex(0);
		this.config.setFont(Utils.font);
		Hooks.register(new StartScene());
	}

	public void pauseApp() {
		Display d = Display.getDisplay(this);
		d.getCurrent();
		// A pause that comes before the first startApp has no canvas to pause.
		if (this.screen != null) {
			this.screen.setPaused(true);
		}
	}

	public void startApp() {
		// MIDP can call startApp again after pauseApp, so the canvas and scene are created once
		// and survive a resume, while setCurrent runs each time to bring the screen back.
		if (this.screen == null) {
			this.screen = new GameCanvas(this);
			GameCanvas.setScene(new GameScene());
			this.screen.start();
		}
		try {
			Display d = Display.getDisplay(this);
			d.setCurrent(this.screen);
		} catch (Exception e) {
			// Display errors are only printed; the app keeps running.
			System.out.println("Exception " + e);
		}
	}

	public void destroyApp(boolean unconditional) {
	}

	/**
	 * 退出程序
	 */
	public static void quit() {
		// Depends on the constructor having set instance; destroyApp does nothing here, so
		// notifyDestroyed is the step that ends the MIDlet.
		GameMidlet.instance.destroyApp(true);
		GameMidlet.instance.notifyDestroyed();
	}

}
