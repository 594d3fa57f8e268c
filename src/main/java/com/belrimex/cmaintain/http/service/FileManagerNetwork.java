/*
 * Uploads a file as multipart form data. The Retrofit method declares the endpoint, and the nested
 * FileManager builds the part, sends it asynchronously and reports through an AsyncCallBack. On
 * success the callback receives a Bundle holding the server path under PUSH_FILE_RESULT_URL; on
 * any failure it receives a null Bundle and a Throwable.
 */
package com.belrimex.cmaintain.http.service;

import android.os.Bundle;

import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.FilePushResultInfo;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.melbenia.baselibrary.AsyncCallBack;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Description:    文件上传管理器
 */

public interface FileManagerNetwork {

    /**
     * Bundle中，上传文件成功后的结果Url
     */
    String PUSH_FILE_RESULT_URL = "push_file_result_url";


    @Multipart
    @POST("api/common/upload")
    Call<MyResponse<FilePushResultInfo>> pushFile(@Part MultipartBody.Part file);

    class FileManager{

        public static void pushFile(File file, final AsyncCallBack asyncCallBack){
            // A null or missing file fails at once, synchronously, before any network call is
            // made.
            if (file == null || !file.exists()){
                asyncCallBack.onFailure(null, new Throwable("上传文件不存在"));
                return;
            }
            // Sent as application/octet-stream whatever the file type, so the server gets raw
            // bytes.
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // The form field name "files" is what the upload endpoint reads. The file's own name
            // goes with it as the filename.
            MultipartBody.Part bodyFile = MultipartBody.Part.createFormData("files", file.getName(), body);
            Call<MyResponse<FilePushResultInfo>> pushFileCall = NetworkServiceFactory.getFileManager().pushFile(bodyFile);
            pushFileCall.enqueue(new Callback<MyResponse<FilePushResultInfo>>() {
                @Override
                public void onResponse(Call<MyResponse<FilePushResultInfo>> call, Response<MyResponse<FilePushResultInfo>> response) {
                    // An HTTP response without a parsable body, or with a non-zero errorCode, is
                    // reported as a failure even though the request itself completed.
                    if (response.body() == null || response.body().getErrorCode()!= 0){
                        asyncCallBack.onFailure(null, new Throwable("网络请求成功，但是不是我们想要的结果"));
                    }else{
                        Bundle resultBundle = new Bundle();
                        // The path from the response data is the only value put in the result
                        // Bundle.
                        resultBundle.putString(PUSH_FILE_RESULT_URL, response.body().getData().getPath());
                        asyncCallBack.onSuccess(resultBundle);
                    }
                }

                @Override
                public void onFailure(Call<MyResponse<FilePushResultInfo>> call, Throwable t) {
                    // Transport errors, such as no connection or a timeout, pass the original
                    // Throwable to the caller.
                    asyncCallBack.onFailure(null, t);
                }
            });
        }

    }

}
