/*
 * Base class for the app's fragments. It inflates the layout from setFragmentLayout, binds it with
 * ButterKnife, and sends every click registered with this fragment through onClick to the
 * subclass's onClickEvent. Loading, progress-bar and error calls are forwarded by casting the host
 * activity, so the host must be a StuBaseActivity or a BaseActivity, as each method expects.
 * Helpers replace fragments in the activity's container, record whether the last permission result
 * was fully granted, and set up a title bar found by fixed ids inside a given parent view.
 */
package cn.melnetra.android.student.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.BaseView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.common.util.DialogUtils;

import easypermission.davidinchina.com.easylibrary.EasyPermission;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public abstract class BaseFragment extends Fragment implements BaseView, View.OnClickListener {
    /**
     * @return 整型
     * @description 获取使用的布局文件
     */
    public abstract int setFragmentLayout();


    /**
     * @param v - 触发对象view
     * @description 点击事件
     */
    public abstract void onClickEvent(View v);

    /**
     * Palette of eight colours with package access; the first and seventh entries are the same
     * colour.
     */
    int[] colors = {
            Color.parseColor("#D55400"),
            Color.parseColor("#2B3E51"),
            Color.parseColor("#00BD9C"),
            Color.parseColor("#227FBB"),
            Color.parseColor("#7F8C8D"),
            Color.parseColor("#FFCC5C"),
            Color.parseColor("#D55400"),
            Color.parseColor("#1AAF5D")
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts as true, so isPermission reports true until a permission result containing a denial
     * arrives.
     */
    private boolean isPermission = true;

    protected void getPermission(String... pers) {
        // The request code is fixed at 100; onRequestPermissionsResult below does not check it.
        EasyPermission.with(getActivity())
                .code(100)
                .permissions(pers)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> per = new ArrayList<String>();
        // A non-zero result is anything other than PERMISSION_GRANTED (0). Example: results {0,
        // -1} collect the second permission and set the flag to false. An empty array sets it to
        // true.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != 0) {
                per.add(permissions[i]);
            }
        }
        if (per.size() > 0) {//有权限没有通过，需要申请
            isPermission = false;
        } else {
            isPermission = true;
        }
    }

    public boolean isPermission() {
        return isPermission;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 为Fragment布局
        View view = inflater.inflate(setFragmentLayout(), container, false);
        // Fields are bound against the fragment's own inflated view, which is not attached to the
        // container yet. They are unbound in onDestroyView and again in onDestroy.
        ButterKnife.bind(this, view);
        createLog();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    protected void jumpToFragment(Fragment frag, int res, boolean saveToBackStack) {
        // Uses the activity's fragment manager, so res must be a container in the activity layout,
        // and replace removes whatever fragment is in it now.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(res, frag);
        ft.setCustomAnimations(
                R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim,
                R.anim.horizontal_close_in_anim, R.anim.horizontal_close_out_anim);

        // With saveToBackStack, Back restores the replaced fragment; without it, Back does not
        // bring it back.
        if (saveToBackStack) ft.addToBackStack(null);
        // commit schedules the transaction, which runs later on the main thread.
        ft.commit();
    }

    @Override
    public void showLoading() {
        ((StuBaseActivity) getActivity()).showLoading();
    }

    @Override
    public void hideLoading() {
        ((StuBaseActivity) getActivity()).hideLoading();
    }

    public void handleError(Throwable throwable) {

    }

    /**
     * Error display is handed to the host BaseActivity, which shows it on its rootView.
     */
    @Override
    public void handleError(RetrofitError retrofitError) {
        ((BaseActivity) getActivity()).handleError(retrofitError);
    }

    @Override
    public void showError(int errorMessage) {
        ((BaseActivity) getActivity()).showError(errorMessage);
    }

    @Override
    public void onClick(View v) {
        // Every click passes through Util.setButtonUnenable3s before the subclass sees it,
        // including clicks on the title bar layouts registered by the helpers below.
        Util.setButtonUnenable3s(v);
        onClickEvent(v);
    }

    public void showProgressBar() {
        ((StuBaseActivity) getActivity()).showProgressBar();
    }

    public void showProgressDialog() {
        // showProgressDialog and showProgressDialogs make the same DialogUtils call.
        // dismissProgressDialog closes the dialog without passing an activity.
        DialogUtils.showLoadingDialog(getActivity());
    }

    public void showProgressDialogs() {
        DialogUtils.showLoadingDialog(getActivity());
    }

    public void dismissProgressDialog() {
        DialogUtils.dismissDialog();
    }

    public void hideProgressBar() {
        ((StuBaseActivity) getActivity()).hideProgressBar();
    }

    public void hideErrorView() {

    }

    /**
     * 设置美化标题栏UI
     *
     * @param title
     */
    public void initTitle(View parent, String title) {
        // parent must contain R.id.tv_title, and the same holds for every title bar id looked up
        // below.
        TextView title_tx = (TextView) parent.findViewById(R.id.tv_title);
        title_tx.setText(title);
    }

    /**
     * 设置美化标题栏UI
     *
     * @param title
     */
    public void initTitle(View parent, String title, final CommentInterface.OnTitleClickListener listener) {
        TextView title_tx = (TextView) parent.findViewById(R.id.tv_title);
        title_tx.setText(title);
        title_tx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A null listener is accepted and leaves title clicks with no effect.
                if (listener != null)
                    listener.onTitleClickListener();
            }
        });
    }

    public void setTitleBgWhite(View parent) {
        // Switches the bar to a light style: white background, dark back icon, black title and
        // left text, and accent-coloured right text.
        RelativeLayout title = (RelativeLayout) parent.findViewById(R.id.title);
        title.setBackgroundColor(Color.WHITE);
        ImageView img_left = (ImageView) parent.findViewById(R.id.img_title_left);
        img_left.setImageResource(R.drawable.new_left_back);
        TextView title_tx = (TextView) parent.findViewById(R.id.tv_title);
        title_tx.setTextColor(Color.BLACK);
        TextView title_tx_left = (TextView) parent.findViewById(R.id.tv_title_left);
        title_tx_left.setTextColor(Color.BLACK);
        TextView title_tx_right = (TextView) parent.findViewById(R.id.tv_title_right);
        title_tx_right.setTextColor(getResources().getColor(R.color.colorAccent));

    }

    /**
     * 设置美化标题栏UI
     */
    public void initTitleInvisible(View parent) {
        View title_tx = parent.findViewById(R.id.tv_title);
        title_tx.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置美化标题栏UI
     *
     * @param title_left
     */
    public void initTitleBarLeftText(View parent, String title_left) {
        // Shows text in place of the left icon and sends taps on the whole left layout to
        // onClickEvent, where R.id.title_ll_left identifies them.
        TextView titleLeftTv = (TextView) parent.findViewById(R.id.tv_title_left);
        titleLeftTv.setText(title_left);
        titleLeftTv.setVisibility(View.VISIBLE);
        ImageView img_left = (ImageView) parent.findViewById(R.id.img_title_left);
        img_left.setVisibility(View.GONE);
        View titleLeftLayout = parent.findViewById(R.id.title_ll_left);
        titleLeftLayout.setOnClickListener(this);
    }

    /**
     * 设置美化标题栏UI
     */
    public void initTitleBarLeftIcon(View parent) {
        // Only registers the click; the icon keeps the visibility it has in the layout.
        View titleLeftLayout = parent.findViewById(R.id.title_ll_left);
        titleLeftLayout.setOnClickListener(this);
    }

    /**
     * 设置美化标题栏UI
     */
    public void initTitleBarLeftIconGone(View parent) {
        View titleLeftLayout = parent.findViewById(R.id.title_ll_left);
        titleLeftLayout.setVisibility(View.GONE);
    }

    /**
     * 设置美化标题栏UI
     */
    public void initTitleBarRightText(View parent, String name) {
        // Right-hand counterpart: taps on R.id.title_ll_right reach onClickEvent.
        TextView title_right = (TextView) parent.findViewById(R.id.tv_title_right);
        title_right.setText(name);
        title_right.setVisibility(View.VISIBLE);
        View titleRight = parent.findViewById(R.id.title_ll_right);
        titleRight.setOnClickListener(this);
    }

    /**
     * 设置美化标题栏UI
     *
     * @param name
     */
    public void initTitleRightImageGone(View parent, String name, int res) {
        // Shows both the right text and img_title_right_2. A res of 0 leaves that image's current
        // drawable in place.
        TextView title_right = (TextView) parent.findViewById(R.id.tv_title_right);
        title_right.setText(name);
        title_right.setVisibility(View.VISIBLE);
        View titleRight = parent.findViewById(R.id.title_ll_right);
        titleRight.setOnClickListener(this);
        ImageView img_right = (ImageView) parent.findViewById(R.id.img_title_right_2);
        img_right.setVisibility(View.VISIBLE);
        // setPadding takes pixels, so the right padding is 5 pixels, not 5dp.
        img_right.setPadding(0, 0, 5, 0);
        if (res != 0) {
            img_right.setImageResource(res);
        }
    }

    /**
     * 设置美化标题栏UI
     */
    public void initTitleBarRightGone(View parent) {
        TextView title_right = (TextView) parent.findViewById(R.id.tv_title_right);
        // Hides only the right text; the right layout and its images keep their visibility.
        title_right.setVisibility(View.GONE);
    }

    /**
     * 设置美化标题栏UI
     *
     * @param resId
     */
    public void initTitleBarRightIcon(View parent, int resId) {
        View titleRight = parent.findViewById(R.id.title_ll_right);
        titleRight.setOnClickListener(this);
        // Uses img_title_right_1, which is a different image from the one initTitleRightImageGone
        // shows.
        ImageView titleLeft1 = (ImageView) parent.findViewById(R.id.img_title_right_1);
        titleLeft1.setVisibility(View.VISIBLE);
        titleLeft1.setImageResource(resId);
    }

    public void createLog() {
        // Logs the concrete subclass name. onCreateView calls this each time the view is created.
        LogUtil.log(getClass().getName());
    }
}
