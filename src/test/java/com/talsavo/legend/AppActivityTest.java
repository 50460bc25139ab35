/*
 * Robolectric tests of AppActivity as the game sees it. Each test starts the activity, posts
 * request messages through utility.handler and drains the main looper. It then reads the replies
 * the game received from log entries tagged "cocos2dlua", each shaped "code json", such as "10000
 * {\"result\":0}". The QuickSDK singletons (User, Payment, QuickSDK) hold what the activity handed
 * them, so tests assert on them directly. setUp clears the account held by User before every test.
 */
package com.talsavo.legend;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alririo.legend.utility;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Both runtime permissions must be held before creation, or the activity asks for them and the
     * SDK init reply waits for the grant.
     */
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
    /**
     * Single-quoted JSON for a role report. The role test expects serverNo to reach getServerID,
     * roleName getGameRoleName, roleId getGameRoleID, vipLevel getVipLevel, level getGameUserLevel
     * and createTime getRoleCreateTime.
     */
    private static final String ROLE =
            "{serverNo:'s1',serverName:'One',roleName:'Hero',roleId:'r9',vipLevel:'3',level:'40',createTime:'1700'}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With no account set, the account request gets the failure reply {"result":-1} until a
        // test hands one in.
        User.getInstance().setAccount(null);
    }

    /**
     * Grants the permissions first so creation goes straight to SDK init. It then clears the log
     * so game() holds only replies to the test's own requests; without the clear, the 10000 test
     * would see two "10000" entries.
     */
    private AppActivity start() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLog.clear();
        return activity;
    }

    // Posts a request as the game does.
    private static void post(int what, String json) {
        // The request code goes in what and the JSON, which may be null, in obj. sendMessage only
        // queues it, so idle() runs it, and anything it posts in turn, before the caller asserts.
        utility.handler.sendMessage(Message.obtain(utility.handler, what, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // What the game received, as the native library's stand-in logs it.
    private static List<String> game() {
        // Message bodies in log order, so index 0 is the first reply.
        List<String> received = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dlua")) {
            received.add(item.msg);
        }
        return received;
    }

    /**
     * Fills every field. The 10001 test checks that uid, token (as accessToken), channelToken,
     * isQGPay, stopCreateTime and userName reach the reply; the platform fields are never
     * asserted.
     */
    private static UserInfo account() {
        UserInfo account = new UserInfo();
        account.setUID("u1");
        account.setUserName("player");
        account.setPlatformUid("p1");
        account.setPlatformUsername("platform player");
        account.setToken("tok");
        account.setChannelToken("ctok");
        account.setIsQGPay(true);
        account.setStopCreateTime("0");
        return account;
    }

    @Test
    public void splashStartsAppActivityAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Advancing the looper clock by SPLASH_MILLIS fires the delayed callback that starts
        // AppActivity and finishes the splash.
        ShadowLooper.idleMainLooper(QuickSdkSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startInitialisesSdkOnceBothPermissionsAreHeld() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(List.of("10000 {\"result\":0}"), game());

        ShadowLog.clear();
        // Denied: creation sends nothing to the game and requests both permissions instead.
        shadowOf(app).denyPermissions(PERMISSIONS);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(List.of(), game());
        // Wrapping both arrays in List.of compares contents and order, which array equals would
        // not.
        assertEquals(List.of(PERMISSIONS), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Request code 1 with both grants sends the init reply that creation held back.
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("10000 {\"result\":0}"), game());
    }

    @Test
    public void initRequestRepliesAtOnce() {
        start();
        post(10000, null);
        assertEquals(List.of("10000 {\"result\":0}"), game());
    }

    @Test
    public void loginReportsTheAccountOrAFailure() throws Exception {
        start();
        post(10001, null);
        assertEquals(List.of("10001 {\"result\":-1}"), game());

        ShadowLog.clear();
        User.getInstance().setAccount(account());
        post(10001, null);
        // Strips the "10001 " prefix so the rest parses as JSON.
        JSONObject reply = new JSONObject(game().get(0).substring("10001 ".length()));
        assertEquals(0, reply.getInt("result"));
        assertEquals("u1", reply.getString("uid"));
        assertEquals("tok", reply.getString("accessToken"));
        assertEquals("ctok", reply.getString("channelToken"));
        assertTrue(reply.getBoolean("isQGPay"));
        assertEquals("0", reply.getString("stopCreateTime"));
        assertEquals("player", reply.getString("userName"));
        assertEquals(0, reply.getInt("channelType"));
    }

    @Test
    public void logoutReportsSuccess() {
        start();
        User.getInstance().setAccount(account());
        post(10002, null);
        assertEquals(List.of("10002 {\"result\":0}"), game());
    }

    @Test
    public void switchLogsOutThenLogsInAgain() {
        start();
        User.getInstance().setAccount(account());
        // 10009 sends two replies in this order: a logout reply under 10002, then a full login
        // reply under 10001.
        post(10009, null);
        List<String> received = game();
        assertEquals(2, received.size());
        assertEquals("10002 {\"result\":0}", received.get(0));
        // The message argument prints the received string if the prefix check fails.
        assertTrue(received.get(1), received.get(1).startsWith("10001 {\"result\":0,\"uid\":\"u1\""));

        ShadowLog.clear();
        // A plain 10002 after a switch gives one logout reply and no new login.
        post(10002, null);
        assertEquals(List.of("10002 {\"result\":0}"), game());

        ShadowLog.clear();
        // A switch started by the SDK reaches the game under 10009 with only result, uid and
        // accessToken, not the full 10001 field set.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(account());
        assertEquals(List.of("10009 {\"result\":0,\"uid\":\"u1\",\"accessToken\":\"tok\"}"), game());
    }

    @Test
    public void payHandsTheOrderAndLastRoleToTheSdk() {
        start();
        // A role report comes first because pay hands the last reported role to Payment, as the r9
        // check confirms.
        post(10005, ROLE);
        // productCount '2' becomes count 2, productRealPrice '30' amount 30.0, and productId '2'
        // goodsID "2".
        post(10003, "{myOrderId:'o7',productCount:'2',productRealPrice:'30',productId:'2'}");
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals("o7", order.getCpOrderID());
        assertEquals(2, order.getCount());
        // Delta 0 demands exact equality.
        assertEquals(30.0, order.getAmount(), 0);
        assertEquals("元宝", order.getGoodsName());
        assertEquals("2", order.getGoodsID());
        assertEquals("r9", Payment.getInstance().getRoleInfo().getGameRoleID());

        // Without productRealPrice no new order reaches Payment, so the previous object is still
        // held.
        post(10003, "{myOrderId:'o8',productCount:'1',productId:'2'}");
        assertSame(order, Payment.getInstance().getOrderInfo());

        // A fractional price such as 6.5 passes through unrounded.
        post(10003, "{myOrderId:'o9',productCount:'1',productRealPrice:'6.5',productId:'3'}");
        assertEquals(6.5, Payment.getInstance().getOrderInfo().getAmount(), 0);
    }

    @Test
    public void roleReportsReachTheSdkWithTheCreateFlag() {
        start();
        for (int code : new int[] {10004, 10005, 10006}) {
            post(code, ROLE);
            GameRoleInfo role = User.getInstance().getRoleInfo();
            // Only 10004 sets the create flag; 10005 and 10006 clear it, and all three fill the
            // same fields.
            assertEquals(code == 10004, User.getInstance().isCreateRole());
            assertEquals(List.of("s1", "One", "Hero", "r9", "3", "40", "1700"), List.of(role.getServerID(),
                    role.getServerName(), role.getGameRoleName(), role.getGameRoleID(), role.getVipLevel(),
                    role.getGameUserLevel(), role.getRoleCreateTime()));
        }

        GameRoleInfo last = User.getInstance().getRoleInfo();
        // A report with only serverNo leaves the held role unchanged and logs an error under
        // "Legend2Test".
        post(10005, "{serverNo:'s1'}");
        assertSame(last, User.getInstance().getRoleInfo());
        ShadowLog.LogItem failure = ShadowLog.getLogsForTag("Legend2Test").get(0);
        assertEquals(Log.ERROR, failure.type);
    }

    @Test
    public void exitAsksFirstAndConfirmingExitsTheProcess() {
        AppActivity activity = start();
        // 10008 shows a dialog instead of exiting; the negative button dismisses it and the
        // activity keeps running.
        post(10008, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        post(10008, null);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // checkExit throws, so System.exit turns into an exception carrying its status and the
        // test keeps running. The empty checkPermission lets every other check, including the
        // reset in finally, pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if confirming never called System.exit.
            fail("confirming did not exit");
        } catch (SecurityException e) {
            // Confirming exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void networkChangeRecordsWhetherWifiIsConnected() {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // -1 marks the case with no active network, which sets null below.
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, -1};
        int[] states = {1, 0, 0};
        // Wi-Fi must record 1 and mobile or no network 0, each after a CONNECTIVITY_ACTION
        // broadcast has been delivered by idle().
        for (int i = 0; i < types.length; i++) {
            shadowOf(connectivity).setActiveNetworkInfo(types[i] < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(states[i], utility.getWifiState());
        }
    }
}
