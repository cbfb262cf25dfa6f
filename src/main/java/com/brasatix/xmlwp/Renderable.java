/*
 * A contract for objects the wallpaper engine draws each frame.
 */
package com.brasatix.xmlwp;

import android.graphics.Canvas;

public interface Renderable {
    void render(Canvas canvas);
}
