/*
 * Loads the subjects that have wrong answers and shows them as a three-column grid. On
 * onActivityCreated it sets up the title bar, builds the request body, and calls the wrong-answer
 * endpoint with the token stored under "S_TOKEN", observing the result on the main thread. Each
 * response rebuilds the grid and is kept in subjectBeens for the export button in the title bar.
 * Tapping a subject hands its id and name to the parent SecondFragment.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.ui.recycleview.RecyclerItemClickListener;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.BenefitsDerivedActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.adapter.SubjectAdapter;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ErrorFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    LinearLayout mLinearTitleRight;

    private List<SubjectBean> subjectBeens;

    private ErrorFragment instance;

    private MainActivity mActivity;
    private SubjectAdapter mAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a MainActivity, or this cast throws.
        mActivity=(MainActivity)getActivity();
        instance=this;
        initTitleBarLeftIconGone(getView());
        initTitle(getView(),"错题");
        initTitleBarRightText(getView(),"导出错题");

        BasePostBody basePostBody=new BasePostBody(
                getActivity());
        // The request body is turned into a string map that is sent as the request parameters.
        Map<String,String> maps= Util.parseBody(basePostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(),"S_TOKEN")).create(StudentService.class).getWrongAnswer(maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SubjectBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                            Util.toastString(mActivity,e.getMessage());
                    }

                    @Override
                    public void onNext(List<SubjectBean> wrongSubjectResults) {
                            // The grid is rebuilt before subjectBeens is set, so the export button
                            // sees the list only after the grid has it.
                            showData(wrongSubjectResults);
                            subjectBeens = wrongSubjectResults;
                    }
                })
        ;
        mLinearTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the first response arrives subjectBeens is still null, and that null is
                // what gets passed to BenefitsDerivedActivity.
                BenefitsDerivedActivity.show(mActivity,subjectBeens);
            }
        });
    }

    private void showData(final List<SubjectBean> wrongSubjectResults) {
        // Three columns per row; a new layout manager and adapter replace the old ones on every
        // call.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mAdapter=new SubjectAdapter(getActivity(),1,wrongSubjectResults,new RecyclerItemClickListener() {
            // pos indexes the same list that was given to the adapter; the parent must be a
            // SecondFragment for the cast to succeed.
            @Override
            public void onItemClick(int pos) {
                ((SecondFragment) getParentFragment()).jumpToNote(wrongSubjectResults.get(pos).getId(),wrongSubjectResults.get(pos).getName());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The export button has its own listener, so nothing is handled here.
     */
    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_error;
    }
}
