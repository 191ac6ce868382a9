/*
 * Contract for clip helpers: a mask path for a given size, layout setup, paint, a shadow outline,
 * and whether a bitmap is needed.
 */
package com.torrador.konasha.ui.custom.arc.manager;

import android.graphics.Paint;
import android.graphics.Path;

public interface ClipManager {

    boolean requiresBitmap();

    Path getShadowConvexPath();

    void setupClipLayout(int width, int height);

    Paint getPaint();

    Path createMask(int width, int height);
}
