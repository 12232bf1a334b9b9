// Replacement for a part of the Ymn SDK (outside code no registry serves): a loaded channel plugin.
package com.renvanex.ymnsdk.feature;

public class YmnPluginWrapper {
}
