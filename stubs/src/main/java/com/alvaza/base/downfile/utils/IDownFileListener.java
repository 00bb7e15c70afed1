// Stand-in for the outside engine com.alvaza: IDownFileListener, told of a download's progress and end.
package com.alvaza.base.downfile.utils;

public interface IDownFileListener {
    void onProgress(long id, int progress);

    void Finished(long id, String path);

    void Canceled(long id);
}
