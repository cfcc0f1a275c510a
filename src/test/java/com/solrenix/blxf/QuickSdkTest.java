/*
 * Drives QuickSDK's channel through JniCommon and checks what reaches native code, the engine's
 * script bridge, the QuickSDK stubs and the exit dialog. The stubs' test calls setAccount,
 * switchAccount and setPaid must come before the JniCommon call that they affect. Notifiers answer
 * at once, while scripts and the activity's finish appear only after the main looper idles.
 */
package com.solrenix.blxf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.games.GameLibJava.JniCommon;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/** Channel 6, QuickSDK. */
public class QuickSdkTest extends GameTest {
    /**
     * Expected from both an account switch and a logout; the "6" in it is the channel.
     */
    private static final String SWITCH_ACCOUNT = "window.globalNativeCall(\"sdkSwitchAccount\",\"6\",\"\",\"\")";

    @Test
    public void loginSignsInOnlyAnAccountAndASwitchReachesTheScript() {
        startGame();
        assertTrue(JniCommon.sdkEnabled(6));
        assertTrue(JniCommon.sdkEnabled(3));
        // With no account set, User.login answers onFailed, yet the login still reaches native
        // code with every argument empty.
        JniCommon.sdkLogin(6, "");
        assertArrayEquals(new Object[]{"nativeSdkLogin", "", "", "", ""}, nativeCall("nativeSdkLogin"));
        // Now the same call signs in: the uid arrives as the first argument and the token as the
        // fourth, with the middle two empty.
        User.getInstance().setAccount("u1001", "tok-1");
        JniCommon.sdkLogin(6, "");
        assertArrayEquals(new Object[]{"nativeSdkLogin", "u1001", "", "", "tok-1"}, nativeCall("nativeSdkLogin"));

        User.getInstance().switchAccount("u1002", "tok-2");
        // The script is posted, not run inside switchAccount, so it shows up only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(SWITCH_ACCOUNT), Cocos2dxJavascriptJavaBridge.scripts);
    }

    @Test
    public void payReachesNativeCodeOnlyWhenPaid() {
        startGame();
        String role = "{\"server\":\"s1\",\"roleName\":\"r\",\"roleId\":\"7\",\"roleLv\":\"3\"}";
        // Price 648 gives an order amount of 648 / 100 = 6.48; an unpaid player gets onFailed, so
        // nothing reaches nativeSdkPayFinish.
        JniCommon.sdkPay(6, 648, 2, "元宝", "60 元宝", "cp-1", 0, role);
        assertNull(nativeCall("nativeSdkPayFinish"));
        assertEquals("cp-1", Payment.getInstance().getLastOrder().getCpOrderID());
        assertEquals(6.48, Payment.getInstance().getLastOrder().getAmount(), 1e-6);

        Payment.getInstance().setPaid(true);
        JniCommon.sdkPay(6, 648, 2, "元宝", "60 元宝", "cp-2", 0, role);
        Object[] call = nativeCall("nativeSdkPayFinish");
        // Arguments one, two and four are 1, 0 and 6, the channel.
        assertEquals(Arrays.asList(1, 0, 6), Arrays.asList(call[1], call[2], call[4]));
        // The stub counts paid orders over the whole run, so only the prefix is fixed.
        assertTrue(((String) call[3]).startsWith("QK"));
    }

    @Test
    public void logoutReachesTheScriptAsSwitchAccount() {
        startGame();
        assertFalse(JniCommon.sdkExit(6, "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(SWITCH_ACCOUNT), Cocos2dxJavascriptJavaBridge.scripts);
    }

    @Test
    public void exitAsksThenFinishesTheActivity() {
        startGame();
        JniCommon.sdkExit(6, "3");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleInfoIsHandedOnWithDefaultsAfterAMissingKey() {
        startGame();
        JniCommon.callMethod("createGameRole", 0, 0, 0, "{\"server\":\"s1\",\"roleName\":\"韩立\",\"roleId\":\"42\",\"roleLv\":\"9\"}", "", "", null, 0);
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals(Arrays.asList("s1", "s1", "韩立", "42", "9"), Arrays.asList(role.getServerID(), role.getServerName(),
                role.getGameRoleName(), role.getGameRoleID(), role.getGameUserLevel()));
        assertTrue(User.getInstance().isRoleCreated());

        // From the first missing key on, fields take defaults: roleName is missing, so the name
        // becomes "roleName" and the id and level become "0", although roleLv says 9.
        JniCommon.callMethod("setGameRoleInfo", 0, 0, 0, "{\"server\":\"s2\",\"roleLv\":\"9\"}", "", "", null, 0);
        role = User.getInstance().getGameRoleInfo();
        assertEquals(Arrays.asList("s2", "roleName", "0", "0"), Arrays.asList(role.getServerID(), role.getGameRoleName(),
                role.getGameRoleID(), role.getGameUserLevel()));
        assertFalse(User.getInstance().isRoleCreated());
    }
}
