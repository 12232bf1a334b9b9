/*
 * Collects application and device details into JSON strings and opens the app's system detail
 * screen, all through one lazily created shared instance. Each getter gathers values from
 * ApkUtils, GradleUtils and DeviceUtil, puts them under fixed keys and serializes the object with
 * fastjson.
 */
package com.lorvevia.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class UtilsMgr {

	private static UtilsMgr instance = null;
	/**
	 * Reported unchanged as the nativeVer field of getAppInfo's result.
	 */
	private static int Native_VERSION = 2022061601;
	
	public static UtilsMgr getInstance() {
		if (instance == null) {
			instance = new UtilsMgr();
		}
		return instance;
	}
	
	public String getUUID(Activity context, String param) {
		return DeviceUtil.getDeviceId(context);
	}
	
	/**
	 * The values are gathered first and then written under fixed keys. nativeVer is stored as a
	 * number, while every other field is whatever string the helper returned.
	 */
	public String getAppInfo(Activity activity, String param) {
		String versionName = ApkUtils.getVersionName(activity);
		String appName = ApkUtils.getAppName(activity);
		String sign = ApkUtils.getSignature(activity);
		String packageName = ApkUtils.getAppPackageName(activity);
		String channelId = GradleUtils.getChannelId(activity);
		String gameId = GradleUtils.getGameAppId(activity);
		String manufacturer = DeviceUtil.getManufacturer();
		String model = DeviceUtil.getModel();
		String hotResType =  GradleUtils.getHotResType(activity);
		String netType =  GradleUtils.getNetType(activity);

		JSONObject data = new JSONObject();
		data.put("versionName", versionName);
		data.put("appName", appName);
		data.put("sign", sign);
		data.put("packageName", packageName);
		data.put("channelId", channelId);
		data.put("gameId", gameId);
		data.put("manufacturer", manufacturer);
		data.put("model", model);
		data.put("hotResType", hotResType);
		data.put("netType", netType);
		data.put("nativeVer", Native_VERSION);
		Log.d(TAG, "getAppInfo = " + data.toString());
		return JSON.toJSONString(data);
	}
	
	public String getNetInfo(Activity activity, String param) {
		int netType = DeviceUtil.getNetworkType(activity);
		int opeType = DeviceUtil.getOperator2(activity);
		String uuid = DeviceUtil.getDeviceId(activity);
		String ip = DeviceUtil.getDeviceIP();
		
		JSONObject data = new JSONObject();
		// The integer codes become strings by concatenation, so 1 is sent as "1" and every field
		// in this result is a string.
		data.put("netType", "" + netType);
		data.put("opeType", "" + opeType);
		data.put("uuid", uuid);
		data.put("ip", ip);
		
		Log.d(TAG, "getNetInfo = " + data.toString());
		return JSON.toJSONString(data);
	}
	
	public  void openAppDetail(Activity activity, String param) {
		DeviceUtil.gotoAppDetailIntent(activity);
	}
	
	private static String TAG = UtilsMgr.class.getSimpleName();
}
