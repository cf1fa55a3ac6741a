package com.uzmap.pkg.uzmodules.uzpullMenu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.uzmap.pkg.uzmodules.uzpullMenu.mode.ButtonImage;

import java.util.List;

/**
 * One cell per button. The cell at the selected index shows its selected image while selected is
 * true; every other cell shows its normal image.
 */
public class GridViewAdapter extends BaseAdapter {
    private List<ButtonImage> mImages;
    private Context mContext;
    private int mSelectedIndex;
    private boolean mSelected;
    private int mItemWidth;
    private int mSpacing;

    public GridViewAdapter(List<ButtonImage> images, Context context) {
        this.mImages = images;
        this.mContext = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public void initParams(int itemWidth, int spacing) {
        this.mItemWidth = itemWidth;
        this.mSpacing = spacing;
    }

    @Override
    public int getCount() {
        return this.mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView == null ? new ImageView(this.mContext) : (ImageView) convertView;
        // The spacing goes above each cell, so rows are spaced like the columns.
        cell.setLayoutParams(new AbsListView.LayoutParams(this.mItemWidth, this.mItemWidth + this.mSpacing));
        cell.setPadding(0, this.mSpacing, 0, 0);
        ButtonImage image = this.mImages.get(position);
        cell.setImageBitmap(this.mSelected && position == this.mSelectedIndex ? image.selected : image.normal);
        return cell;
    }
}
