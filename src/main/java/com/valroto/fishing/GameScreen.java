/*
 * Runs one fishing level or training round: it draws the scene, turns key presses into rod
 * movement and item use, spawns, moves and scores fish each frame, and reports the result when
 * time or items run out. Each frame, update moves the cursor and fish and counts down the timers,
 * and paint draws the result on top of the background, fish and HUD. The caught count, money and
 * timers are shared between these. handleLoadProgress must run its stages before play: 10 clears
 * the level, 20 zeroes the effect timers, 60 fills the clock and 90 opens the rules dialog.
 */
package com.valroto.fishing;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.zhayu.Background;
import com.valroto.zhayu.Inventory;
import com.valroto.zhayu.SaveData;

public class GameScreen {
	private int screenWidth=unnamed.GameContext.getInstance().getWidth();
	private int screenHeight=unnamed.GameContext.getInstance().getHeight();
	//当前关卡下标
	private int levelIndex=0;
	
	private int state=0; //0:游戏状态 1:训练状态
	//当前游戏分数
	private int score=0;
	private unnamed.TextPage dialog=null;
	//钱
	private int money=0;
//控制类
	private GameScene game;
	//时间剩余
	private int timeLeft=0;
	//穿鞋子,状态
	private boolean shoeActive=false;
	
	/**
	 * When true, checkCatches also collects dead fish that never touch the cursor, and paint shows
	 * the bucket icon.
	 */
	private boolean barrelActive = false;
	
	//显示背景
    private Background background = null;
	//当前鱼的列表
	private Vector fishList=null;
	//鱼竿
	private Fisher cursor=null;
	//道具栏
	public Inventory inventory = new Inventory(this);
	//杀死鱼的数量
	private int caughtCount =0;
	//电鱼器的效果执行时间
	private int dianEffectTimer=0;
	/**
	 * Static, so the timer is shared by every instance; handleLoadProgress(20) resets it.
	 */
	public static int freezeTimer = 0;
	/**
	 * Shared by all instances like freezeTimer. update counts it down once per frame and
	 * paintSanEffect cycles five animation frames while it is above zero; handleLoadProgress(20)
	 * resets it.
	 */
	public static int sanEffectTimer = 0;
	//是对话框弹出
	private boolean dialogShown=false;
	//帧动画数
	private int animTick=0;
	 //游戏时间
    private long lastSecondTick=0;
    //当前时间
    private long now=0;
    /**
     * Zero means idle. selectSlot sets it to 2 when no item is left, and update then adds one per
     * frame, so finishLevel first runs 29 frames later when it passes 30. It stays above 30 until
     * handleLoadProgress(20) sets it back to zero.
     */
    private int endingDelay = 0;

	/**
	 * The cursor is created first because Background is built around it.
	 */
	public GameScreen(GameScene game) {
		this.game = game;
		cursor = new Fisher(this);
		background = new Background(cursor);
		fishList = new Vector(5);
	}
   
    /**
     * 绘制游戏画面
     * @param canvas
     */
	public final void paint(Graphics canvas) {
		// Order is painter's order: map, bubbles, HUD, cursor, fish, then the water layer, so the
		// water is drawn over the fish.
		if (background != null)
		{
			background.drawMap(canvas);
		}
		game.bubbles.renderAll(canvas);

		//画背景
		if (game.getCurrentState() == 14)
		{
			if (state == 0)
			{
				//画正常的FULL
				this.showFull(canvas);
			}
			else
			{
				this.showTrain(canvas);
			}
		}
		
		//绘制鱼竿或者炸弹
		this.cursor.paint(canvas);
		//画鱼
		int fishNum = fishList.size();
		for (int i = 0; i < fishNum; i++)
		{
			Fish fish = (Fish)fishList.elementAt(i);
			fish.paint(canvas);
		}
		if (background != null)
		{
			background.drawWater(canvas);
		}
		
	// The item bar only shows while the hook is in state 0, the same condition handleKey uses for
	// cycling items.
	if (cursor.getHook() != null && cursor.getHook().getState() == 0) {
		// 绘画道具栏
		inventory.render(canvas);
	}
	if (state == 0) {
		//绘制上面的方框
			this.showTime(canvas);
		}
		if (shoeActive ) {
			this.paintFootgear(canvas);
		}
		if (barrelActive) {
			this.paintBarrel(canvas);
		}

		if(dianEffectTimer>0){
			this.paintDianEffect(canvas);
		}
		if(sanEffectTimer>0){
			this.paintSanEffect(canvas);
		}
	}
	
