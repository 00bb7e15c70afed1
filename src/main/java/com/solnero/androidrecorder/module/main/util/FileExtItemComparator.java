/*
 * Holds comparators that sort FileExtItem lists by folder flag, file name, file size, audio length
 * or creation order, with ascending and descending forms except for the folder one. Every
 * comparator returns 0 when either argument is null, so a null compares equal to anything. A
 * caller can chain the folder comparator ahead of another one to list folders first and then order
 * each group. The private constructor stops the holder class itself from being instantiated.
 */
package com.solnero.androidrecorder.module.main.util;

import com.solnero.androidrecorder.data.items.FileExtItem;

import java.io.File;
import java.util.Comparator;

public class FileExtItemComparator {
    private FileExtItemComparator() {
    }

    /**
     * Only splits items into folders and non-folders; it never orders items within a group.
     */
    public static class FolderAscComparator implements Comparator<FileExtItem> {

        @Override
        public int compare(FileExtItem o1, FileExtItem o2) {
            if (o1 != null && o2 != null) {
                // Two folders compare equal, and so do two non-folders, because neither earlier
                // branch matches; only a mixed pair returns -1 or 1.
                if (o1.isDbFolder() && o2.isDbFolder()) {
                    return 0;
                } else if (o1.isDbFolder()) {
                    return -1;
                } else if (o2.isDbFolder()) {
                    return 1;
                }
            }

            return 0;
        }
    }

    public static class FileNameAscComparator implements Comparator<FileExtItem> {

        @Override
        public int compare(FileExtItem o1, FileExtItem o2) {
            if (o1 != null && o2 != null) {
                // Only the last path segment is compared, using String.compareTo, which is
                // case-sensitive and orders by UTF-16 code unit; for example "B.mp3" sorts before
                // "a.mp3" because 'B' is 66 and 'a' is 97.
                File f1 = new File(o1.getFilePath());
                File f2 = new File(o2.getFilePath());
                return f1.getName().compareTo(f2.getName());
            }

            return 0;
        }
    }

    public static class FileNameDescComparator implements Comparator<FileExtItem> {

        @Override
        public int compare(FileExtItem o1, FileExtItem o2) {
            if (o1 != null && o2 != null) {
                File f1 = new File(o1.getFilePath());
                File f2 = new File(o2.getFilePath());
                // Swapping f1 and f2 gives the reverse of the ascending name order, with the same
                // case-sensitive rule.
                return f2.getName().compareTo(f1.getName());
            }

            return 0;
        }
    }

    public static class FileSizeAscComparator implements Comparator<FileExtItem> {

        @Override
        public int compare(FileExtItem o1, FileExtItem o2) {
            if (o1 != null && o2 != null) {
                // Long.compare returns -1, 0 or 1 and avoids the overflow that subtracting two
                // large sizes could cause.
                return Long.compare(o1.fileSize, o2.fileSize);
            }

            return 0;
        }
    }

    public static class FileSizeDescComparator implements Comparator<FileExtItem> {

        @Override
        public int compare(FileExtItem o1, FileExtItem o2) {
            if (o1 != null && o2 != null) {
                // The arguments are swapped, so larger files come first.
                return Long.compare(o2.fileSize, o1.fileSize);
            }

            return 0;
        }
    }

    public static class AudioLengthAscComparator implements Comparator<FileExtItem> {

        @Override
        public int compare(FileExtItem o1, FileExtItem o2) {
            if (o1 != null && o2 != null) {
                // Shorter audio comes first; items with equal lengths compare as 0.
                return Long.compare(o1.audioLength, o2.audioLength);
            }

            return 0;
        }
    }

    public static class AudioLengthDescComparator implements Comparator<FileExtItem> {

        @Override
        public int compare(FileExtItem o1, FileExtItem o2) {
            if (o1 != null && o2 != null) {
                return Long.compare(o2.audioLength, o1.audioLength);
            }

            return 0;
        }
    }

    public static class CreateTimeAscComparator implements Comparator<FileExtItem> {

        @Override
        public int compare(FileExtItem o1, FileExtItem o2) {
            if (o1 != null && o2 != null) {
                // When both ids are present they decide the order and createTime is ignored. For
                // example, ids 5 and 9 give -1 even if item 5 has the later createTime.
                if (o1.id != null && o2.id != null) {
                    return Long.compare(o1.id, o2.id);
                }

                // Used whenever either id is null; in that case createTime alone orders the pair.
                return Long.compare(o1.createTime, o2.createTime);
            }

            return 0;
        }
    }

    public static class CreateTimeDescComparator implements Comparator<FileExtItem> {

        @Override
        public int compare(FileExtItem o1, FileExtItem o2) {
            if (o1 != null && o2 != null) {
                if (o1.id != null && o2.id != null) {
                    // This is the same id-first rule with the arguments reversed, so higher ids
                    // come first.
                    return Long.compare(o2.id, o1.id);
                }

                return Long.compare(o2.createTime, o1.createTime);
            }

            return 0;
        }
    }
}
