// Stand-in for Huawei HMS (not rebuilt): keeps the context HMS loads its resources from.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context mContext;

    public static void setmContext(Context context) {
        mContext = context;
    }
}
