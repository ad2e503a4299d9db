// Stand-in for the licensing library's AESObfuscator (the licence server is not served here).
package com.google.android.vending.licensing;

public class AESObfuscator {

    /**
     * Ignores its arguments, unlike the library.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
