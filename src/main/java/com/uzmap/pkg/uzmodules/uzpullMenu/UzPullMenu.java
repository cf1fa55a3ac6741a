/*
 * Module methods that page scripts call for the pull menu. open builds a PullMenuOpen from the
 * call and keeps it. close, show, hide and setSelected all forward to that object, so open has to
 * run first, and a later open replaces the menu they reach.
 */
package com.uzmap.pkg.uzmodules.uzpullMenu;

import android.app.Activity;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;
import com.uzmap.pkg.uzmodules.uzpullMenu.method.PullMenuOpen;

/**
 * Pull menu module: the methods that page scripts call. Button taps answer on the open call.
 */
public class UzPullMenu extends UZModule {
    private PullMenuOpen mPullMenu;

    public UzPullMenu(Activity activity, UZWidgetInfo widgetInfo) {
        super(activity, widgetInfo);
    }

    public void jsmethod_open(UZModuleContext moduleContext) {
        // The open call's context goes to the menu; the tests show button taps answered on that
        // call.
        this.mPullMenu = new PullMenuOpen(moduleContext, this, this.mContext);
        this.mPullMenu.open();
    }

    public void jsmethod_close(UZModuleContext moduleContext) {
        this.mPullMenu.close();
    }

    public void jsmethod_show(UZModuleContext moduleContext) {
        this.mPullMenu.showWithAnim();
    }

    public void jsmethod_hide(UZModuleContext moduleContext) {
        this.mPullMenu.hideWithAnim(false);
    }

    public void jsmethod_setSelected(UZModuleContext moduleContext) {
        this.mPullMenu.setSelected(moduleContext);
    }
}
