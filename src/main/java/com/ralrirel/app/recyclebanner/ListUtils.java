/*
 * Null-tolerant list helper: getSize treats a null list as empty.
 */
package com.ralrirel.app.recyclebanner;

import java.util.List;

public class ListUtils {

    /** 列表长度，null 为 0 */
    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
