/*
 * Action whose perform method has an empty body; the scene is not stored.
 */
package com.valroto.fishing;

import unnamed.Action;

class PerformAction implements Action {
    PerformAction(GameScene scene) {
    }

    public final void perform() {
    }
}
