/*
 * Uploads one local image to Qiniu storage and reports the outcome to a callback view.
 * setUploadImage builds a key from the student's id, fetches an upload token using the stored
 * S_TOKEN preference, and hands file, key and token to the Qiniu UploadManager. On completion the
 * returned key becomes a URL on the token's domain, set on the Image before uploadSuccess;
 * progress is passed on as percentages, and any exception ends in uploadError.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.biz.UserBiz;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class QiNiuUploadPresenter {
    /**
     * While true, progress updates are withheld from the view; the flag is shared by every upload
     * this instance starts.
     */
    boolean isSend = false;//判断是不是加载完成
    private Context context;
    private IQiNiuUploadView iQiNiuUploadView;

    public QiNiuUploadPresenter(Context context, IQiNiuUploadView iQiNiuUploadView) {
        this.context = context;
        this.iQiNiuUploadView = iQiNiuUploadView;
    }


    public void setUploadImage(final Image image) {
        //7牛只处理本机图片
        final String imageKey = UploadHelper.getWrongImageKey(UserBiz.getStuDetailInfo(context).getId());
        try {
            Map<String, String> postBodyMap = Util.parseBody(new QiNiuPostBody(context));
            StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN")).create(StudentService.class);
            // The token call returns its result directly, so the upload starts only once token and
            // domain are known; a failure here skips the upload and lands in the outer catch.
            final QiNiuToken qiNiuToken = service.getUploadToken(postBodyMap);
            final String token = qiNiuToken.getToken();
            File file = new File(image.getLocalPath());
            UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
            uploadManager.put(file, imageKey, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    try {
                        // A null response or one without "key" throws, and the catch below reports
                        // it through uploadError with the exception message.
                        String qiniuKey = response.getString("key");
                        if (!TextUtils.isEmpty(qiniuKey)) {
                            String imageUrl = qiNiuToken.getDomain() + "/" + qiniuKey;
                            image.setUrl(imageUrl);
                            iQiNiuUploadView.uploadSuccess(image);
                        } else {
                            iQiNiuUploadView.uploadError(image, "qiniu key获取失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        iQiNiuUploadView.uploadError(image, e.getMessage());
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {

                    // percent is a fraction, so 0.5 becomes 50; the cast truncates, so 0.999
                    // becomes 99.
                    int progress = (int) (percent * 100);
                    // Hitting exactly 95 hides 95 through 99, and 100 clears the flag so the final
                    // 100 is still reported; if the integer value skips 95, nothing is hidden.
                    if (progress == 95) {
                        isSend = true;
                    }
                    if (progress == 100) {
                        isSend = false;
                    }
                    if (!isSend) {
                        iQiNiuUploadView.isEnabled(image.getId(), progress);
                    }
                }
            }, null));
        } catch (Exception e) {
            e.printStackTrace();
            iQiNiuUploadView.uploadError(image, e.getMessage());
        }
    }


    public interface IQiNiuUploadView {
        void uploadSuccess(Image image);

        void uploadError(Image image, String message);

        void isEnabled(String id, int progress);

    }
}
