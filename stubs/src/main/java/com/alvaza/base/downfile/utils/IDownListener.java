// Stand-in for the outside engine com.alvaza: IDownListener, a download listener also told of failure.
package com.alvaza.base.downfile.utils;

public interface IDownListener extends IDownFileListener {
    void onFailed(long id, int code);
}
