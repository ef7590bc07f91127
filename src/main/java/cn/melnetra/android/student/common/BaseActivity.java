/*
 * Base class for the app's activities. onCreate inflates the subclass layout, binds views,
 * restores Icepick state, registers with EventBus and sets up swipe-back and an optional toolbar;
 * onDestroy reverses the StuApp and EventBus registrations. It implements BaseView with one reused
 * loading dialog, a progress dialog rebuilt on each call, and errors shown as Snackbars on
 * rootView or as a toast. ErrorEvent posts arrive in onEventMainThread, which hides the loading
 * dialog and routes Retrofit errors to the same handler. Lifecycle hooks also report visibility to
 * AppForegroundStateManager and sessions to MobclickAgent.
 */
package cn.melnetra.android.student.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.melnetra.android.common.async.ErrorEvent;
import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.ui.ErrorHandleUtil;
import cn.melnetra.android.common.ui.SwipeBackAppCompatActivity;
import cn.melnetra.android.common.util.AppForegroundStateManager;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.view.BaseView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StuApp;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import icepick.Icepick;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import retrofit.RetrofitError;

/**
 * @description 应用基础Activity，所有Activity需要继承自此类
 */
public abstract class BaseActivity extends SwipeBackAppCompatActivity implements BaseView {
    /**
     * 页面根布局,用来显示SnakeBar等
     */
    public View rootView;

    /**
     * Null when the layout has no R.id.toolbar. setActionBarIcon dereferences it, so call that
     * only when a toolbar is present.
     */
    protected Toolbar toolbar;
    /**
     * The most recently built progress dialog, replaced on each showProgress call.
     */
    private MaterialDialog progressDialog;
    /**
     * Created on the first showLoading and reused after that.
     */
    private Dialog loadingDialog;

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onStart() {
        super.onStart();
        // Reported after super.onStart and withdrawn before super.onStop, so the manager sees this
        // activity as visible only between the two.
        AppForegroundStateManager.getInstance().onActivityVisible(this);
    }

    @Override
    protected void onStop() {
        AppForegroundStateManager.getInstance().onActivityNotVisible(this);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind and the findViewById calls below, which
        // look up views inside it.
        setContentView(getLayoutResource());

        StuApp.getInstance().addActivity(this);
        ButterKnife.bind(this);
        Icepick.restoreInstanceState(this, savedInstanceState);

        // Registering makes onEventMainThread receive ErrorEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // getRootViewId must name a view in the layout, because it is used at once here and later
        // as the Snackbar anchor.
        rootView = findViewById(getRootViewId());
        rootView.setBackgroundResource(R.color.c_white);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mSwipeBackLayout = getSwipeBackLayout();
        // Swipe-back tracks the left edge only.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Shows the up arrow, whose android.R.id.home click is handled in
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        createLog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    protected void onFinishAnimation() {
        overridePendingTransition(R.anim.horizontal_close_in_anim, R.anim.horizontal_close_out_anim);
    }

    protected void setActionBarIcon(int iconRes) {
        toolbar.setNavigationIcon(iconRes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The activity is finished first, and then the transition is overridden with the
                // close animations.
                finish();
                onFinishAnimation();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected abstract int getLayoutResource();

    /**
     * Default root id. Layouts without R.id.mainLayout must override this.
     */
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * @param context
     * @return
     * @description 加载中Dialog
     */
    public Dialog createLoadingDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so its size comes from the LayoutParams passed to
        // setContentView below.
        View loadingLayout = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog); // 创建自定义样式dialog

        CircleProgressBar circleProgressBar = (CircleProgressBar) loadingLayout.findViewById(R.id.progressBar);
        circleProgressBar.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorPrimary,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A square of 80dp, converted to pixels for the current screen by DisplayUtil.
        int size = DisplayUtil.dip2px(this, 80.0F);
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(size, size);
        loadingDialog.setContentView(loadingLayout, l);// 设置布局
        return loadingDialog;
    }

    public void handleError(Throwable exception) {
        // Retrofit errors go to the overload that shows them on rootView. Any other throwable only
        // gets a short generic toast.
        if (exception instanceof RetrofitError) {
            handleError((RetrofitError) exception);
        } else {
            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume, so the analytics session for this page ends when the
        // activity pauses.
        MobclickAgent.onPause(this);
    }

    @Override
    public void showLoading() {
        // Each activity has only one loading dialog, so repeated calls show the same instance.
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

    /**
     * @param cancelable
     * @param title 标题与内容
     */
    public void showProgress(boolean cancelable, String... title) {

        String progressTitle = "请稍候";
        String progressContent = "正在加载";
        // Example: showProgress(true, "Saving") uses "Saving" as the title and keeps the default
        // content. Strings beyond the second are ignored.
        if (title != null) {
            if (title.length > 0)
                progressTitle = title[0];
            if (title.length > 1)
                progressContent = title[1];
        }

        // Each call dismisses any previous dialog, then builds and shows a new one; hideProgress
        // dismisses the one most recently built.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // progress(true, 0) makes the dialog an indeterminate spinner with no maximum.
        progressDialog = new MaterialDialog.Builder(this)
                .cancelable(cancelable)
                .title(progressTitle)
                .content(progressContent)
                .progress(true, 0)
                .build();

        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void back(View view) {
        // Finishes without the close animation that the toolbar home button applies.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from StuApp's list, the counterpart of addActivity in onCreate.
        StuApp.getInstance().finishActivity(this);
        // A failure to unregister is logged instead of escaping onDestroy.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Logger.e(e, "");
        }
    }

    public void createLog() {
        LogUtil.log(getClass().getName());
    }

    @Override
    public void handleError(RetrofitError retrofitError) {
        // ErrorHandleUtil formats and displays the Retrofit error, anchored on rootView.
        ErrorHandleUtil.handleRetrofitErrorAndDisplay(retrofitError, rootView);
    }

    @Override
    public void showError(int error) {
        Snackbar.make(rootView, error, Snackbar.LENGTH_LONG).show();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ErrorEvent event) {
        // The loading dialog is hidden for every ErrorEvent, but only Retrofit exceptions are
        // reported. Other exceptions produce no message.
        hideLoading();
        if (event.getException() instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) event.getException();
            handleError(retrofitError);
        }

    }

    //隐藏键盘
    public void hideKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from v's window, so v has to be attached when this is called.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
