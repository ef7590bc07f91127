/*
 * Student home screen: on create it checks for an app update when online, asks UserPresenter for
 * the student's details and task list, shows the locally saved name and avatar, and requests
 * storage write permission. Results come back through the IUserView methods: showList builds a
 * three-column grid of subjects plus a trailing homework-cost tile, showError toasts a message and
 * saveStuInfo stores fetched details. Pull-to-refresh calls getTaskList again with the same cached
 * UID. A back press exits only when repeated within two seconds and no fragment is on the back
 * stack.
 */
package cn.melnetra.android.student.reconstruct;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.ui.recycleview.RecyclerItemClickListener;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.GlideCircleTransform;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.util.update.NetUtil;
import cn.melnetra.android.common.util.update.UpdateManager;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.SubjectAdapter;
import cn.melnetra.android.student.reconstruct.presenter.UserPresenter;
import cn.melnetra.android.student.reconstruct.view.IUserView;
import cn.melnetra.android.student.ui.homeworklist.DividerGridItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class StuMainActivity extends StuBaseActivity implements IUserView {
    /**
     * Window in milliseconds within which a second back press finishes the activity.
     */
    private static final long BACK_PRESSED_INTERVAL = 2000;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long currentBackPressedTime;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerview;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.ivHeader)
    CircleImageView ivHeader;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    private UserPresenter userPresenter;
    private SubjectAdapter mAdapter;

    /**
     * Must equal the code 2 that StuMainActivity$$PermissionProxy switches on, or the grant,
     * denial and rationale methods below are never reached.
     */
    private static final int REQUECT_CODE_SDCARD = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检查更新
        if (NetUtil.isNetworkConnected(this)) {

            // UpdateManager hands the downloaded file name to this listener, which installs it
            // through Util.installApk.
            UpdateManager updateManager = new UpdateManager(StuMainActivity.this, new CommentInterface.IinstallApkListener() {
                @Override
                public void sendApkName(String fileName) {

                    Util.installApk(StuMainActivity.this, fileName);
                }
            });
            updateManager.checkUpdate(true);
        }
        userPresenter = new UserPresenter(this, this);
        // The id comes from locally saved details; showCurrentUser below also reads those saved
        // values, not whatever this call fetches.
        userPresenter.getStuInfo(UserBiz.getStuDetailInfo(this).getId());
        // Final so the refresh listener can capture it; every pull-to-refresh reuses this same
        // cached value.
        final String uid = ACache.getCommonCache().getAsString("UID");
        userPresenter.getTaskList(uid);

        showCurrentUser();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                userPresenter.getTaskList(uid);
            }
        });

        // The request is made here only when no rationale is due; otherwise it is left to
        // whyNeedSdCard, the rationale handler for code 2.
        if (!MPermissions.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD)) {
            Util.loge("perm", "检查权限");
            MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD)
    public void whyNeedSdCard() {

        // No explanation is shown; the rationale handler simply repeats the same storage request.
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions gets the results first and dispatches to the grant or denial method
        // matching the request code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        Toast.makeText(this, "GRANT ACCESS SDCARD!", Toast.LENGTH_SHORT).show();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "DENY ACCESS SDCARD!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickEvent(View v) {
    }

    /**
     * Fills the header from saved student details; the avatar loads only when a head image URL is
     * present, so an empty value leaves the layout's default image.
     */
    private void showCurrentUser() {
        tvName.setText(UserBiz.getStuDetailInfo(this).getRealName());
        //加载头像
        String headImage = UserBiz.getStuDetailInfo(this).getHeadImage();
        if (!TextUtils.isEmpty(headImage)) {
            Glide.with(this)
                    .load(headImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(ivHeader);
        }
    }

    /**
     * An empty URL resets the avatar to the default header drawable; otherwise the URL is expanded
     * by ImageUtil.getAvatarUrl and drawn with a circular transform.
     */
    public void onEventMainThread(TchChangeAvatarPostBody event) {
        String headImgUrl = event.getHeadImage();
        if (TextUtils.isEmpty(headImgUrl)) {
            ivHeader.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this)
                    .load(ImageUtil.getAvatarUrl(headImgUrl))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(this))
                    .into(ivHeader);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_main;
    }

    @OnClick(R.id.tv_stu_center)
    void gotoStuCenter() {

        Intent infoIntent = new Intent(StuMainActivity.this, StuInfoActivity.class);
        startActivity(infoIntent);
        overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
    }


    @Override
    public void showList(List<SubjectBean> subjects) {
        // Stops the spinner a pull-to-refresh started.
        swipeRefreshLayout.setRefreshing(false);
        // Appends an empty SubjectBean as the last tile, changing the caller's list; the click
        // handler treats the last position as that tile. Example: 4 subjects become 5 items, and
        // tapping position 4 opens StuHomeworkCostActivity.
        subjects.add(new SubjectBean());
        // Each call sets a new layout manager and adapter, so every refresh rebuilds the grid.
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        // Without this check every refresh would stack another divider decoration.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new DividerGridItemDecoration(this));
        }
        mAdapter = new SubjectAdapter(this, subjects, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == (subjects.size() - 1)) {
                    //作业消耗
                    Intent intent = new Intent(StuMainActivity.this, StuHomeworkCostActivity.class);
                    startActivity(intent);
                } else {
                    // Other positions open the homework list with the subject and its id; the cast
                    // throws ClassCastException if SubjectBean is not Serializable.
                    int subjectId = subjects.get(position).getId();
                    Intent intent = new Intent(StuMainActivity.this, StuHomeworkListActivity.class);
                    intent.putExtra("SUBJECT", (Serializable) subjects.get(position));
                    intent.putExtra("SUBJECT_ID", subjectId);
                    startActivity(intent);
                }

            }
        });


        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // With fragments on the back stack the default behaviour pops them; the double-press exit
        // applies only at the root.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Example: a press at 10000 ms shows the hint and records 10000; a press at 11500
            // finishes, while one at 12500 shows the hint again.
            if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                currentBackPressedTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showError(String msg) {
        Util.toastString(this, msg);
    }

    @Override
    public void saveStuInfo(StuDetailInfo stuDetailInfo) {
        UserBiz.saveStuDetailInfo(this, stuDetailInfo);
    }

}
