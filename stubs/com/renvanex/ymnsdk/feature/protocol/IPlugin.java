// Replacement for a part of the Ymn SDK (outside code no registry serves): a channel plugin's identity.
package com.renvanex.ymnsdk.feature.protocol;

public interface IPlugin {
    String getPluginId();

    String getPluginName();
}
