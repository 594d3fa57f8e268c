/*
 * Gson target for an upload response, exposing only the returned path string.
 */
package com.belrimex.cmaintain.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：文件上传结果，path为上传后文件的访问地址
 */

public class FilePushResultInfo {

    @SerializedName("path")
    String path;

    public String getPath() {
        return path;
    }
}
