// Stand-in for the Lebian update SDK (an update service, not rebuilt): told an update query's result.
package com.excelliance.lbsdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int result);
}
