package com.uzmap.pkg.uzmodules.uzpullMenu;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.r119783496.aiw.R;
import com.uzmap.pkg.uzcore.HostEngine;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UzPullMenuTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HostEngine host;
    private UzPullMenu menu;

    @Before
    public void start() throws Exception {
        // Normal images are 2 px wide, selected ones 3 px, so a cell's width tells which it shows.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "normal.png"));
        ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "selected.png"));
        host = new HostEngine(folder.getRoot(), folder.getRoot());
        menu = host.module(UzPullMenu.class);
    }

    private void open(String type) throws Exception {
        String btn = "{\"normal\":\"widget://normal.png\",\"selected\":\"fs://selected.png\"}";
        host.call(menu, "open", "{\"type\":\"" + type + "\",\"h\":100,\"selectedIndex\":1,\"btnArray\":[" + btn + "," + btn + "," + btn + "]}");
        host.runFor(600);
    }

    private ViewGroup window() {
        return (ViewGroup) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private int menuTop() {
        // The menu's top margin is the value that the drag, hide and show steps move.
        return ((RelativeLayout.LayoutParams) window().getChildAt(1).getLayoutParams()).topMargin;
    }

    /** Each cell's image width: 3 for the selected image, 2 for the normal one. */
    private String cells() {
        host.runFor(100);
        GridView grid = window().getChildAt(1).findViewById(R.id.pull_menu_gridView);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.append(((BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable()).getBitmap().getWidth());
        }
        return cells.toString();
    }

    private void touch(int action, int y) {
        // Sends a touch at height y, in pixels, to the menu's pull_handle view.
        window().getChildAt(1).findViewById(R.id.pull_handle).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
    }

    @Test
    public void openPlacesTheShadowAndTheMenu() throws Exception {
        open("up");
        assertEquals(2, window().getChildCount());
        // An up menu sits at the top of the window.
        assertEquals(0, menuTop());
        // Cell 1 shows its selected image because of selectedIndex 1.
        assertEquals("232", cells());
        host.call(menu, "close", "{}");
        host.runFor(600);
        open("down");
        // A down menu's top is the screen height minus the menu's height; at the default density,
        // 100 dip is 100 pixels.
        assertEquals(host.activity.getResources().getDisplayMetrics().heightPixels - 100, menuTop());
        assertEquals(View.VISIBLE, window().getChildAt(0).getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void downMenuSitsAtTheBottomOnADenseScreen() throws Exception {
        open("down");
        // At xhdpi, 100 dip becomes 200 pixels, and the top moves up to match.
        assertEquals(200, window().getChildAt(1).getLayoutParams().height);
        assertEquals(host.activity.getResources().getDisplayMetrics().heightPixels - 200, menuTop());
    }

    @Test
    public void cellTapSelectsItAndAnswers() throws Exception {
        open("up");
        GridView grid = window().getChildAt(1).findViewById(R.id.pull_menu_gridView);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The tap answers the open call with the cell index and moves the selection from cell 1 to
        // cell 2.
        assertEquals("success {\"index\":2}", host.lastAnswer());
        assertEquals("223", cells());
    }

    @Test
    public void hideAndShow() throws Exception {
        open("up");
        // A tap on the shadow hides the menu: the shadow goes GONE and the menu's top becomes
        // minus its height.
        window().getChildAt(0).performClick();
        host.runFor(600);
        assertEquals(View.GONE, window().getChildAt(0).getVisibility());
        assertEquals(-100, menuTop());
        host.call(menu, "show", "{}");
        // show takes effect without running the host.
        assertEquals(View.VISIBLE, window().getChildAt(0).getVisibility());
        assertEquals(0, menuTop());
        host.call(menu, "hide", "{}");
        host.runFor(600);
        assertEquals(-100, menuTop());
    }

    @Test
    public void closeTakesBothViewsOut() throws Exception {
        open("down");
        host.call(menu, "close", "{}");
        host.runFor(600);
        assertEquals(0, window().getChildCount());
    }

    @Test
    public void setSelectedMovesTheSelection() throws Exception {
        open("up");
        host.call(menu, "setSelected", "{\"index\":0}");
        // index 0 with selected absent selects cell 0; selected false leaves every cell on its
        // normal image.
        assertEquals("322", cells());
        host.call(menu, "setSelected", "{\"index\":0,\"selected\":false}");
        assertEquals("222", cells());
    }

    @Test
    public void handleDragFollowsTheFingerWithinRange() throws Exception {
        open("up");
        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_MOVE, 20);
        // The top follows the finger: a move from 50 to 20 gives -30.
        assertEquals(-30, menuTop());
        touch(MotionEvent.ACTION_MOVE, 90);
        // A move to 90 would put the top at 40, past 0, so the top stays at -30.
        assertEquals(-30, menuTop());
        touch(MotionEvent.ACTION_UP, 90);
        host.runFor(600);
        // Lifting there leaves the menu where it was.
        assertEquals(-30, menuTop());
        touch(MotionEvent.ACTION_MOVE, 40);
        touch(MotionEvent.ACTION_UP, 40);
        host.runFor(600);
        // A further drag lifted at 40 ends with the menu hidden and the shadow gone.
        assertEquals(-100, menuTop());
        assertEquals(View.GONE, window().getChildAt(0).getVisibility());
    }
}