	private void showFull(Graphics g){
		Image image =unnamed.Tools.loadImage("/yu.png");
		unnamed.Tools.drawImage(g, image, 0, 8, 6);
		
		//按杀鱼数量绘制进度
		image=unnamed.Tools.loadImage("/yu1.png");
		// Bar width grows with kills against the level target, e.g. a 100 px image, 3 kills and a
		// target of 5 give 60 px. It is capped at full width once the target is passed.
		int w=image.getWidth()*caughtCount/LevelData.targetScores[levelIndex];
		if(w>image.getWidth()) {
			w=image.getWidth();
		}
		unnamed.Tools.drawRegion(g, image,0,0,
				w,image.getHeight(),0,0,8,6);
		image=unnamed.Tools.loadImage("/sz0.png");
		int level = this.levelIndex+1;
		unnamed.Tools.drawNumber(g, image,false,level,35,8,6);
		//金币动画
		int x=screenWidth-60;
		image=unnamed.Tools.loadImage("/money.png");
		w=image.getWidth()/4;
		int h=image.getHeight();
		// animTick advances once per paint, and modulo 4 picks one of four coin frames. It wraps
		// at 1000, which keeps it small without breaking the cycle.
		animTick++;
		//换帧
		if(animTick>1000)animTick=0;
		unnamed.Tools.drawRegion(g, image, w*(animTick%4), 0, w, h, 0, x, 8, 10);
		//金币
		image=unnamed.Tools.loadImage("/numfs.png");
		unnamed.Tools.drawNumber(g, image,false,money+SaveData.getInstance().getMoney(),x+5,8,6);
	}
	
	private void showTrain(Graphics g){
		Image image =unnamed.Tools.loadImage("/xunlian.png");
		unnamed.Tools.drawImage(g,image,5,8,6);
		
	}
	
	private void showTime(Graphics g){
		Image image=unnamed.Tools.loadImage("/time.png");
		int w=image.getWidth();
		int h=image.getHeight()/2;
		int x=(screenWidth-w)/2;
		//背景
		unnamed.Tools.drawRegion(g, image,0,h,w,h,0,x,1,0);
		//内容
		w=w-14;
		// timeLeft is clamped here so that the bar width below stays between 0 and the level's
		// limit.
		if(timeLeft<0){
			timeLeft=0;
		}
		if(timeLeft>getTimeLimit()){
			timeLeft=getTimeLimit();
		}
		// 7 px borders sit on each side of the fill. With a 114 px image (100 px inner), 45 s left
		// on level 3's 90 s limit gives 50 + 7 = 57 px of fill.
		int px=w*timeLeft/getTimeLimit()+7;
		unnamed.Tools.drawRegion(g,image,0,0,px,h,0,x,1,0);
	}
	
	private void paintFootgear(Graphics g){
		Image image=unnamed.Tools.loadImage("/xiezi.png");
		unnamed.Tools.drawImage(g, image,5,30,20);
	}
	
	private void paintBarrel(Graphics g){
		Image image=unnamed.Tools.loadImage("/tong.png");
		unnamed.Tools.drawImage(g, image,5,60,20);
	}

