/*
 * Callback for a download: int progress updates, the finished file path, and link failure.
 */
package com.melbenia.baselibrary.http.download;

public interface DownLoadResult {

    void updateCurrent(int current);

    void downLoadFinish(String filePath);

    void linkFail();
}
