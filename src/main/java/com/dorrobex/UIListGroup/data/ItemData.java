/*
 * Holds one row read from an entry of the data array, with defaults for missing keys: an empty
 * title, subTitle and time, a null imgPath, a transparent leftColor, no right images and forbidden
 * false.
 */
package com.dorrobex.UIListGroup.data;

import android.graphics.Color;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一条数据，来自data数组里的一项
 */
public class ItemData {
	public String imgPath;// 头像：本地路径、widget://路径或网络URL
	public String title;
	public String subTitle;
	public String time;
	public int leftColor;// 最左侧小框的颜色
	public ArrayList<String> rightImgArray = new ArrayList<String>();// 右侧图片的路径或URL
	public boolean forbidden;

	public ItemData(JSONObject item) {
		imgPath = item.optString("imgPath", null);
		title = item.optString("title");
		subTitle = item.optString("subTitle");
		time = item.optString("time");
		// "#00000000" parses to 0, which is fully transparent.
		leftColor = Color.parseColor(item.optString("leftColor", "#00000000"));
		JSONArray rightImgs = item.optJSONArray("rightImgArray");
		for (int i = 0; rightImgs != null && i < rightImgs.length(); i++) {
			rightImgArray.add(rightImgs.optString(i));
		}
		forbidden = item.optBoolean("forbidden");
	}

	public static ArrayList<ItemData> list(JSONArray data) {
		ArrayList<ItemData> itemDatas = new ArrayList<ItemData>();
		// A null array gives an empty list.
		for (int i = 0; data != null && i < data.length(); i++) {
			itemDatas.add(new ItemData(data.optJSONObject(i)));
		}
		return itemDatas;
	}
}