	private void paintDianEffect(Graphics g){
		Image image = unnamed.Tools.loadImage("/dian.png");
		int w=image.getWidth()/3;
		int h= image.getHeight();
		// Counting the timer down steps through the three frames; the image is drawn at the screen
		// centre.
		unnamed.Tools.drawRegion(g, image, w*(dianEffectTimer%3), 0, w, h, 0, screenWidth>>1, screenHeight>>1, 3);
	}
	private void paintSanEffect(Graphics g){
		Image image = unnamed.Tools.loadImage("/san.png");
		int w=image.getWidth()/5;
		int h= image.getHeight();
		unnamed.Tools.drawRegion(g, image, w*(sanEffectTimer%5), 0, w, h, 0, screenWidth>>1, screenHeight>>1, 3);
	}

	/**
	 * A single call handles one load stage, chosen by the progress value, and stages with no case
	 * do nothing.
	 */
	public final void handleLoadProgress(int progress){
     switch (progress)
     {
     case 90:
    	 if(state == 0)
    	 {
		 dialogShown=true;
		 // The dialog is built once and reused on later levels. Only its position changes, in
		 // paintTutorial.
		 if(dialog==null){
			 dialog=new unnamed.TextPage();
                 dialog.setText("在规定的时间内，你必须"
                 		+ "消灭这个数量的鱼才能过关，还"
                 		+ "有剩余时间的话，你可以赚取更"
                 		+ "多的钱。",unnamed.Tools.textFont,0,0,200,130,0);
		     dialog.setLine(0);
		     dialog.setColor(0);	
		 }
    	 }
	 score = 0; 
	 break;
     // Clears the level: the cursor is reset, the background is set back to level 1, and score,
     // money, kills and fish are cleared.
     case 10:
		 this.cursor.reset();
		 this.background.setLevel(1);
		 this.caughtCount=0;
		 score=0;
		 money=0;
		 if(fishList!=null){
			 fishList.removeAllElements();
		 }
		 break;
     case 60:
         	this.timeLeft=this.getTimeLimit();
     break;
     case 20: 
    	 dianEffectTimer = 0;//电鱼器效果，根据时间进行播放
    	 freezeTimer = 0;
    	 sanEffectTimer = 0;
    	 this.endingDelay=0;
    	 break;
     case 70: 
    break;
     case 30: 
    	 break;
     default:							
    	 break;
     }
	}
	
	/**
	 * Draws only while dialogShown, over a mask, with the level target shown next to the fish
	 * icon. update does nothing until the dialog is dismissed.
	 */
	public final void paintTutorial(Graphics g)
    {
        if (this.dialogShown)
        {
			this.game.paintMask(g);
    		int x=screenWidth>>1;
    		Image image=unnamed.Tools.loadImage("/passc.png");
    		unnamed.Tools.drawImage(g,image,x,70,17);
		
    		image=unnamed.Tools.loadImage("/yu1.png");
    		unnamed.Tools.drawImage(g, image,x-5,118,10);
		
		
    		image=unnamed.Tools.loadImage("/mubiaonum.png");
    		unnamed.Tools.drawNumber(g,image,true,-LevelData.targetScores[levelIndex],
    				x+5,118,6);
		
    		dialog.setPosition(x-100,138);
    		
    		dialog.paint(g);
    		g.setColor(0xff << 16);
            g.drawString("按确定继续", x, this.screenHeight-20, 
                    Graphics.BOTTOM | Graphics.HCENTER);
		}
    }
//控制钩子
	public final void handleKey(int keyState)
	{
		// Each key is matched in turn, so only the first branch that matches one press runs.
		if (unnamed.Tools.keyMatches(keyState, 65536))
		{
			//切换道具
			if ((this.cursor.getHook() != null) && (this.cursor.getHook().getState() == 0))
				inventory.selectNext();
		}
		//鱼竿向左移动
		else if (unnamed.Tools.keyMatches(keyState, 4112))
		{
			// The shoes double the step from 7 to 14 in each direction.
			if (this.shoeActive)
				this.cursor.move(-14);
			else
				this.cursor.move(-7);
		}
		//鱼竿向右移动
		else if (unnamed.Tools.keyMatches(keyState, 8256))
		{
			if (this.shoeActive)
				this.cursor.move(14);
			else
				this.cursor.move(7);
		}
		else if (unnamed.Tools.keyMatches(keyState, 16416))
		{
			this.cursor.release();
		}
		else if(unnamed.Tools.keyMatches(keyState, 65536)) 
		{
			game.showConfirm(new IdleAction(game), "", "确定要开始放了");
		}
			 
	 
	}
	
