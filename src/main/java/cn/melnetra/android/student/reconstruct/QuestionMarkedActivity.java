/*
 * Shows one question of a task and lets the student mark it with wrong reasons, knowledge points
 * and a note, or cancel an existing mark. onCreate fills the header from the QUESTION and TASK
 * extras. It then either goes straight to the display check (stuOnline mode) or first reloads the
 * question, so that answerId and the save button reflect whether the question is already marked.
 * The display check fetches a CheckConfigResult that decides which of the reason and knowledge
 * sections are shown and loaded; reasonList and pointList then hold the current picks, and results
 * from the picker screens replace them. save either opens the cancel sheet or posts the mark, and
 * both paths end in getQuestionDetail.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.CheckConfigResult;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.post.CancelMarkedPostBody;
import cn.melnetra.android.common.post.CheckWrongReasonAndKnowledge;
import cn.melnetra.android.common.post.GetKnowLeagePostBody;
import cn.melnetra.android.common.post.GetKnowledgePostBody;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.GetQuestionReasonBody;
import cn.melnetra.android.common.post.MarkedQuestionPostBody;
import cn.melnetra.android.common.ui.BaseBottomDialog;
import cn.melnetra.android.common.ui.BottomDialog;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.view.KnowledgeTreeActivity;
import cn.melnetra.android.student.reconstruct.view.WrongReasonTreeActivity;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements BottomDialog.ViewListener so that bindView can wire the buttons of the cancel-mark
 * bottom sheet that save opens.
 */
public class QuestionMarkedActivity extends StuBaseActivity implements BottomDialog.ViewListener {

    // Views are bound by QuestionMarkedActivity$$ViewBinder
    TextView tvPage;
    TextView tvNumber;
    TextView tvType;
    TaskWebRichView content;
    LinearLayout wrongReasonLayout;
    LinearLayout knowledgePointLayout;
    TagsLayout wrongReasonContainer;
    TagsLayout knowledgePointContainer;
    TextView tvTitle;
    Button btnSave;
    LinearLayout llAddNote;
    TextView textNote;

    /**
     * Only passed on to the wrong-reason picker; 0 when the SUBJECT_ID extra is absent.
     */
    private int subjectId;
    private String userId;
    private TaskInfoBean taskInfoBean;
    private QuestionBean question;
    private String stuOnline;
    private String taskId;
    private int status;
    /**
     * Starts as an empty result so save never reads null before the display check answers;
     * checkWrongReasonAndKnowledge replaces it with the server's result.
     */
    private CheckConfigResult checkConfig = null;
    /**
     * Current wrong reasons: filled by getChoosedWrongReason, replaced as a whole by the picker
     * result, and turned into reasonIds by save. Declared as ArrayList because gotoReason passes
     * it as a parcelable list extra.
     */
    private ArrayList<WrongReasonTree> reasonList = new ArrayList<>();
    /**
     * Current knowledge points: either the recommended ones or those saved on the answer, replaced
     * as a whole by the picker result. It is always created as an ArrayList, which the cast in
     * gotoKnowledge depends on.
     */
    private List<KnowledgeTreeBean> pointList = new ArrayList<>();
    /**
     * Id of the last answer once getQuestion finds the question signed; otherwise, including
     * stuOnline mode, it stays null. While it is null, displayKnowledge loads recommendations
     * instead of saved points. It is sent as-is to the mark and cancel requests and to both
     * pickers.
     */
    private String answerId;
    /**
     * Set when save opens the cancel sheet; the dismiss button wired in bindView closes it through
     * this field.
     */
    private BaseBottomDialog bottomDialog;
    private boolean knowledgeMark;
    /**
     * Becomes true only when a picker returns RESULT_OK and never goes back to false. It drives
     * the save button's color and the unsaved-changes prompt in onBackPressed. A note edit alone
     * does not set it.
     */
    private boolean isChange = false;
    /**
     * Request codes that onActivityResult uses to tell which screen returned.
     */
    private static final int REQUEST_WRONG_CODE = 1;
    private static final int REQUEST_KNOWLEDGE_CODE = 2;
    private static final int REQUEST_NOTE_CODE = 3;

