package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.QiniuUploadResult;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * The upload host's form upload (adapter from common.model.Api.getUploadAdapter): a multipart POST
 * of the key, the upload token and the file to the host's root, as the Qiniu form upload does.
 * Called on a worker thread.
 */
public interface UploadService {

    // Stores the file under the key; the answer names the key it was stored under.
    @Multipart
    @POST("/")
    QiniuUploadResult uploadImageByQiniu(@Part("key") String key, @Part("token") String token,
            @Part("file") TypedFile file);
}
