/*
 * Shows the answer sheet of an online practice and submits the answers. newInstance packs the
 * question id list and the task id. onActivityCreated builds a one-row grid with an entry per
 * question, and tapping an entry moves the activity to that question. Tapping checkCase counts the
 * answered questions in Util.map and asks for confirmation when some are unanswered. setCheckCase
 * then builds the id-to-answer map, and checkSubmit posts it, opening the report and closing the
 * activity when the server returns true.
 */
package cn.melnetra.android.student.reconstruct.fragment.sheet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.questionAnswer;
import cn.melnetra.android.common.post.OnlineTaskSubmitPostBody;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.OnlinePracticeActivity;
import cn.melnetra.android.student.reconstruct.PracticeReportActivity;
import cn.melnetra.android.student.reconstruct.adapter.SheetAdapter;
import cn.melnetra.android.student.ui.JLGridView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SheetFragment extends BaseFragment {
    private OnlinePracticeActivity activity;
    @Bind(R.id.gridview)
    JLGridView gridView;
    @Bind(R.id.checkCase)
    TextView   checkCase;
    /**
     * Set from setUserVisibleHint; true while this page is the one shown to the user.
     */
    protected boolean isVisible;
    private List<String>       listId     =new ArrayList<>();
    private SheetAdapter adapter;
    private int selectSize=0;
    private questionAnswer questionAnswer=new questionAnswer();
    private Map<String,String> map=new HashMap<>();
    private String  TaskId;
    @Override
    public int setFragmentLayout() {
        return R.layout.activity_sheet;
    }
    /**
     * The cast throws at runtime if the list passed in is not Serializable; onActivityCreated
     * casts it back to List<String>.
     */
    public static SheetFragment newInstance(List<String> size,String taskId) {
        SheetFragment fragment = new SheetFragment();
        Bundle args = new Bundle();
        args.putSerializable("size", (Serializable) size);
        args.putString("taskId",taskId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().findViewById(R.id.title).setVisibility(View.GONE);
        activity = ((OnlinePracticeActivity) getActivity());
        listId = (List<String>) getArguments().getSerializable("size");
        TaskId=getArguments().getString("taskId");
        adapter = new SheetAdapter(activity,listId);
        adapter.setList(listId);
        // There are as many columns as questions, so the whole sheet fits in one row, and a grid
        // position equals the question's index in the activity.
        gridView.setNumColumns(listId.size());
        gridView.setAdapter(adapter);
        checkCase.setOnClickListener(this);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.setCurrentView(position);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onClickEvent(View v) {
    switch (v.getId()){
        case R.id.checkCase:
            // Count questions that have an answer entry
            for (int i=0;i<listId.size();i++){
                // Only a non-null list counts as answered. For example, 5 ids with 3 lists give
                // selectSize 3 and a dialog reporting 2 in red.
                if (Util.map.get(listId.get(i)).getList()!=null){
                    selectSize++;
                }
            }
            // With unanswered questions, the submit waits for the dialog's confirm button; with
            // none, it submits at once.
            if (listId.size()-selectSize!=0){
                String str = "<font color='red' size='18'>" + (listId.size()-selectSize) + "</font>";
                DialogUtils.showCustomDialog(activity, "确定提交", "本次练习还有"+str+"道题未作答", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCheckCase();
                    }
                }, true, false);

            }else {
                setCheckCase();
            }
            // Reset so that the next tap counts from zero instead of adding to this total.
            selectSize=0;

        break;
    }
    }
    private void setCheckCase(){
        map.clear();
        for (int i=0;i<listId.size();i++){
            // A question's picked options are sent together, e.g. ["A","C"] as "AC".
            if (Util.map.get(listId.get(i)).getList()!=null&&Util.map.get(listId.get(i)).getList().size()>0){
                map.put(listId.get(i).toString(),TextUtils.join("",Util.map.get(listId.get(i)).getList()));
            }
        }
        questionAnswer.setBeginTime(DateUtil.getStringDateFromMilliseconds());
         questionAnswer.setQuestionAnswer(map);
         // The field map is cleared at the start of each attempt, so entries from an earlier
         // attempt do not stay.
         checkSubmit(TaskId);
    }
    private void checkSubmit(final String ID){
        Gson gson = new Gson();
        // The whole questionAnswer object becomes one JSON string, wrapped with the task id into
        // the post body; Util.parseBody turns that into the request's form map, which is separate
        // from the answer map field.
        String body = gson.toJson(questionAnswer);
        OnlineTaskSubmitPostBody postBody = new OnlineTaskSubmitPostBody(getActivity(),ID,body);
        Map<String, String> map = Util.parseBody(postBody);
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // toasts and activity calls below run on the UI thread. The token comes from the S_TOKEN
        // preference.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN")).create(StudentService.class).onlineTask(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows the error message, and the sheet stays open.
                Util.toastString(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A true result dismisses the confirmation dialog, opens the report for this task
                // and finishes the practice activity. A false result shows a failure toast and
                // leaves everything open.
                if (aBoolean){
                    ToastUtil.showToast("提交成功");
                    DialogUtils.dismissCustomDialog();
                    PracticeReportActivity.show(getActivity(),ID);
                    activity.finish();
                }else{
                    ToastUtil.showToast("提交失败");
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null until onActivityCreated runs, so the refresh is skipped if this is
        // called earlier; once the adapter is set, the grid is redrawn each time the page becomes
        // visible.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            isVisible = false;
        }
    }
}