	//每帧更新
	public final void update()
	{
		// Once the no-items countdown has started, it runs even while the dialog is open, and it
		// ends the level before anything else updates.
		if (this.endingDelay > 0) {
			this.endingDelay++;
		}
		if (this.endingDelay > 30) {
			this.finishLevel();
			return;
		}
		// Freezes play while the rules dialog is open.
		if (this.dialogShown) {
			return;
		}
		if (this.cursor.getState() == 4) {
			this.game.changeState((byte) 21);
			return;
		}
		// The shoes give the cursor an extra frame and catch check, so it runs at double speed.
		if (shoeActive) {
			this.cursor.advanceFrame();
			this.checkCatches();
		}
		this.cursor.advanceFrame();
		this.cursor.update();
		this.checkCatches();
		// The fish cap grows by one every two levels: 3 at level 0, 5 at level 4. At most one fish
		// spawns per frame.
		if (this.fishList.size() < 3 + this.levelIndex / 2) {
			int spawnRoll = unnamed.Tools.random(0, 100);
			int weightSum = 0;
			// The weights act as running thresholds. On level 1 ({50,30,20}) a roll of 65 passes
			// 50 and falls under 80, which spawns type 1.
			for (int i = 0; i < LevelData.fishWeights[this.levelIndex].length; i++) {
				weightSum += LevelData.fishWeights[this.levelIndex][i];
				if (spawnRoll < weightSum) {
					this.fishList.addElement(new Fish(i));
					break;
				}
			}
			// When the roll is not under the row's total, a type 0 fish spawns, so a spawn always
			// happens when there is room.
			if (spawnRoll >= weightSum) {
				this.fishList.addElement(new Fish(0));
			}
		}
		Fish fish = null;
		for (int i = 0; i < this.fishList.size(); i++) {
			fish = (Fish) this.fishList.elementAt(i);
			fish.update();
			if (fish.getState() == 4) {
				// The index is stepped back so the fish that moves into this slot is not skipped.
				this.fishList.removeElementAt(i--);
			} else {
				if (this.cursor.getHook() != null) {
					this.cursor.getHook().hitTest(fish);
				}
			}
		}
		
		if (this.state == 0) {
			this.now = System.currentTimeMillis();
			// lastSecondTick starts at 0, so the first frame of play takes a second off at once.
			// After that, one second comes off per 1000 ms of wall time. Reaching exactly 0 ends
			// the level.
			if (this.now - this.lastSecondTick > 1000) {
				this.timeLeft--;
				if (this.timeLeft == 0) {
					this.finishLevel();
					return;
				}
				this.lastSecondTick = this.now;
			}
		}
		
		//电鱼器效果：把游动的鱼引向鱼竿
		if(dianEffectTimer>0){	
			// Each of these frames, fish still in state 0 are sent toward where the cursor is on
			// that frame and switched to state 1.
			dianEffectTimer--;
			for (int i = 0; i < this.fishList.size(); i++) {
				fish = (Fish) this.fishList.elementAt(i);
			
				if(fish.getState()==0){
					//开始执行电鱼事件
					fish.setTargetX(this.cursor.getX());
					fish.setTargetY(this.cursor.getY());
					fish.setState((byte) 1);
				}
			}
		}
		if(freezeTimer>0){
			freezeTimer--;
		}
		if(sanEffectTimer>0){
			sanEffectTimer--;
		}
	}
	//检查鱼死没
	private void checkCatches()
	{
        // Only fish in state 3 are looked at, and a caught fish moves to state 5, so each fish is
        // counted once.
        Fish fish = null;
		int fishNum = this.fishList.size();
		for (int i = 0; i < fishNum; i++)
		{
			fish =  (Fish)this.fishList.elementAt(i);
			//代表砍了死的鱼
			if (fish.getState() == 3)
			{
				// 检查碰撞
				if (unnamed.Tools.intersects(fish.getBox(), cursor.getBox()))
				{
					fish.setState((byte) 5);
					catchFish (fish);
				}
				else if (this.barrelActive)
				{
					// With the bucket, a dead fish whose frame passes 5 is collected even without
					// touching the cursor.
					if (fish.getFrame() > 5)
					{
						fish.setState((byte) 5);
						catchFish (fish);
					}
				}
			}
		}
	}
	
