/*
 * Hashes a string's UTF-8 bytes with the platform MessageDigest and turns the digest into text
 * through ToolUtils.toHexString.
 */
package com.lorvevia.gamesdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Lowercase hex MD5 of the string's UTF-8 bytes.
     */
    public static String MD5(String s) {
        try {
            return ToolUtils.toHexString(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // The Java platform must provide MD5, so the checked exception is converted into an
            // unchecked one instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
