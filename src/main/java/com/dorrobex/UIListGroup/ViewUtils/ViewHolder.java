/*
 * Plain holder for the child views of one list row, filled in by the adapter's createViewHolder
 * and then read when styling the row, loading its data and wiring its click listeners.
 */
package com.dorrobex.UIListGroup.ViewUtils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.UIListGroup.widget.CircleImageView;

//自定义ViewHolder
public class ViewHolder {

	public View itemView;// 根视图
	public TextView leftTxt;// 最左侧小框

	public RelativeLayout itemTimeStampLayout;// 时间戳布局
	public TextView timestampTxt;// 时间戳里的文字

	public CircleImageView mItemIv;// 左侧头像

	public TextView itemTitle;// 标题
	public TextView itemSubTitle;// 副标题

	public TextView itemTimeLabel;// 右侧时间标签

	public LinearLayout itemRightBtnsLayout;// 右侧多个图片的layout，用于存放右图标
}
