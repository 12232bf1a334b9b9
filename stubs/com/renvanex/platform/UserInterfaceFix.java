// Replacement for a part of the Ymn SDK's old platform framework (outside code no registry serves): the fixed form of UserInterface.
package com.renvanex.platform;

public interface UserInterfaceFix extends UserInterface {
}
