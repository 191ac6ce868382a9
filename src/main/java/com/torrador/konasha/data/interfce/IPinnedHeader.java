/*
 * Pinned-header contract: a per-position state, one of the three constants below, plus configuring
 * the header View for that position.
 */
package com.torrador.konasha.data.interfce;

import android.view.View;

public interface IPinnedHeader {

    int PINNED_HEADER_GONE = 0;
    int PINNED_HEADER_VISIBLE = 1;
    int PINNED_HEADER_PUSHED_UP = 2;

    void configurePinnedHeader(View header, int position);
    int getPinnedHeaderState(int position);
}
