/*
 * Tests UIListGroup inside Robolectric, with a HostEngine rooted in a temporary folder and a local
 * HTTP server for network images. The PNGs have distinct widths, so the width of a row's avatar
 * bitmap shows which image it holds. Each test opens a list and reads the rows back through the
 * ViewHolder tags of the newest list's children.
 */
package com.dorrobex.UIListGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorrobex.UIListGroup.ViewUtils.ViewHolder;
import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.HostEngine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIListGroupTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HostEngine host;
	private UIListGroup list;
	private HttpServer server;
	private String url;

	@Before
	public void start() throws Exception {
		// The widths are: placeholder 4, local avatar 7, right image 2 and network image 3.
		png("place.png", 4, 4);
		png("local.png", 7, 5);
		png("right.png", 2, 2);
		byte[] web = Files.readAllBytes(png("web.png", 3, 3).toPath());
		// Port 0 takes any free port; the chosen one is read back into url below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only /web.png has a handler, so other paths such as missing.png fail to download.
		server.createContext("/web.png", exchange -> {
			exchange.sendResponseHeaders(200, web.length);
			exchange.getResponseBody().write(web);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		host = new HostEngine(folder.getRoot(), folder.getRoot());
		list = host.module(UIListGroup.class);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void open(String placeholder, String... items) throws Exception {
		// Only placeholderImg is styled. An empty string gives rows with no placeholder, as the
		// last test checks.
		host.call(list, "open", "{\"styles\":{\"placeholderImg\":\"" + placeholder + "\"},\"data\":[" + String.join(",", items) + "]}");
	}

	private static String item(String title, String imgPath, String rightImgs) {
		// time ends in the title's length; for example, "bb" gives 10:02.
		return "{\"title\":\"" + title + "\",\"subTitle\":\"" + title + "-sub\",\"time\":\"10:0" + title.length()
				+ "\",\"leftColor\":\"#FF0000\",\"imgPath\":\"" + imgPath + "\",\"rightImgArray\":[" + rightImgs + "]}";
	}

	private File png(String name, int width, int height) throws Exception {
		File file = new File(folder.getRoot(), name);
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	private ListView listView() {
		// The list is the last child of the content view's first child, so after a second open
		// this reads the newest one.
		host.runFor(100);
		ViewGroup window = (ViewGroup) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
		return (ListView) window.getChildAt(window.getChildCount() - 1);
	}

	private ViewHolder row(int index) {
		return (ViewHolder) listView().getChildAt(index).getTag();
	}

	private String titles() {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < listView().getChildCount(); i++) {
			// Each round calls listView again, which runs the host another 100 before reading.
			titles.append(row(i).itemTitle.getText());
		}
		return titles.toString();
	}

	/** The avatar's width, which tells the images apart; 0 for none. */
	private int avatarWidth(int index) {
		BitmapDrawable avatar = (BitmapDrawable) row(index).mItemIv.getDrawable();
		return avatar == null || avatar.getBitmap() == null ? 0 : avatar.getBitmap().getWidth();
	}

	/** Lets background loads finish and their results reach the main thread. */
	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Runs up to 250 rounds of a 20 ms sleep and a 20 host run, about five seconds of
		// sleeping. It returns quietly when time runs out, so the assertion after it reports the
		// failure.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			host.runFor(20);
		}
	}

	@Test
	public void openShowsOneStyledRowPerItem() throws Exception {
		open("widget://place.png", item("a", "widget://local.png", "\"widget://right.png\""),
				item("bb", "", "\"widget://right.png\",\"fs://right.png\""), item("ccc", url + "web.png", ""));
		assertEquals("abbccc", titles());
		ViewHolder row = row(1);
		assertEquals("bb-sub", row.itemSubTitle.getText().toString());
		assertEquals("10:02", row.itemTimeLabel.getText().toString());
		// #FF0000 from leftColor comes back as the opaque 0xFFFF0000.
		assertEquals(0xFFFF0000, ((GradientDrawable) row.leftTxt.getBackground().getCurrent()).getColor().getDefaultColor());
		assertEquals(7, avatarWidth(0));
		assertEquals(4, avatarWidth(1));
		// The test waits for the network avatar, since it arrives from the download pool.
		waitFor(() -> avatarWidth(2) == 3);
		assertEquals(3, avatarWidth(2));
		assertEquals(2, row.itemRightBtnsLayout.getChildCount());
		ImageView rightImg = (ImageView) row.itemRightBtnsLayout.getChildAt(1);
		waitFor(() -> rightImg.getDrawable() != null);
		assertNotNull(rightImg.getDrawable());
	}

	@Test
	public void rightImageTapAnswersTheOpenCall() throws Exception {
		open("", item("a", "", ""), item("b", "", "\"widget://right.png\",\"widget://right.png\""));
		row(1).itemRightBtnsLayout.getChildAt(1).performClick();
		// index is the row and rightImgClickIndex is the image within it; both are 1 here.
		assertEquals("success {\"eventType\":\"rightImgClick\",\"index\":1,\"rightImgClickIndex\":1}", host.lastAnswer());
	}

	@Test
	public void setDataReplacesTheRows() throws Exception {
		open("", item("a", "", ""), item("b", "", ""));
		host.call(list, "setData", "{\"data\":[" + item("c", "", "") + "]}");
		assertEquals("c", titles());
	}

	@Test
	public void deleteItemRemovesOneRow() throws Exception {
		open("", item("a", "", ""), item("b", "", ""), item("c", "", ""));
		host.call(list, "deleteItem", "{\"index\":1}");
		assertEquals("ac", titles());
	}

	@Test
	public void deleteAllDataEmptiesTheList() throws Exception {
		open("", item("a", "", ""), item("b", "", ""));
		host.call(list, "deleteAllData", "{}");
		assertEquals("", titles());
	}

	@Test
	public void insertDataPutsARowAtTheIndex() throws Exception {
		open("", item("a", "", ""), item("b", "", ""));
		host.call(list, "insertData", "{\"index\":1,\"data\":" + item("c", "", "") + "}");
		// Inserting at 1 puts c between a and b.
		assertEquals("acb", titles());
	}

	@Test
	public void appendDataAddsRowsAtTheEnd() throws Exception {
		open("", item("a", "", ""));
		host.call(list, "appendData", "{\"data\":[" + item("b", "", "") + "," + item("c", "", "") + "]}");
		assertEquals("abc", titles());
	}

	@Test
	public void failedDownloadKeepsThePlaceholderAndNoPlaceholderShowsNone() throws Exception {
		open("widget://place.png", item("a", url + "missing.png", ""));
		// The failed download is given time to end before the test checks that the placeholder,
		// width 4, stayed.
		Thread.sleep(200);
		host.runFor(100);
		assertEquals(4, avatarWidth(0));
		// The second open adds a new list without a placeholder, and the empty imgPath leaves its
		// avatar empty.
		open("", item("b", "", ""));
		assertEquals(0, avatarWidth(0));
	}
}
