/*
 * Fetches one page of answers shared for a question: getShareList sends the question id, page
 * index and page size with the stored token, unwraps the returned page, and passes the plain list
 * and request body to the listener on the main thread. Failures reach onFail with the error
 * message, and setListener must be called before a response arrives.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ShareBean;
import cn.melnetra.android.common.post.GetShareListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>描述：ShareAnswerActivity的Model层</p>
 */
public class ShareAnswerModel implements IShareAnswerModel {
    private ConenectionListener listener;
    private Context context;

    public ShareAnswerModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getShareList(String questionId, String pageIndex, String pageSize) {
        // Paging values arrive as strings and go into the body unconverted; the caller owns the
        // paging state.
        final GetShareListPostBody body = new GetShareListPostBody(context,questionId, pageIndex, pageSize);
        Map<String, String> paramMap = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).getShareList(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<ShareBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<ShareBean> shareBeanBaseListBean) {
                        // Only getContent() is forwarded, so any other fields of the BaseListBean
                        // wrapper are dropped before the listener sees the result.
                        List<ShareBean> shareBeanList = shareBeanBaseListBean.getContent();
                        listener.onSuccess(shareBeanList,body);
                    }
                });
    }
}
