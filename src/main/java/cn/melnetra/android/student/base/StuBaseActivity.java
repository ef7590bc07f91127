/*
 * Abstract base for the student app's activities. onCreate inflates the subclass layout from
 * getLayoutResource, binds ButterKnife views, initialises ACache, registers with EventBus and
 * installs the toolbar when the layout has one; onDestroy dismisses every dialog and unregisters.
 * Subclasses call the title-bar helpers, which look up fixed view ids in their layout and send
 * taps on the title areas to onClick, which forwards them to the abstract onClickEvent. Busy
 * states can be shown in several ways: a lazily built custom loading Dialog, a MaterialDialog
 * replaced on each showProgress call, an in-layout ProgressBar, and a dialog held by DialogUtils.
 * Runtime permission results are reduced to one boolean that isPermission returns.
 */
package cn.melnetra.android.student.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.LoadingDialog;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.OnTokenInvalidEvent;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.util.DialogUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ybq.android.spinkit.style.Circle;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import de.greenrobot.event.EventBus;

import easypermission.davidinchina.com.easylibrary.EasyPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类
 *
 */
public abstract class StuBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only when the layout holds R.id.toolbar and stays null otherwise, so subclasses must
     * check it before use.
     */
    protected Toolbar toolbar;
    /**
     * Built on the first showLoading and reused by later show and hide calls.
     */
    private Dialog loadingDialog;
    /**
     * Cached from R.id.progress on the first showProgressBar and null until then.
     */
    private ProgressBar progressBar;
    /**
     * Holds only the latest showProgress dialog, so hideProgress and onDestroy can dismiss it.
     */
    private MaterialDialog progressDialog;
    int colors[] = {
            Color.parseColor("#D55400"),
            Color.parseColor("#2B3E51"),

            Color.parseColor("#00BD9C"),
            Color.parseColor("#227FBB"),

            Color.parseColor("#7F8C8D"),
            Color.parseColor("#FFCC5C"),

            Color.parseColor("#D55400"),
            Color.parseColor("#1AAF5D"),
    };
    /**
     * Starts true before any request completes and is overwritten by every permission result.
     */
    private boolean isPermission = true;

    /**
     * setContentView must run before ButterKnife.bind and the findViewById calls, because both
     * look up views in the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        ACache.init(this);
        // EventBus 2 requires an onEvent* method on each subscriber. The
        // onEventMainThread(OnTokenInvalidEvent) handler below provides one, and it does nothing
        // unless a subclass overrides it. onDestroy unregisters to match this call.
        EventBus.getDefault().register(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // setSupportActionBar makes getSupportActionBar non-null, which the next line relies
            // on.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        createLog();
        // Window.setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setNavigationBarColor(ContextCompat.getColor(this, R.color.c_black));
        }
    }


    /**
     * Requests the given permissions through EasyPermission with request code 100, and the outcome
     * arrives in onRequestPermissionsResult.
     */
    protected void getPermission(String... pers) {
        EasyPermission.with(this)
                .code(100)
                .permissions(pers)
                .request();
    }

    /**
     * 申请动态权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults and permissions are parallel arrays, and any entry not granted marks the
        // whole request as denied. Example: with two permissions and one denied, isPermission
        // becomes false; an empty result array leaves deniedList empty and sets it to true. Every
        // result updates the flag, whatever its request code.
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }
        if (deniedList.size() > 0) {
            isPermission = false;
        }else {
            isPermission = true;
        }
    }

    public boolean isPermission() {
        return isPermission;
    }

    /**
     * Layout inflated by onCreate. It must contain the view ids used by whichever title-bar
     * helpers the subclass calls.
     */
    protected abstract int getLayoutResource();

    /**
     * Receives every tap routed through onClick, which covers all views registered with this
     * activity as listener. Tell them apart by view id.
     */
    public abstract void onClickEvent(View view);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @return
     */
    public Dialog createLoadingDialog(Context context) {
        // Each call builds a new dialog from R.layout.loading_dialog with a multi-coloured
        // CircleProgressBar. Width and height both come from DisplayUtil.dip2px(this, 80).
        // showLoading caches the dialog it gets from here.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        // 得到加载view
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // 创建自定义样式dialog
        CircleProgressBar pb = (CircleProgressBar) v.findViewById(R.id.progressBar);
        pb.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        int width = DisplayUtil.dip2px(StuBaseActivity.this, 80);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(width, width));
        // 设置布局
        return loadingDialog;
    }

    /**
     * The toolbar home arrow closes the activity and plays the close transition.
     * overridePendingTransition must follow finish to apply to this exit.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                onFinishAnimation();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses can override this to change the exit transition used after finish.
     */
    protected void onFinishAnimation() {
        overridePendingTransition(R.anim.horizontal_close_in_anim, R.anim.horizontal_close_out_anim);
    }

    /**
     * If given, message[0] replaces the default title and message[1] the default content; extra
     * entries are ignored. Example: showProgress(true, "Saving") keeps the default content text.
     * Every call shows a dialog regardless of the show argument, so close it with hideProgress.
     */
    public void showProgress(boolean show, String... message) {
        String title = "请稍候";
        String content = "正在加载";
        if (message != null) {
            if (message.length > 0) {
                title = message[0];
            }
            if (message.length > 1) {
                content = message[1];
            }
        }
        // Only the newest dialog is kept for hideProgress, so an earlier one is dismissed first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // progress(true, 0) makes it indeterminate, so no percentage is tracked.
        progressDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .progress(true, 0)
                .build();
        progressDialog.show();
    }

    /**
     * Does nothing before the first showProgress.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示进度对话框
     */
    public void showLoading() {
        // Creating the dialog lazily lets repeated calls reuse one instance instead of stacking
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(StuBaseActivity.this);
        }
        loadingDialog.show();
    }


    /**
     * 关闭进度对话框
     */
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Logs the concrete subclass name, so each screen's creation shows up in the log.
     */
    public void createLog() {
        LogUtil.log(getClass().getName());
    }

    /**
     * Like the other title helpers below, this assumes the layout contains the looked-up id. A
     * missing view makes the call on the findViewById result throw a NullPointerException.
     */
    public void setTitleText(String text) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(text);
    }

    /**
     * Recolours the custom title bar for a white background. The back icon is swapped, the title
     * and left text turn black, and the right text takes the accent colour.
     */
    public void setTitleBgWhite() {
        RelativeLayout title = (RelativeLayout) findViewById(R.id.title);
        title.setBackgroundColor(Color.WHITE);

        ImageView img_title_left = (ImageView) findViewById(R.id.img_title_left);
        img_title_left.setImageResource(R.drawable.new_left_back);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.BLACK);

        TextView tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setTextColor(Color.BLACK);

        TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Null or empty text is set unchanged, and text over 8 characters is cut to its first 8 plus
     * "...". Example: "ABCDEFGHIJ" (10 characters) shows "ABCDEFGH...", while text of exactly 8
     * characters shows in full.
     */
    public void initTitle(String text) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 8) {
                tv_title.setText(text.substring(0, 8) + "...");
                return;
            }
        }
        tv_title.setText(text);
    }

    /**
     * Makes the title itself tappable. The listener may be null, in which case a tap only goes
     * through Util.setButtonUnenable3s.
     */
    public void initTitle(String title, final CommentInterface.OnTitleClickListener listener) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.setButtonUnenable3s(view);
                if (listener != null) {
                    listener.onTitleClickListener();
                }
            }
        });
    }

    /**
     * Shows the left text and back icon, and sends taps on the whole left area (title_ll_left) to
     * onClick.
     */
    public void initTitleBarLeftText(String text) {
        TextView tv_back = (TextView) findViewById(R.id.tv_title_left);
        tv_back.setText(text);
        tv_back.setVisibility(View.VISIBLE);
        ImageView left = (ImageView) findViewById(R.id.img_title_left);
        left.setVisibility(View.VISIBLE);
        findViewById(R.id.title_ll_left).setOnClickListener(this);
    }

    /**
     * Same as initTitleBarLeftText, but the text goes into tv_title_left2.
     */
    public void initTitleBarLeftText2(String text) {
        TextView tv_back = (TextView) findViewById(R.id.tv_title_left2);
        tv_back.setText(text);
        tv_back.setVisibility(View.VISIBLE);
        ImageView left = (ImageView) findViewById(R.id.img_title_left);
        left.setVisibility(View.VISIBLE);
        findViewById(R.id.title_ll_left).setOnClickListener(this);
    }

    /**
     * Shows the titleImg icon beside the title. A resourcesId of 0 keeps the image the layout
     * already has, and the optional listener handles taps.
     */
    public void initTitleImageGone(String title, int resourcesId, final CommentInterface.OnTitleClickListener listener) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView right = (ImageView) findViewById(R.id.titleImg);
        right.setVisibility(View.VISIBLE);
        if (resourcesId != 0) {
            right.setImageResource(resourcesId);
        }
        tv_title.setText(title);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.setButtonUnenable3s(view);
                if (listener != null) {
                    listener.onTitleClickListener();
                }
            }
        });
    }

    /**
     * Shows the right text plus the img_title_right_2 corner image, and routes taps on the right
     * area to onClick. A resourcesId of 0 keeps the layout's image.
     */
    public void initTitleRightImageGone(String text, int resourcesId) {
        TextView tv_back = (TextView) findViewById(R.id.tv_title_right);
        tv_back.setText(text);
        tv_back.setVisibility(View.VISIBLE);
        findViewById(R.id.title_ll_right).setOnClickListener(this);
        ImageView cornerImg = (ImageView) findViewById(R.id.img_title_right_2);
        cornerImg.setVisibility(View.VISIBLE);
        cornerImg.setPadding(0, 0, 5, 0);
        if (resourcesId != 0) {
            cornerImg.setImageResource(resourcesId);
        }
    }

    public void initTitleBarRightText(String text) {
        TextView tv_back = (TextView) findViewById(R.id.tv_title_right);
        tv_back.setText(text);
        tv_back.setVisibility(View.VISIBLE);
        findViewById(R.id.title_ll_right).setOnClickListener(this);
    }

    public void initTitleBarRightGone() {
        TextView tv_back = (TextView) findViewById(R.id.tv_title_right);
        tv_back.setVisibility(View.GONE);
    }

    /**
     * img_title_right_2 always gets R.drawable.selected with 15 px right and 20 px bottom margins,
     * since setMargins takes pixels; visible only decides whether it shows. The fresh
     * LinearLayout.LayoutParams replace any params the layout set.
     */
    public void initTitleBarRightRed(String text, boolean visible) {
        TextView tv_back = (TextView) findViewById(R.id.tv_title_right);
        tv_back.setText(text);
        tv_back.setVisibility(View.VISIBLE);
        ImageView img = (ImageView) findViewById(R.id.img_title_right_2);
        img.setPadding(0, 0, 5, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 15, 20);
        img.setLayoutParams(params);
        img.setImageResource(R.drawable.selected);
        if (visible) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        findViewById(R.id.title_ll_right).setOnClickListener(this);
    }

    /**
     * Only registers the left area's click, leaving text and icon visibility as the layout has
     * them.
     */
    public void initTitleBarLeftIcon() {
        findViewById(R.id.title_ll_left).setOnClickListener(this);
    }

    public void initTitleBarLeftIconGone() {
        findViewById(R.id.title_ll_left).setVisibility(View.GONE);
    }

    /**
     * resId is applied unconditionally, unlike setTitleBarRightAllImages, where 0 hides the image.
     */
    public void initTitleBarRightIcon(int resId) {
        findViewById(R.id.title_ll_right).setOnClickListener(this);
        ImageView right = (ImageView) findViewById(R.id.img_title_right_1);
        right.setVisibility(View.VISIBLE);
        right.setImageResource(resId);
    }

    public void initTitleBarRightIconGone() {
        ImageView right = (ImageView) findViewById(R.id.img_title_right_1);
        right.setVisibility(View.GONE);

    }

    /**
     * An id of 0 hides that image and gives it no click listener. Any other id sets the image,
     * shows it and routes its taps to onClick. Example: (someIcon, 0) shows only the first image.
     */
    public void setTitleBarRightAllImages(int rightId1, int rightId2) {
        findViewById(R.id.title_ll_right).setVisibility(View.VISIBLE);
        ImageView right1 = (ImageView) findViewById(R.id.img_title_right_1);
        ImageView right2 = (ImageView) findViewById(R.id.img_title_right_2);

        if (rightId1 == 0) {
            right1.setVisibility(View.GONE);
        } else {
            right1.setImageResource(rightId1);
            right1.setVisibility(View.VISIBLE);
            right1.setOnClickListener(this);
        }
        if (rightId2 == 0) {
            right2.setVisibility(View.GONE);
        } else {
            right2.setImageResource(rightId2);
            right2.setVisibility(View.VISIBLE);
            right2.setOnClickListener(this);
        }
    }

    /**
     * Null or empty content, per Util.isNullOrEmpty, hides the right text; otherwise the text
     * shows and is clickable. The two images follow the same 0-means-hidden rule as
     * setTitleBarRightAllImages.
     */
    public void setTitleRightContent(String content, int rightId1, int rightId2) {
        findViewById(R.id.title_ll_right).setVisibility(View.VISIBLE);
        TextView rightText = (TextView) (findViewById(R.id.tv_title_right));

        if (Util.isNullOrEmpty(content)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(content);
            rightText.setOnClickListener(this);
        }
        ImageView right1 = (ImageView) findViewById(R.id.img_title_right_1);

        if (rightId1 == 0) {
            right1.setVisibility(View.GONE);
        } else {
            right1.setVisibility(View.VISIBLE);
            right1.setImageResource(rightId1);
            right1.setOnClickListener(this);
        }
        ImageView right2 = (ImageView) findViewById(R.id.img_title_right_2);
        if (rightId2 == 0) {
            right2.setVisibility(View.GONE);
        } else {
            right2.setVisibility(View.VISIBLE);
            right2.setImageResource(rightId2);
            right2.setOnClickListener(this);
        }
    }

    /**
     * Delegates to DialogUtils, which holds the dialog itself. dismissProgressDialog and onDestroy
     * close it through DialogUtils.dismissDialog.
     */
    public LoadingDialog showProgressDialog() {
        return DialogUtils.showLoadingDialog(this);
    }

    public void dismissProgressDialog() {
        DialogUtils.dismissDialog();
    }

    /**
     * Dismissing every dialog kind here keeps none attached to the finished activity's window.
     * Unregistering matches the register call in onCreate, so the bus keeps no reference to this
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismissDialog();
        hideLoading();
        hideProgress();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Default root view id, which subclasses override when their layout uses another root.
     */
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * The first call looks up R.id.progress and gives it a Circle indeterminate drawable with
     * 100x100 bounds in the primary colour; later calls only make it visible. The layout must
     * contain R.id.progress.
     */
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar = (ProgressBar) findViewById(R.id.progress);
            Circle progressDrawable = new Circle();
            progressDrawable.setBounds(0, 0, 100, 100);
            progressDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            progressBar.setIndeterminateDrawable(progressDrawable);
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Does nothing until showProgressBar has run once.
     */
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 登出事件，默认不处理
     *
     * @param event 登出事件
     */
    public void onEventMainThread(OnTokenInvalidEvent event) {
        // do nothing
    }

    /**
     * Entry point for every view the helpers above gave this activity as listener. Each view
     * passes through Util.setButtonUnenable3s before the subclass's onClickEvent receives it.
     */
    @Override
    public void onClick(View v) {
        Util.setButtonUnenable3s(v);
        onClickEvent(v);
    }
}
