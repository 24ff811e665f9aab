/*
 * Ends the level: the controller finishes it first, then the scene moves to state 3 and is
 * unpaused.
 */
package com.valroto.fishing;

import unnamed.Action;

class GameOverAction implements Action {
    private GameScene game;

    GameOverAction(GameScene scene) {
        this.game = scene;
    }

    public final void perform() {
        GameScene.gameController.finishLevel();
        this.game.changeState((byte)3);
        this.game.setPaused(false);
    }
}
