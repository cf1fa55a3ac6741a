package com.uzmap.pkg.uzmodules.uzpullMenu.mode;

import android.graphics.Bitmap;

/**
 * One menu button's images: the normal one and the one shown while it is selected.
 */
public class ButtonImage {
    public final Bitmap normal;
    public final Bitmap selected;

    public ButtonImage(Bitmap normal, Bitmap selected) {
        this.normal = normal;
        this.selected = selected;
    }
}
