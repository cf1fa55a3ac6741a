/*
 * Tests the two ways jsmethod_pay answers: through the broadcast once WeChatStandIn is installed,
 * or at once with errCode -3 when sendReq returns false.
 */
package com.uzmap.pkg.uzmodules.uzWxPay;

import static org.junit.Assert.assertEquals;

import com.uzmap.pkg.uzcore.HostEngine;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wechat.WeChatStandIn;

@RunWith(RobolectricTestRunner.class)
public class UzWxPayTest {
    /**
     * The order has no package key, so Sign=WXPay is sent.
     */
    private static final String ORDER = "{\"partnerId\":\"1230000001\",\"prepayId\":\"prepay-1\",\"nonceStr\":\"nonce-1\",\"timeStamp\":\"1700000000\",\"sign\":\"sign-1\"}";

    private final HostEngine host = new HostEngine(new File("."), new File("."));

    @Test
    public void payAnswersWithWeChatsErrCode() throws Exception {
        WeChatStandIn.install();
        host.call(host.module(UzWxPay.class), "pay", ORDER);
        // There is no answer yet, because the call is answered only from the broadcast receiver.
        assertEquals(null, host.lastAnswer());
        WeChatStandIn.answerPay(0);
        host.runFor(0);
        // errCode 0 is ERR_OK, so the answer comes through success.
        assertEquals("success {\"errCode\":0}", host.lastAnswer());
    }

    @Test
    public void payWithoutWeChatIsAnError() throws Exception {
        host.call(host.module(UzWxPay.class), "pay", ORDER);
        assertEquals("error {\"errCode\":-3}", host.lastAnswer());
    }
}
