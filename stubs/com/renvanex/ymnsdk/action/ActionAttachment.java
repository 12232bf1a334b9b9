// Replacement for a part of the Ymn SDK (outside code no registry serves): called when a request starts and ends.
package com.renvanex.ymnsdk.action;

import android.content.Context;

public interface ActionAttachment {
    void onStart(Context context);

    void onEnd(Context context);
}
