package com.veltatix.base.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Collection checks shared by the editor layer.
 */
public class CommonUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isIndexAvailable(int index, Collection<?> collection) {
        return collection != null && index >= 0 && index < collection.size();
    }
}
