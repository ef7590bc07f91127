/*
 * Shows one recorded question for a student and lets the student edit it, delete it, tag reasons
 * for the wrong answer, or write a note on it. onCreate takes the question id from the QUESTION
 * extra and calls getRecordQuestion. The response is stored in bean and drawn by initView, which
 * then fetches the saved reasons into reasonList through getWrongReason. Reasons and notes are
 * edited in child screens started with request codes 1 and 2; onActivityResult redraws the tags or
 * note and posts them with submitChoose or submitNote. A reload after editing sets isFinish, and
 * IsFinish then returns the updated bean when the screen closes.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.post.GetQuestionReasonBody;
import cn.melnetra.android.common.post.RecordQuestionPostBody;
import cn.melnetra.android.common.post.SubmiteNotePostBody;
import cn.melnetra.android.common.post.teacher.DeleteQuestionPostBody;
import cn.melnetra.android.common.post.teacher.SubmitChoosedPostBody;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.view.WrongReasonTreeActivity;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 记录的题目详情
 */
public class RecordSubjectDetailsActivity extends StuBaseActivity {

    /**
     * Filled by RecordSubjectDetailsActivity$$ViewBinder.bind from the layout ids, and set to null
     * by its unbind.
     */
    TextView topicType;
    TaskWebRichView titleParsing;
    TaskWebRichView wrongAnswer;
    TagsLayout wrongTag;
    TextView reflection;
    TextView tvPage;
    TextView tvNumber;
    LinearLayout rl_add_note;
    LinearLayout rl_add_reason;

    int gradeId;//年级id

    /**
     * Reasons shown as tags. getWrongReason replaces this list with the server's list, and the
     * reason picker's result rebuilds it in place; it is also handed to the edit and reason
     * screens.
     */
    List<WrongReasonTree> reasonList;
    /**
     * Null until the first successful getRecordQuestion response. The reason row and the delete
     * confirmation check it and show a wait toast instead.
     */
    private QuestionBean bean;//当前的题目对象
    private Dialog dialog;
    /**
     * Starts null and is set only from the note screen's result; initView shows the server's note
     * without touching this field.
     */
    private String comment;//笔记
    /**
     * Compared in onActivityResult; only together with result code 1001 does it reload the
     * question.
     */
    public static final int REQUEST_CODE = 30;// 编辑后返回本界面的请求码
    /**
     * Holds "编辑" once an edit result carrying data arrives; IsFinish then hands bean back with
     * RESULT_OK.
     */
    private String isFinish = "";           //是否做了操作

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_record_subject_details;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("题目详情");
        initTitleBarLeftIcon();
        //编辑 删除
        setTitleBarRightAllImages(R.drawable.old_editor_wrong, R.drawable.delete_wrong);
        gradeId = UserBiz.getStuDetailInfo(RecordSubjectDetailsActivity.this).getGradeId();

