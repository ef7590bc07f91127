/*
 * Shows knowledge-point statistics for one student in one subject: a server-hosted radar page in a
 * web view and a list fetched from the server. onActivityCreated reads the subject id and the
 * current student id, loads the page, and calls getData. getData runs the request on the io
 * scheduler and hands the result to showData on the main thread. Tapping a row opens the
 * wrong-question list for that knowledge point. IKnowledgePercentItem switches the subject by
 * refetching the list and reloading the page. onDestroyView cancels the pending request and
 * onDestroy tears down the web view.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.KnowledgeMarkedStatu;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.GetKnowledgePercentPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.MyWebView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.ReasonAndKnowledgeActivity;
import cn.melnetra.android.student.reconstruct.TypicalWrongTopicActivity;
import cn.melnetra.android.student.wrong.DividerItemDecoration;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KnowledgePercentFragment extends BaseFragment implements CommentInterface.IReasonPercentFrg {
    MyWebView webView;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    private int subjectId;
    private String studentId;
    private KnowledgePercentFragment instance;
    private ReasonAndKnowledgeActivity mActivity;
    /**
     * Holds only the most recent request, so onDestroyView cancels that one.
     */
    private Subscription subscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (ReasonAndKnowledgeActivity) getActivity();
        instance = this;
        // Bundle.getInt returns 0 when the key is missing, so a fragment created without
        // newInstance queries subject 0.
        subjectId = getArguments().getInt("SUBJECT_ID");
        studentId = UserBiz.getStuDetailInfo(mActivity).getId();
        // The page URL carries both ids as query parameters. With subjectId 3 it ends in
        // "&subjectId=3".
        webView.loadUrl(NewApi.getServerUrl() + "/student/radar/index.html?studentId=" + studentId + "&subjectId=" + subjectId);
        webView.setProgress(progressBar);
        // The divider is added once here, because addItemDecoration accumulates and calling it on
        // every data load would stack dividers.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        getData(subjectId);
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.knowledge_percent_layout;
    }

    /**
     * 获取数据
     */
    private void getData(int subject) {
        showProgressDialogs();
        Map<String, String> map = Util.parseBody(new GetKnowledgePercentPostBody(getActivity(), subject, studentId));
        // The request body is flattened into a form map by Util.parseBody, and the token is read
        // from the "S_TOKEN" preference.
        subscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN"))
                .create(StudentService.class)
                .getKnowledgePercentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowledgeMarkedStatu>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // A failed request shows the exception message and leaves any previous
                        // list in place.
                        Util.toastString(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowledgeMarkedStatu> knowledgeMarkedStatuList) {
                        dismissProgressDialog();
                        showData(knowledgeMarkedStatuList);
                    }
                });
    }

    /**
     * 展示数据
     */
    private void showData(List<KnowledgeMarkedStatu> knowledgeMarkedStatuList) {
        // A new layout manager and adapter are set on every successful load, so a subject switch
        // replaces the whole list.
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(new KnowledgePercentAdatepr(mActivity, knowledgeMarkedStatuList));
    }

    @Override
    public void onClickEvent(View v) {

    }

    public static Fragment newInstance(int subjectId) {
        KnowledgePercentFragment frg = new KnowledgePercentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SUBJECT_ID", subjectId);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops a late response from calling showData after the views are gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the web view from its parent before stopping, clearing and destroying it, and
        // turns JavaScript off first.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Caches the four row views found in item_serial so onBindViewHolder does not look them up
     * again.
     */
    private class KnowledgePercentViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textViewSerial;
        private TextView textViewCount;
        private TextView textViewPercent;

        public KnowledgePercentViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_color);
            textViewSerial = itemView.findViewById(R.id.tv_serial);
            textViewPercent = itemView.findViewById(R.id.tv_percent);
            textViewCount = itemView.findViewById(R.id.tv_count);
        }
    }

    private class KnowledgePercentAdatepr extends RecyclerView.Adapter<KnowledgePercentViewHolder> {
        private Context context;
        private List<KnowledgeMarkedStatu> list;

        public KnowledgePercentAdatepr(Context context, List<KnowledgeMarkedStatu> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public KnowledgePercentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_serial, parent, false);
            KnowledgePercentViewHolder viewHolder = new KnowledgePercentViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(KnowledgePercentViewHolder holder, final int position) {
            // The color icon is INVISIBLE, so it still takes up space, while the percent text is
            // set and then removed from the layout with GONE.
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.textViewSerial.setText(list.get(position).getName());
            holder.textViewCount.setText(list.get(position).getCount() + "道题");
            holder.textViewPercent.setText(list.get(position).getRate());
            holder.textViewPercent.setVisibility(View.GONE);
            // The listener captures this bind's position and opens the entry at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToList(list.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Treats index as the new subject id, reloads the list through getData, and points the radar
     * page at the same subject.
     */
    @Override
    public void IKnowledgePercentItem(int index) {
        this.subjectId = index;
        getData(index);
        webView.loadUrl(NewApi.getServerUrl() + "/student/radar/index.html?studentId=" + studentId + "&subjectId=" + this.subjectId);
        webView.setProgress(progressBar);
    }

    /**
     * Uses the current subjectId, so after a switch the row opens the list for the newly chosen
     * subject.
     */
    private void jumpToList(KnowledgeMarkedStatu item) {
        TypicalWrongTopicActivity.showResaonPercent(getActivity(), item.getName(),
                subjectId, item.getKnowledgeId(), "WRONG_ZHISHIDIAN", "暂无可导出的知识点");
    }

    @Override
    public void IReasonPercentItem(int index) {

    }
}
