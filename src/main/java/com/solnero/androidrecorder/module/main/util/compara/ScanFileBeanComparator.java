/*
 * Groups six comparators for ScanFileBean, giving ascending and descending order for modification
 * time, size and name, for sorting scanned file lists. Each returns 0 when either argument is
 * null, and each descending variant is its ascending twin with the arguments swapped.
 */
package com.solnero.androidrecorder.module.main.util.compara;

import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean;

import java.util.Comparator;

public class ScanFileBeanComparator {

    /**
     * Private constructor: the outer class only namespaces the nested comparators.
     */
    private ScanFileBeanComparator() {
    }

    /**
     * 创建时间
     */
    public static class CreateTimeAscComparator implements Comparator<ScanFileBean> {

        @Override
        public int compare(ScanFileBean o1, ScanFileBean o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            // Long.compare avoids the overflow that a subtraction cast to int could give; 1000 vs
            // 2000 returns -1, so the older file sorts first.
            return Long.compare(o1.getLastModified(), o2.getLastModified());
        }
    }

    public static class CreateTimeDescComparator implements Comparator<ScanFileBean> {

        @Override
        public int compare(ScanFileBean o1, ScanFileBean o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            // With the arguments swapped, 2000 vs 1000 returns -1, which puts the newest file
            // first.
            return Long.compare(o2.getLastModified(), o1.getLastModified());
        }
    }

    /**
     * 文件大小
     */
    public static class FileSizeAscComparator implements Comparator<ScanFileBean> {

        @Override
        public int compare(ScanFileBean o1, ScanFileBean o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            return Long.compare(o1.getSize(), o2.getSize());
        }
    }

    public static class FileSizeDescComparator implements Comparator<ScanFileBean> {

        @Override
        public int compare(ScanFileBean o1, ScanFileBean o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            return Long.compare(o2.getSize(), o1.getSize());
        }
    }

    /**
     * 文件名称首字母
     */
    public static class FileNameAscComparator implements Comparator<ScanFileBean> {

        @Override
        public int compare(ScanFileBean o1, ScanFileBean o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            // String.compareTo orders by UTF-16 code unit, so it is case-sensitive: "Zoo" sorts
            // before "apple".
            return o1.getName().compareTo(o2.getName());
        }
    }

    public static class FileNameDescComparator implements Comparator<ScanFileBean> {

        @Override
        public int compare(ScanFileBean o1, ScanFileBean o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            return o2.getName().compareTo(o1.getName());
        }
    }

}
