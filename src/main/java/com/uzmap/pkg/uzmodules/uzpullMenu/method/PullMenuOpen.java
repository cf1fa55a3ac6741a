/*
 * Shows a pull-down or pull-up grid menu over the current window, with a dimming shadow behind it,
 * configured by parameters read through JsParamsUtil. open() must run first: it inflates the
 * layout for the type, builds the grid and adapter, inserts the shadow and menu views, then slides
 * the menu in. The other public methods use the views and adapter that open() creates. The menu is
 * hidden by moving its top margin off screen and shown by restoring that margin, and dragging the
 * handle moves the margin directly.
 */
package com.uzmap.pkg.uzmodules.uzpullMenu.method;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzmodules.uzpullMenu.adapter.GridViewAdapter;
import com.uzmap.pkg.uzmodules.uzpullMenu.mode.ButtonImage;
import com.uzmap.pkg.uzmodules.uzpullMenu.utils.JsParamsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the touch listener for the handle image, so drags on the handle arrive in
 * onTouch.
 */
public class PullMenuOpen implements View.OnTouchListener {
    /**
     * Y of the last ACTION_DOWN, in the handle view's own coordinates.
     */
    private int downY;
    private GridViewAdapter mAdapter;
    private GridView mGridView;
    private ImageView mHandleBtn;
    private List<ButtonImage> mImages;
    /**
     * Top margin proposed by the latest drag. isInRange tests this value, which starts at 0 and
     * keeps its value between gestures.
     */
    private int mMargin;
    private LinearLayout mPullLayout;
    private RelativeLayout.LayoutParams mPullLayoutParams;
    private Context mContext = null;
    private UZModuleContext mModuleContext = null;
    private UZModule mModule = null;
    private JsParamsUtil mJsParamsUtil = null;
    private View mShadowLayout = null;

    public PullMenuOpen(UZModuleContext moduleContext, UZModule module, Context context) {
        this.mModuleContext = moduleContext;
        this.mModule = module;
        this.mContext = context;
        this.mJsParamsUtil = JsParamsUtil.getInstance();
    }

    /**
     * Each step uses views made by the step before it, and openWithAnim needs the shadow created
     * in initLayoutParams.
     */
    public void open() {
        findView();
        setPullLayoutStyle();
        initGridView();
        initLayoutParams();
        openWithAnim();
    }

    private void findView() {
        findPullLayout();
        findGridView();
        findHandleBtn();
    }

    private void findPullLayout() {
        int layoutId = getLayoutId();
        this.mPullLayout = (LinearLayout) ((Activity) this.mContext).getLayoutInflater().inflate(layoutId, null);
    }

    private int getLayoutId() {
        int layoutId;
        // Only the exact value "up" selects the up layout; every other type gets the down layout.
        if (this.mJsParamsUtil.type(this.mModuleContext).equals("up")) {
            layoutId = UZResourcesIDFinder.getResLayoutID("mo_pull_menu_layout_up");
        } else {
            layoutId = UZResourcesIDFinder.getResLayoutID("mo_pull_menu_layout_down");
        }
        return layoutId;
    }

    private void findGridView() {
        int id = UZResourcesIDFinder.getResIdID("pull_menu_gridView");
        this.mGridView = (GridView) this.mPullLayout.findViewById(id);
    }

    private void findHandleBtn() {
        int id = UZResourcesIDFinder.getResIdID("pull_handle");
        this.mHandleBtn = (ImageView) this.mPullLayout.findViewById(id);
        this.mHandleBtn.setOnTouchListener(this);
    }

    @SuppressLint({"NewApi"})
    private void setPullLayoutStyle() {
        this.mPullLayout.setAlpha((float) this.mJsParamsUtil.alpha(this.mModuleContext));
        this.mPullLayout.setBackgroundColor(this.mJsParamsUtil.bgColor(this.mModuleContext));
    }

