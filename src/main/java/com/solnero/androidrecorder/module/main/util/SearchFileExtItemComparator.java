/*
 * Holds comparators that sort SearchFileItem lists by reading each item's wrapped FileExtItem.
 * They order by folder flag, file name, file size, audio length or creation order, with ascending
 * and descending forms except for the folder one. Every comparator returns 0 when either
 * SearchFileItem is null, so a null compares equal to anything. Each call to getFileExtItem reads
 * the wrapped item again rather than caching it. The private constructor stops the holder class
 * itself from being instantiated.
 */
package com.solnero.androidrecorder.module.main.util;

import com.solnero.androidrecorder.data.items.SearchFileItem;

import java.io.File;
import java.util.Comparator;

public class SearchFileExtItemComparator {
    private SearchFileExtItemComparator() {
    }

    /**
     * Only splits items into folders and non-folders; it never orders items within a group.
     */
    public static class FolderAscComparator implements Comparator<SearchFileItem> {

        @Override
        public int compare(SearchFileItem o1, SearchFileItem o2) {
            if (o1 != null && o2 != null) {
                boolean folder1 = o1.getFileExtItem().isDbFolder();
                boolean folder2 = o2.getFileExtItem().isDbFolder();
                // A mixed pair puts the folder first. Two folders or two non-folders fall through
                // to return 0, which matches FileExtItemComparator's folder rule.
                if (folder1 && !folder2) {
                    return -1;
                } else if (folder2 && !folder1) {
                    return 1;
                }
            }

            return 0;
        }
    }

    public static class FileNameAscComparator implements Comparator<SearchFileItem> {

        @Override
        public int compare(SearchFileItem o1, SearchFileItem o2) {
            if (o1 != null && o2 != null) {
                // Only the last path segment of the wrapped item's path is compared, with
                // case-sensitive String.compareTo; for example "Zoo.m4a" sorts before "apple.m4a"
                // because 'Z' is 90 and 'a' is 97.
                File f1 = new File(o1.getFileExtItem().getFilePath());
                File f2 = new File(o2.getFileExtItem().getFilePath());
                return f1.getName().compareTo(f2.getName());
            }

            return 0;
        }
    }

    public static class FileNameDescComparator implements Comparator<SearchFileItem> {

        @Override
        public int compare(SearchFileItem o1, SearchFileItem o2) {
            if (o1 != null && o2 != null) {
                File f1 = new File(o1.getFileExtItem().getFilePath());
                File f2 = new File(o2.getFileExtItem().getFilePath());
                // Swapping f1 and f2 reverses the ascending name order, with the same
                // case-sensitive rule.
                return f2.getName().compareTo(f1.getName());
            }

            return 0;
        }
    }

    public static class FileSizeAscComparator implements Comparator<SearchFileItem> {

        @Override
        public int compare(SearchFileItem o1, SearchFileItem o2) {
            if (o1 != null && o2 != null) {
                // Long.compare on the wrapped sizes returns -1, 0 or 1 and cannot overflow the way
                // subtraction could.
                return Long.compare(o1.getFileExtItem().fileSize, o2.getFileExtItem().fileSize);
            }

            return 0;
        }
    }

    public static class FileSizeDescComparator implements Comparator<SearchFileItem> {

        @Override
        public int compare(SearchFileItem o1, SearchFileItem o2) {
            if (o1 != null && o2 != null) {
                // The arguments are swapped, so larger files come first.
                return Long.compare(o2.getFileExtItem().fileSize, o1.getFileExtItem().fileSize);
            }

            return 0;
        }
    }

    public static class AudioLengthAscComparator implements Comparator<SearchFileItem> {

        @Override
        public int compare(SearchFileItem o1, SearchFileItem o2) {
            if (o1 != null && o2 != null) {
                // Shorter audio comes first; items with equal lengths compare as 0.
                return Long.compare(o1.getFileExtItem().audioLength, o2.getFileExtItem().audioLength);
            }

            return 0;
        }
    }

    public static class AudioLengthDescComparator implements Comparator<SearchFileItem> {

        @Override
        public int compare(SearchFileItem o1, SearchFileItem o2) {
            if (o1 != null && o2 != null) {
                // The arguments are swapped, so longer audio comes first.
                return Long.compare(o2.getFileExtItem().audioLength, o1.getFileExtItem().audioLength);
            }

            return 0;
        }
    }

    public static class CreateTimeAscComparator implements Comparator<SearchFileItem> {

        @Override
        public int compare(SearchFileItem o1, SearchFileItem o2) {
            if (o1 != null && o2 != null) {
                // When both wrapped ids are present they decide the order and createTime is
                // ignored. For example, ids 3 and 7 give -1 even if item 3 has the later
                // createTime.
                if (o1.getFileExtItem().id != null && o2.getFileExtItem().id != null) {
                    return Long.compare(o1.getFileExtItem().id, o2.getFileExtItem().id);
                }

                // Used whenever either wrapped id is null; in that case createTime alone orders
                // the pair.
                return Long.compare(o1.getFileExtItem().createTime, o2.getFileExtItem().createTime);
            }

            return 0;
        }
    }

    public static class CreateTimeDescComparator implements Comparator<SearchFileItem> {

        @Override
        public int compare(SearchFileItem o1, SearchFileItem o2) {
            if (o1 != null && o2 != null) {
                if (o1.getFileExtItem().id != null && o2.getFileExtItem().id != null) {
                    // This is the same id-first rule with the arguments reversed, so higher ids
                    // come first, and createTime is used only when an id is missing.
                    return Long.compare(o2.getFileExtItem().id, o1.getFileExtItem().id);
                }

                return Long.compare(o2.getFileExtItem().createTime, o1.getFileExtItem().createTime);
            }

            return 0;
        }
    }
}
