/*
 * Two extension helpers for edge-to-edge screens. One makes an activity's status bar transparent
 * and draws the layout beneath it. The other sets a view's margins so that only the top margin
 * remains.
 */
package com.torrador.konasha.ui.activity.club

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Make Satuts Bar Trasperant and icon color -->black
 */
fun Activity.makeStatusBarTransparent() {
    // Below Lollipop the function does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // From M onward the light-status-bar flag also turns the status bar icons dark; earlier
        // versions only get the fullscreen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = Color.TRANSPARENT
    }
}

fun View.setMarginTop(marginTop: Int) {
    // This cast throws if the parent's layout params are not MarginLayoutParams. The left, right
    // and bottom margins are all reset to 0.
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(0, marginTop, 0, 0)
    // Assigning the params back makes the view request a new layout, which applies the margin.
    this.layoutParams = params
}
