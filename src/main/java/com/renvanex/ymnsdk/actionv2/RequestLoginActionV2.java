/*
 * Turns a channel session into a login request and turns the server's reply into user info.
 * onPrepareData saves the plugin and puts the first parameter into the request body as "sid".
 * getURL builds the login endpoint and passes it to the data utility. onSuccess uses the saved
 * plugin, so onPrepareData must run first.
 */
package com.renvanex.ymnsdk.actionv2;

import android.content.Context;

import com.renvanex.ymnsdk.feature.protocol.IPlugin;
import com.renvanex.ymnsdk.feature.protocol.IUserFeature;
import com.renvanex.ymnsdk.util.YmnDataFunUtils;
import com.renvanex.ymnsdk.util.exception.YmnsdkException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestLoginActionV2 extends ActionSupportV3<IUserFeature.UserInfo> {

    private IPlugin plugin;

    private Context context;

    public RequestLoginActionV2(Context context) {
        super(context);
    }

    //登录成功返回字段
    private String LOGIN_SUC_RS_UID = "uid";//用户id
    private String LOGIN_SUC_RS_PID = "pid";//项目id
    private String LOGIN_SUC_RS_GID = "gid";//渠道用户id
    private String LOGIN_SUC_RS_USERNAME = "username";//Ymn用户名
    private String LOGIN_SUC_RS_SESSION = "session";//Ymn服务器session

    @Override
    public JSONObject onPrepareData(IPlugin plugin, Object... param) throws YmnsdkException {
        this.plugin = plugin;
        // param must hold at least one element, and the first must be a String, or this line
        // throws.
        String sid = (String) param[0];//渠道返回的 session
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected String getURL() {
        String url = formatUrl("sync/login_data");
        YmnDataFunUtils.getInstance().loginNewRequest(url);
        return url;
    }

    @Override
    protected IUserFeature.UserInfo onSuccess(ResponseResult response) throws Exception {
        // These puts change response.data itself, so anything that reads the same response later
        // also sees the platform fields.
        response.data.put("platform_id", plugin.getPluginId());
        response.data.put("platform_name", plugin.getPluginName());
        response.data.put("thirdparty", plugin.getPluginName());
        IUserFeature.UserInfo result = new IUserFeature.UserInfo();
        result.setYmnLogined(true);
        // optString gives an empty string for any missing key instead of throwing.
        result.setYmnUserIdInt(response.data.optString(LOGIN_SUC_RS_PID));
        result.setYmnUserId(response.data.optString(LOGIN_SUC_RS_UID));
        result.setPlatformUserId(response.data.optString(LOGIN_SUC_RS_GID));//渠道用户id
        result.setYmnSession(response.data.optString(LOGIN_SUC_RS_SESSION));
        result.setYmnUserName(response.data.optString(LOGIN_SUC_RS_USERNAME));
        // A missing ext becomes an empty string.
        result.setResponseExt(response.ext != null ? response.ext.toString() : "");
        return result;
    }
}
