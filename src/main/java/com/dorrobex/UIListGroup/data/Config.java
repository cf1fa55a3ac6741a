/*
 * Turns the styles object of an open call into the values the rows are drawn with. Every style has
 * a default, and a missing styles object counts as empty, so all defaults apply. Sizes go through
 * UZUtility.dipToPix, font sizes stay as plain numbers, and colors go through Color.parseColor,
 * which throws IllegalArgumentException for a string it can't parse.
 */
package com.dorrobex.UIListGroup.data;

import android.graphics.Color;

import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

/**
 * 列表的样式，来自open的styles参数。尺寸参数以dp给出，这里换算成像素；字号以sp给出。
 */
public class Config {
	public String itemPlaceholderImg;// 占位图路径
	public int itemBgColor;
	public int itemActiveBgColor;

	public int itemImgMarginLeft;
	public int itemImgMarginRight;
	public int itemImgWidth;
	public int itemImgHeight;
	public int itemImgCorner;

	public int itemTitleMarginTop;
	public int itemTitleSize;
	public int itemTitleColor;

	public int itemSubTitleMarginBottom;
	public int itemSubTitleWidth;
	public int itemSubTitleSize;
	public int itemSubTitleColor;

	public int badgeMarginRight;// 右侧时间标签的右边距
	public int itemTimeWidth;
	public int itemTimeSize;
	public int itemTimeColor;

	public int itemLeftTxtWidth;
	public int itemRightImgSize;

	public Config(JSONObject styles) {
		if (styles == null) {
			styles = new JSONObject();
		}
		// Stays null when placeholderImg is absent.
		itemPlaceholderImg = styles.optString("placeholderImg", null);
		itemBgColor = color(styles, "bgColor", "#FFFFFF");
		itemActiveBgColor = color(styles, "activeBgColor", "#DDDDDD");

		itemImgMarginLeft = dip(styles, "imgMarginLeft", 10);
		itemImgMarginRight = dip(styles, "imgMarginRight", 10);
		itemImgWidth = dip(styles, "imgWidth", 40);
		itemImgHeight = dip(styles, "imgHeight", 40);
		itemImgCorner = dip(styles, "imgCorner", 5);

		itemTitleMarginTop = dip(styles, "titleMarginTop", 8);
		// Font sizes are not converted.
		itemTitleSize = styles.optInt("titleSize", 15);
		itemTitleColor = color(styles, "titleColor", "#000000");

		itemSubTitleMarginBottom = dip(styles, "subTitleMarginBottom", 8);
		itemSubTitleWidth = dip(styles, "subTitleWidth", 180);
		itemSubTitleSize = styles.optInt("subTitleSize", 12);
		itemSubTitleColor = color(styles, "subTitleColor", "#666666");

		// Read from the timeMarginRight key.
		badgeMarginRight = dip(styles, "timeMarginRight", 10);
		itemTimeWidth = dip(styles, "timeWidth", 80);
		itemTimeSize = styles.optInt("timeSize", 12);
		itemTimeColor = color(styles, "timeColor", "#999999");

		itemLeftTxtWidth = dip(styles, "leftTxtWidth", 5);
		itemRightImgSize = dip(styles, "rightImgSize", 20);
	}

	/**
	 * The string default is parsed too; for example, "#DDDDDD" gives the opaque color 0xFFDDDDDD.
	 */
	private static int color(JSONObject styles, String name, String fallback) {
		return Color.parseColor(styles.optString(name, fallback));
	}

	/**
	 * The value is read in dp and returned in pixels; a value that isn't a number gives the
	 * fallback.
	 */
	private static int dip(JSONObject styles, String name, int fallback) {
		return UZUtility.dipToPix(styles.optInt(name, fallback));
	}
}
