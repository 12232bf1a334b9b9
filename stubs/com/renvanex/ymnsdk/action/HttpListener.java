// Replacement for a part of the Ymn SDK (outside code no registry serves): told how an HTTP request ended.
package com.renvanex.ymnsdk.action;

public interface HttpListener {
    void onComplete(String body);

    void onError(int errCode, String errMessage);
}
