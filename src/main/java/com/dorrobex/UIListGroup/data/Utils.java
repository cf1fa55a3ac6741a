package com.dorrobex.UIListGroup.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

public class Utils {

	/**
	 * 0: 本地路径, 1: 网络图片(http/https), 2: 空路径
	 */
	public static int checkPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return 2;
		}
		return path.startsWith("http") ? 1 : 0;
	}

	/**
	 * 读取本地或widget://路径的图片，读不到时返回null
	 */
	public static Bitmap getBitmapFromLocal(String path, UZWidgetInfo wInfo) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		if (path.startsWith("widget://")) {
			path = wInfo.widgetPath + path.substring("widget://".length());
		}
		return BitmapFactory.decodeFile(path);
	}
}
