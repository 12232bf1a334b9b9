// Replacement for a part of the Ymn SDK's old platform framework (outside code no registry serves): an executor type.
package com.renvanex.platform;

public interface UserInterface {
}
