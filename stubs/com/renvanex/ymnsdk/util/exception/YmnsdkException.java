// Replacement for a part of the Ymn SDK (outside code no registry serves): an SDK error.
package com.renvanex.ymnsdk.util.exception;

public class YmnsdkException extends Exception {
}
