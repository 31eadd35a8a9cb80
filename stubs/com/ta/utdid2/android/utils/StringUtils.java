// Stand-in for the Alibaba utdid library's com.ta.utdid2.android.utils.StringUtils, only isEmpty.
package com.ta.utdid2.android.utils;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
