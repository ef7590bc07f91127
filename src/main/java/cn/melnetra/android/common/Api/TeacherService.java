package cn.melnetra.android.common.Api;

import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.GeneralBean;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.TypicalImageResult;
import cn.melnetra.android.common.model.entity.wrong.MarkAudio;

import java.util.List;
import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

/**
 * The calls the student app makes on the teacher side of the school server (Retrofit 1; adapters
 * from NewApi.getCommonAdapterWithToken). Each is a form POST to /teacher/<method> with the fields
 * of its post body (Util.parseBody); the answer is the bare JSON of the result.
 */
public interface TeacherService {

    // Binds or unbinds the student's WeChat account.
    @FormUrlEncoded
    @POST("/teacher/changeAvatar")
    Observable<Boolean> changeAvatar(@FieldMap Map<String, String> params);

    // Deletes a question the student entered.
    @FormUrlEncoded
    @POST("/teacher/deleteQuestion")
    Observable<Boolean> deleteQuestion(@FieldMap Map<String, String> params);

    // The knowledge points chosen for a question of a task.
    @FormUrlEncoded
    @POST("/teacher/getChoosedPoint")
    Observable<List<KnowleageBean>> getChoosedPoint(@FieldMap Map<String, String> params);

    // The teacher's voice explanation of a question.
    @FormUrlEncoded
    @POST("/teacher/getCommonAudioV2")
    Observable<BaseListBean<MarkAudio>> getCommonAudioV2(@FieldMap Map<String, String> params);

    // The result summary of a task.
    @FormUrlEncoded
    @POST("/teacher/getTaskGeneral")
    Observable<GeneralBean> getTaskGeneral(@FieldMap Map<String, String> params);

    // The right and wrong sample answers of a question.
    @FormUrlEncoded
    @POST("/teacher/getTypicalImage")
    Observable<TypicalImageResult> getTypicalImage(@FieldMap Map<String, String> params);
}
