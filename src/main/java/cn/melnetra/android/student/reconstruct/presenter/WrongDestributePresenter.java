/*
 * Forwards a load request with an int and a String id to a WrongDestributeModel and passes the
 * List it returns to the view's showDestribution. The constructor registers this presenter as the
 * model's listener, and only GetWrongDestributePostBody replies reach the view.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetWrongDestributePostBody;
import cn.melnetra.android.student.reconstruct.model.IWrongDestributeModel;
import cn.melnetra.android.student.reconstruct.model.WrongDestributeModel;
import cn.melnetra.android.student.reconstruct.view.IWrongDestributeView;

import java.util.List;

public class WrongDestributePresenter extends StudentPresenter{
    private IWrongDestributeModel iWrongDestributeModel;
    private Context context;
    private IWrongDestributeView iWrongDestributeView;

    public WrongDestributePresenter(Context context,IWrongDestributeView iWrongDestributeView) {
        this.context = context;
        this.iWrongDestributeView = iWrongDestributeView;
        iWrongDestributeModel = new WrongDestributeModel(context);
        iWrongDestributeModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        if(body instanceof GetWrongDestributePostBody){
            // The result must be a List; anything else fails the cast with ClassCastException.
            List listInfo = (List)result;
            iWrongDestributeView.showDestribution(listInfo);
        }

    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void loadData(int id,String id1){
        // The stored context is passed with each load, as well as to the model's constructor.
        iWrongDestributeModel.loadData(context,id,id1);
    }
}
