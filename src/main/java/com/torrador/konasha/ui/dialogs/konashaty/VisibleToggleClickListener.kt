/*
 * Flips a boolean on each click and passes the new value to the subclass's changeVisibility.
 */
package com.torrador.konasha.ui.dialogs.konashaty

import android.view.View

abstract class VisibleToggleClickListener : View.OnClickListener{

    var mVisible = false

    override fun onClick(v: View?) {
        mVisible = !mVisible
        changeVisibility(mVisible)
    }

    abstract fun changeVisibility(visible: Boolean)

}
