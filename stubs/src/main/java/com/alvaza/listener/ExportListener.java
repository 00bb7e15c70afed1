// Stand-in for the outside engine com.alvaza: ExportListener, told of an export's start, progress and end.
package com.alvaza.listener;

public interface ExportListener {
    void onExportStart();

    /** Progress of max; returning false stops the export. */
    boolean onExporting(int progress, int max);

    /** result >= BaseVirtual.RESULT_SUCCESS on success; path is the output file. */
    void onExportEnd(int result, int extra, String path);
}
