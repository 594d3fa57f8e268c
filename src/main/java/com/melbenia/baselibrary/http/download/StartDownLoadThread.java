/*
 * Callback told to start one download thread, with its serial, count and addresses, or told the
 * link failed.
 */
package com.melbenia.baselibrary.http.download;

public interface StartDownLoadThread {
    void startDownLoadThread(int serial, int loadNum, String remoteAddress, String localAddress);
    void linkFail();
}
