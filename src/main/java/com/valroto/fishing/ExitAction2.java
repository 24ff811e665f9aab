/*
 * Action whose perform method has an empty body; the scene is not kept.
 */
package com.valroto.fishing;

import unnamed.Action;

class ExitAction2 implements Action {
    ExitAction2(GameScene scene) {
    }

    public final void perform() {
  
    }
}
