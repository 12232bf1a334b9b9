/*
 * Connects the game SDK's abstract channel interface to HMS services for SDK init, game sign-in,
 * app update checks and consumable in-app purchases, and reports outcomes through the inherited
 * channel callbacks and JavaJSBridge events. onCreate must run first, because it builds mPayInfo,
 * the update callback and orderHandlerCheck, which initSDK, pay and onResume use. A purchase goes
 * pay → isEnvReady → queryProducts → getBuyIntentWithPrice → HMS purchase screen →
 * onActivityResult → handPayResult → deliverProduct. deliverProduct checks the signature, posts
 * the purchase to the game server with retries, and consumes it only after the server accepts.
 * initSDK and several failure branches call queryPurchases, which feeds every owned, unconsumed
 * purchase into the same deliverProduct path.
 */
package com.lorvevia.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.lorvevia.channel.huawei.SignInCenter;
import com.lorvevia.gamesdk.AChannelSDK;
import com.lorvevia.gamesdk.activity.YQWActivity;
import com.lorvevia.gamesdk.bridge.JavaJSBridge;
import com.lorvevia.gamesdk.constants.CLoginState;
import com.lorvevia.gamesdk.constants.CPayState;
import com.lorvevia.gamesdk.utils.HttpUtils;
import com.lorvevia.gamesdk.utils.ToolUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * All HMS calls return asynchronous Tasks, so results arrive later in listeners. The base class's
 * channelInitCallBack, channelLoginCallBack and channelPayCallBack report them, with codes that
 * are either HMS status codes or ordinals of CLoginState and CPayState.
 */
public class ChannelSDKImpl extends AChannelSDK {
    private static final String TAG = ChannelSDKImpl.class.getSimpleName();
    /**
     * Request codes for startActivityForResult and startResolutionForResult. onActivityResult
     * dispatches on them, so the three must stay distinct.
     */
    private static final int SIGN_IN_INTENT = 3000;
    private static final int REQ_CODE_BUY = 4002;
    private static final int ISENVREADY = 6666;

    /**
     * Empty until getCurrentPlayer resolves a player. initSDK resets it to empty, and
     * checkAccountChange does nothing while it is empty.
     */
    private String currentPlayerId;

    /**
     * Holds a single order at a time. Each pay call overwrites it, and deliverProduct reads it
     * when posting, including for old purchases found by queryPurchases.
     */
    private PayInfo mPayInfo;
    private Player currentPlayer;
    /**
     * The Context from onCreate, cast to Activity, so onCreate must receive an Activity. Sign-in,
     * purchase resolutions and IAP clients all use it.
     */
    private Activity mContext;
    private Callback mUpdateCallback;


    /**
     * Set only when HMS init succeeds. showFloatWindowNewWay does nothing while it is false.
     */
    private boolean hasInit = false;

    //验证第三方自有服务器是否消费
    private int orderConfirmNum = 0;
    /**
     * deliverProduct increments orderConfirmNum before each post, and checkTryDeliverProduct
     * retries at once while it is at most 3. A burst therefore makes 4 posts (1, 2, 3, 4), then
     * resets it and counts one more round in allOrderConfirmNum. Both counters are shared by every
     * delivery in flight, and each new delivery resets them.
     */
    private int allOrderConfirmNum = 0;

    /**
     * Base64 X.509-encoded RSA public key read from the manifest meta-data PAY_PUBLIC_KEY. If it
     * is empty, checkSignature returns false for every purchase.
     */
    private String sPublicKey;
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";
    /**
     * Created anew for each delayed retry round and cleared when its runnable runs.
     * orderHandlerCheck is created once in onCreate and used by onResume.
     */
    private Handler orderHandler;
    private Handler orderHandlerCheck;


    @Override
    public void onCreate(Context context) {
        mContext = (Activity) context;
        mUpdateCallback = new Callback(mContext);
        sPublicKey = ToolUtils.getMetaData(mContext, "PAY_PUBLIC_KEY");
        mPayInfo = new PayInfo();
        mPayInfo.notifyUrl = "http://pay.game.example/huaweiAccessTokenOrder/110";
        mPayInfo.orderNum = "";
        mPayInfo.orderNo = "";
        orderHandlerCheck = new Handler();
    }

