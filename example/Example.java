import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrobex.UIListGroup.UIListGroup;
import com.dorrobex.UIListGroup.ViewUtils.ViewHolder;
import com.r119783496.aiw.R;
import com.uzmap.pkg.uzcore.HostEngine;
import com.uzmap.pkg.uzmodules.uzWxPay.UzWxPay;
import com.uzmap.pkg.uzmodules.uzpullMenu.UzPullMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wechat.WeChatStandIn;

/**
 * The start: does the host engine's part under Robolectric and prints what each module answers.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		File widget = Files.createTempDirectory("widget").toFile();
		// A single icon serves as the avatar, the right images and all three menu buttons.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(widget, "icon.png"));
		HostEngine host = new HostEngine(widget, widget);
		ViewGroup window = (ViewGroup) host.activity.findViewById(android.R.id.content);

		UIListGroup list = host.module(UIListGroup.class);
		host.call(list, "open", "{\"rect\":{\"x\":0,\"y\":0,\"h\":200},\"data\":["
				+ "{\"title\":\"Order 1\",\"subTitle\":\"paid\",\"time\":\"10:00\",\"leftColor\":\"#3366FF\",\"imgPath\":\"widget://icon.png\",\"rightImgArray\":[\"widget://icon.png\"]},"
				+ "{\"title\":\"Order 2\",\"subTitle\":\"open\",\"time\":\"11:30\",\"leftColor\":\"#FF6633\",\"rightImgArray\":[\"widget://icon.png\",\"widget://icon.png\"]}]}");
		host.runFor(100);
		// The list is taken as the first child of the content view's first child. Row 1 is Order
		// 2, whose rightImgArray has two entries, so child 1 of its right layout is the second
		// image.
		ListView listView = (ListView) ((ViewGroup) window.getChildAt(0)).getChildAt(0);
		((ViewHolder) listView.getChildAt(1).getTag()).itemRightBtnsLayout.getChildAt(1).performClick();
		System.out.println("UIListGroup, tap on row 1's second right image: " + host.lastAnswer());

		UzPullMenu menu = host.module(UzPullMenu.class);
		String btn = "{\"normal\":\"widget://icon.png\",\"selected\":\"widget://icon.png\"}";
		host.call(menu, "open", "{\"type\":\"down\",\"h\":120,\"btnArray\":[" + btn + "," + btn + "," + btn + "]}");
		host.runFor(600);
		GridView grid = (GridView) window.findViewById(R.id.pull_menu_gridView);
		// Position and id 2 pick the third of the three buttons.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		System.out.println("UzPullMenu, tap on button 2: " + host.lastAnswer());

		WeChatStandIn.install();
		// The order has no package key, so jsmethod_pay sends Sign=WXPay.
		host.call(host.module(UzWxPay.class), "pay", "{\"partnerId\":\"1230000001\",\"prepayId\":\"prepay-1\",\"nonceStr\":\"nonce-1\",\"timeStamp\":\"1700000000\",\"sign\":\"sign-1\"}");
		WeChatStandIn.answerPay();
		host.runFor(0);
		System.out.println("UzWxPay, pay cancelled in WeChat: " + host.lastAnswer());
	}
}
