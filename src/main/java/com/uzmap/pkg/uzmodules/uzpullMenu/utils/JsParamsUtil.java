/*
 * Reads each pull menu parameter from a call with its default, and gives the screen size. Lengths
 * are read in dip, with pixel forms where needed. Screen sizes in dip come from dividing display
 * pixels by density, truncated. The one instance is created on the first getInstance call and then
 * reused.
 */
package com.uzmap.pkg.uzmodules.uzpullMenu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzmodules.uzpullMenu.mode.ButtonImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the pull menu's parameters from a call, each with its default, and the screen size.
 */
public class JsParamsUtil {
    private static JsParamsUtil instance;

    public static JsParamsUtil getInstance() {
        if (instance == null) {
            instance = new JsParamsUtil();
        }
        return instance;
    }

    public String type(UZModuleContext moduleContext) {
        return moduleContext.optString("type", "up");
    }

    public double alpha(UZModuleContext moduleContext) {
        return moduleContext.optDouble("alpha", 1.0d);
    }

    public int bgColor(UZModuleContext moduleContext) {
        return Color.parseColor(moduleContext.optString("bgColor", "#FFFFFF"));
    }

    /** The button width in pixels; the parameter is in dip. */
    public int btnWidth(UZModuleContext moduleContext) {
        return UZUtility.dipToPix(moduleContext.optInt("btnWidth", 60));
    }

    /** btnArray: [{normal, selected}], image paths as the module resolves them. */
    public List<ButtonImage> btnArray(UZModuleContext moduleContext, UZModule module, Context context) {
        List<ButtonImage> images = new ArrayList<ButtonImage>();
        JSONArray btnArray = moduleContext.optJSONArray("btnArray");
        for (int i = 0; btnArray != null && i < btnArray.length(); i++) {
            JSONObject btn = btnArray.optJSONObject(i);
            // Each button's normal and selected paths go through makeRealPath and are decoded; a
            // path that can't be decoded gives a null bitmap in that ButtonImage.
            images.add(new ButtonImage(BitmapFactory.decodeFile(module.makeRealPath(btn.optString("normal"))),
                    BitmapFactory.decodeFile(module.makeRealPath(btn.optString("selected")))));
        }
        return images;
    }

    public int selectedIndex(UZModuleContext moduleContext) {
        return moduleContext.optInt("selectedIndex", 0);
    }

    /** The menu height in dip, a third of the screen by default. */
    public int h(UZModuleContext moduleContext, Context context) {
        // The context must be an Activity. For example, a screen 1920 pixels high at density 3 is
        // 640 dip, so the default is 213.
        return moduleContext.optInt("h", getScreenHeight((Activity) context) / 3);
    }

    public int pixH(UZModuleContext moduleContext, Context context) {
        // The tests show h 100 giving 200 pixels on an xhdpi screen.
        return UZUtility.dipToPix(h(moduleContext, context));
    }

    public int index(UZModuleContext moduleContext) {
        return moduleContext.optInt("index", 0);
    }

    public boolean selected(UZModuleContext moduleContext) {
        // selected is true when absent, so setSelected with only an index selects that cell.
        return moduleContext.optBoolean("selected", true);
    }

    /** In dip. */
    public int getScreenWidth(Activity activity) {
        // For example, 1080 pixels at density 2.625 is 411.4, which is cast to 411.
        return (int) (activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density);
    }

    /** In dip. */
    public int getScreenHeight(Activity activity) {
        return (int) (pixScreenHeight(activity) / activity.getResources().getDisplayMetrics().density);
    }

    public int pixScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
