/*
 * Supplies Audio comparators that sort by title, size or modification date, and picks one through
 * the current SortMethod. Every comparator first separates checked items from unchecked ones and
 * only then compares within each group. The constructor selects name sorting and puts the three
 * comparators in the map that getComparator reads.
 */
package com.pelvovik.demo.musicvideo.utils;

import android.text.TextUtils;

import com.pelvovik.demo.musicvideo.mode.Audio;
import com.pelvovik.utils.HanziToPinyin;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public class FileSortHelper {
    private SortMethod sortMethod;

    private boolean reverseOrder;
    private HashMap<SortMethod, Comparator> comparatorMap;
    private String tag = "FileSortHelper";

    public FileSortHelper() {
        comparatorMap = new HashMap<SortMethod, Comparator>();
        setSortMethod(SortMethod.name);
        comparatorMap.put(SortMethod.name, nameComparator);
        comparatorMap.put(SortMethod.size, sizeComparator);
        comparatorMap.put(SortMethod.date, dateComparator);
    }

    public Comparator getComparator() {
        return comparatorMap.get(sortMethod);
    }

    public void setSortMethod(SortMethod s) {
        sortMethod = s;
    }

    public static enum SortMethod {
        name, size, date, type
    }

    ;

    /**
     * With reverseOrder false, checked items sort before unchecked ones, and setting it puts them
     * after. Only pairs with equal checked state reach compareItems.
     */
    abstract class FileComparator implements Comparator<Audio> {
        public int compare(Audio object1, Audio object2) {
            if (object1.isChecked() == object2.isChecked()) {
                return compareItems(object1, object2);
            }
            return (reverseOrder ? object1.isChecked() : !object1.isChecked()) ? 1 : -1;
        }

        protected abstract int compareItems(Audio object1, Audio object2);

    }

    public Comparator nameComparator = new FileComparator() {
        protected int compareItems(Audio object1, Audio object2) {
            // Non-empty titles are compared case-insensitively, e.g. "abc" and "ABD" give a
            // negative result.
            if (!TextUtils.isEmpty(object1.getTitle()) && !TextUtils.isEmpty(object2.getTitle())) {
                return object1.getTitle().compareToIgnoreCase(object2.getTitle());
            }
            // Items with an empty title are placed after those with one; two empty titles are equal.
            boolean empty1 = TextUtils.isEmpty(object1.getTitle());
            return empty1 == TextUtils.isEmpty(object2.getTitle()) ? 0 : (empty1 ? 1 : -1);
        }
    };

    public Comparator sizeComparator = new FileComparator() {
        protected int compareItems(Audio object1, Audio object2) {
            // Ascending by size, with the difference reduced to its sign by compareLong.
            return compareLong(object1.getSize() - object2.getSize());
        }
    };

    public Comparator dateComparator = new FileComparator() {
        protected int compareItems(Audio object1, Audio object2) {
            // The operands are swapped so that newer files come first, e.g. 2000 against 1000
            // gives -1000, which compareLong maps to -1.
            return compareLong(object2.getLastModified() - object1.getLastModified());
        }
    };

    /**
     * Maps a long difference to -1, 0 or 1, because a Comparator must return an int and casting
     * the long directly could change its sign.
     */
    final int compareLong(long result) {
        return result > 0l ? 1 : (result < 0l ? -1 : 0);
    }

    /**
     * 按照音乐名称排序
     */
    private static class MusicItemsComparator implements Comparator<ShowFileNameItem> {
        private final Collator collator = Collator.getInstance();

        public int compare(ShowFileNameItem object1, ShowFileNameItem object2) {
            // Both names pass through HanziToPinyin.toPinyin before the Collator compares them by
            // the default locale's rules.
            String name1 = HanziToPinyin.toPinyin(object1.getFileName());
            String name2 = HanziToPinyin.toPinyin(object2.getFileName());

            return collator.compare(name1, name2);
        }
    }

}
