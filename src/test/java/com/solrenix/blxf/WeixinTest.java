/*
 * Drives the WeChat channel by installing a fake WeChat package in Robolectric's package manager.
 * It reads the intents that the game starts into that package and rebuilds them into WeChat SDK
 * requests from their extras. Payment goes through PayServer on loopback first, so its request
 * arrives after sdkPay returns. Name order runs a_enabledOnlyWhenRegisteredAndWeChatIsInstalled
 * first, before any other test here calls setLoginParameter.
 */
package com.solrenix.blxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alrinix.fanrenxuantu.toutiao.wxapi.WXEntryActivity;
import com.alrinix.fanrenxuantu.toutiao.wxapi.WXPayEntryActivity;
import com.games.GameLibJava.JniCommon;
import com.games.payserver.PayServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

/** Channel 1, WeChat: the requests that reach the WeChat app. Runs in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WeixinTest extends GameTest {
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // WeChat names the activity that takes a pay request.
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // Goes through the shadow package manager, so the game's checks for WeChat find this
        // package.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private void startWithWeChat() {
        startGame();
        installWeChat();
        // Registers the app id: a_ shows that the channel stays off without it, and pay hands it
        // to WeChat as appId.
        JniCommon.setLoginParameter(1, "wx0123456789abcdef", "secret", "blxf");
    }

    /** The request extras of the next activity started in WeChat, or null. */
    private Bundle nextRequestToWeChat() {
        // getNextStartedActivity consumes each intent, so intents for other packages are dropped
        // here and every call sees only later starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                return intent.getExtras();
            }
        }
        return null;
    }

    @Test
    public void a_enabledOnlyWhenRegisteredAndWeChatIsInstalled() {
        startGame();
        installWeChat();
        assertFalse(JniCommon.sdkEnabled(1));
        JniCommon.setLoginParameter(1, "wx0123456789abcdef", "secret", "blxf");
        assertTrue(JniCommon.sdkEnabled(1));
        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        assertFalse(JniCommon.sdkEnabled(1));
    }

    @Test
    public void loginSendsAnAuthRequest() {
        startWithWeChat();
        JniCommon.sdkLogin(1, "");
        SendAuth.Req req = new SendAuth.Req(nextRequestToWeChat());
        assertEquals("snsapi_userinfo", req.scope);
    }

    @Test
    public void shareSendsAWebPageOrAnImageToTheScene() {
        startWithWeChat();
        // Type 0 with no image sends the url as a web page, titled with the first text.
        assertTrue(JniCommon.sdkShare(1, SendMessageToWX.Req.WXSceneTimeline, 0, null, "仙途", "来玩", "https://example.com/invite"));
        SendMessageToWX.Req req = new SendMessageToWX.Req(nextRequestToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://example.com/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("仙途", req.message.title);

        // Type 1 sends the bytes as an image; empty texts still give true.
        assertTrue(JniCommon.sdkShare(1, SendMessageToWX.Req.WXSceneSession, 1, new byte[]{1, 2, 3}, "", "", ""));
        req = new SendMessageToWX.Req(nextRequestToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(3, ((WXImageObject) req.message.mediaObject).imageData.length);
    }

    @Test
    public void payHandsTheServersPrepayToWeChatOnlyWithTheRightKey() throws Exception {
        startWithWeChat();
        PayServer server = new PayServer("pay-key");
        String url = server.start();
        try {
            // Same key as the server, so the order's sign checks out; 1900000109 reaches WeChat as
            // partnerId.
            JniCommon.setPayParameter(1, "pay-key", url, "blxf", "1900000109");
            JniCommon.sdkPay(1, 600, 2, "元宝", "60 元宝", "", 0, "");
            PayReq req = new PayReq();
            // The prepay comes over HTTP before the intent to WeChat, so the intent is waited for.
            req.fromBundle(await(this::nextRequestToWeChat));
            assertNotNull(server.getLastPrepayId());
            assertEquals(server.getLastPrepayId(), req.prepayId);
            assertEquals("wx0123456789abcdef", req.appId);
            assertEquals("1900000109", req.partnerId);

            // A key other than the server's fails its sign check and gets a 400, so nothing
            // reaches WeChat; the sleep gives the round trip a second before the check.
            JniCommon.setPayParameter(1, "wrong-key", url, "blxf", "1900000109");
            JniCommon.sdkPay(1, 600, 2, "元宝", "60 元宝", "", 0, "");
            Thread.sleep(1000);
            assertNull(nextRequestToWeChat());
        } finally {
            // Stopped even when an assertion fails, so the loopback port is freed.
            server.stop();
        }
    }

    @Test
    public void weChatsEntryActivitiesStart() {
        // Both entry activities can be built and get through onCreate under Robolectric.
        assertNotNull(Robolectric.buildActivity(WXEntryActivity.class).create().get());
        assertNotNull(Robolectric.buildActivity(WXPayEntryActivity.class).create().get());
    }
}
