package com.ralralor.mec.shop.presentation.product.cart

import android.view.ActionMode

/** Finish the action mode if it is available */
class ActionModeFinisher(private val mode:ActionMode?):  Function0<Unit>{
    fun finish() {
        // A null mode makes this a no-op, so callers need no check.
        mode?.finish()
    }

    override fun invoke() {
        finish()
    }

}
