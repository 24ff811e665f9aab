/*
 * Action implementation whose constructor ignores the given scene and whose perform method has an
 * empty body.
 */
package com.valroto.fishing;

import unnamed.Action;

//=============================================================
// Action we do nothing
//=============================================================
class IdleAction implements Action {
    IdleAction(GameScene scene) {
    }

    public final void perform() {

    }
}
