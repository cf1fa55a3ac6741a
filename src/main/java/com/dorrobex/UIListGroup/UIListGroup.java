/*
 * Module methods that page scripts call to place a scrolling list in the current window and change
 * its rows. open turns rect into layout params, reads data into ItemData rows and styles into a
 * Config, and hands both, with the open call's context, to a CustomListAdapter behind a new
 * ListView. The data methods only forward to that adapter, so open has to run first. After a
 * second open, they act on the newest list.
 */
package com.dorrobex.UIListGroup;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorrobex.UIListGroup.adapter.CustomListAdapter;
import com.dorrobex.UIListGroup.data.Config;
import com.dorrobex.UIListGroup.data.ItemData;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import org.json.JSONObject;

/**
 * 列表模块：页面脚本调用的jsmethod_方法
 */
public class UIListGroup extends UZModule {
	private CustomListAdapter mAdapter;

	public UIListGroup(Activity activity, UZWidgetInfo widgetInfo) {
		super(activity, widgetInfo);
	}

	/**
	 * rect: {x, y, w, h}（dp，w、h缺省时铺满），styles: 样式，data: 数据数组。点击右侧图片的事件回调到本次调用。
	 */
	public void jsmethod_open(UZModuleContext moduleContext) {
		JSONObject rect = moduleContext.optJSONObject("rect");
		if (rect == null) {
			rect = new JSONObject();
		}
		// With rect {x:0, y:0, h:200}, the width fills the parent and the height is 200 dp
		// converted to pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size(rect, "w"), size(rect, "h"));
		params.leftMargin = UZUtility.dipToPix(rect.optInt("x"));
		params.topMargin = UZUtility.dipToPix(rect.optInt("y"));
		mAdapter = new CustomListAdapter(mContext, moduleContext, ItemData.list(moduleContext.optJSONArray("data")),
				new Config(moduleContext.optJSONObject("styles")), getWidgetInfo());
		ListView listView = new ListView(mContext);
		listView.setAdapter(mAdapter);
		insertViewToCurWindow(listView, params);
	}

	/**
	 * A key that is present is converted from dp, even 0, which gives a zero size; only an absent
	 * key fills the parent.
	 */
	private static int size(JSONObject rect, String name) {
		return rect.has(name) ? UZUtility.dipToPix(rect.optInt(name)) : RelativeLayout.LayoutParams.MATCH_PARENT;
	}

	public void jsmethod_setData(UZModuleContext moduleContext) {
		mAdapter.setData(ItemData.list(moduleContext.optJSONArray("data")));
	}

	public void jsmethod_deleteItem(UZModuleContext moduleContext) {
		mAdapter.deleteItem(moduleContext.optInt("index"));
	}

	public void jsmethod_deleteAllData(UZModuleContext moduleContext) {
		mAdapter.deleteAllData();
	}

	public void jsmethod_insertData(UZModuleContext moduleContext) {
		// Unlike the other data methods, data here is one object, not an array.
		mAdapter.insertData(moduleContext.optInt("index"), new ItemData(moduleContext.optJSONObject("data")));
	}

	public void jsmethod_appendData(UZModuleContext moduleContext) {
		mAdapter.appendData(ItemData.list(moduleContext.optJSONArray("data")));
	}
}
