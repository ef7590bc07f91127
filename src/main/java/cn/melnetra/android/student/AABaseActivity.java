/*
 * Base activity for the student screens that handles shared lifecycle bookkeeping and common
 * feedback UI. onStart and onStop report visibility to AppForegroundStateManager, onCreate and
 * onDestroy register and finish the activity in StuApp, and onResume and onPause feed
 * MobclickAgent. It offers a lazily built loading dialog and a replaceable MaterialDialog
 * progress. Errors are shown as a Snackbar on rootView, which is looked up from R.id.mainLayout
 * unless a subclass sets it first.
 */
package cn.melnetra.android.student;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.ui.ErrorHandleUtil;
import cn.melnetra.android.common.util.AppForegroundStateManager;
import cn.melnetra.android.common.view.BaseView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public abstract class AABaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Built on the first showLoading call and reused afterwards, so hideLoading does nothing
     * before then.
     */
    private Dialog loadingDialog;
    protected View rootView;

    @Override
    protected void onStart() {
        super.onStart();
        AppForegroundStateManager.getInstance().onActivityVisible(this);
    }

    @Override
    protected void onStop() {
        // Visibility is reported before super.onStop, the mirror of onStart, which reports after
        // super.onStart.
        AppForegroundStateManager.getInstance().onActivityNotVisible(this);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with finishActivity in onDestroy, so StuApp holds each activity from its creation
        // until its destruction.
        StuApp.getInstance().addActivity(this);
    }

    protected void onFinishAnimation() {
        overridePendingTransition(R.anim.horizontal_close_in_anim,
                R.anim.horizontal_close_out_anim);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // The close animation is applied right after finish so that it replaces the
                // default exit transition.
                onFinishAnimation();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        CircleProgressBar progressBar = ((CircleProgressBar) v.findViewById(R.id.progressBar));
        progressBar.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The dialog content is an 80dp square, converted to pixels for this screen's density.
        int height = DisplayUtil.dip2px(this, 80.0F);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(height, height);
        dialog.setContentView(v, params);
        return dialog;

    }

    public void handleError(Throwable error) {
        if (error instanceof RetrofitError) {
            // The cast makes the compiler pick the RetrofitError overload, so this call does not
            // recurse; any other throwable only shows a short toast.
            handleError(((RetrofitError) error));
        } else {
            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired with the call in onPause so each visible period is
        // counted.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private MaterialDialog progressDialog;

    public void showProgress(boolean cancelable, String... string) {
        String title = "请稍候";
        String name = "正在加载";
        if (string != null) {
            // Only the first two arguments are read. For example, showProgress(false, "A") uses
            // "A" as the title and keeps the default content, and a third argument is ignored.
            if ((string.length) > 0) {
                title = string[0];
            }
            if ((string.length) > 1) {
                name = string[1];
            }
        }
        // Each call dismisses any earlier dialog and builds a new one, so hideProgress
        // dismisses the latest one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new MaterialDialog.Builder(this)
                .cancelable(cancelable)
                .title(title)
                .content(name)
                .progress(true, 0)
                .build();
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StuApp.getInstance().finishActivity(this);
    }

    @Override
    public void handleError(RetrofitError error) {
        checkRootView();
        ErrorHandleUtil.handleRetrofitErrorAndDisplay(error, rootView);
    }

    /**
     * Lazily resolves rootView; if the layout has no mainLayout, rootView stays null and the
     * lookup is retried on each call.
     */
    private void checkRootView() {
        if (rootView == null) {
            rootView = findViewById(R.id.mainLayout);
        }
    }

    @Override
    public void showError(int resid) {
        checkRootView();
        Snackbar.make(rootView, resid, Snackbar.LENGTH_LONG)
                .show();
    }

    public void showError(String error) {
        checkRootView();
        Snackbar.make(rootView, error, Snackbar.LENGTH_LONG)
                .show();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard unconditionally for the window the given view is attached to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
