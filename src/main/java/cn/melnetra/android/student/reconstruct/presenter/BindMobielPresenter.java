/*
 * Drives the bind-mobile screen through BindMobileModel: it requests an SMS code, binds the number
 * and checks whether binding is forced. Each reply is routed to the view by the type of post body
 * that produced it.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.CheckForceResult;
import cn.melnetra.android.common.bean.CodeBean;
import cn.melnetra.android.common.post.BindMobilePostBody;
import cn.melnetra.android.common.post.SendSmsPostBody;
import cn.melnetra.android.student.reconstruct.model.BindMobileModel;
import cn.melnetra.android.student.reconstruct.model.IBindMobileModel;
import cn.melnetra.android.student.reconstruct.view.IBindMobileView;

public class BindMobielPresenter extends StudentPresenter {

    private Context context;
    private IBindMobileView view;
    private IBindMobileModel model;

    public BindMobielPresenter(Context context, IBindMobileView view) {
        this.context = context;
        this.view = view;
        this.model = new BindMobileModel(context);
        this.model.setListener(this);
    }


    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        // Branch order matters: the final instanceof BasePostBody matches every non-null body, so
        // it must stay last. Any reply not from SMS or binding, including the one from
        // checkIsForce, is cast to CheckForceResult. A null body matches nothing.
        if (postBody instanceof SendSmsPostBody) {
            CodeBean bean = (CodeBean) result;
            // Only the code value from CodeBean is handed to the view.
            view.saveCode(bean.getCode());
        } else if (postBody instanceof BindMobilePostBody) {
            view.bindSuccess();
        } else if (postBody instanceof BasePostBody) {
            CheckForceResult checkForceResult = (CheckForceResult) result;
            view.checkIsForce(checkForceResult);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void sendSms(String s, String s1, int getCache) {
        model.sendSms(s, s1, getCache);
    }

    public void bindMobile(String s, String s1, String s2) {

        model.bindMobile(s, s1, s2);
    }

    public void checkIsForce() {
        model.checkIsForce();
    }
}
