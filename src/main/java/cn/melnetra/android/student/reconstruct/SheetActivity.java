/*
 * Answer-sheet screen that lists a practice's questions in a grid and reports back to its caller
 * through activity results. A caller starts it with one of the static helpers under request code
 * 32. Tapping a cell returns result 1001 with the cell's position under "index". The submit button
 * is shown only for ONLINE_PRACTICE; it gathers each answered question's choices from Util.map,
 * posts them for TASK_ID and, on success, opens the practice report and returns result 1002.
 * Submission runs onClickEvent, then setCheckCase, then checkSubmit, with a confirmation dialog in
 * between when some questions are unanswered.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.questionAnswer;
import cn.melnetra.android.common.post.OnlineTaskSubmitPostBody;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.adapter.SheetAdapter;
import cn.melnetra.android.student.ui.JLGridView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SheetActivity extends StuBaseActivity {
    /**
     * All three launchers use this request code, so the caller's onActivityResult can pick out
     * this screen's results (1001 jump, 1002 submitted).
     */
    public static final int REQUEST_CODE = 32;
    JLGridView gridView;
    TextView checkCase;
    private SheetAdapter adapter;
    /**
     * Question ids; preferred as grid items and the only list the submit path walks.
     */
    private List<String> listId;
    private List<String> integerList;
    /**
     * Answered-question count, rebuilt on every submit click.
     */
    private int selectSize = 0;
    private String TaskId;
    private String type;
    private questionAnswer questionAnswer = new questionAnswer();
    private List<Integer> intIndex;
    /**
     * Question id to joined option letters; entries are overwritten per id and kept across submit
     * attempts.
     */
    private Map<String, String> map = new HashMap<>();


    /**
     * Launches with a task id so the sheet can submit; intIndex is not put, so onCreate reads it
     * as null.
     */
    public static void showTask(Activity activity, List<String> listId, List<String> integerList, String type, String TaskId) {
        Intent intent = new Intent(activity, SheetActivity.class);
        intent.putExtra("list", (Serializable) listId);
        intent.putExtra("integerList", (Serializable) integerList);
        intent.putExtra("TYPE", type);
        intent.putExtra("TASK_ID", TaskId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as showTask but without TASK_ID, so TaskId is read as null in onCreate.
     */
    public static void show(Activity activity, List<String> listId, List<String> integerList, String type) {
        Intent intent = new Intent(activity, SheetActivity.class);
        intent.putExtra("list", (Serializable) listId);
        intent.putExtra("integerList", (Serializable) integerList);
        intent.putExtra("TYPE", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Variant of showTask that also passes intIndex, which onCreate forwards to SheetAdapter.
     */
    public static void showAct(Activity activity,  List<String> listId, List<String> integerList,String type, String TaskId,List<Integer> intIndex) {
        Intent intent = new Intent(activity, SheetActivity.class);
        intent.putExtra("list", (Serializable) listId);
        intent.putExtra("integerList", (Serializable) integerList);
        intent.putExtra("intIndex", (Serializable) intIndex);
        intent.putExtra("TYPE", type);
        intent.putExtra("TASK_ID", TaskId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("答题卡");
        initTitleBarLeftIcon();
        type = getIntent().getStringExtra("TYPE");
        listId = (List<String>) getIntent().getSerializableExtra("list");
        TaskId = getIntent().getStringExtra("TASK_ID");
        integerList = (List<String>) getIntent().getSerializableExtra("integerList");
        intIndex= (List<Integer>) getIntent().getSerializableExtra("intIndex");
        // Both lists and intIndex go to the adapter; setList below then picks which list the grid
        // shows.
        adapter=new SheetAdapter(this,listId,integerList,intIndex);
        //有题目Id传入题目ID。没有则传入index,1,2,3...
        if (listId != null && listId.size() > 0) {
            adapter.setList(listId);
        } else {
            adapter.setList(integerList);
        }
        //设置每行列数，若小题id不为空-> 题目数
        if (listId != null && listId.size() > 0) {
            // Column count equals item count, so every cell sits on one row; for example, 10
            // question ids give 10 columns.
            gridView.setNumColumns(listId.size());
        } else if(integerList != null){
            gridView.setNumColumns(integerList.size());
        }
        gridView.setAdapter(adapter);
        checkCase.setOnClickListener(this);
        // Only ONLINE_PRACTICE sheets offer the submit button; for other types the grid only
        // navigates.
        switch (type) {
            case "ONLINE_PRACTICE":
                checkCase.setVisibility(View.VISIBLE);
                break;
            default:
                checkCase.setVisibility(View.GONE);
                break;
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                intent.putExtras(bundle);
                // Result 1001 carries the tapped position; for example, tapping the third cell
                // returns index 2.
                setResult(1001, intent);
                finish();
            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.checkCase:
                // Counts as answered every question whose Util.map entry has a non-null, non-empty
                // list, matching the answers that setCheckCase submits.
                for (int i = 0; i < listId.size(); i++) {
                    if (Util.map.get(listId.get(i)).getList() != null && Util.map.get(listId.get(i)).getList().size() > 0) {
                        selectSize++;
                    }
                }
                // Example: 5 ids with 3 answered leaves 2 unanswered. That count is shown in red
                // in a confirmation whose confirm button submits; when none are missing, the sheet
                // submits directly.
                if (listId.size() - selectSize != 0) {
                    String content = "<font color=" + "'" + "red" + "'" + " size=" + "'" + "18" + "'" + ">" + (listId.size() - selectSize) + "</font>";
                    DialogUtils.showCustomDialog(this, "确定提交", "本次练习还有" + content + "道题未作答", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setCheckCase();
                        }
                    }, true, false);
                } else {
                    setCheckCase();
                }
                // Reset at once because the counter is a field; otherwise a second click would add
                // onto the previous count.
                selectSize = 0;
                break;
        }
    }

    private void setCheckCase() {
        // Only answered questions go into map, so unanswered ones are absent from the payload.
        for (int i = 0; i < listId.size(); i++) {
            if (Util.map.get(listId.get(i)).getList() != null && Util.map.get(listId.get(i)).getList().size() > 0) {
                // A question's picked options are sent together, e.g. ["A","C"] as "AC".
                map.put(listId.get(i).toString(), TextUtils.join("", Util.map.get(listId.get(i)).getList()));
            }
        }
        questionAnswer.setBeginTime(DateUtil.getStringDateFromMilliseconds());
        questionAnswer.setQuestionAnswer(map);
        checkSubmit(TaskId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sheet;
    }

    /**
     * Serialises questionAnswer to JSON, wraps it with the task id in OnlineTaskSubmitPostBody and
     * flattens it into form fields with Util.parseBody. It posts them with the S_TOKEN preference
     * as the token. The request runs on the io scheduler and its callbacks on the main thread, so
     * they can touch the UI.
     */
    private void checkSubmit(final String taskId) {
        Gson gson = new Gson();
        String json = gson.toJson(questionAnswer);
        OnlineTaskSubmitPostBody postBody =
                new OnlineTaskSubmitPostBody(this, taskId, json);
        Map<String, String> body = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .onlineTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only show their message, and the sheet stays open so the user can
                        // submit again.
                        Util.toastString(SheetActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean object) {
                        // On success the confirmation dialog is dismissed, the report opens, and
                        // result 1002 is set before this screen closes; a false reply only shows a
                        // failure toast.
                        if (object) {
                            ToastUtil.showToast("提交成功");
                            DialogUtils.dismissCustomDialog();
                            PracticeReportActivity.show(SheetActivity.this, taskId);
                            Intent intent = new Intent();
                            setResult(1002, intent);
                            finish();
                        } else {
                            ToastUtil.showToast("提交失败");
                        }
                    }
                });
    }
}
