/*
 * Sends login credentials through a LoginModel and, on success, passes the returned UserBean to
 * the view's jump; errors are left to the base class.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.post.UserPost;
import cn.melnetra.android.student.base.BaseModel;
import cn.melnetra.android.student.reconstruct.model.LoginModel;
import cn.melnetra.android.student.reconstruct.view.ILoginView;

public class LoginPresenter extends StudentPresenter {
	private LoginModel loginModel;
	private ILoginView loginView;
	private Context context;
	private BaseModel baseModel;

	public LoginPresenter(Context context, ILoginView loginView) {
		this.context = context;
		this.loginView = loginView;
		loginModel = new LoginModel(context);
		loginModel.setListener(this);
	}

	public void login(Context context, String account, String password, int type) {
		// Remembered so the single-argument onSuccess can tell the reply came from a login; until
		// login runs this stays null and that callback ignores results.
		baseModel = loginModel;
		loginModel.login(context, account, password, type);
	}

	@Override
	public void onSuccess(Object result) {
		if (baseModel instanceof LoginModel) {
			UserBean userBean= (UserBean) result;
			loginView.jump(userBean);
		}
	}

	@Override
	public void onSuccess(Object result, BasePostBody postBody) {
		// Replies tagged with a UserPost body are also treated as a logged-in user; neither
		// success path calls the base handler.
		if (postBody instanceof UserPost) {
			UserBean userBeans= (UserBean) result;
			loginView.jump(userBeans);
		}
	}

	@Override
	public void onFail(Context context, String message) {
		super.onFail(context, message);
	}
}