	public final int getLevel() {
		return this.levelIndex;
	}
	
	public final void setLevel(int level) {
		this.levelIndex = level;
	}
	
	private int getTimeLimit(){
		// The clock gets 10 seconds more per level: 60 s on level 0, 90 s on level 3.
		return 60+levelIndex*10;
	}
	
	private boolean catchFish(Fish fish){
		// A fish of type 2 gives 40 points and adds that type's coin value to money.
		this.score += fish.getType() * 5 + 30;
		this.money += Fish.coinValues[fish.getType()];
		this.caughtCount++;
		return true;
	}
	
	public final int getState(){
		return state;
	}
	
	public final void setState(int state){
		this.state=state;
	}

	public final void selectItem(int type) {
		System.out.println("id = " + type);
		cursor.attach(new Bomb(this, type));	
	}
	
	/**
	 * Takes the item from the inventory. When consume returns -1, the hook is emptied and the
	 * ending countdown starts.
	 */
	public final void selectSlot(int type) {
		int id=this.inventory.consume(type);
		if(id==-1){
			this.endingDelay=2;
			this.cursor.attach(null);
			return;
		}
		
		cursor.attach(new Bomb(this, id));	
	}
	
	/**
	 * 返回到GameScene
	 * 显示结果
	 */
	public final void finishLevel(){
		// Training always records a fail with level -1 and shows result 3. Play compares kills,
		// not score, against the level target.
		if(this.state==1){//训练结束
			SaveData.getInstance().completeLevel(false,-1,
					0,0,null);
			game.showResult(3);
		}else{
			if(this.caughtCount>=LevelData.targetScores[levelIndex]){
				SaveData.getInstance().completeLevel(true,levelIndex,
						score,money,inventory.getItems());
				game.showResult(0);
				// On the last level, result 1 is shown right after result 0.
				if(levelIndex==LevelData.targetScores.length-1){
					game.showResult(1);
				}
					}else{
						SaveData.getInstance().completeLevel(false,levelIndex,
							score,money,inventory.getItems());
						game.showResult(2);
					}
		}
	}
	
	public final void triggerEffect(int type) {
		 // Fifty update frames of the lure effect, handled in update.
		 dianEffectTimer=50;
	}
	
	public final void scatterFish()
	{
		Fish fish = null;
		for (int i = 0; i < this.fishList.size(); i++)
		{
			fish =  (Fish)this.fishList.elementAt(i);
			// Every fish is moved to the cursor's x, 100 px below it.
			fish.setPosition(cursor.getX(), cursor.getY() + 100);
		}
	}
	
	public final void setShoeActive(boolean b) {
		this.shoeActive = b;
	}
	
	public final void setBarrelActive(boolean b) {
		this.barrelActive = b;
	}	
	
	public final boolean isDialogShown() {
		return dialogShown;
	}

	public final void setDialogShown(boolean shown) {
		dialogShown = shown;
	}
}
