/*
 * Checks and requests Android runtime permissions and reports outcomes to callers as JSON strings.
 * requestPermission keeps its callback in a static field until the hosting activity forwards the
 * system result to onRequestPermissionsResult, which reports the result and then clears the
 * callback. A second request made before that result arrives replaces the first callback.
 */
package com.lorvevia.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
	// 检查权限
	public static boolean checkPermission(Context context, String permission) {
		// A null context is reported as not granted instead of throwing.
		if (context == null)
			return false;

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// On API 23 and above the check calls Context.checkSelfPermission, looked up by
				// reflection. Any reflection failure lands in the catch and yields false.
				Method method = Class.forName("android.content.Context").getMethod("checkSelfPermission", String.class);
				int result = (int) method.invoke(context, permission);
				if (result == PackageManager.PERMISSION_GRANTED)
					return true;
			} else {
				int result = context.getPackageManager().checkPermission(permission, context.getPackageName());
				if (result == PackageManager.PERMISSION_GRANTED)
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	// 动态申请权限
	protected static int RequestCode = 1;

	public static void requestPermission(Activity activity, String[] permission, RequestCallBack callBack) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissionList = new ArrayList<>();
			for (int i = 0; i < permission.length; i++) {
				if (ContextCompat.checkSelfPermission(activity, permission[i])
						== PackageManager.PERMISSION_DENIED) {
					// 记录需要申请的权限
					permissionList.add(permission[i]);
				}
			}
			if (permissionList.size() > 0) {
				String[] permissions = new String[permissionList.size()];
				permissionList.toArray(permissions);
				activity.requestPermissions(permissions, RequestCode);
				// The callback is stored only when a system dialog is pending;
				// onRequestPermissionsResult answers it only for RequestCode.
				mRequestCallBack = callBack;
				return;
			}
		}
		JSONObject data = new JSONObject();
		data.put("code", "0");
		callBack.onFinished(JSON.toJSONString(data)); // 低于23的版本或权限都已具备时，直接响应回调
	}

	protected static RequestCallBack mRequestCallBack = null;
	
	public static void onRequestPermissionsResult(final Activity context, int requestCode, String[] permissions,
			int[] grantResults) {
		// Results for other request codes are ignored and leave the stored callback in place.
		if(RequestCode != requestCode)
			return;
		
		JSONObject data;
		if (mRequestCallBack != null) {
			data = new JSONObject();
			data.put("code", "0");
			// grantResults is sent as text: one granted and one denied permission give "[0, -1]".
			data.put("grantResults", Arrays.toString(grantResults));
			final String param = JSON.toJSONString(data);
			mRequestCallBack.onFinished(param);
		}
		// Clearing the callback stops a later matching result from firing it a second time.
		mRequestCallBack = null;
		
	}

	public interface RequestCallBack {
		public void onFinished(String param);
	}
}