    /**
     * Note text returned by QuestionNoteActivity. When it is empty, save falls back to the text
     * shown in textNote, which onCreate pre-filled from the last answer's comment.
     */
    private String comment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_question_marked;
    }

    /**
     * Only the note row is registered here by onCreate. The title_ll_left case finishes directly,
     * skipping the unsaved-changes prompt that onBackPressed shows.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_add_note:
                // Passes the note currently shown so the editor starts from it; the edited text
                // comes back in onActivityResult under REQUEST_NOTE_CODE.
                startActivityForResult(new Intent(this, QuestionNoteActivity.class)
                                .putExtra("NOTE", textNote.getText().toString())
                        , REQUEST_NOTE_CODE);
                break;
            case R.id.title_ll_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the view fields having been bound during super.onCreate; otherwise llAddNote
        // would still be null here.
        llAddNote.setOnClickListener(this);
        checkConfig = new CheckConfigResult();
        // The QUESTION and TASK extras are required, because question and taskInfoBean are
        // dereferenced below without null checks.
        question = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        userId = SharedPrefsUtils.getStringPreference(this, "UID");
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        stuOnline = getIntent().getStringExtra("NAME");
        status = getIntent().getIntExtra("TASK_STATUS", 0);
        int page = question.getPage();
        // Example: page 3 is shown as "P3".
        tvPage.setText("P" + page);
        String number = question.getNumber();
        tvNumber.setText(number);
        EnumQuestionType type = EnumQuestionType.getType(question.getType());
        String name = type.getName();
        tvType.setText(name);
        // The trunk content and the body are joined into one string, which the rich view renders
        // according to the question's origin type.
        String text = question.getTrunk().getContent();


        String content1 = question.getContent().getBody();
        text = text + content1;
        content.setTaskDetail(question.getOriginType(), text);

        // Pre-fills the note with the comment of the last answer in the list; with a null or empty
        // list the note line is hidden.
        if (question.getAnswerInfoList() != null && question.getAnswerInfoList().size() > 0) {
            AnswerInfo info = question.getAnswerInfoList().get(question.getAnswerInfoList().size() - 1);
            textNote.setText(info.getComment());
            textNote.setVisibility(View.VISIBLE);
        } else {
            textNote.setVisibility(View.GONE);
        }

        // The TASK extra is read again here. Its name becomes the screen title and its id becomes
        // the taskId that every request below sends.
        TaskInfoBean serializable = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        setTitleText(serializable.getName());
        initTitleBarLeftIcon();
        taskId = serializable.getId();
        // Only the exact NAME value "stuOnline" skips the reload. In that case answerId stays null
        // and the button always shows the save label.
        if (!TextUtils.isEmpty(stuOnline) && TextUtils.equals(stuOnline, "stuOnline")) {
            init();
        } else {
            getQuestion(this);
        }
    }

    /**
     * Forces the save label and primary color without checking whether the question is signed,
     * then runs the display check with the question from the intent.
     */
    private void init() {
        btnSave.setText("保存");
        btnSave.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        checkWrongReasonAndKnowledge(this, question.getId(), taskId, null);
    }

    /**
     * Asks the server which sections apply to this question and task; both callers pass studentId
     * as null. The result is stored in checkConfig for save's required-field checks before
     * checkIsDisplay shows or hides the sections. A failure only shows a toast and leaves
     * checkConfig at its earlier value.
     */
    public void checkWrongReasonAndKnowledge(Context context, String questionId, String taskId, String studentId) {
        CheckWrongReasonAndKnowledge body = new CheckWrongReasonAndKnowledge(context, questionId, taskId, studentId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class)
                .checkReasonAndKnowledge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckConfigResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(CheckConfigResult checkConfigResult) {
                        checkConfig = checkConfigResult;
                        checkIsDisplay(checkConfigResult);
                    }
                });
    }

    /**
     * A flag of 0 hides a section; any other value shows it and starts loading its content. A null
     * result shows a retry toast and leaves both sections as they were.
     */
    private void checkIsDisplay(CheckConfigResult result) {

        if (result == null) {
            ToastUtil.showToast("请重新操作");
            return;
        }
        if (result.getIsDisplayWrongReason() == 0) {
            unDisplayWrongReason();
        } else {
            displayWrongReason();
        }

        if (result.getIsDisplayKnowledge() == 0) {
            unDisplayKnowledge();
        } else {
            displayKnowledge();
        }
    }

    /**
     * With an answerId, meaning the question is already signed, this loads the points saved on
     * that answer; otherwise it loads the server's recommended points.
     */
    private void displayKnowledge() {
        knowledgePointLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(answerId)) {
            getChoosedPoint(this, answerId);
        } else {
            getRecommend(this);
        }
    }

    /**
     * Hides both the section row and its tag container, so nothing of the section stays on screen;
     * unDisplayWrongReason does the same for reasons.
     */
    private void unDisplayKnowledge() {
        knowledgePointLayout.setVisibility(View.GONE);
        knowledgePointContainer.setVisibility(View.GONE);
    }

    private void displayWrongReason() {
        wrongReasonLayout.setVisibility(View.VISIBLE);
        getChoosedWrongReason(this);
    }

    private void unDisplayWrongReason() {
        wrongReasonLayout.setVisibility(View.GONE);
        wrongReasonContainer.setVisibility(View.GONE);
    }

    /**
     * Reloads the question for this student and task, replacing the one from the intent. It then
     * sets up the save button and runs the display check with the fresh question's id.
     */
    public void getQuestion(Context context) {
        String stuId = SharedPrefsUtils.getStringPreference(context, "UID");
        Map<String, String> map = Util.parseBody(new GetQuestionContentBody(context, taskId, question.getId(), stuId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class)
                .getQuestionDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean bean) {
                        question = bean;
                        taskInfoBean.getStatus();
                        List<AnswerInfo> answerInfoList = question.getAnswerInfoList();
                        // A positive isSign means the question is already marked. answerId becomes
                        // the id of the last answer, and the button switches to the cancel-mark
                        // label that save recognizes by its text. Example: with three answers,
                        // answerId is the third answer's id.
                        if (question.getIsSign() > 0) {
                            answerId = answerInfoList.get(answerInfoList.size() - 1).getId();
                            btnSave.setText("取消标记");
                            btnSave.setEnabled(true);
                            // If the first answer scored 100, the button is hidden, so neither
                            // cancelling nor saving is offered.
                            if (answerInfoList.get(0).getScore() == 100) {
                                btnSave.setVisibility(View.GONE);
                            }
                        } else {
                            btnSave.setText("保存");
                            btnSave.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        }
                        checkWrongReasonAndKnowledge(context, bean.getId(), taskId, null);
                    }
                });
    }

    /**
     * Loads the wrong reasons already recorded for this question in the task and draws them as
     * tags with loadReasonV2.
     */
    private void getChoosedWrongReason(Context context) {
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");

        Map<String, String> map = Util.parseBody(new GetQuestionReasonBody(context, taskId, question.getId()));
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .getWrongReasons(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WrongReasonTree>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonTree> list) {
                        // The server list is appended to whatever reasonList already holds; only
                        // the picker result replaces the list.
                        reasonList.addAll(list);
                        StudentUtil.loadReasonV2(reasonList, context, wrongReasonContainer);
                    }
                });
    }

    /**
     * 获取系统推荐知识点
     *
     * @param context
     */
    private void getRecommend(Context context) {
        // Requests recommendations by question id only. The response is handled on the main thread
        // and appended to pointList, so save sends these recommended points unless the picker
        // replaces them. They are drawn with loadKnowleageBeen, whereas saved points use
        // loadPoint.
        Map<String, String> map = Util.parseBody(new GetKnowLeagePostBody(this, question.getId()));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class)
                .getKnowleageRecommend(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowledgeTreeBean> strings) {
                        QuestionMarkedActivity.this.pointList.addAll(strings);
                        StudentUtil.loadKnowleageBeen(strings, context, knowledgePointContainer);
                    }
                });
    }

    /**
     * 获取知识点
     *
     * @param context
     * @param answerId
     */
    public void getChoosedPoint(Context context, String answerId) {
        // Loads the points stored on the given answer, appends them to pointList and draws them
        // with loadPoint, the same renderer that onActivityResult uses after the picker.
        Map<String, String> map = Util.parseBody(new GetKnowledgePostBody(context, answerId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class)
                .getKnowledge(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowledgeTreeBean> strings) {
                        QuestionMarkedActivity.this.pointList.addAll(strings);
                        StudentUtil.loadPoint(strings, context, knowledgePointContainer);
                    }
                });
    }

    /**
     * A result other than RESULT_OK changes no data, but the button color is still reset from
     * isChange at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WRONG_CODE && resultCode == RESULT_OK) {
            // The picker returns its selection as a serializable map. Only the values are kept, in
            // the map's iteration order, and they replace the previous reasons. data is
            // dereferenced without a check whenever the result is RESULT_OK.
            Map<String, WrongReasonTree> map = (Map<String, WrongReasonTree>) data.getSerializableExtra(Constants.Map);
            reasonList.clear();
            for (Map.Entry<String, WrongReasonTree> entry : map.entrySet()) {
                WrongReasonTree k = entry.getValue();
                reasonList.add(k);
            }
            StudentUtil.loadReasonV2(reasonList, this, wrongReasonContainer);
            btnSave.setEnabled(true);
            isChange = true;
        } else if (requestCode == REQUEST_KNOWLEDGE_CODE && resultCode == RESULT_OK) {
            // Same replacement as for reasons, here for the knowledge points.
            Map<String, KnowledgeTreeBean> map = (Map<String, KnowledgeTreeBean>) data.getSerializableExtra(Constants.Map);
            pointList.clear();
            for (Map.Entry<String, KnowledgeTreeBean> entry : map.entrySet()) {
                KnowledgeTreeBean k = entry.getValue();
                pointList.add(k);
            }
            StudentUtil.loadPoint(pointList, this, knowledgePointContainer);
            btnSave.setEnabled(true);
            isChange = true;
        } else if (requestCode == REQUEST_NOTE_CODE && resultCode == RESULT_OK) {
            // An empty note clears and hides the line. The new note is only kept in comment for
            // save and does not set isChange.
            comment = data.getStringExtra("NOTE");
            if (TextUtils.isEmpty(comment)) {
                textNote.setText("");
                textNote.setVisibility(View.GONE);
            } else {
                textNote.setVisibility(View.VISIBLE);
                textNote.setText(comment);
            }
        }

        // Once any picker has changed something, the button shows the primary color and the save
        // label. Otherwise it turns gray and keeps its current label.
        if (isChange) {
            btnSave.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnSave.setText("保存");
        } else {
            btnSave.setBackgroundColor(getResources().getColor(R.color.dividerGray));
        }
    }

    /**
     * Passes the current reasons, subject, question and answer ids to the wrong-reason picker; the
     * selection comes back under REQUEST_WRONG_CODE.
     */
    void gotoReason() {
        Intent intent = new Intent(QuestionMarkedActivity.this, WrongReasonTreeActivity.class);
        intent.putExtra("REGION", 2);
        intent.putParcelableArrayListExtra("REASON", reasonList);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("QUESTION_ID", question.getId());
        intent.putExtra("ANSWER_ID", answerId);
        startActivityForResult(intent, REQUEST_WRONG_CODE);
    }

    /**
     * pointList is passed twice, as a parcelable list under KNOWLEDGE and as a serializable under
     * LIST. The selection comes back under REQUEST_KNOWLEDGE_CODE.
     */
    void gotoKnowledge() {
        Intent intent = new Intent(QuestionMarkedActivity.this, KnowledgeTreeActivity.class);
        intent.putExtra("REGION", 2);
        intent.putExtra("QUESTION_ID", question.getId());
        intent.putParcelableArrayListExtra("KNOWLEDGE", (ArrayList) pointList);
        intent.putExtra("ANSWER_ID", answerId);
        intent.putExtra("LIST", (Serializable) pointList);
        startActivityForResult(intent, REQUEST_KNOWLEDGE_CODE);
    }

    /**
     * The button text decides the path. The cancel-mark label opens the bottom sheet whose buttons
     * bindView wires; any other label validates the picks and posts the mark.
     */
    void save() {
        if (btnSave.getText().equals("取消标记")) {
            bottomDialog = BottomDialog.create(getFragmentManager())
                    .setLayoutRes(R.layout.bottom_mark_layout)
                    .setViewListener(this)
                    .setDimAmount(0.4f)
                    .show();
            return;
        } else {
            // A shown section needs at least one pick. The knowledge check runs first, so with
            // both sections shown and both lists empty only the knowledge toast appears.
            if (checkConfig.getIsDisplayKnowledge() == 1 && pointList.size() == 0) {
                Util.toastString(this, "请选择错误知识点");
                return;
            } else if (checkConfig.getIsDisplayWrongReason() == 1 && reasonList.size() == 0) {
                Util.toastString(this, "请选择错因");
                return;
            }
            // Without an edited note, the text currently shown is sent, so an existing comment is
            // kept.
            if (TextUtils.isEmpty(comment)) {
                comment = textNote.getText().toString();
            }
            // Ids are copied in list order. An empty list gives an empty array, which passes when
            // that section is hidden.
            String reasonIds[] = new String[reasonList.size()];
            for (int i = 0; i < reasonList.size(); i++) {
                reasonIds[i] = reasonList.get(i).getId();
            }
            String pointIds[] = new String[pointList.size()];
            for (int i = 0; i < pointList.size(); i++) {
                pointIds[i] = pointList.get(i).getId();
            }

            MarkedQuestionPostBody body = new MarkedQuestionPostBody(this, userId, taskId, question.getId(), answerId, comment);
            Map<String, String> map = Util.parseBody(body);
            NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class)
                    .markQuestion(map, reasonIds, pointIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Double>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Util.toastString(QuestionMarkedActivity.this, e.getMessage());
                        }

                        // The returned score is not used. Success triggers a fresh fetch of the
                        // question, which is reported back with MARKED set to 1.
                        @Override
                        public void onNext(Double score) {
                            //更新question;
                            getQuestionDetail(taskId, question.getId(), userId, 1);
                        }
                    });
        }

    }

    /**
     * Fetches the updated question and returns it to the caller with MARKED (1 after a save, 0
     * after a cancel), then closes the screen. An error only shows a toast, and the screen stays open.
     */
    public void getQuestionDetail(String taskId, String questionId, String userId, int marked) {
        final GetQuestionContentBody body = new GetQuestionContentBody(this, taskId, questionId, userId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class)
                .getQuestionDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(QuestionMarkedActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean questionBean) {
                        //更新
                        Intent data = new Intent();
                        data.putExtra("MARKED", marked);
                        data.putExtra("QUESTION", (Serializable) questionBean);
                        setResult(RESULT_OK, data);
                        QuestionMarkedActivity.this.finish();
                    }
                });
    }

    /**
     * Only picker changes trigger the confirmation. Confirming finishes without setting a result,
     * so the caller receives no MARKED data, and the negative button only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (isChange) {
            new MaterialDialog.Builder(this)
                    .content("标记的内容还未保存，确认返回将丢失未保存的内容？").positiveText("确定").negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            QuestionMarkedActivity.this.finish();
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    /**
     * The toolbar home button goes through the same prompt. Returning true for every item marks
     * all of them as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Receives the inflated bottom_mark_layout sheet. When the task status is above 0, the method
     * returns before either button gets a listener.
     */
    @Override
    public void bindView(View v) {
        if (taskInfoBean.getStatus() > 0) {
            return;
        }
        TextView tv1 = (TextView) v.findViewById(R.id.tv_cancel_mark);
        TextView tv2 = (TextView) v.findViewById(R.id.tv_dissmiss);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.toastString(QuestionMarkedActivity.this, "取消标记");
                // Cancels the mark on the answer whose id getQuestion stored. On success, the
                // question is fetched again and returned with MARKED set to 0.
                final CancelMarkedPostBody body = new CancelMarkedPostBody(QuestionMarkedActivity.this, answerId);
                Map<String, String> map = Util.parseBody(body);
                NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(QuestionMarkedActivity.this, "S_TOKEN")).create(StudentService.class)
                        .cancelMarked(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Util.toastString(QuestionMarkedActivity.this, e.getMessage());
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                getQuestionDetail(taskId, question.getId(), userId, 0);
                            }
                        });
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet through the field set in save, leaving the mark unchanged.
                bottomDialog.dismiss();
            }
        });
    }
}
