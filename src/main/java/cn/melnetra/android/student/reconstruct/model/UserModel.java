/*
 * Loads a student's subject list and detail info through the student service and hands the results
 * to one ConenectionListener. It stores no context: each call takes its own, which builds the
 * body, reads the S_TOKEN token and is passed to onFail. setListener must run before a response
 * arrives, since both callbacks use the listener field directly.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.post.GetStuInfoPostBody;
import cn.melnetra.android.common.post.SearchSubjectPost;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class UserModel implements IUserModel {

    /**
     * The only state kept between calls. It is set via setListener and read when each response
     * arrives.
     */
    private ConenectionListener listener;
    @Override
    public void getTaskList(final Context context, String studentId) {
        SearchSubjectPost searchSubjectPost = new SearchSubjectPost(context,"");
        Map<String ,String> map = Util.parseBody(searchSubjectPost);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getTaskList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SubjectBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<SubjectBean> subjectBeanList) {
                            listener.onSuccess(subjectBeanList,searchSubjectPost);
                    }
                });
    }

    @Override
    public void getStuInfo(Context context, String name) {
        GetStuInfoPostBody getStuInfoPostBody = new GetStuInfoPostBody(context);
        Map<String ,String > map = Util.parseBody(getStuInfoPostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN"))
                .create(StudentService.class)
                .getStuInfo(map,name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StuDetailInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // context here is the method parameter, so errors are reported against the
                        // caller's context.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(StuDetailInfo stuDetailInfo) {
                            listener.onSuccess(stuDetailInfo,getStuInfoPostBody);
                    }
                });
    }

    @Override
    public void setListener(ConenectionListener listener) {
            this.listener = listener;
    }
}