    private void initGridView() {
        setGridViewStyle();
        initAdapter();
        this.mGridView.setAdapter(this.mAdapter);
    }

    private void setGridViewStyle() {
        // getNumColumns compares this width with screen pixels, so it is treated as a pixel width.
        int width = this.mJsParamsUtil.btnWidth(this.mModuleContext);
        int number = getNumColumns(width);
        this.mGridView.setNumColumns(number);
        this.mGridView.setVerticalScrollBarEnabled(false);
        // The click listener reads mAdapter only when a tap happens, so registering it before
        // initAdapter runs works.
        setOnClick();
    }

    private void initAdapter() {
        this.mImages = this.mJsParamsUtil.btnArray(this.mModuleContext, this.mModule, this.mContext);
        this.mAdapter = new GridViewAdapter(this.mImages, this.mContext);
        int selectedIndex = this.mJsParamsUtil.selectedIndex(this.mModuleContext);
        this.mAdapter.setSelectedIndex(selectedIndex);
        this.mAdapter.setSelected(true);
        setSpacing();
    }

    private void setSpacing() {
        int itemWidth = this.mJsParamsUtil.btnWidth(this.mModuleContext);
        int colNums = getNumColumns(itemWidth);
        int widthInDip = this.mJsParamsUtil.getScreenWidth((Activity) this.mContext);
        int width = UZUtility.dipToPix(widthInDip);
        // Example: a 1080-pixel screen, 200-pixel items and 4 columns give a surplus of 280 and a
        // spacing of 280 / 5 = 56 after integer division. That is one gap at each edge and one
        // between each pair of items.
        int surplus = width - (colNums * itemWidth);
        int spacing = surplus / (colNums + 1);
        this.mAdapter.initParams(itemWidth, spacing);
    }

    // Adds columns until the gap between items drops to a third of the item width or less
    private int getNumColumns(int itemWidth) {
        int widthInDip = this.mJsParamsUtil.getScreenWidth((Activity) this.mContext);
        int width = UZUtility.dipToPix(widthInDip);
        int columns = 1;
        // Example: with a 1080-pixel screen and 200-pixel items, the spacing is 440 for 1 column,
        // 226.7 for 2, 120 for 3 and 56 for 4. Since 56 is not above 66.7, the method returns 4.
        float spacing = (width - itemWidth) / 2.0f;
        while (spacing > itemWidth / 3.0d) {
            columns++;
            spacing = ((width - (columns * itemWidth)) * 1.0f) / (columns + 1);
        }
        return columns;
    }

    @SuppressLint({"NewApi"})
    private void initLayoutParams() {
        this.mShadowLayout = new View(this.mContext);
        setShadowClickListener();
        // The shadow covers the whole window, and any tap on it hides the menu.
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Gray at 0.4 alpha dims the page underneath but leaves it visible.
        this.mShadowLayout.setBackgroundColor(Color.GRAY);
        this.mShadowLayout.setAlpha(0.4f);
        this.mModule.insertViewToCurWindow(this.mShadowLayout, shadowParams);
        // The same pixH height positions the menu in setPullLayoutMargin and sets the distance of
        // the hide slide.
        int layoutHeight = this.mJsParamsUtil.pixH(this.mModuleContext, this.mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHeight);
        setPullLayoutMargin(params);
        this.mModule.insertViewToCurWindow(this.mPullLayout, params);
    }

