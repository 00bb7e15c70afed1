package com.solnero.androidrecorder.util.data;

import java.util.Collection;

/**
 * Null-safe list checks: a null list counts as empty, with size 0.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
