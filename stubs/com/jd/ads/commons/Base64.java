// Stand-in for com.jd.ads.commons.Base64 of the JD ad SDK (missing from its source here), written from
// its one caller, RSACoder: decode() reads the embedded public key (lines split by '\r'), encode() the cipher text.
package com.jd.ads.commons;

public class Base64 {

    private Base64() {
    }

    /** Decodes, skipping line breaks and other characters outside the alphabet. */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }

    /** Encodes on one line. */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
