// Stand-in for the Ymn SDK (a sign-in and payment aggregator, not rebuilt): told each SDK event.
package com.renvanex.ymnsdk.feature;

public interface YmnCallback {
    void onCallBack(int code, String msg);
}
