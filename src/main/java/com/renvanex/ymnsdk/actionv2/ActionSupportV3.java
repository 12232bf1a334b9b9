/*
 * Runs one HTTP action: a subclass supplies the URL, builds the JSON POST body in onPrepareData
 * and turns a code-0 reply into its result in onSuccess. Callers first call putReqData to set the
 * body, then actionStart, which fetches the URL and sends the request through HttpHelper.
 * HttpHelper answers through onComplete or onError, and both wrap the answer in a ResponseResult.
 * processResponseResult fills code, msg, data and ext from the reply's JSON, then, on the UI
 * thread when the context is an Activity, runs onSuccess, reports success or failure to both URL
 * managers and passes the result to every Observer.
 */
package com.renvanex.ymnsdk.actionv2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvanex.ymnsdk.action.ActionAttachment;
import com.renvanex.ymnsdk.action.HttpHelper;
import com.renvanex.ymnsdk.action.HttpListener;
import com.renvanex.ymnsdk.feature.YmnURLManager;
import com.renvanex.ymnsdk.feature.protocol.IPlugin;
import com.renvanex.ymnsdk.hostaction.YmnURLManagerV2;
import com.renvanex.ymnsdk.util.Logger;
import com.renvanex.ymnsdk.util.YmnDataFunUtils;
import com.renvanex.ymnsdk.util.exception.YmnsdkException;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Observable;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActionSupportV3<T> extends Observable implements HttpListener {

    protected static final String TAG = "ActionSupport";
    protected Context context;
    protected HttpHelper httpHelper;



    /**
     * Set by actionStart and used only in the debug log, so it holds the URL without the query
     * string.
     */
    private String url; //请求的路径
    /**
     * A TreeMap, so query pairs are appended in sorted key order: {b=2, a=1} becomes ?a=1&b=2.
     */
    protected TreeMap<String, String> gContent; //Get 请求参数
    protected String pContent; //Post 请求参数

    public void setAttachment(ActionAttachment attachment) {
        this.attachment = attachment;
    }

    protected ActionAttachment attachment; //请求开始和结束时回调的附件

    public void onStartAttachment() {
        if (attachment != null)
            attachment.onStart(context);
    }

    public void onEndAttachment() {
        if (attachment != null)
            attachment.onEnd(context);
    }

    public ActionSupportV3(Context context) {
        this.context = context;
        httpHelper = new HttpHelper(context);
        // POST is the method for every request unless a subclass changes httpHelper.
        httpHelper.setMethod(HttpHelper.POST);
        gContent = new TreeMap<String, String>();
    }

    /**
     * 开始Action,调用此方法启动Action
     */
    public void actionStart() {
        // Any exception from getURL or doRequest is printed and dropped, so observers get no
        // notification for that action.
        try {
            url = getURL();
            doRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * post 请求基本信息填充
     *
     * @param content
     * @throws JSONException
     */
    protected void putBasicData(JSONObject content) throws JSONException {
        YmnDataFunUtils dfu = YmnDataFunUtils.getInstance();
        content.put("appid", dfu.getAppContext().getAppId());
        content.put("channel", dfu.getChannelId());
        content.put("package_id", dfu.getAppContext().getIdentify_id());

        // The nested "base" object repeats appid and identify_id as app_key and group_id;
        // device_os and device_os_version both take getOsVersion.
        content.put("base", new JSONObject()
                .put("df_ver", dfu.getPlatformUtils().getDatafun_ver())
                .put("app_key", dfu.getAppContext().getAppId())
                .put("group_id", dfu.getAppContext().getIdentify_id())
                .put("device_id", dfu.getDeviceInfo().getDeviceId())
                .put("version_code", dfu.getAppContext().getVerCode())
                .put("version_name", dfu.getAppContext().getVerName())
                .put("device_mobile", dfu.getDeviceInfo().getDeviceModel())
                .put("device_network", dfu.getDeviceInfo().getNetChannelStr())
                .put("device_os", dfu.getDeviceInfo().getOsVersion())
                .put("device_os_version", dfu.getDeviceInfo().getOsVersion())
                .put("device_pixel", dfu.getDeviceInfo().getDevicePixel())
                .put("device_type", dfu.getAppContext().getDeviceType())
                .put("device_version_code", dfu.getDeviceInfo().getDeviceVersionCode())
                .put("transactionId", YmnDataFunUtils.getInstance().getLoginTrace()));
        Logger.i("请求模块当中的===================");
    }

    /**
     * 以onPrepareData构建的数据作为Post请求内容，并准备请求数据
     *
     * @param sth
     * @param content
     */
    public void putReqData(IPlugin sth, Object... content) {
        // The JSON built by onPrepareData becomes the POST body; when it throws, no body is set.
        try {
            pContent = onPrepareData(sth, content).toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("putReqData" + e.getMessage());
        }
    }

    /**
     * 发起请求
     * gContent 中的参数拼接在url上，pContent 作为请求内容
     */
    public void doRequest(String targetURL) {
        StringBuilder paramsArray = new StringBuilder();
        for (Map.Entry<String, String> params : gContent.entrySet()) {
            // Every pair gets a leading "&", which is cut off below, so {a=1, b=2} yields
            // "a=1&b=2".
            paramsArray.append("&" + params.getKey() + "=" + params.getValue());
        }
        //有参数时以?拼接到url后
        if (paramsArray.length() > 0) {
            targetURL += "?" + paramsArray.substring(1);
        }

        Logger.d("doRequest doRequest" + targetURL);
        // Without a body from putReqData no request is sent, so neither callback fires and
        // observers are never notified.
        if (this.pContent != null)
            httpHelper.createHttpRequest(targetURL, pContent, this);
    }

    @Override
    public void onComplete(String resJson) {
        processResponseResult(new ResponseResult(resJson));
    }

    @Override
    public void onError(int errCode, String errMessage) {
        processResponseResult(new ResponseResult(errCode, errMessage));
    }


    protected abstract String getURL();

    public abstract JSONObject onPrepareData(IPlugin cache, Object... param) throws YmnsdkException;

    /*
     * 处理正确的回包结果
     */
    protected abstract T onSuccess(ResponseResult result) throws Exception;

    public class ResponseResult<T> {
        /**
         * Stays 999 until an error code or a parsed "code" replaces it, so isOk is false by
         * default.
         */
        public int code = 999;
        public String msg;
        public JSONObject data;
        public Object ext;
        public String srcRes;
        public JSONObject srcObj;
        public T processedResult;

        public ResponseResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public ResponseResult(String srcRes) {
            this.srcRes = srcRes;
        }

        /**
         * Error results carry no srcRes, so this separates transport failures from replies that
         * arrived.
         */
        public boolean isResponsed() {
            return !TextUtils.isEmpty(srcRes);
        }

        public boolean isOk() {
            return this.code == 0;
        }

        public Map<String, String> processedResultAsMap() {
            Gson gson = new Gson();
            // Round-trips through Gson to turn whatever onSuccess returned into a map keyed by its
            // JSON field names.
            return gson.fromJson(gson.toJson(processedResult), Map.class);
        }

        public String dataAsString() {
            // data is null when the reply has no "data" object, so callers should check isOk and
            // data first.
            return this.data.toString();
        }

        public String messageFail() {
            return code + "|" + msg;
        }

        public String getExtData(String key){
            // Gives "unknow" when ext is absent or is not an object, for example when it is an
            // array.
            if(ext != null && ext instanceof JSONObject){
                return ((JSONObject)ext).optString(key);
            }
            return "unknow";
        }
    }

    public void processResponseResult(final ResponseResult result) {
        // Parsing runs on the callback's thread, before any switch to the UI thread.
        parseResponseResult(result);

        // An Activity context moves notification to the UI thread, so observers and onSuccess may
        // touch views; any other context notifies on the current thread.
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyResponseResult(result);
                }
            });
        } else {
            notifyResponseResult(result);
        }
    }

    private void parseResponseResult(ResponseResult result) {
        try {
            //输出debug log
            showDebugLog(result);

            //请求失败
            if (TextUtils.isEmpty(result.srcRes)) {
                Logger.e(TAG, String.format("do action response error code = %d msg = %s", result.code, result.msg));
            } else {
                //解析统一json结构
                JSONObject srcObj = new JSONObject(result.srcRes);
                result.srcObj = srcObj;
                // getInt throws when "code" is missing or not a number, which the catch turns into
                // 602.
                result.code = srcObj.getInt("code");
                result.msg = srcObj.optString("msg");
                result.data = srcObj.optJSONObject("data");
                result.ext = srcObj.opt("ext");
            }
        } catch (Exception e) {
            e.printStackTrace();
            //json解析错误
            result.code = 602;
            result.msg = "parse response json error";
        }
    }

    private void showDebugLog(ResponseResult result) {
        String contextInfo = "[CONTEXT] " + context;
        String urlInfo = "[REQUEST] " + url;
        String contentInfo = "[CONTENT] " + pContent;
        String responseInfo = "[RESPONSE] " + result.srcRes;

        Logger.dRich(contextInfo + "\n" +
                urlInfo + "\n" +
                contentInfo + "\n" +
                responseInfo);
    }

    private void notifyResponseResult(ResponseResult result) {
        // Observable sends nothing from notifyObservers unless setChanged was called first.
        setChanged();

        // The URL managers count any non-empty reply as a success, even one with a non-zero code
        // or a 602.
        if (result.isResponsed()) {
            try {
                //请求成功，对结果进行解析处理
                if (result.isOk()) {
                    // onSuccess runs only for code 0; if it throws, the result becomes a 602
                    // parse error.
                    result.processedResult = onSuccess(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.code = 602;
                result.msg = "parse response data error";
            }
            YmnURLManager.notifyRequestSuccess(context);
            YmnURLManagerV2.notifyRequestSuccess();
        } else {
            YmnURLManager.notifyRequestFailure(context);
            YmnURLManagerV2.notifyRequestFailure();
        }

        //回调所有观察者
        notifyObservers(result);
    }

    protected String formatUrl(String urlKey) {
        // The host is looked up under "login"; a host "h" with urlKey "a/b" gives "h/a/b".
        String host = YmnURLManagerV2.getHost("login");
        return String.format("%s/%s", host, urlKey);
    }

    protected Object formatType(Object object) {
        // A string that parses as a JSON object comes back as a JSONObject; any other string, or a
        // non-string, is returned unchanged.
        if (object instanceof String) {
            try {
                return new JSONObject(String.valueOf(object));
            } catch (Exception e) {
                return object;

            }
        }
        return object;
    }


}
