// Replacement for a part of the Ymn SDK (outside code no registry serves): a plugin that takes over executors of the old framework.
package com.renvanex.ymnsdk.feature.plugin;

import com.renvanex.platform.PaymentInterface;
import com.renvanex.platform.PlatformSdk;
import com.renvanex.platform.UserInterface;

public interface FixExcutorInterface {
    void setTriggered(boolean triggered);

    void setPlatformSdk(PlatformSdk platformSdk);

    void setUserInterface(UserInterface userInterface);

    void setPaymentInterface(PaymentInterface paymentInterface);
}