    private void setShadowClickListener() {
        this.mShadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PullMenuOpen.this.hideWithAnim(false);
            }
        });
    }

    private void setPullLayoutMargin(RelativeLayout.LayoutParams params) {
        int height = this.mJsParamsUtil.pixH(this.mModuleContext, this.mContext);
        if (this.mJsParamsUtil.type(this.mModuleContext).equals("down")) {
            int screenHeight = this.mJsParamsUtil.pixScreenHeight((Activity) this.mContext);
            // For "down", the top margin puts the menu's bottom edge at the screen bottom.
            // Example: a 1920-pixel screen and a 600-pixel menu give a top margin of 1320. Every
            // other type gets a top margin of 0.
            params.setMargins(0, screenHeight - height, 0, 0);
            return;
        }
        params.setMargins(0, 0, 0, 0);
    }

    public void openWithAnim() {
        // hideWithAnim sets the shadow to GONE when it hides without closing.
        this.mShadowLayout.setVisibility(View.VISIBLE);
        TranslateAnimation anim = createAnim();
        // Fill-after holds the menu at the end of the slide, which is its own layout position.
        anim.setFillAfter(true);
        anim.setDuration(500L);
        this.mPullLayout.startAnimation(anim);
    }

    private TranslateAnimation createAnim() {
        // The open slide converts h() with dipToPix, while the hide slide uses pixH directly.
        int height = this.mJsParamsUtil.h(this.mModuleContext, this.mContext);
        int h = UZUtility.dipToPix(height);
        if (this.mJsParamsUtil.type(this.mModuleContext).equals("up")) {
            // For "up", the menu starts one height above its place and slides down into it.
            // Otherwise it rises from one height below.
            return new TranslateAnimation(0.0f, 0.0f, -h, 0.0f);
        }
        return new TranslateAnimation(0.0f, 0.0f, h, 0.0f);
    }

    private void setOnClick() {
        this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Invalidating the data set makes the grid rebuild its cells against the new
                // selection.
                PullMenuOpen.this.mAdapter.setSelectedIndex(position);
                PullMenuOpen.this.mAdapter.setSelected(true);
                PullMenuOpen.this.mAdapter.notifyDataSetInvalidated();
                PullMenuOpen.this.callBack(position);
            }
        });
    }

    private void callBack(int index) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);
            // The index goes through the module context given to the constructor, not through any
            // context later passed to setSelected.
            this.mModuleContext.success(jsonObject, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showWithAnim() {
        // These are the params the menu was inserted with, which hideLayout moved off screen. The
        // margin is put back to the open position before the slide starts.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.mPullLayout.getLayoutParams();
        setShowMargin(params);
        this.mPullLayout.setLayoutParams(params);
        openWithAnim();
    }

    /**
     * Gives the same margins as setPullLayoutMargin. The two must stay in step, or a reopened menu
     * lands somewhere other than where open() first placed it.
     */
    private void setShowMargin(RelativeLayout.LayoutParams params) {
        int height = this.mJsParamsUtil.pixH(this.mModuleContext, this.mContext);
        if (this.mJsParamsUtil.type(this.mModuleContext).equals("down")) {
            int screenHeight = this.mJsParamsUtil.pixScreenHeight((Activity) this.mContext);
            params.setMargins(0, screenHeight - height, 0, 0);
            return;
        }
        params.setMargins(0, 0, 0, 0);
    }

    /**
     * With isClose true, both views are removed from the window. With false, they are only hidden,
     * so showWithAnim can bring the menu back.
     */
    public void hideWithAnim(final boolean isClose) {
        TranslateAnimation anim = createHideAnim();
        anim.setFillAfter(true);
        anim.setDuration(500L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops the filled-after translation, which would snap the
                // view back to its layout position. The margin change that follows moves it off
                // screen, where the slide ended.
                PullMenuOpen.this.mPullLayout.clearAnimation();
                if (isClose) {
                    PullMenuOpen.this.mModule.removeViewFromCurWindow(PullMenuOpen.this.mPullLayout);
                    PullMenuOpen.this.mModule.removeViewFromCurWindow(PullMenuOpen.this.mShadowLayout);
                    return;
                }
                PullMenuOpen.this.hideLayout();
                PullMenuOpen.this.mShadowLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.mPullLayout.startAnimation(anim);
    }

    private TranslateAnimation createHideAnim() {
        // Slides by one full menu height, upward for "up" and downward otherwise, so the menu ends
        // wholly outside its place.
        int height = this.mJsParamsUtil.pixH(this.mModuleContext, this.mContext);
        if (this.mJsParamsUtil.type(this.mModuleContext).equals("up")) {
            return new TranslateAnimation(0.0f, 0.0f, 0.0f, -height);
        }
        return new TranslateAnimation(0.0f, 0.0f, 0.0f, height);
    }

    private void hideLayout() {
        if (this.mJsParamsUtil.type(this.mModuleContext).equals("up")) {
            hideLayoutUp();
        } else {
            hideLayoutDown();
        }
    }

    private void hideLayoutUp() {
        RelativeLayout.LayoutParams hideParams = (RelativeLayout.LayoutParams) this.mPullLayout.getLayoutParams();
        int height = this.mJsParamsUtil.pixH(this.mModuleContext, this.mContext);
        // A top margin of minus the height places the whole menu just above the top edge.
        hideParams.setMargins(0, -height, 0, 0);
        this.mPullLayout.setLayoutParams(hideParams);
    }

    private void hideLayoutDown() {
        RelativeLayout.LayoutParams hideParams = (RelativeLayout.LayoutParams) this.mPullLayout.getLayoutParams();
        int screenHeight = this.mJsParamsUtil.pixScreenHeight((Activity) this.mContext);
        // A top margin equal to the screen height places the menu just below the bottom edge.
        hideParams.setMargins(0, screenHeight, 0, 0);
        this.mPullLayout.setLayoutParams(hideParams);
    }

    public void close() {
        hideWithAnim(true);
    }

    /**
     * mAdapter exists only after open(), so this must be called after it. The index and selected
     * flag come from this call's context, not the one stored at construction.
     */
    public void setSelected(UZModuleContext moduleContext) {
        int index = this.mJsParamsUtil.index(moduleContext);
        boolean selected = this.mJsParamsUtil.selected(moduleContext);
        this.mAdapter.setSelectedIndex(index);
        this.mAdapter.setSelected(selected);
        this.mAdapter.notifyDataSetInvalidated();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on every event keeps the whole gesture stream coming to the handle.
            case MotionEvent.ACTION_DOWN:
                // getY is measured from the handle's own top, and the handle moves with the menu
                // during a drag.
                this.downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // On release, the menu hides if the drag left it past its open position on the
                // hiding side. Otherwise it stays where the drag left it.
                if (isInRange()) {
                    hideWithAnim(false);
                    return true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                refreshPullLayout(event);
                return true;
            default:
                return true;
        }
    }

    private void refreshPullLayout(MotionEvent event) {
        this.mPullLayoutParams = (RelativeLayout.LayoutParams) this.mPullLayout.getLayoutParams();
        // Because the handle moves with the menu, getY minus downY is the finger's offset from
        // where the handle now sits. Adding it to the current top margin keeps the handle under
        // the finger.
        int y = (int) (event.getY() - this.downY);
        this.mMargin = this.mPullLayoutParams.topMargin + y;
        // Moves that would carry the menu past its open position are ignored, so dragging can only
        // push it toward hiding.
        if (isInRange()) {
            this.mPullLayoutParams.setMargins(0, this.mMargin, 0, 0);
            this.mPullLayout.setLayoutParams(this.mPullLayoutParams);
        }
    }

    private boolean isInRange() {
        int h = this.mJsParamsUtil.pixH(this.mModuleContext, this.mContext);
        int screenHeight = this.mJsParamsUtil.pixScreenHeight((Activity) this.mContext);
        // For "up", the open margin is 0 and negative values lie toward hiding. For other types,
        // the open margin is screenHeight - h and larger values lie toward hiding. Example: with a
        // 1920-pixel screen and h of 600, a margin of 1400 is in range and 1320 is not.
        if (this.mJsParamsUtil.type(this.mModuleContext).equals("up")) {
            if (this.mMargin >= 0) {
                return false;
            }
            return true;
        } else if (this.mMargin <= screenHeight - h) {
            return false;
        } else {
            return true;
        }
    }
}
