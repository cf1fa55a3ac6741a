/*
 * Stand-in for the host engine's module base class: a module lives in one Activity, whose window
 * content is a RelativeLayout that the module's views go into.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

public class UZModule {
	protected final Activity mContext;
	private final UZWidgetInfo mWidgetInfo;

	public UZModule(Activity activity, UZWidgetInfo widgetInfo) {
		mContext = activity;
		mWidgetInfo = widgetInfo;
	}

	public UZWidgetInfo getWidgetInfo() {
		return mWidgetInfo;
	}

	/** widget:// and fs:// paths against the widget's folders; other paths as they are. */
	public String makeRealPath(String path) {
		if (path != null && path.startsWith("widget://")) {
			return mWidgetInfo.widgetPath + path.substring(9);
		}
		if (path != null && path.startsWith("fs://")) {
			return mWidgetInfo.fsPath + path.substring(5);
		}
		return path;
	}

	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
		ViewGroup content = mContext.findViewById(android.R.id.content);
		if (!(content.getChildAt(0) instanceof RelativeLayout)) {
			mContext.setContentView(new RelativeLayout(mContext));
		}
		((ViewGroup) content.getChildAt(0)).addView(view, params);
	}

	public void removeViewFromCurWindow(View view) {
		((ViewGroup) view.getParent()).removeView(view);
	}
}
