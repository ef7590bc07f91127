/*
 * Shows the signed-in student's name and avatar above a three-column grid of subjects, loading
 * both through UserPresenter, which calls back saveStuInfo and showList. Each onResume builds a
 * new presenter, reads the UID preference and requests both the student info and the subject list;
 * pull-to-refresh asks for the list again. Tapping a subject hands its id and name to the parent
 * FirstFragment, and the title bar's right area opens StuHomeworkCostActivity.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.ui.recycleview.RecyclerItemClickListener;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.StuHomeworkCostActivity;
import cn.melnetra.android.student.reconstruct.adapter.SubjectAdapter;
import cn.melnetra.android.student.reconstruct.presenter.UserPresenter;
import cn.melnetra.android.student.reconstruct.view.IUserView;
import cn.melnetra.android.student.ui.homeworklist.DividerGridItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubjectFragment extends BaseFragment implements IUserView {

    private static final long BACK_PRESSED_INTERVAL = 2000L;

    LinearLayout title_ll_right;
    RecyclerView mRecyclerview;

    TextView tvName;
    CircleImageView ivHeader;
    SwipeRefreshLayout swipeRefreshLayout;

    private SubjectAdapter mAdapter;
    private SubjectFragment instance;
    private UserPresenter userPresenter;
    private List<SubjectBean> subjectList;
    private long currentBackPressedTime;
    private MainActivity mActivity;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_homework;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity must be a MainActivity or this cast throws; onResume builds the
        // presenter from it.
        mActivity = (MainActivity) getActivity();
        instance = this;
        // Added here rather than in onResume so returning to the screen does not stack another
        // divider on the grid.
        mRecyclerview.addItemDecoration(new DividerGridItemDecoration(getActivity()));
    }


    @Override
    public void onResume() {
        super.onResume();
        // A fresh presenter and uid on every resume, so the data reloads each time the screen
        // comes back.
        userPresenter = new UserPresenter(mActivity, this);
        final String uid = SharedPrefsUtils.getStringPreference(getActivity(),
                "UID");
        userPresenter.getStuInfo(uid);
        userPresenter.getTaskList(uid);
        // The refresh listener captures this resume's uid and replaces the one set on the previous
        // resume.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                userPresenter.getTaskList(uid);
            }
        });
        initTitle(getView(), "作业");
        initTitleBarLeftIconGone(getView());
        title_ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getActivity(), StuHomeworkCostActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showCurrentUser(StuDetailInfo user) {
        tvName.setText(user.getRealName());
        String picUrl = user.getHeadImage();
        // A null or empty URL leaves the avatar image as it was; otherwise Glide loads it, caching
        // on disk under DiskCacheStrategy.ALL, and scales it to fit.
        if (picUrl != null && !TextUtils.isEmpty(picUrl)) {
            Glide.with(this).load(picUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(ivHeader);
        }
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void showList(List<SubjectBean> list) {
        // Each call replaces the list, layout manager and adapter, and stops the refresh spinner a
        // pull started.
        this.subjectList = list;
        swipeRefreshLayout.setRefreshing(false);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Click positions index subjectList, the same list the adapter shows; the parent fragment
        // must be a FirstFragment or the cast throws.
        mAdapter = new SubjectAdapter(getActivity(), subjectList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ((FirstFragment) getParentFragment()).jumpToTaskList(subjectList.get(position).getId(),
                        subjectList.get(position).getName());

            }
        });
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void saveStuInfo(StuDetailInfo user) {
        // Stores the info through UserBiz before showing it; StuWrongWaiteFragment reads the
        // student id back through UserBiz.getStuDetailInfo.
        UserBiz.saveStuDetailInfo(mActivity, user);
        showCurrentUser(user);
    }

    @Override
    public void showError(String message) {

    }
}
