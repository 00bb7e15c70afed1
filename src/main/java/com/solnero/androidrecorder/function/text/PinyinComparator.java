/*
 * Orders LanguageBean items by their sort-letter string, with "@" entries first, "#" entries last,
 * and all other strings in plain String order.
 */
package com.solnero.androidrecorder.function.text;

import android.text.TextUtils;

import com.solnero.androidrecorder.data.items.LanguageBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<LanguageBean> {
    @Override
    public int compare(LanguageBean lhs, LanguageBean rhs) {
        if (lhs == null || rhs == null){
            return 1;
        }
        String a = lhs.getSortLetters();
        String b = rhs.getSortLetters();
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return 1;
        }
        if (a.equals(b)) {
            return 0;
        }
        // Example: "@" vs "B" gives -1 and "#" vs "B" gives 1, while "B" vs "A" falls through to
        // compareTo and gives a positive value.
        if (a.equals("@")
                || b.equals("#")) {
            return -1;
        } else if (a.equals("#")
                || b.equals("@")) {
            return 1;
        } else {
            return a.compareTo(b);
        }
    }
}