    @Override
    public void initSDK(Activity activity, String params, YQWActivity.ChannelCallBack mInitCallBack) {
        this.mInitCallBack = mInitCallBack;
        Log.d(TAG, "initSDK ");
        final AccountAuthParams mHuaweiIdParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        ResourceLoaderUtil.setmContext(activity);
        // Any parse failure, or a missing key, leaves the default notifyUrl in place. The
        // exception is only printed, so init continues.
        try {
            JSONObject paramsObject = JSON.parseObject(params);
            if (paramsObject.containsKey("notifyUrl")) {
                mPayInfo.notifyUrl = paramsObject.getString("notifyUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkUpdate();

        // When HMS ends the session for anti-addiction reasons, the game is told through the JS
        // event channelAnti.
        AppParams appParams = new AppParams(mHuaweiIdParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                JavaJSBridge.callJs("channelAnti", "");
            }
        });
        Task<Void> task = appsClient.init(appParams);
        currentPlayerId = "";
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // hasInit is set before showing the float window, because showFloatWindowNewWay
                // checks it.
                hasInit = true;
                showFloatWindowNewWay();
                channelInitCallBack(CLoginState.SUCCESS.ordinal(), "");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // An ApiException passes its raw HMS status code to the init callback. Any other
                // exception is reported as the NO_HW_INIT ordinal.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int errCode = apiException.getStatusCode();
                    Log.d(TAG, "initSDK onFailure:" + errCode);
                    channelInitCallBack(errCode, e.getMessage());
                } else {
                    channelInitCallBack(CLoginState.NO_HW_INIT.ordinal(), e.getMessage());
                }
            }
        });

        // Runs at once, without waiting for init to finish. Any consumable still owned is sent
        // through deliverProduct, which then reports to the pay callback.
        queryPurchases(activity);
    }

    @Override
    public void login(final Activity activity, String params, YQWActivity.ChannelCallBack mLoginCallBack) throws Exception {
        this.mLoginCallBack = mLoginCallBack;
        AccountAuthParams mAuthParam = getHuaweiIdParams();
        final AccountAuthService mAuthManager = AccountAuthManager.getService(activity, mAuthParam);
        Task<AuthAccount> task = mAuthManager.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                getCurrentPlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    signInNewWay();
                } else {
                    channelLoginCallBack(CLoginState.NO_HW_OTHER.ordinal(), e.getMessage());
                }
            }
        });
    }

    /**
     * new way to start sign in with intent
     */

    public void signInNewWay() {
        // Launches from mContext rather than the Activity passed to login. The result only arrives
        // if the host forwards onActivityResult to this class.
        AccountAuthService mAuthManager = AccountAuthManager.getService(mContext, getHuaweiIdParams());
        Intent signInIntent = mAuthManager.getSignInIntent();
        mContext.startActivityForResult(signInIntent, SIGN_IN_INTENT);
    }

    /**
     * get sign in result
     *
     * @param data
     */
    private void handleSignInResult(Intent data) {
        // A null intent, an empty result string and unparseable JSON are all reported as
        // NO_HW_OTHER. A parsed result with a non-zero status passes that status code to the login
        // callback as is.
        if (null == data) {
            showLog("signIn intent is null");
            channelLoginCallBack(CLoginState.NO_HW_OTHER.ordinal(), "");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            showLog("SignIn result is empty");
            channelLoginCallBack(CLoginState.NO_HW_OTHER.ordinal(), "");
            return;
        }
        try {
            AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
            // Status code 0 means success. The player lookup then finishes the login and builds
            // the callback payload.
            if (0 == signInResult.getStatus().getStatusCode()) {
                showLog("Sign in success.");
                SignInCenter.get().updateAuthAccount(signInResult.getAccount());
                getCurrentPlayer();
            } else {
                showLog("Sign in failed: " + signInResult.getStatus().getStatusCode());
                channelLoginCallBack(signInResult.getStatus().getStatusCode(), "");
            }
        } catch (JSONException e) {
            showLog("Failed to convert json from signInResult.");
            channelLoginCallBack(CLoginState.NO_HW_OTHER.ordinal(), "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(data);
        } else if (REQ_CODE_BUY == requestCode) {
            handPayResult(data);
        } else if (ISENVREADY == requestCode) {
            handPayIsEnvReady(data);
        } else {
            showLog("unknown requestCode in onActivityResult");
        }
    }

    @Override
    public void logout(Activity activity, String param, YQWActivity.ChannelCallBack mLogoutCallBack) {
        // Reports code 0 at once. No HMS sign-out call is made here.
        channelCallBack(mLogoutCallBack, 0, "");
    }

    /**
     * Handles the result of the sign-in resolution that isEnvReady starts. Success needs both a
     * non-empty carrier id and a code other than ORDER_STATE_FAILED. Success only queries owned
     * purchases. Re-running the product query is left to onResume, which does so while
     * mPayCallBack is set.
     */
    private void handPayIsEnvReady(Intent data) {
        if (null == data) {
            showLog("pay isEvnReady intent is null");
            channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
            return;
        }
        int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
        String carrierId = IapClientHelper.parseCarrierIdFromIntent(data);
        if (!TextUtils.isEmpty(carrierId) && returnCode != OrderStatusCode.ORDER_STATE_FAILED) {
            queryPurchases(mContext);
        } else {
            // The HMS return code is sent as the message text, under the NO_HW_OTHER code.
            channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "" + returnCode);
        }
    }

    /**
     * FAILED, DEFAULT and PRODUCT_OWNED do not report a failure directly. They re-query owned
     * purchases, so a purchase that did complete is still delivered. SUCCESS resets both retry
     * counters before delivery. CANCEL reports a cancel. Any other code reports nothing.
     */
    private void handPayResult(Intent data) {
        if (null == data) {
            showLog("pay intent is null");
            channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
            return;
        }
        IapClient mClient = Iap.getIapClient(mContext);
        PurchaseResultInfo result = mClient.parsePurchaseResultInfoFromIntent(data);
        int returnCode = result.getReturnCode();
        switch (returnCode) {
            case OrderStatusCode.ORDER_STATE_FAILED:
            case OrderStatusCode.ORDER_STATE_DEFAULT_CODE:
            case OrderStatusCode.ORDER_PRODUCT_OWNED:
                queryPurchases(mContext);
                break;
            case OrderStatusCode.ORDER_STATE_SUCCESS:
                String inAppPurchaseData = result.getInAppPurchaseData();
                String inAppPurchaseDataSignature = result.getInAppDataSignature();
                orderConfirmNum = 0;
                allOrderConfirmNum = 0;
                deliverProduct(inAppPurchaseData, inAppPurchaseDataSignature);
                break;
            case OrderStatusCode.ORDER_STATE_CANCEL:
                channelPayCallBack(CPayState.NO_HW_CANCEL.ordinal(), "用户取消");
                break;
            default:
                break;
        }
    }

    /**
     * Checks that in-app purchasing is usable before querying products. An ORDER_HWID_NOT_LOGIN
     * failure that carries a resolution opens the HMS sign-in flow under ISENVREADY and returns
     * without a callback. Without a resolution, that code itself is reported. Other IAP errors
     * report the Status code, and non-IAP errors report NO_HW_OTHER.
     */
    private void isEnvReady(final Activity activity) {
        Log.d(TAG, "Channel SDK isEnvReady ");
        IapClient mClient = Iap.getIapClient(activity);
        Task<IsEnvReadyResult> task = mClient.isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                String carrierId = result.getCarrierId();
                Log.d(TAG, "huawei Channel SDK isEnvReady carrierId:" + carrierId);
                queryProducts();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.d(TAG, " isEnvReady status:" + status.getStatusCode());
                    if (returnCode == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {

                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(activity, ISENVREADY);
                            } catch (IntentSender.SendIntentException exp) {
                                channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                            }
                            return;
                        }
                    } else {
                        returnCode = status.getStatusCode();
                    }
                    channelPayCallBack(returnCode, "");
                } else {
                    channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                }
            }
        });
    }

    /**
     * Asks HMS for exactly one consumable product, the id in mPayInfo.point set by pay. It also
     * runs from onResume while a pay callback is held.
     */
    protected void queryProducts() {
        List<String> productIdList = new ArrayList<String>();
        productIdList.add(mPayInfo.point);
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        req.setProductIds(productIdList);
        Log.d(TAG, "queryProducts id:" + mPayInfo.point);
        IapClient mClient = Iap.getIapClient(mContext);
        Task<ProductInfoResult> task = mClient.obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                List<ProductInfo> productList = result.getProductInfoList();
                Log.d(TAG, "queryProducts size:" + productList.size());
                getBuyIntentWithPrice(productList);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    int returnCode = ((IapApiException) e).getStatusCode();
                    channelPayCallBack(returnCode, "");
                } else {
                    channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                }
                Log.d(TAG, "queryProducts fail:");
            }
        });
    }

    private void getBuyIntentWithPrice(List<ProductInfo> productList) {
        // Precondition: the product list is non-empty. Only its first entry is bought.
        ProductInfo productInfo = productList.get(0);
        PurchaseIntentReq purchaseIntentReq = new PurchaseIntentReq();
        purchaseIntentReq.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        purchaseIntentReq.setProductId(productInfo.getProductId());
        // The game's order number travels with the purchase as the developer payload.
        purchaseIntentReq.setDeveloperPayload(mPayInfo.orderNo);

        IapClient mClient = Iap.getIapClient(mContext);
        Task<PurchaseIntentResult> purchaseIntentTask = mClient.createPurchaseIntent(purchaseIntentReq);

        purchaseIntentTask.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // If the Status has no resolution, nothing is launched and no callback is made.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(mContext, REQ_CODE_BUY);
                    } catch (IntentSender.SendIntentException exp) {
                        channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    // An already owned product is not bought again. queryPurchases finds it and
                    // sends it through deliverProduct.
                    if (returnCode == OrderStatusCode.ORDER_PRODUCT_OWNED) {
                        queryPurchases(mContext);
                    } else {
                        channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                    }
                } else {
                    channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                }
            }
        });
    }

    protected void queryPurchases(Activity activity) {
        // First page of owned purchases. A null continuation token asks for the start of the list.
        queryPurchases(activity, null);
    }

    /**
     * Requests one page of owned consumables and delivers each entry. If HMS returns a
     * continuation token, it recurses for the next page, always through mContext, until the token
     * is empty. Failures go to the pay callback: IAP errors with their raw status code, anything
     * else as NO_HW_OTHER.
     */
    protected void queryPurchases(final Activity activity, String continuationToken) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        req.setContinuationToken(continuationToken);
        IapClient mClient = Iap.getIapClient(activity);
        Task<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        // The purchase data list and the signature list are parallel, so index i
                        // in one matches index i in the other.
                        String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                        orderConfirmNum = 0;
                        allOrderConfirmNum = 0;
                        deliverProduct(inAppPurchaseData, inAppPurchaseDataSignature);
                    }
                }
                if (result != null && !TextUtils.isEmpty(result.getContinuationToken())) {
                    queryPurchases(mContext, result.getContinuationToken());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();

                    channelPayCallBack(returnCode, "");
                } else { //其他外部错误
                    channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                }
            }
        });
    }

    /**
     * Returns true only if the signature verifies with SHA256WithRSA over the UTF-8 bytes of the
     * purchase data, using the Base64-decoded X.509 public key. An empty key or empty data returns
     * false early, and each caught crypto or encoding exception is logged and also returns false.
     */
    protected boolean checkSignature(String inAppPurchaseData, String inAppPurchaseDataSignature, String publicKey) {
        if (TextUtils.isEmpty(publicKey)) {
            Log.e(TAG, "publicKey is null");
            return false;
        }
        if (TextUtils.isEmpty(inAppPurchaseData) || TextUtils.isEmpty(inAppPurchaseDataSignature)) {
            Log.e(TAG, "data is error");
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            signature.update(inAppPurchaseData.getBytes("utf-8"));

            return signature.verify(Base64.decode(inAppPurchaseDataSignature, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "doCheck NoSuchAlgorithmException" + e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, "doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            Log.e(TAG, "doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "doCheck UnsupportedEncodingException" + e);
        }

        return false;
    }

    /**
     * Gates delivery on a valid signature, a present mPayInfo and purchase state 0. It then posts
     * productId, purchaseToken and orderNo to mPayInfo.notifyUrl. A server reply with code 0 leads
     * to consumeOwnedPurchase. A non-zero code or an HTTP failure goes to checkTryDeliverProduct,
     * and an unparseable reply fails at once with no retry.
     */
    protected void deliverProduct(final String inAppPurchaseDataStr, final String inAppPurchaseDataSignature) {
        boolean signatureCheckSuc = checkSignature(inAppPurchaseDataStr, inAppPurchaseDataSignature, sPublicKey);
        if (!signatureCheckSuc || mPayInfo == null) {
            channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
            return;
        }
        String purchaseToken = "";
        String productId = "";
        try {
            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataStr);
            if (inAppPurchaseData.getPurchaseState() != 0) {
                channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                return;
            }
            purchaseToken = inAppPurchaseData.getPurchaseToken();
            productId = inAppPurchaseData.getProductId();
        } catch (Exception e) {
            e.printStackTrace();
            channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
            return;
        }

        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("productId", productId);
        postData.put("purchaseToken", purchaseToken);
        // Uses the order number from the latest pay call, or an empty string if pay has not run
        // since onCreate, even for purchases found by queryPurchases.
        postData.put("orderNo", mPayInfo.orderNum);
        // Counted before the post, so the burst limit in checkTryDeliverProduct includes this
        // attempt.
        orderConfirmNum++;
        Log.e(TAG, "deliverProduct:" + mPayInfo.notifyUrl);
        final String finalPurchaseToken = purchaseToken;
        HttpUtils.post(mPayInfo.notifyUrl, postData, new HttpUtils.Callback() {
            @Override
            public void onResult(HttpUtils.RetCode code, String data) {
                if (code == HttpUtils.RetCode.SUCCESS) {
                    try {
                        Log.e(TAG, "deliverProduct ");
                        JSONObject resultJSON = JSONObject.parseObject(data);
                        if (resultJSON.getIntValue("code") == 0) {
                            consumeOwnedPurchase(finalPurchaseToken);
                        } else {
                            checkTryDeliverProduct(inAppPurchaseDataStr, inAppPurchaseDataSignature);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                    }
                } else {
                    checkTryDeliverProduct(inAppPurchaseDataStr, inAppPurchaseDataSignature);
                }
            }
        });
    }

    /**
     * Retries at once until a burst of 4 posts has failed. It then waits 60000 ms before a new
     * burst. allOrderConfirmNum rises by 1 per wait, so waits happen for values 1 to 999, and
     * reaching 1000 reports NO_HW_OTHER instead. Any exception while scheduling also reports
     * NO_HW_OTHER.
     */
    protected void checkTryDeliverProduct(final String inAppPurchaseDataStr, final String inAppPurchaseDataSignature) {
        if (orderConfirmNum <= 3) {
            deliverProduct(inAppPurchaseDataStr, inAppPurchaseDataSignature);
        } else {
            try {
                orderConfirmNum = 0;
                allOrderConfirmNum++;
                if (allOrderConfirmNum < 1000) {
                    // The runnable clears the field before redelivering, so a set orderHandler
                    // means a delayed retry is pending.
                    orderHandler = new Handler();
                    orderHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            orderHandler = null;
                            deliverProduct(inAppPurchaseDataStr, inAppPurchaseDataSignature);
                        }
                    }, 60000);
                } else {
                    channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
                }
            } catch (Exception e) {
                channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
            }
        }
    }

    /**
     * Consumes the purchase only after the server has accepted it, so a delivery that never
     * reached the server stays owned and is found again by queryPurchases. Success is the only
     * path that reports CPayState.SUCCESS. Any consume failure reports NO_HW_OTHER.
     */
    protected void consumeOwnedPurchase(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        req.setDeveloperChallenge("testConsume");

        IapClient mClient = Iap.getIapClient(mContext);
        Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.e(TAG, "consumeOwnedPurchase success");
                channelPayCallBack(CPayState.SUCCESS.ordinal(), "");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
            }
        });
    }

    @Override
    public void pay(Activity activity, String params, YQWActivity.ChannelCallBack mPayCallBack) throws Exception {
        try {
            Log.d(TAG, "Channel SDK pay:" + params);
            this.mPayCallBack = mPayCallBack;
            JSONObject paramsObject = JSON.parseObject(params);
            mPayInfo.itemName = paramsObject.getString("itemName");
            mPayInfo.point = paramsObject.getString("point");
            mPayInfo.orderNo = paramsObject.getString("orderNo");
            mPayInfo.orderNum = paramsObject.getString("orderNo");
            mPayInfo.notifyUrl = paramsObject.getString("reqUrl");
            isEnvReady(activity);
        } catch (Exception e) {
            e.printStackTrace();
            channelPayCallBack(CPayState.NO_HW_OTHER.ordinal(), "");
        }
    }

    @Override
    protected void channelPayCallBack(int code, String mess) {
        super.channelPayCallBack(code, mess);
        allOrderConfirmNum = 0;
    }

    @Override
    public void onPause() {
        // Hides the HMS float window while the Activity is paused. onResume shows it again.
        super.onPause();
        hideFloatWindowNewWay();
    }

    @Override
    public void onResume() {
        super.onResume();
        showFloatWindowNewWay();
        checkAccountChange();
        try {
            orderHandlerCheck.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPayCallBack != null) {
                        queryProducts();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs only after a login has set currentPlayerId. If HMS now returns a different player id,
     * the game gets the JS event channelChangeAccount. There is no failure listener, so lookup
     * errors produce no event.
     */
    protected void checkAccountChange() {
        if (!TextUtils.isEmpty(currentPlayerId)) {
            Task<Player> t = Games.getPlayersClient(mContext).getCurrentPlayer();
            t.addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    Log.d(TAG, "checkAccount old id :" + currentPlayerId + " new id:" + player.getPlayerId());
                    if (!currentPlayerId.equals(player.getPlayerId())) {
                        JavaJSBridge.callJs("channelChangeAccount", "");
                    }
                }
            });
        }
    }

    /**
     * Completes a login by building {code, msg:{appId, ts, playerId, playerLevel, playerSSign}}
     * and passing it to mLoginCallBack. A "com.huawei.hms.client.appid" value of "appid=12345"
     * becomes "12345". Failures pass an ApiException status code or NO_HW_OTHER to the login
     * callback.
     */
    protected void getCurrentPlayer() {
        Games.getPlayersClient(mContext).getCurrentPlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        try {
                            if (mLoginCallBack != null) {
                                String appId = ToolUtils.getMetaData(mContext, "com.huawei.hms.client.appid");
                                appId = appId.replace("appid=", "");
                                JSONObject result = new JSONObject();
                                result.put("code", CLoginState.SUCCESS.ordinal());
                                JSONObject msg = new JSONObject();
                                // msg is added before it is filled. The fastjson JSONObject keeps
                                // the reference, so later puts still appear in the serialized
                                // result.
                                result.put("msg", msg);

                                msg.put("appId", appId);
                                msg.put("ts", player.getSignTs());
                                msg.put("playerId", player.getPlayerId());
                                msg.put("playerLevel", player.getLevel());
                                msg.put("playerSSign", URLEncoder.encode(player.getPlayerSign(), "utf-8"));

                                // The player is stored only while a login callback is pending,
                                // which also enables checkAccountChange.
                                currentPlayer = player;
                                currentPlayerId = player.getPlayerId();

                                mLoginCallBack.onFinished(JSON.toJSONString(result));
                            }

                            // Cleared after use so a later player lookup cannot report the same
                            // login twice. With no pending callback, nothing is reported.
                            mLoginCallBack = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            channelLoginCallBack(CLoginState.NO_HW_OTHER.ordinal(), "");
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    channelLoginCallBack(statusCode, e.getMessage());
                } else {
                    channelLoginCallBack(CLoginState.NO_HW_OTHER.ordinal(), e.getMessage());
                }
            }
        });
    }

    private void showFloatWindowNewWay() {
        // Does nothing until HMS init has succeeded. Hiding in hideFloatWindowNewWay has no such
        // guard.
        if (hasInit) {
            Games.getBuoyClient(mContext).showFloatWindow();
        }
    }

    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(mContext).hideFloatWindow();
    }

    public AccountAuthParams getHuaweiIdParams() {
        // Builds fresh game sign-in parameters on each call. Both silent and interactive sign-in
        // use them.
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }

    public void showLog(String logMessage) {
        Log.d(TAG, logMessage);
    }

    public void checkUpdate() {
        // 版本检测更新
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(mContext);
        // mUpdateCallback comes from onCreate, so onCreate must run before this check.
        appUpdateClient.checkAppUpdate(mContext, mUpdateCallback);
    }

    /**
     * Holds the Context weakly so a pending update check does not keep the Activity alive. The
     * update dialog is skipped if the Activity is gone.
     */
    private static class Callback implements CheckUpdateCallBack {
        private WeakReference<Context> mContextWeakReference;

        public Callback(Context context) {
            mContextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // -99 is only the fallback returned when the extra is missing. These values are
                // logged, not acted on.
                int status = intent.getIntExtra("status", -99);
                Log.i(TAG, "check update status is:" + status);
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // Update info in the intent means an update exists, so the HMS update dialog is
                // shown.
                if (info instanceof ApkUpgradeInfo) {
                    Context context = mContextWeakReference.get();
                    if (context != null) {
                        JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    }
                    Log.i(TAG, "check update success and there is a new update");
                }
                Log.i(TAG, "check update isExit=" + isExit);
                // When the user cancels a compulsory update, the game is asked to exit through the
                // JS event channelExit.
                if (isExit) {
                    JavaJSBridge.callJs("channelExit", "");
                }
            }
        }

        /**
         * Market install and store error events are ignored.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int responseCode) {
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
        }
    }

    /**
     * Order data for the current pay call. itemName is stored but not read here. point is the
     * product id queried from HMS. orderNo and orderNum both hold the game order number, used for
     * the payload and the server post respectively.
     */
    private class PayInfo {
        public String itemName;
        public String point;
        public String orderNum;
        public String orderNo;
        public String notifyUrl;
    }
}
