/*
 * Shows the student's teachers in a three-column grid with pull-to-refresh, and acts as the view
 * side of StudentTeacherPresenter. onActivityCreated reads the student id, then styles and wires
 * the refresh layout, then creates the presenter and asks it for the first load. The presenter
 * answers through loadTeacher or showError. Each of those stops the refresh spinner if it is
 * running.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.adapter.StudentTeacherAdapter;
import cn.melnetra.android.student.reconstruct.presenter.StudentTeacherPresenter;
import cn.melnetra.android.student.reconstruct.view.IStudentTeacherView;

import java.util.List;

public class TeacherListFragment extends BaseFragment implements IStudentTeacherView {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private StudentTeacherPresenter presenter;
    private String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // uid stays null when there is no stored student detail, and that null is passed to the
        // presenter as it is.
        if (UserBiz.getStuDetailInfo(getActivity()) != null) {
            uid = UserBiz.getStuDetailInfo(getActivity()).getId();
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // The listener reads presenter only when the user pulls, so creating the presenter a few
        // lines later is enough. Every pull reloads with the uid captured above.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(true);
                        presenter.getTeacherList(uid);
                    }
                }
        );

        // The first load runs without the spinner showing, because setRefreshing(true) is only
        // called from the pull listener.
        presenter = new StudentTeacherPresenter(getActivity(), this);
        presenter.getTeacherList(uid);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_student_teacher;
    }

    @Override
    public void showError(String message) {
        // The spinner is turned off only if a pull started it, and then the message is shown as a
        // toast.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Util.toastString(getActivity(), message);
    }

    /**
     * Every load replaces the adapter, so the grid shows only the latest list. The spinner is
     * stopped here on success and in showError on failure.
     */
    @Override
    public void loadTeacher(List<TeacherDetailBean> list) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        mRecyclerView.setAdapter(new StudentTeacherAdapter(getActivity(), list));
    }
}
