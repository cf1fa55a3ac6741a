/*
 * Feeds a ListView from a list of ItemData, building each row from the uilist_group_item_layout
 * resource on every getView call, styling it from the shared Config and then filling it with the
 * item's image, texts and right-hand images. createViewHolder finds the row's child views by
 * resource name, setItemStyles applies sizes and colors, setItemData loads the avatar and texts
 * and calls createRightItems, and setOnRightImageClickedListener then wires each right image to
 * callback, which reports the row and image index to JavaScript. The list-editing methods change
 * mItemDatas in place and call notifyDataSetChanged so the ListView redraws.
 */
package com.dorrobex.UIListGroup.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.UIListGroup.ViewUtils.ImageLoader;
import com.dorrobex.UIListGroup.ViewUtils.ViewHolder;
import com.dorrobex.UIListGroup.ViewUtils.ViewUtil;
import com.dorrobex.UIListGroup.data.Config;
import com.dorrobex.UIListGroup.data.ItemData;
import com.dorrobex.UIListGroup.data.Utils;
import com.dorrobex.UIListGroup.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义ListView的adapter
 * **/
public class CustomListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ItemData> mItemDatas;
	private Config mConfig;
	private ImageLoader mLoader;// 自定义加载图片的类
	/**
	 * Decoded once in the constructor and shared by every row, both directly in setItemData and
	 * through mLoader.
	 */
	private Bitmap placeHolderBitmap;// 占位图的bitmap
	private UZModuleContext mModuleContext;// 这里用来callback到js上
	private UZWidgetInfo mWInfo;

	public CustomListAdapter(Context context, UZModuleContext uzContxt, ArrayList<ItemData> itemDatas, Config config,
			UZWidgetInfo wInfo) {
		mContext = context;
		mConfig = config;
		mItemDatas = itemDatas;
		mWInfo = wInfo;
		mModuleContext = uzContxt;
		mLoader = new ImageLoader();
		// The placeholder path comes from the config and is resolved against the widget info; it
		// may yield null, which setItemData checks for before use.
		placeHolderBitmap = Utils.getBitmapFromLocal(config.itemPlaceholderImg, wInfo);
		mLoader.setPlaceHolderBitmap(placeHolderBitmap);
	}

	public ArrayList<ItemData> getItemDatas() {
		return mItemDatas;
	}

	/**
	 * Keeps the caller's list itself, so later insert, append and delete calls modify that same
	 * list.
	 */
	public void setData(ArrayList<ItemData> itemDatas) {
		this.mItemDatas = itemDatas;
		notifyDataSetChanged();
	}

	/**
	 * A null list is skipped without redrawing; an index outside 0..size-1 makes ArrayList.remove
	 * throw.
	 */
	public void deleteItem(int index) {
		if (mItemDatas != null) {
			mItemDatas.remove(index);
			notifyDataSetChanged();
		}

	}

	public void deleteAllData() {
		if (mItemDatas != null) {
			mItemDatas.clear();
			notifyDataSetChanged();
		}
	}

	/*
	 * 插入数据
	 */
	public void insertData(int index, ItemData itemData) {
		if (mItemDatas != null) {
			// index may range from 0 to size inclusive; inserting at size appends at the end.
			mItemDatas.add(index, itemData);
			notifyDataSetChanged();
		}
	}

	/*
	 * 追加数据
	 */
	public void appendData(ArrayList<ItemData> datas) {
		if (mItemDatas != null) {
			mItemDatas.addAll(datas);
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return mItemDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the ItemData at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemData curItemData = mItemDatas.get(position);
		// 这里不使用convertView，每次重新构建item
		// 动态获取item的xml布局文件
		int itemViewId = UZResourcesIDFinder.getResLayoutID("uilist_group_item_layout");

		// A fresh row is inflated every time instead of reusing convertView; createRightItems only
		// adds images and never clears the container, so a reused row would keep the previous
		// item's images.
		convertView = View.inflate(mContext, itemViewId, null);
		ViewHolder viewHolder = createViewHolder(convertView);// 获取UI控件
		convertView.setTag(viewHolder);
		// Styles are applied before data, and listeners are attached last because the clickable
		// images only exist after setItemData has run createRightItems.
		setItemStyles(viewHolder, mConfig, position);// 依据mConfig的数据动态修改样式
		setItemData(mConfig, viewHolder, curItemData);// 装载数据
		if (curItemData.forbidden) {// 是否禁用Item，目前不做处理
		}

		// 获取每个item中的右侧图片layout，设置点击事件。layout的id为 itemRightBtnsLayout
		setOnRightImageClickedListener(viewHolder, position);

		return convertView;
	}

	/*
	 * 获取右侧图片的layout layout的id为 itemRightBtnsLayout
	 * 在每个子View中（itemRightBtnsLayout的子View）添加点击事件监听器
	 */
	public void setOnRightImageClickedListener(final ViewHolder viewHolder, final int position) {
		// The loop index becomes the reported rightImgClickIndex, so it counts the container's
		// children in the order they were added.
		for (int i = 0; i < viewHolder.itemRightBtnsLayout.getChildCount(); i++) {
			final int rightImgIndex = i;
			viewHolder.itemRightBtnsLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback(mModuleContext, position, rightImgIndex);
				}
			});
		}
	}

	/*
	 * itemIndex:点的是哪条item clickRightImgIndex: 点的右侧图片的索引，对应回调里的rightImgClickIndex
	 */
	public void callback(UZModuleContext uzContext, int itemIndex, int clickRightImgIndex) {
		// Sends a JSON object such as eventType "rightImgClick", index 3, rightImgClickIndex 1
		// through the module context; a JSONException is only printed and nothing is sent.
		JSONObject ret = new JSONObject();
		try {
			ret.put("eventType", "rightImgClick");
			ret.put("index", itemIndex);
			ret.put("rightImgClickIndex", clickRightImgIndex);
			uzContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置样式
	 * 
	 * @param viewHolder
	 */
	public void setItemStyles(ViewHolder viewHolder, Config config, int position) {
		// 背景图片 及 背景图片的点击效果
		Drawable itemBg = ViewUtil.addStateDrawable(config.itemBgColor, config.itemActiveBgColor);
		// Each row gets its own state drawable, showing itemActiveBgColor while pressed and
		// itemBgColor otherwise.
		viewHolder.itemView.setBackgroundDrawable(itemBg);

		// 设置每项item的总体高度
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, UZUtility.dipToPix(55));
		viewHolder.itemView.setLayoutParams(params);

		// 设置头像 的视图大小
		RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) viewHolder.mItemIv.getLayoutParams();
		ivParams.leftMargin = config.itemImgMarginLeft;
		ivParams.rightMargin = config.itemImgMarginRight;
		ivParams.width = config.itemImgWidth;
		ivParams.height = config.itemImgHeight;

		// 设置标题
		RelativeLayout.LayoutParams itemTitleParams = (RelativeLayout.LayoutParams) viewHolder.itemTitle
				.getLayoutParams();
		itemTitleParams.topMargin = config.itemTitleMarginTop;
		// The single-argument setTextSize interprets the size in scaled pixels (sp).
		viewHolder.itemTitle.setTextSize(config.itemTitleSize);
		viewHolder.itemTitle.setTextColor(config.itemTitleColor);

		// 设置副标题
		RelativeLayout.LayoutParams itemSubTitleParams = (RelativeLayout.LayoutParams) viewHolder.itemSubTitle
				.getLayoutParams();
		itemSubTitleParams.bottomMargin = config.itemSubTitleMarginBottom;
		itemSubTitleParams.width = config.itemSubTitleWidth;
		viewHolder.itemSubTitle.setTextSize(config.itemSubTitleSize);
		viewHolder.itemSubTitle.setTextColor(config.itemSubTitleColor);

		RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) viewHolder.itemTimeLabel.getLayoutParams();
		// The time label's right margin is taken from badgeMarginRight.
		timeParams.rightMargin = config.badgeMarginRight;
		timeParams.width = config.itemTimeWidth;
		viewHolder.itemTimeLabel.setTextColor(config.itemTimeColor);
		viewHolder.itemTimeLabel.setTextSize(config.itemTimeSize);

		RelativeLayout.LayoutParams leftTxtParams = (RelativeLayout.LayoutParams) viewHolder.leftTxt.getLayoutParams();
		leftTxtParams.width = config.itemLeftTxtWidth;
	}

	/*
	 * 装载数据
	 */
	public void setItemData(Config config, ViewHolder viewHolder, ItemData itemData) {

		// Only 0 (local resource) and 1 (network URL) get their own branches; any other result
		// falls to the placeholder branch.
		int whatPath = Utils.checkPath(itemData.imgPath);
		
		switch (whatPath) {
		case 0:// 本地资源图片
			// The placeholder is shown first and replaced only if the local bitmap decodes, so a
			// failed load leaves the placeholder visible.
			if (placeHolderBitmap != null) {
				viewHolder.mItemIv.setWillRoundedBitmap(placeHolderBitmap, mConfig.itemImgCorner);
			}

			viewHolder.mItemIv.setVisibility(View.VISIBLE);
			Bitmap itemBitmap = Utils.getBitmapFromLocal(itemData.imgPath, mWInfo);
			if (itemBitmap != null) {
				viewHolder.mItemIv.setWillRoundedBitmap(itemBitmap, mConfig.itemImgCorner);
			}
			break;
		case 1:// 网络图片

			viewHolder.mItemIv.setVisibility(View.VISIBLE);
			String imageFormat = null;
			// The format is picked from the path's ending: "…/a.png" gives ".png", while
			// "…/a.webp" or an empty path gives ".jpg".
			if (!TextUtils.isEmpty(itemData.imgPath) && itemData.imgPath.endsWith(".png")) {
				imageFormat = ".png";
			} else {
				imageFormat = ".jpg";
			}
			// 把URL传给了自定义加载图片类，使用新加载到的图片加载图片
			mLoader.load(viewHolder.mItemIv, itemData.imgPath, mConfig.itemImgCorner, imageFormat);
			break;
		default:
			if (placeHolderBitmap != null) {
				viewHolder.mItemIv.setVisibility(View.VISIBLE);
				viewHolder.mItemIv.setWillRoundedBitmap(placeHolderBitmap, mConfig.itemImgCorner);
				// This writes back into the ItemData itself, so the marker stays in the list that
				// getItemDatas returns.
				itemData.imgPath = "not null";// 用作标志，判断是否带有imgPath
			} else {
				viewHolder.mItemIv.setImageBitmap(null);// 当没有加载到自定义图片也无占位图bitmap时，不显示图片，所以设置imgPath和img都为空。
				itemData.imgPath = null;// 用作标志，判断是否带有imgPath
			}
			break;
		}

		// 左侧小框的背景色
		viewHolder.leftTxt.setBackgroundDrawable(
				ViewUtil.addStateDrawableWithLeftCorner(itemData.leftColor, itemData.leftColor));

		viewHolder.itemTitle.setText(itemData.title);
		viewHolder.itemSubTitle.setText(itemData.subTitle);
		viewHolder.itemTimeLabel.setText(itemData.time);

		// 生成右侧图片组，放入id为 itemRightBtnsLayout 的layout
		createRightItems(viewHolder.itemRightBtnsLayout, itemData.rightImgArray, config);

	}

	/*
	 * 生成右侧图片组 右侧图片组的layout 的id为 itemRightBtnsLayout
	 * 
	 * rightImgArray：右侧多个图片的路径或url的数组，图片尺寸由config.itemRightImgSize决定
	 */
	public void createRightItems(LinearLayout container, ArrayList<String> rightImgArray, Config config) {
		// rightImgArray must not be null; an empty list adds no images.
		for (int i = 0; i < rightImgArray.size(); i++) {
			ImageView itemImage = new ImageView(mContext);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(config.itemRightImgSize,
					config.itemRightImgSize);

			params.rightMargin = UZUtility.dipToPix(5);
			itemImage.setLayoutParams(params);
			// The "http" prefix also matches https URLs; other paths are first resolved through
			// makeRealPath before Glide loads them.
			if (rightImgArray.get(i).startsWith("http")) {
				Glide.with(mContext).load(rightImgArray.get(i)).into(itemImage);
			} else {
				Glide.with(mContext).load(mModuleContext.makeRealPath(rightImgArray.get(i))).into(itemImage);
			}
			container.addView(itemImage);
		}
	}

	/**
	 * 创建自定义ViewHolder view是整个cell的View
	 * 
	 * @return ViewHolder
	 */

	public ViewHolder createViewHolder(View convertView) {

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.itemView = convertView;

		// Ids are looked up by resource name at runtime, so the layout must contain views with
		// these names and matching types, otherwise the cast fails or a null field breaks
		// setItemStyles.
		int leftTxtId = UZResourcesIDFinder.getResIdID("leftTxt");
		viewHolder.leftTxt = (TextView) convertView.findViewById(leftTxtId);

		int itemTimeStampLayout_id = UZResourcesIDFinder.getResIdID("itemTimeStampLayout");
		viewHolder.itemTimeStampLayout = (RelativeLayout) convertView.findViewById(itemTimeStampLayout_id);

		int timestampTxtId = UZResourcesIDFinder.getResIdID("timestampTxt");
		viewHolder.timestampTxt = (TextView) convertView.findViewById(timestampTxtId);

		int itemIvId = UZResourcesIDFinder.getResIdID("itemIv");
		viewHolder.mItemIv = (CircleImageView) convertView.findViewById(itemIvId);

		int itemTitleId = UZResourcesIDFinder.getResIdID("itemTitle");
		viewHolder.itemTitle = (TextView) convertView.findViewById(itemTitleId);

		int itemSubTitleId = UZResourcesIDFinder.getResIdID("itemSubTitle");
		viewHolder.itemSubTitle = (TextView) convertView.findViewById(itemSubTitleId);

		int itemTimeLabelId = UZResourcesIDFinder.getResIdID("itemTimeLabel");
		viewHolder.itemTimeLabel = (TextView) convertView.findViewById(itemTimeLabelId);

		int itemRightBtnsLayoutId = UZResourcesIDFinder.getResIdID("itemRightBtnsLayout");
		viewHolder.itemRightBtnsLayout = (LinearLayout) convertView.findViewById(itemRightBtnsLayoutId);

		return viewHolder;
	}

}