        // The activity itself is the listener; these two rows are handled by the rl_add_note and
        // rl_add_reason cases of onClickEvent.
        rl_add_note.setOnClickListener(this);
        rl_add_reason.setOnClickListener(this);
        // Only the id is taken from the passed QuestionBean. The full question is fetched from the
        // server, so the views stay empty until that call returns.
        String questionId = ((QuestionBean) getIntent().getSerializableExtra("QUESTION")).getId();
        getRecordQuestion(questionId);
    }

    public void clickEditor() {//编辑
        PhotosRecordProblemActivity.showAct(this, bean, reasonList, "编辑");
    }

    public void clickDelete() {//删除
            // The dialog is kept in a field so the listener can dismiss it. Any click dismisses
            // it, and only a click on the tv_right view starts removeQuestion.
            dialog = DialogUtils.expandAscension(this, true, "题目删除后无法恢复，确定删除该题？", "取消",
                    "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            switch (v.getId()) {
                                case R.id.tv_right:
                                    if (bean != null) {
                                        removeQuestion(bean.getId());
                                    } else {
                                        ToastUtil.showToast("请稍后操作!");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
    }

    public void clickBack() {
        IsFinish();
    }

    @Override
    public void onClickEvent(View view) {
        // img_title_right_1 and img_title_right_2 are the two right-hand title images set in
        // onCreate, edit first and delete second.
        switch (view.getId()) {
            case R.id.img_title_right_1:
                clickEditor();
                break;
            case R.id.img_title_right_2:
                clickDelete();
                break;
            case R.id.rl_add_reason:
                if (bean == null) {
                    ToastUtil.showToast("请稍后操作!");
                    break;
                }
                // Request code 1 marks this as the reason picker; onActivityResult reads its
                // Constants.Map result.
                Intent intent = new Intent(RecordSubjectDetailsActivity.this, WrongReasonTreeActivity.class);
                intent.putExtra("SUBJECT_ID", bean.getSubjectId());
                intent.putExtra("REGION", 1);
                // The cast requires reasonList to be an ArrayList or null; both assigners shown
                // here store an ArrayList or the service's list.
                intent.putParcelableArrayListExtra("REASON", (ArrayList) reasonList);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_add_note:
                // Request code 2 is the note screen, which receives the current comment as its
                // starting text.
                Intent answerIntent = new Intent(this, QuestionNoteActivity.class);
                answerIntent.putExtra("NOTE", comment);
                startActivityForResult(answerIntent, 2);
                break;
            case R.id.title_ll_left:
                clickBack();
                break;
            default:
                break;
        }
    }

    /**
     * 获取题目详情
     *
     * @param questionId
     */
    private void getRecordQuestion(String questionId) {
        // Every path through onError and onNext dismisses the progress dialog shown here.
        showProgressDialog();
        RecordQuestionPostBody body = new RecordQuestionPostBody(this, questionId);
        Map<String, String> w = Util.parseBody(body);


        // Callbacks are delivered on the main thread, so they can update the views directly.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class).recordStuQuestion(w)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean b) {
                        dismissProgressDialog();
                        // A null response keeps the previous bean and the views unchanged.
                        if (b == null) {
                            ToastUtil.showToast("数据异常 请重新操作");
                            return;
                        }
                        // bean is replaced before initView runs, so the redraw and the reason
                        // fetch it starts both use the new question.
                        bean = b;
                        initView();

                    }
                });
    }

    /**
     * Runs after each successful load and ends by calling getWrongReason, so the reason tags are
     * fetched again on every reload.
     */
    private void initView() {
        //题目类型
        EnumQuestionType type = EnumQuestionType.getType(bean.getType());
        topicType.setText(type.getName());
        //题干
        titleParsing.setTaskDetail(bean.getOriginType(), bean.getTrunk().getContent() + bean
                .getContent().getBody());
        titleParsing.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> list, int i) {
                // Copied into an ArrayList because showPhotoActivity takes one. The viewer
                // opens at the tapped image.
                ArrayList<String> urls = new ArrayList<>();
                for (String url : list) {
                    urls.add(url);
                }
                StudentUtil.showPhotoActivity(RecordSubjectDetailsActivity.this, urls, i);
            }
        });

        //答案
        wrongAnswer.setTaskDetail(bean.getOriginType(), bean.getContent().getAnswer(), bean
                .getType());
        wrongAnswer.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> list, int i) {
                ArrayList<String> urls = new ArrayList<>();
                for (String url : list) {
                    urls.add(url);
                }
                StudentUtil.showPhotoActivity(RecordSubjectDetailsActivity.this, urls, i);
            }
        });
        //页码
        tvPage.setText("P" + bean.getPage());
        //题号
        tvNumber.setText(bean.getNumber());
        //笔记
        if (bean.getAnswerInfoList() != null && bean.getAnswerInfoList().size() > 0 &&
                !TextUtils.isEmpty(bean.getAnswerInfoList().get(bean.getAnswerInfoList().size() - 1).getComment())) {
            reflection.setVisibility(View.VISIBLE);
            reflection.setText(bean.getAnswerInfoList().get(bean.getAnswerInfoList().size() - 1).getComment());
        } else {
            reflection.setVisibility(View.GONE);
        }

        getWrongReason(this, bean.getId());

    }

    /**
     * 删除记录的题目
     *
     * @param id
     */
    private void removeQuestion(String id) {
        // A true response returns the deleted bean and closes the screen; false shows a failure
        // toast and keeps the screen open.
        showProgressDialog();
        DeleteQuestionPostBody body = new DeleteQuestionPostBody(this, id);
        Map<String, String> w = Util.parseBody(body);


        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(TeacherService.class).deleteQuestion(w)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean b) {
                        dismissProgressDialog();
                        if (b) {
                            Intent intent = new Intent();
                            Bundle data = new Bundle();
                            data.putSerializable("BEAN", bean);
                            intent.putExtras(data);
                            // Result code 1 differs from the RESULT_OK that IsFinish uses, so
                            // deletion and edit carry distinct codes.
                            setResult(1, intent);
                            ToastUtil.showToast("删除成功");
                            finish();
                        } else {
                            ToastUtil.showToast("删除失败");
                        }
                    }
                });
    }

    /**
     * 提交选择
     */
    public void submitChoose(String[] reasonIds) {
        // The task id comes from the last answer-info entry and stays null when there is none. The
        // reason ids are sent next to the form map.
        String taskId = null;
        if (bean != null && bean.getAnswerInfoList() != null && bean.getAnswerInfoList().size() > 0) {
            taskId = bean.getAnswerInfoList().get(bean.getAnswerInfoList().size() - 1).getTaskId();
        }
        // The student id comes from the stored student details, not from the question.
        String studentId = UserBiz.getStuDetailInfo(RecordSubjectDetailsActivity.this).getId();
        SubmitChoosedPostBody body = new SubmitChoosedPostBody(this, bean.getAnswerId(), taskId,
                bean.getId(), studentId);
        Map<String, String> w = Util.parseBody(body);


        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class).submitChoose(w, reasonIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No progress dialog is shown for this request, so errors only raise a
                        // toast.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean b) {
                        // A true response needs no redraw, because onActivityResult redraws the
                        // tags before this request is sent.
                        if (b == false) {
                            ToastUtil.showToast("数据异常 请重新操作");
                            return;
                        }

                    }
                });
    }


    //根据questionId查询当前的选择
    private void getWrongReason(final Context context, String questionId) {
        // Uses the same last-entry task id rule as submitChoose. The request runs on the io
        // scheduler, and the result is handled on the main thread.
        String taskId = null;
        if (bean != null && bean.getAnswerInfoList() != null && bean.getAnswerInfoList().size() > 0) {
            taskId = bean.getAnswerInfoList().get(bean.getAnswerInfoList().size()-1).getTaskId();
        }        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        GetQuestionReasonBody s = new GetQuestionReasonBody(context, taskId, questionId);
        Map<String, String> w = Util.parseBody(s);
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class).getWrongReasons(w)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WrongReasonTree>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonTree> bean) {
                        // Inside onNext, bean is the reason list parameter and not the question
                        // field. It replaces reasonList, and the tag layout is then redrawn from
                        // it.
                        reasonList = bean;
                        // 处理原因
                        StudentUtil.loadReasonV2(reasonList, context, wrongTag);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the edit screen, only result code 1001 reloads. isFinish is set only when data came
        // back, and the reload uses the returned QUESTION_ID.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 1001) {
                String questionId = null;
                if (data != null) {
                    isFinish = "编辑";
                    questionId = data.getStringExtra("QUESTION_ID");
                }
                getRecordQuestion(questionId);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {//原因
            // Reason picker result: the map values become the new reasons, the tags are redrawn,
            // and their ids are posted. Map iteration order decides the order of tags and ids.
            Map<String, WrongReasonTree> map;
            map = (Map<String, WrongReasonTree>) data.getSerializableExtra(Constants.Map);
            if (reasonList == null) {
                reasonList = new ArrayList<>();
            }
            // The list is cleared first, so reasons that were removed in the picker disappear
            // instead of piling up.
            reasonList.clear();
            WrongReasonTree reasonLevel3;
            for (Map.Entry<String, WrongReasonTree> entry : map.entrySet()) {
                reasonLevel3 = entry.getValue();
                reasonList.add(reasonLevel3);
            }

            StudentUtil.loadReasonV2(reasonList, this, wrongTag);
            List<String> reasonIds = new ArrayList<>();
            for (int i = 0; i < reasonList.size(); i++) {
                reasonIds.add(reasonList.get(i).getId());
            }

            // The array is sized exactly, so toArray fills it in place; two chosen reasons give a
            // two-element rIds.
            String[] rIds = new String[reasonIds.size()];
            reasonIds.toArray(rIds);
            submitChoose(rIds);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // A non-empty note is shown in reflection before submitNote reads that view's text.
            comment = data.getStringExtra("NOTE");
            if (TextUtils.isEmpty(comment)) {
                reflection.setVisibility(View.GONE);
            } else {
                reflection.setVisibility(View.VISIBLE);
                reflection.setText(comment);
            }
            submitNote();
        }
    }

    /**
     * 提交笔记
     */
    private void submitNote() {
        // Targets the id of the last answer-info entry, or null when there is none, and posts
        // reflection's current text.
        String answerInfoId = null;
        if (bean != null && bean.getAnswerInfoList() != null && bean.getAnswerInfoList().size() > 0) {
            answerInfoId = bean.getAnswerInfoList().get(bean.getAnswerInfoList().size() - 1).getId();
        }        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        SubmiteNotePostBody p = new SubmiteNotePostBody(this, answerInfoId, reflection.getText().toString());
        Map<String, String> q = Util.parseBody(p);
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class).submtitNote(q)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean bool) {
                        if (bool) {
                            // On success the same text is copied into the last entry's comment, so
                            // later redraws of the local bean show it.
                            bean.getAnswerInfoList().get(bean.getAnswerInfoList().size() - 1).setComment(reflection.getText().toString());
                        } else {
                            ToastUtil.showToast("数据异常,请重新操作");
                        }
                    }
                });
    }

    /**
     * 编辑过题目时把题目回传给上一界面，然后关闭
     */
    private void IsFinish() {
        // The result is set only after an edit reload; otherwise the screen simply closes with no
        // result set here.
        if (TextUtils.equals("编辑", isFinish)) {
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putSerializable("BEAN", bean);
            intent.putExtras(data);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through IsFinish, so it returns the same result as the title
        // bar's back button.
        IsFinish();
    }

}
