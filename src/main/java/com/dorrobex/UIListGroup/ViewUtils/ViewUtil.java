/*
 * Static helpers that build two-state solid-color backgrounds (pressed, and everything else) with
 * all, no, left-only or right-only 5dp rounded corners, plus lookups of the default display's size
 * in pixels.
 */
package com.dorrobex.UIListGroup.ViewUtils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.WindowManager;

import com.uzmap.pkg.uzkit.UZUtility;

public class ViewUtil {
	
	/**
	 * Builds a background whose color switches to pressColor while pressed, with all four corners
	 * rounded.
	 */
	public static StateListDrawable addStateDrawable(int nomalColor,
			int pressColor) {
		StateListDrawable sd = new StateListDrawable();
		GradientDrawable pressDrawable = new GradientDrawable();
		pressDrawable.setColor(pressColor);
		
		// The 5dp radius is converted to pixels once and reused for both drawables.
		int corner = UZUtility.dipToPix(5);
		// setCornerRadii takes x/y radius pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so eight equal values round every corner.
		pressDrawable.setCornerRadii(new float[] { corner, corner, corner,
				corner,corner, corner,corner, corner});
		
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(nomalColor);
		normalDrawable.setCornerRadii(new float[] { corner, corner, corner,
				corner,corner, corner,corner, corner});// 设置圆角
		// A StateListDrawable uses the first entry whose states match, so pressed must come before
		// the empty-state entry, which matches any state and acts as the fallback.
		sd.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);// 添加点击的效果
		sd.addState(new int[] { android.R.attr.state_focused }, normalDrawable);
		sd.addState(new int[] {}, normalDrawable);
		return sd;
	}
	
	/**
	 * Same press behaviour as addStateDrawable but with square corners, since no radii are set.
	 */
	public static StateListDrawable addStateDrawableWithNoCorner(int nomalColor,
			int pressColor) {
		StateListDrawable sd = new StateListDrawable();
		GradientDrawable pressDrawable = new GradientDrawable();
		pressDrawable.setColor(pressColor);
		
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(nomalColor);
		sd.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);// 添加点击的效果
		sd.addState(new int[] { android.R.attr.state_focused }, normalDrawable);
		sd.addState(new int[] {}, normalDrawable);
		return sd;
	}
	
	/**
	 * Only the left side is rounded: pairs one (top-left) and four (bottom-left) get the radius
	 * and the right-hand pairs stay 0.
	 */
	public static StateListDrawable addStateDrawableWithLeftCorner(int nomalColor,
			int pressColor) {
		StateListDrawable sd = new StateListDrawable();
		GradientDrawable pressDrawable = new GradientDrawable();
		pressDrawable.setColor(pressColor);
		
		int corner = UZUtility.dipToPix(5);
		pressDrawable.setCornerRadii(new float[] { corner, corner, 0,
				0,0, 0,corner, corner});
		
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(nomalColor);
		normalDrawable.setCornerRadii(new float[] { corner, corner, 0,
				0,0, 0,corner, corner});// 设置圆角
		sd.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);// 添加点击的效果
		sd.addState(new int[] { android.R.attr.state_focused }, normalDrawable);
		sd.addState(new int[] {}, normalDrawable);
		return sd;
	}
	
	/**
	 * Mirror of the left-corner version: top-right and bottom-right get the radius, the left
	 * corners stay square.
	 */
	public static StateListDrawable addStateDrawableWithRightCorner(int nomalColor,
			int pressColor) {
		StateListDrawable sd = new StateListDrawable();
		GradientDrawable pressDrawable = new GradientDrawable();
		pressDrawable.setColor(pressColor);
		
		int corner = UZUtility.dipToPix(5);
		pressDrawable.setCornerRadii(new float[] { 0, 0, corner,
				corner,corner, corner,0, 0});
		
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(nomalColor);
		normalDrawable.setCornerRadii(new float[] { 0, 0, corner,
				corner,corner, corner,0, 0});// 设置圆角
		sd.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);// 添加点击的效果
		sd.addState(new int[] { android.R.attr.state_focused }, normalDrawable);
		sd.addState(new int[] {}, normalDrawable);
		return sd;
	}

	/**
	 * Reads the width in pixels of the default display from the window service; getScreenHeight
	 * does the same for the height.
	 */
	public static int getScreenWidth(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

}
