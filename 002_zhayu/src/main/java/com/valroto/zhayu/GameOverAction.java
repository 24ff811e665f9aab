package com.valroto.zhayu;

import unnamed.Action;

class GameOverAction implements Action {
    private GameScene game;

    GameOverAction(GameScene scene) {
        this.game = scene;
    }

    /**
     * Finishes the session before moving the scene to state 3 and unpausing.
     */
    public final void perform() {
        GameScene.session.finish();
        this.game.setState((byte)3);
        this.game.setPaused(false);
    }
}
