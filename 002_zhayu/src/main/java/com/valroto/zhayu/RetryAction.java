package com.valroto.zhayu;

import unnamed.Action;

class RetryAction implements Action {
    private GameScene game;
    RetryAction(GameScene scene) {
        this.game = scene;
    }

    public final void perform() {

        // Restarts the level before the scene switches to state 16.
        this.game.level.restart();
        this.game.setState((byte)16);
    }
}
