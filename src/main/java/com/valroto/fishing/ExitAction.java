/*
 * Quits the application through App.quit when the action is performed.
 */
package com.valroto.fishing;

import unnamed.Action;
import unnamed.App;

class ExitAction implements Action {
    ExitAction(GameScene scene) {
    }

    public final void perform() {
        App.quit();
    }
}
