// Stand-in for Huawei HMS (not rebuilt): task failure listener.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
