/*
 * Fetches one page of DestributionBean entries for a subject from getWrongDestribute. It passes
 * the list, or the error message, to the listener on the main thread.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.DestributionBean;
import cn.melnetra.android.common.post.GetWrongDestributePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class WrongDestributeModel implements IWrongDestributeModel {
    private Context context;
    private ConenectionListener listener;

    /**
     * Kept for the model's lifetime, though loadData works with the context passed to it instead.
     */
    public WrongDestributeModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadData(final Context context,int page, String subjectId) {
        GetWrongDestributePostBody body = new GetWrongDestributePostBody(context,page,subjectId);
        Map<String,String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .getWrongDestribute(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DestributionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<DestributionBean> destributionBeanList) {
                            // The list goes to the listener unwrapped, together with the body that
                            // carries the page and subject id.
                            listener.onSuccess(destributionBeanList,body);
                    }
                });
    }
}
