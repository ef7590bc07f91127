/*
 * Shows how a student's wrong answers for one subject are spread across causes, as a chart and as
 * a clickable list. On activity creation it reads the subject id from the arguments and requests
 * the distribution from StudentService, using the stored token. Each item's count feeds the chart,
 * coloured from a 20-entry palette that is also handed to the list adapter. Tapping a row opens
 * TypicalWrongTopicActivity for that cause. IReasonPercentItem reloads for another subject, and
 * the kept subscription lets onDestroyView cancel a request that is still pending.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.DestributionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.GetWrongDestributePostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.TypicalWrongTopicActivity;
import cn.melnetra.android.student.reconstruct.adapter.DestributionAdapter;
import cn.melnetra.android.student.wrong.DividerItemDecoration;
import cn.melnetra.android.student.wrong.view.PipeChartView;
import cn.melnetra.android.student.wrong.view.ValueColorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 错题模块 原因占比
 */
public class ReasonPercentFragment extends BaseFragment implements CommentInterface.IReasonPercentFrg {

    /**
     * Set by the view binder and cleared to null on unbind.
     */
    RecyclerView mRecyclerView;

    PipeChartView pipeChartView;

    //科目id
    private int subjectId;

    /**
     * Each call to getReasonPercentData overwrites this, so it only refers to the latest request.
     */
    private Subscription subscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key matches the one newInstance writes, so this fragment relies on being created
        // through newInstance.
        subjectId = getArguments().getInt("SUBJECT_ID");
        getReasonPercentData(getActivity(), subjectId, UserBiz.getStuDetailInfo(getActivity()).getId());
    }

    /**
     * Shows a progress dialog, turns the request body into a string map, and subscribes; onNext
     * and onError both dismiss the dialog before going on.
     */
    private void getReasonPercentData(final Context context, int subjectId, String userId) {
        showProgressDialogs();

        GetWrongDestributePostBody body = new GetWrongDestributePostBody(context, subjectId, userId);
        Map<String, String> map = Util.parseBody(body);

        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so the callbacks may touch views directly.
        subscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN"))
                .create(StudentService.class)
                .getWrongDestribute(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DestributionBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<DestributionBean> list) {
                        dismissProgressDialog();
                        showData(context, list);
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showData(Context context, final List<DestributionBean> list) {

        // Builds one chart entry per item: its count plus a colour picked by index modulo 20. For
        // example, the item at i = 20 reuses color_one, just like i = 0.
        List<ValueColorEntity> colorList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            colorList.add(new ValueColorEntity(list.get(i).getCount(), getResources().getColor(colors[i % 20])));
        }

        pipeChartView.setData(colorList);

        // addItemDecoration adds to the decorations already present, so every call of showData
        // adds one more divider decoration.
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        DestributionAdapter adapter = new DestributionAdapter(context, list, colors);
        // The listener reads the final list captured for this load, so a position always maps into
        // the data this adapter shows.
        adapter.setOnItemClickListener(new DestributionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // Passes the cause's name and id, the current subject id, a type tag and the
                // message to show when nothing can be exported.
                TypicalWrongTopicActivity.showResaonPercent(getActivity(), list.get(position).getName(), subjectId,
                        list.get(position).getId(), "WRONG_CUOYIN", "暂无可导出的错因");
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ReasonPercentFragment() {
    }

    /**
     * Stores the subject id under SUBJECT_ID, the key onActivityCreated reads back.
     */
    public static Fragment newInstance(int subjectId) {

        ReasonPercentFragment reasonPercentFragment = new ReasonPercentFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("SUBJECT_ID", subjectId);

        reasonPercentFragment.setArguments(bundle);

        return reasonPercentFragment;
    }

    @Override
    public int setFragmentLayout() {

        return R.layout.reason_percent_layout;
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void onDestroyView() {
        // Cancels a pending request so its callbacks do not run against views that are being
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void IReasonPercentItem(int position) {

        // The position argument is used as the new subject id: it is stored first, so later row
        // clicks use it, and then it drives the reload.
        this.subjectId = position;
        getReasonPercentData(getActivity(), position, UserBiz.getStuDetailInfo(getActivity()).getId());
    }

    @Override
    public void IKnowledgePercentItem(int position) {

    }

    /**
     * Twenty colour resource ids, indexed modulo 20 in showData. As an instance field initializer
     * it is filled in before any method of the fragment runs.
     */
    private int[] colors = {
            R.color.color_one, R.color.color_two, R.color.color_three, R.color.color_four,
            R.color.color_five, R.color.color_six, R.color.color_seven, R.color.color_eight,
            R.color.color_nine, R.color.color_ten, R.color.color_eleven, R.color.color_twelve,
            R.color.color_thirteen, R.color.color_fourteen, R.color.color_fiveteen, R.color.color_sixteen,
            R.color.color_seventeen, R.color.color_eighteen, R.color.color_nineteen, R.color.color_twenty,
    };
}
