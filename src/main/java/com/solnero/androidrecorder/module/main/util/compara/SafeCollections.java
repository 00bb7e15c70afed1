/*
 * Sorts a list in place with a comparator, does nothing on null input, and never lets a sort
 * exception reach the caller.
 */
package com.solnero.androidrecorder.module.main.util.compara;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SafeCollections<T> {

    public void sort(List<T> list, Comparator<? super T> comparator) {
        if (list == null || comparator == null) {
            return;
        }

        try {
            Collections.sort(list, comparator);
        } catch (Exception e) {
            // 排序失败时保持原顺序
        }
    }
}
