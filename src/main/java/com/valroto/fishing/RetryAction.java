package com.valroto.fishing;

import unnamed.Action;

class RetryAction implements Action {
    private GameScene game;
    RetryAction(GameScene scene) {
        this.game = scene;
    }

    public final void perform() {

        // Resets the save data before the scene switches to state 16.
        this.game.saveData.resetState();
        this.game.changeState((byte)16);
    }
}
