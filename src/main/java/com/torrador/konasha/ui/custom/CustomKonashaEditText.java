/*
 * An edit field whose handling of key events before the input method is controlled by a flag.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class CustomKonashaEditText extends androidx.appcompat.widget.AppCompatEditText {
    public CustomKonashaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean enableKeyPre = true;

    /**
     * Returns the flag without calling super, so while it is true (the default) every pre-IME key
     * event is reported as handled.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return isEnableKeyPre();
    }

    public boolean isEnableKeyPre() {
        return enableKeyPre;
    }

    public void setEnableKeyPre(boolean enableKeyPre) {
        this.enableKeyPre = enableKeyPre;
    }
}
