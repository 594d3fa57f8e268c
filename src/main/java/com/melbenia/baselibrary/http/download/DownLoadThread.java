/*
 * Downloads one inclusive byte range of a URL into the presized local file, resuming from a
 * position saved in a per-segment marker file. run reads the marker, requests only the missing
 * bytes with a Range header and writes them at the matching offset. It rewrites the marker each
 * time the whole-number percent changes. Callbacks arrive on the thread running this Runnable:
 * updateCurrent with the percent, then downLoadFinish once the range is complete, or linkFail on a
 * bad status, an early end of stream or an exception. The marker holds the next byte to write, so
 * a value of endIndex + 1 means the segment is done and no request is made.
 */
package com.melbenia.baselibrary.http.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件中[startIndex, endIndex]区间的字节并写入本地文件的对应位置。
 * <br>
 * 已下载到的位置记录在标记文件 localPath + 分段序号 + ".txt" 中（只有一段时为 localPath + "0.txt"），
 * 再次下载同一段时从记录的位置继续。标记文件由调用者在下载完成后删除。
 * <br>
 * 进度通过updateCurrent(0..100)回调，完成后回调downLoadFinish(localPath)，网络或读写失败回调linkFail()
 */
public class DownLoadThread implements Runnable {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    private final int mStartIndex;
    private final int mEndIndex;
    private final String mUrlPath;
    private final String mLocalPath;
    private final int mThreadCount;
    private final DownLoadResult mDownLoadResult;

    /**
     * @param startIndex     开始位置
     * @param endIndex       结束位置（包含）
     * @param urlPath        下载地址
     * @param localPath      本地文件路径（文件已由AllotDownLoadRunnable创建为完整大小）
     * @param threadCount    整个文件被切分的份数，用于得出本段的序号
     * @param downLoadResult 下载结果回调
     */
    public DownLoadThread(int startIndex, int endIndex, String urlPath, String localPath, int threadCount,
                          DownLoadResult downLoadResult) {
        this.mStartIndex = startIndex;
        this.mEndIndex = endIndex;
        this.mUrlPath = urlPath;
        this.mLocalPath = localPath;
        // Clamped to at least 1 so getMarkerFile never divides by zero.
        this.mThreadCount = Math.max(1, threadCount);
        this.mDownLoadResult = downLoadResult;
    }

    @Override
    public void run() {
        File markerFile = getMarkerFile();
        long position = readMarkerPosition(markerFile);
        // Computed as long so ranges near Integer.MAX_VALUE cannot overflow; [0, 999] has length
        // 1000.
        long partLength = (long) mEndIndex - mStartIndex + 1;

        HttpURLConnection connection = null;
        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        try {
            if (position <= mEndIndex) {
                connection = (HttpURLConnection) new URL(mUrlPath).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                // The Range header is inclusive on both ends, so bytes=500-999 asks for 500 bytes.
                connection.setRequestProperty("Range", "bytes=" + position + "-" + mEndIndex);
                int code = connection.getResponseCode();
                inputStream = connection.getInputStream();
                // A 200 response carries the body from byte 0, so the bytes before position are
                // read and dropped. Any status other than 200 or 206 fails without writing.
                if (code == HttpURLConnection.HTTP_OK) {
                    // 服务器不支持断点，返回的是整个文件：跳过前面的字节
                    skipFully(inputStream, position);
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    linkFail();
                    return;
                }

                randomAccessFile = new RandomAccessFile(mLocalPath, "rw");
                randomAccessFile.seek(position);
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int len;
                // The loop stops at endIndex even if the server sends more, for example a
                // full-file 200 body, so a segment never overwrites the next one.
                while (position <= mEndIndex && (len = inputStream.read(buffer)) != -1) {
                    // 只写本段范围内的字节
                    int writeLength = (int) Math.min(len, mEndIndex - position + 1);
                    randomAccessFile.write(buffer, 0, writeLength);
                    position += writeLength;

                    // The percent is relative to this segment only; for [0, 999] at position 500
                    // it is 50. The marker is saved only when the percent changes, about 101 times
                    // at most, so a resume may repeat up to roughly one percent of the segment.
                    int percent = (int) ((position - mStartIndex) * 100 / partLength);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        writeMarkerPosition(markerFile, position);
                        if (mDownLoadResult != null) {
                            mDownLoadResult.updateCurrent(percent);
                        }
                    }
                }
                // The stream ended before endIndex, so the position is saved and a later run
                // continues from here.
                if (position <= mEndIndex) {
                    // 连接提前结束，数据不完整
                    writeMarkerPosition(markerFile, position);
                    linkFail();
                    return;
                }
            } else if (mDownLoadResult != null) {
                // 标记文件表明本段已下载完成
                mDownLoadResult.updateCurrent(100);
            }
            // Reached both after a completed download and when the marker already showed the range
            // as done.
            if (mDownLoadResult != null) {
                mDownLoadResult.downLoadFinish(mLocalPath);
            }
        } catch (IOException | RuntimeException e) {
            // Failures in the request or the writes, including skipFully's early end of stream,
            // report linkFail; the marker keeps the last saved position.
            e.printStackTrace();
            linkFail();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(randomAccessFile);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // 标记文件：localPath + 本段序号 + ".txt"，序号由开始位置和每段大小得出
    private File getMarkerFile() {
        // Uses the local file's length, which AllotDownLoadRunnable set to the server length, so
        // this block size matches the one used to cut the ranges. Length 10 with 3 parts gives
        // block 3, and starts 0, 3 and 6 map to indices 0, 1 and 2. A missing or empty file gives
        // block 0 and index 0.
        long fileLength = new File(mLocalPath).length();
        long blockSize = fileLength / mThreadCount;
        long partIndex = blockSize > 0 ? mStartIndex / blockSize : 0;
        return new File(mLocalPath + partIndex + ".txt");
    }

    // 读取上次下载到的位置，没有记录或记录不在本段内时从开始位置下载
    private long readMarkerPosition(File markerFile) {
        if (markerFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(markerFile));
                String line = reader.readLine();
                if (line != null) {
                    long saved = Long.parseLong(line.trim());
                    // endIndex + 1 is accepted as the value meaning the segment is complete. A
                    // value outside [startIndex, endIndex + 1], or an unreadable or empty marker,
                    // restarts from startIndex.
                    if (saved >= mStartIndex && saved <= (long) mEndIndex + 1) {
                        return saved;
                    }
                }
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(reader);
            }
        }
        return mStartIndex;
    }

    private void writeMarkerPosition(File markerFile, long position) {
        FileWriter writer = null;
        try {
            // Overwrites rather than appends, so the file always holds one number; a write failure
            // is only logged and the download goes on.
            writer = new FileWriter(markerFile, false);
            writer.write(String.valueOf(position));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Unlike InputStream.skip, this reads until exactly count bytes are consumed and throws if the
     * stream ends first.
     */
    private static void skipFully(InputStream inputStream, long count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int read = inputStream.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (read == -1) {
                throw new IOException("Unexpected end of stream");
            }
            count -= read;
        }
    }

    private void linkFail() {
        if (mDownLoadResult != null) {
            mDownLoadResult.linkFail();
        }
    }

    /**
     * Close errors are swallowed so the remaining cleanup in finally still runs.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
