// Stand-in for Huawei HMS (not rebuilt): task success listener.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
