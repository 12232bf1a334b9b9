/*
 * Starts AppActivity under Robolectric and drives it the way script code does, through
 * JavaJSBridge.jsCall and callYmnFunction. What went back is read by scanning log output: scripts
 * sent to the JS engine are logged under the bridge's tag, and Ymn SDK calls under YmnSdk.TAG.
 * Activity results, permission answers and pause/resume cycles are fed in through Robolectric
 * shadows to cover login, pay, permissions, clipboard, device info, orientation and account
 * change. Each test gets a fresh activity from start and has it destroyed in finish.
 */
package com.lorvevia.gamesdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.support.account.AccountAuthManager;
import com.lorvevia.channel.impl.ChannelSDKImpl;
import com.lorvevia.gamesdk.application.BaseApplication;
import com.lorvevia.gamesdk.bridge.JavaJSBridge;
import com.lorvevia.gamesdk.bridge.JavaReflection;
import com.lorvevia.gamesdk.constants.CLoginState;
import com.lorvevia.gamesdk.constants.CPayState;
import com.lorvevia.gamesdk.utils.InvokeObjPool;
import com.lorvevia.ymnsdk.YmnImpl;
import com.renvanex.ymnsdk.YmnSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app as it starts, driven as JS drives it: jsCall in, scripts to the JS engine out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The codes JS receives for a failure with no more specific reason: the ordinal of the enum
     * constant, written as a string.
     */
    private static final String OTHER_LOGIN = String.valueOf(CLoginState.NO_HW_OTHER.ordinal());
    private static final String OTHER_PAY = String.valueOf(CPayState.NO_HW_OTHER.ordinal());
    /**
     * Order JSON whose point must become the productId, and whose orderNo the developerPayload, of
     * the purchase screen's intent.
     */
    private static final String ORDER = "{\"itemName\":\"Gem\",\"point\":\"gem1\",\"orderNo\":\"o1\",\"reqUrl\":\"http://localhost/notify\"}";

    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private long createdAt;

    @Before
    public void start() {
        // Cleared so that a sign-in remembered from an earlier test cannot let login skip its
        // screen.
        AccountAuthManager.signedIn = null;
        // Captured before setup so the launch view's hide time can be measured from the moment of
        // creation.
        createdAt = SystemClock.uptimeMillis();
        // setup drives create, start and resume, so onCreate has already pooled the SDKs before
        // any test body runs.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void finish() {
        // Pausing, stopping and destroying here runs the SDKs' teardown callbacks before the next
        // test builds a new activity.
        controller.pause().stop().destroy();
    }

    private static List<String> logs(String tag) {
        // Runs the queued main-looper tasks first, because answers posted to the main thread would
        // otherwise not be logged yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The JSON of each nativeShout for the tag that reached JS. */
    private static List<String> answers(String tag) {
        // Each answer is a script of the form nativeShout&&(nativeShout('tag','json')). Everything
        // between the prefix and the closing characters is the JSON, still carrying its JS
        // escaping, as clipCopy's it\'s shows.
        String prefix = "nativeShout&&(nativeShout('" + tag + "','";
        List<String> found = new ArrayList<>();
        for (String script : logs(Cocos2dxJavascriptJavaBridge.TAG)) {
            if (script.startsWith(prefix)) {
                found.add(script.substring(prefix.length(), script.length() - "'));".length()));
            }
        }
        return found;
    }

    private static String answer(String tag) {
        List<String> found = answers(tag);
        // The latest answer wins, so a test that calls the same tag again reads the newest reply.
        // Returns null when the tag never answered.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static JSONObject call(String tag, String param) {
        // For these tags jsCall only returns success; the real result is the answer logged
        // afterwards.
        assertEquals("success", JavaJSBridge.jsCall(tag, param));
        return JSON.parseObject(answer(tag));
    }

    private ShadowActivity.IntentForResult screen(String tag, String param, int requestCode) {
        // Logs are cleared first so answer cannot return a reply left over from an earlier call
        // with the same tag.
        ShadowLog.clear();
        JavaJSBridge.jsCall(tag, param);
        // If no screen was started for a result, this is null and the next line throws.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, screen.requestCode);
        return screen;
    }

    private static Intent signIn(String json) {
        // Builds the sign-in result intent carrying the JSON that the login handling parses.
        return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", json);
    }

    @Test
    public void startShowsTheLaunchViewAndPoolsBothSdks() {
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getThiz());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        assertSame(activity, YQWActivity.getThiz());
        assertTrue(activity.launchView.isAttachedToWindow());
        // Idles until 2999 ms after creation, one millisecond before the launch view is due to
        // hide. The next 1 ms step makes it GONE, which pins the delay at exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(createdAt + 2999 - SystemClock.uptimeMillis()));
        assertEquals(View.VISIBLE, activity.launchView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, activity.launchView.getVisibility());
        // Both classes named by JavaReflection were instantiated and pooled under their names by
        // AppActivity.onCreate.
        assertTrue(InvokeObjPool.getInstance().get(JavaReflection.getChannelImplClass()) instanceof ChannelSDKImpl);
        assertTrue(InvokeObjPool.getInstance().get(JavaReflection.getYmnImplClass()) instanceof YmnImpl);
    }

    @Test
    public void jsCallQueuesPluginTagsAndAnswersUtilTagsAtOnce() throws Exception {
        String[] returned = new String[1];
        // Called from a non-main thread, as the JS engine would call it. jsCall returns success at
        // once, and nothing reaches the bridge log until answers idles the main looper.
        Thread js = new Thread(() -> returned[0] = JavaJSBridge.jsCall("logout", "{}"));
        js.start();
        js.join();
        assertEquals("success", returned[0]);
        assertTrue(ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).isEmpty());
        assertEquals(1, answers("logout").size());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Util tags return their value straight from jsCall instead of through nativeShout, and an
        // unknown tag returns "no this method".
        assertEquals("a1b2c3", JavaJSBridge.jsCall("getUUID", ""));
        assertEquals("no this method", JavaJSBridge.jsCall("nativeOrientation", "{}"));
    }

    @Test
    public void initSdkAnswersSuccessAndYmnReportsReady() {
        JSONObject init = call("initSDK", "{\"notifyUrl\":\"http://localhost/notify\"}");
        assertEquals("0", init.getString("code"));
        // The Ymn side reports through its own nativeYmnShout script, here with code 100 and empty
        // text.
        assertTrue(logs(Cocos2dxJavascriptJavaBridge.TAG).contains("nativeYmnShout&&(nativeYmnShout('100',''));"));
    }

    @Test
    public void loginShowsTheSignInScreenOnceThenSignsInSilently() throws Exception {
        // 3000 is the request code of the sign-in screen.
        ShadowActivity.IntentForResult screen = screen("login", "{}", 3000);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, signIn("{\"status\":0,\"account\":{\"openId\":\"p1\"}}"));
        JSONObject login = JSON.parseObject(answer("login"));
        assertEquals(0, login.getIntValue("code"));
        JSONObject msg = login.getJSONObject("msg");
        // appId and playerLevel are fixed values in the login answer, and ts must be positive.
        assertEquals("10086", msg.getString("appId"));
        assertEquals("p1", msg.getString("playerId"));
        assertEquals(1, msg.getIntValue("playerLevel"));
        assertTrue(msg.getLongValue("ts") > 0);
        String sign = msg.getString("playerSSign");
        // The signature arrives URL-encoded: it contains % escapes, and decoding it changes it.
        assertTrue(sign.contains("%"));
        assertFalse(URLDecoder.decode(sign, "utf-8").equals(sign));

        ShadowLog.clear();
        // A second login for the same player answers from the remembered sign-in without starting
        // another screen.
        assertEquals("p1", call("login", "{}").getJSONObject("msg").getString("playerId"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void failedSignInsAnswerTheirCodes() {
        // The four cases are no intent, an empty string, a nonzero status and malformed JSON. Only
        // the nonzero status is passed through as the code; the other three map to NO_HW_OTHER.
        Intent[] results = {null, signIn(""), signIn("{\"status\":2001}"), signIn("{oops")};
        String[] codes = {OTHER_LOGIN, OTHER_LOGIN, "2001", OTHER_LOGIN};
        for (int i = 0; i < results.length; i++) {
            ShadowActivity.IntentForResult screen = screen("login", "{}", 3000);
            shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, results[i]);
            assertEquals(codes[i], JSON.parseObject(answer("login")).getString("code"));
        }
    }

    @Test
    public void logoutAndExitSucceedAndShowSplashIsSilent() {
        for (String tag : new String[]{"logout", "exit"}) {
            JSONObject answer = call(tag, "{}");
            assertEquals("0", answer.getString("code"));
            assertEquals("", answer.getString("msg"));
        }
        // showSplash is accepted but never sends an answer.
        assertEquals("success", JavaJSBridge.jsCall("showSplash", "{}"));
        assertTrue(answers("showSplash").isEmpty());
    }

    @Test
    public void payAnswersCancelOnceAndRefusesUnverifiedPurchases() {
        ShadowActivity.IntentForResult screen = screen("pay", ORDER, 4002);
        assertEquals("gem1", screen.intent.getStringExtra("productId"));
        assertEquals("o1", screen.intent.getStringExtra("developerPayload"));
        // The same cancel result is delivered twice but answers only once, so a repeated result
        // does not send a second reply.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, new Intent());
        List<String> cancelled = answers("pay");
        assertEquals(1, cancelled.size());
        // A cancel maps to the ordinal of NO_HW_CANCEL.
        assertEquals(String.valueOf(CPayState.NO_HW_CANCEL.ordinal()), JSON.parseObject(cancelled.get(0)).getString("code"));

        screen("pay", ORDER, 4002);
        String purchase = "{\"purchaseState\":0,\"purchaseToken\":\"t1\",\"productId\":\"gem1\"}";
        // A success result carrying this purchase and signature is refused with NO_HW_OTHER
        // instead of being reported as paid.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", purchase).putExtra("inAppPurchaseDataSignature", "c2lnbmF0dXJl"));
        assertEquals(OTHER_PAY, JSON.parseObject(answer("pay")).getString("code"));

        // already owned: the owned purchase is delivered again, and refused again
        screen("pay", ORDER, 4002);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("returnCode", 60051));
        assertEquals(OTHER_PAY, JSON.parseObject(answer("pay")).getString("code"));

        ShadowLog.clear();
        // Order text that is not JSON fails at once with NO_HW_OTHER.
        assertEquals(OTHER_PAY, call("pay", "not json").getString("code"));
    }

    @Test
    public void getAuthAnswersAfterTheRequestOrAtOnceWhenGranted() {
        JavaJSBridge.jsCall("getAuth", "");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // A result for a different request code is ignored and produces no answer.
        activity.onRequestPermissionsResult(request.requestCode + 1, request.requestedPermissions, new int[]{0});
        assertNull(answer("getAuth"));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        // A denied result still answers with code 0 and passes the raw grantResults through.
        JSONObject denied = JSON.parseObject(answer("getAuth"));
        assertEquals("0", denied.getString("code"));
        assertEquals("[-1]", denied.getString("grantResults"));

        ShadowLog.clear();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // When the permission is already granted, getAuth answers at once with only the code
        // field.
        assertEquals("{\"code\":\"0\"}", JSON.toJSONString(call("getAuth", "")));
    }

    @Test
    public void clipCopyThenPasteGivesTheTextBack() {
        assertEquals("success", JavaJSBridge.jsCall("clipPaste", ""));
        // Pasting from an empty clipboard answers an empty string rather than JSON.
        assertEquals("", answer("clipPaste"));
        assertEquals(0, call("clipCopy", "{\"content\":\"it's\"}").getIntValue("code"));
        // The copied text reaches JS with its single quote escaped, so the single-quoted script
        // literal stays intact.
        assertTrue(answer("clipCopy").contains("it\\'s"));
        assertEquals("it's", call("clipPaste", "").getJSONObject("msg").getString("content"));
        JavaJSBridge.jsCall("clipCopy", "not json");
        // Copying with params that are not JSON answers an empty string.
        assertEquals("", answer("clipCopy"));
    }

    @Test
    public void utilTagsAnswerAppAndDeviceFields() {
        JSONObject app = JSON.parseObject(JavaJSBridge.jsCall("getAppInfo", ""));
        assertEquals(activity.getPackageName(), app.getString("packageName"));
        assertEquals("Game", app.getString("appName"));
        assertEquals("1.0.0", app.getString("versionName"));
        assertEquals("110", app.getString("channelId"));
        assertEquals("g1001", app.getString("gameId"));
        assertEquals("online", app.getString("netType"));
        assertEquals(android.os.Build.MODEL, app.getString("model"));
        ApplicationInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        // With no label resource, appName falls back to the literal nonLocalizedLabel.
        info.labelRes = 0;
        info.nonLocalizedLabel = "Literal";
        assertEquals("Literal", JSON.parseObject(JavaJSBridge.jsCall("getAppInfo", "")).getString("appName"));

        // DeviceUtil.getOperator2 maps 46001 to 2, the value opeType must carry. netType must be 1
        // or 2, meaning a connected network.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        JSONObject net = JSON.parseObject(JavaJSBridge.jsCall("getNetInfo", ""));
        assertEquals("2", net.getString("opeType"));
        assertTrue(net.getString("netType").matches("[12]"));

        // openAppDetail starts the system details screen for this package, with the same action
        // and package: URI that DeviceUtil.gotoAppDetailIntent builds.
        JavaJSBridge.jsCall("openAppDetail", "");
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), details.getData());
    }

    @Test
    public void orientationNearRightAnglesReachesJs() {
        // Of these seven readings, the four that lie 5 degrees from a right angle report, in
        // order. The readings 10, 45 and -1 report nothing.
        for (int reading : new int[]{355, 95, 185, 275, 10, 45, -1}) {
            activity.mOrientationListener.onOrientationChanged(reading);
        }
        List<Integer> angles = new ArrayList<>();
        for (String answer : answers("nativeOrientation")) {
            angles.add(JSON.parseObject(answer).getInteger("msg"));
        }
        assertEquals(Arrays.asList(0, 90, 180, 270), angles);
    }

    @Test
    public void anotherPlayerSigningInIsReportedOnResume() {
        ShadowActivity.IntentForResult screen = screen("login", "{}", 3000);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, signIn("{\"status\":0,\"account\":{\"openId\":\"p1\"}}"));
        // Resuming while the same player is signed in reports nothing.
        controller.pause().resume();
        assertNull(answer("channelChangeAccount"));
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, signIn("{\"status\":0,\"account\":{\"openId\":\"p2\"}}"));
        controller.pause().resume();
        // After a different player id is delivered, the next resume sends channelChangeAccount
        // with empty text.
        assertEquals("", answer("channelChangeAccount"));
    }

    @Test
    public void ymnFunctionsGetTheirParamsInTheirForms() {
        // Params are passed on in different forms: content as a one-item list, array as a list,
        // object as a map, and anything else as the whole JSON in one item. share logs no
        // callFunction at all.
        JavaJSBridge.callYmnFunction("login", "{\"content\":\"c1\"}");
        JavaJSBridge.callYmnFunction("pay", "{\"array\":[\"a\",\"b\"]}");
        JavaJSBridge.callYmnFunction("submitUserInfo", "{\"object\":{\"k\":2}}");
        JavaJSBridge.callYmnFunction("showToolBar", "{\"x\":1}");
        JavaJSBridge.callYmnFunction("share", "{}");
        // The back key is forwarded to the SDKs, and the Ymn side calls its exit function with no
        // arguments.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("callFunction login [c1]", "callFunction pay [a, b]", "callFunction submitUserInfo {k=2}",
                "callFunction showToolBar [{\"x\":1}]", "callFunction exit []"), logs(YmnSdk.TAG));
        // Exactly these two Ymn shouts reach JS, in this order.
        assertEquals(Arrays.asList("nativeYmnShout&&(nativeYmnShout('106',''));", "nativeYmnShout&&(nativeYmnShout('202',''));"),
                logs(Cocos2dxJavascriptJavaBridge.TAG));
    }
}
