/*
 * Shows one question together with the student's answer entries and their marking, choosing which
 * sections appear from the TYPE extra. onCreate reads the question, type and task id from the
 * Intent and calls getQuestion. Its result replaces questionBean, updateQuestionInfo draws the
 * header and hands off to one of the updateViewWhen methods, and checkFollow sets the follow icon.
 * Those methods start further RxJava requests for wrong reasons, knowledge points and knowledge
 * existence, whose results arrive on the main thread in the shared fields reasonList, pointList
 * and isFollow and in the tag containers. Taps open picker or editor screens for a result, and
 * onActivityResult folds that result into the same fields or fetches the question again.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.wrong.MarkAudio;
import cn.melnetra.android.common.post.CheckKnowledgeExistPostBody;
import cn.melnetra.android.common.post.GetCommonAudioPostBody;
import cn.melnetra.android.common.post.GetKnowledgePostBody;
import cn.melnetra.android.common.post.GetQUestionIsFollowBody;
import cn.melnetra.android.common.post.GetQuestionByAnswerIdPostBody;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.GetQuestionReasonBody;
import cn.melnetra.android.common.post.QuestionAddFollowBody;
import cn.melnetra.android.common.post.QuestionRemoveFollowBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.adapter.AnswerInfoAdapter;
import cn.melnetra.android.student.reconstruct.view.KnowledgeTreeActivity;
import cn.melnetra.android.student.reconstruct.view.WrongReasonTreeActivity;
import cn.melnetra.android.student.ui.AnswerScoreView;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view fields have no access modifier because CommonDetailActivity$$ViewBinder writes them
 * directly; they stay null until that binder has run.
 */
public class CommonDetailActivity extends StuBaseActivity {
    TaskWebRichView content;
    LinearLayout reasonLayout;
    LinearLayout pointLayout;
    LinearLayout reflectionLayout;
    LinearLayout commonAudioLayout;
    LinearLayout personAudioLayout;
    LinearLayout textMarkLayout;
    LinearLayout reviseLayout;
    LinearLayout markLayout;
    LinearLayout originLayout;
    LinearLayout referenceAnswerLayout;
    LinearLayout referenceExplainLayout;
    RecyclerView commonRecyclerAudio;
    RecyclerView personalRecyclerAudio;
    RecyclerView markImageRecyclerView;
    RecyclerView reviseImageRecyclerView;
    TextView tvPage;
    TextView tvNumber;
    TextView tvType;
    TaskWebRichView referenceAnswer;
    TaskWebRichView referenceExplain;
    Button goRevise;
    TagsLayout wrongReasonContainer;
    TagsLayout knowledgeContainer;
    TextView tvMarkText;
    TextView tvReviseOption;
    TextView tvReflection;
    RecyclerView originalImageRecyclerView;
    TextView originalOption;
    ImageView ivFollow;
    LinearLayout originalTextLayout;
    LinearLayout originalAudioLayout;
    RecyclerView originalAudioRecyclerView;
    TextView originalMarkText;
    TextView tv_question_info;
    LinearLayout reviseRecordLayout;
    RecyclerView reviseRecordRecyclerView;
    AnswerScoreView answer_score;

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Starts as the QUESTION extra and is replaced by the server copy in getQuestion and
     * getNewQuestion; every render method and request reads it or its answer list, so it must be
     * non-null before any of them run.
     */
    private QuestionBean questionBean;
    /**
     * Holds the last answer from checkKnowledgeExist; it is boxed, so a null server value would
     * fail when tested.
     */
    private Boolean knowledgeIsShow = false;
    private List<WrongReasonTree> reasonList;
    /**
     * One of the TYPE_ constants, 0 when the extra is absent; it is set once in onCreate and
     * chooses the render path in updateQuestionInfo.
     */
    private int type;

    private List<KnowledgeTreeBean> pointList;
    /**
     * Reflection text shared by three places: updateViewWhenMarked loads it from the last answer
     * entry, goWriteReflection passes it to the editor, and the note result replaces it.
     */
    private String comment;
    /**
     * onActivityResult tells the four returning screens apart only by these request codes, so they
     * must stay distinct.
     */
    private static final int REQUEST_REASON_CODE = 0;
    private static final int REQUEST_POINT_CODE = 1;
    private static final int REQUEST_NOTE_CODE = 2;
    private static final int REQUEST_REVISE_CODE = 3;

    /**
     * 1 means the question is followed; changeFollow and updateFollowIcon treat every other value,
     * including the starting 0, as not followed.
     */
    private int isFollow;
    /**
     * Set in onCreate and later overwritten by getWrongReason with the task id of answer entry 0;
     * getQuestion, getCommonAudio and getNewQuestion send whatever value it holds when they run.
     */
    private String taskId;
    /**
     * Assigned only for TYPE_QUESTION_REVISED; the request methods take their answer id as a
     * parameter instead of reading this field.
     */
    private String answerId;

    /**
     * Values a caller passes as the TYPE extra. updateQuestionInfo has branches for 0, 1, 2 and 5;
     * TYPE_QUESTION_NO_REVISE or any other value matches none, so the sections keep their layout
     * defaults apart from the knowledge check.
     */
    public static final int TYPE_TASK_NO_SUBMIT = 0;
    public static final int TYPE_TASK_NO_MARK = 1;
    public static final int TYPE_TASK_MAEKED = 2;
    public static final int TYPE_QUESTION_NO_REVISE = 4;
    public static final int TYPE_QUESTION_REVISED = 5;
    /**
     * Read only by updateViewWhenNoSubmit, to decide whether the reference answer and explanation
     * may be shown before the answer is submitted.
     */
    private boolean isUpload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The QUESTION extra must be present: getQuestion reads its id below, and the revised
        // branch reads its answer list at once.
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        type = getIntent().getIntExtra("TYPE", 0);
        isUpload = getIntent().getBooleanExtra("ISREVSISE", false);
        // For a revised question the task and answer ids come from entry 0 of the passed bean's
        // answer list, so that list must not be empty; every other type takes TASK_ID from the
        // Intent, which may be null.
        if (type == CommonDetailActivity.TYPE_QUESTION_REVISED) {
            taskId = questionBean.getTaskId();
            answerId = questionBean.getAnswerInfoList().get(0).getId();
        } else {
            taskId = getIntent().getStringExtra("TASK_ID");
        }

        // tv_question_info is read here, so the binder must already have run by the time
        // super.onCreate returns.
        if (type == CommonDetailActivity.TYPE_TASK_NO_SUBMIT) {
            tv_question_info.setVisibility(View.GONE);
        }

        // Nothing is drawn until this request succeeds; on failure only a toast appears and the
        // screen keeps its layout defaults.
        getQuestion(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_common_detail;
    }

    private void updateQuestionInfo() {
        // Question type 17 is drawn by AnswerScoreView instead of the rich web view. Both receive
        // the trunk text followed by the body, and only one of the two ends up visible.
        if (questionBean.getType() == 17) {
            answer_score.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            answer_score.setTopic(questionBean.getTrunk().getContent() + questionBean.getContent().getBody(), false);
        } else {
            content.setVisibility(View.VISIBLE);
            answer_score.setVisibility(View.GONE);
            content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
        }
        // The page value is shown after a P prefix, so page 12 reads P12.
        tvPage.setText("P" + questionBean.getPage());
        if (TextUtils.isEmpty(questionBean.getNumber())) {
            tvNumber.setVisibility(View.GONE);
        } else {
            tvNumber.setText(questionBean.getNumber());
        }

        // The local type shadows the int field, which is why the branches below compare this.type.
        EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
        tvType.setText(type.getName());
        if (this.type == TYPE_TASK_NO_SUBMIT) {
            //未提交
            updateViewWhenNoSubmit();
        } else if (this.type == TYPE_TASK_NO_MARK) {
            //未批改
            tv_question_info.setText("答案与解析");
            // For a question that Util.isObjective accepts, an answer that is not marked yet still
            // goes through updateViewWhenMarked; only other questions get the reduced
            // updateViewWhenNoMark view.
            boolean isObjective = Util.isObjective(questionBean);
            if (isObjective) {
                updateViewWhenMarked();
            } else {
                updateViewWhenNoMark();
            }
        } else if (this.type == TYPE_TASK_MAEKED) {
            //已批改
            updateViewWhenMarked();
        } else if (this.type == TYPE_QUESTION_REVISED) {
            //已订正
            updateViewWhenRevised();
        }

        // The knowledge check runs only when the last answer entry has getMarked() equal to 1 and
        // a score other than 100. With entries [A, B, C] and C marked at 80 the check runs; at
        // 100, unmarked, or with no entries, pointLayout is hidden. size() is reached only after
        // the null test passes.
        List<AnswerInfo> infoList = questionBean.getAnswerInfoList();
        //检测知识点
        if (questionBean.getAnswerInfoList() != null && questionBean.getAnswerInfoList().size() != 0 &&
                questionBean.getAnswerInfoList().get(infoList.size() - 1).getMarked() == 1
                && questionBean.getAnswerInfoList().get(infoList.size() - 1).getScore() != 100) {
            checkKnowledgeExist(CommonDetailActivity.this, questionBean.getId());
        } else {
            pointLayout.setVisibility(View.GONE);
        }
    }

    private void getAnswerById(final Context context, String answerId, String questionId) {
        GetQuestionByAnswerIdPostBody body = new GetQuestionByAnswerIdPostBody(context, answerId, questionId);
        Map<String, String> params = Util.parseBody(body);
        StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class);
        service.getQuestionByAnswerId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(QuestionBean questionBean1) {
                        questionBean = questionBean1;
                        updateViewWhenRevised();
                    }
                });
    }

    /**
     * 检测知识点是否存在
     */
    private void checkKnowledgeExist(final Context context, String questionId) {
        // A true result shows pointLayout and loads knowledge tags for the last answer entry
        // through getKnowledgeList; false hides it. An error only shows a toast and leaves
        // pointLayout as it was.
        CheckKnowledgeExistPostBody body = new CheckKnowledgeExistPostBody(this, questionId);
        Map<String, String> params = Util.parseBody(body);
        StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class);
        service.checkKnowledge(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isShow) {
                        knowledgeIsShow = isShow;
                        if (knowledgeIsShow) {
                            pointLayout.setVisibility(View.VISIBLE);
                            List<AnswerInfo> infoList = questionBean.getAnswerInfoList();
                            String answerId = infoList.get(infoList.size() - 1).getId();
                            getKnowledgeList(context, answerId);
                        } else {
                            pointLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //检测是否已关注
    public void checkFollow(final Context context) {
        // Stores the server's follow state in isFollow before redrawing the icon, so changeFollow
        // decides from that state. It is called from getQuestion after questionBean has been
        // replaced, so it uses the server copy's id.
        GetQUestionIsFollowBody body = new GetQUestionIsFollowBody(context, questionBean.getId());
        Map<String, String> params = Util.parseBody(body);
        StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class);
        service.getQuestionIsFollow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(FollowResult bean) {
                        isFollow = bean.getIsFollow();
                        updateFollowIcon(isFollow);
                    }
                });
    }

    /**
     * On success isFollow is set to 0 whatever Boolean comes back; on error it keeps its value and
     * only a toast is shown.
     */
    private void cancelFollow(final Context context) {
        QuestionRemoveFollowBody body = new QuestionRemoveFollowBody(context, questionBean.getId());
        Map<String, String> params = Util.parseBody(body);
        StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class);
        service.cancelFollow(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isFollow) {
                        CommonDetailActivity.this.isFollow = 0;
                        updateFollowIcon(CommonDetailActivity.this.isFollow);
                    }
                });
    }

    /**
     * Left empty; taps on this screen reach the handler methods through the listeners that
     * CommonDetailActivity$$ViewBinder sets.
     */
    @Override
    public void onClickEvent(View v) {

    }

    /**
     * Works like cancelFollow in reverse: any onNext sets isFollow to 1 and ignores the Boolean
     * payload, and an error only shows a toast.
     */
    private void addFollow(final Context context) {
        QuestionAddFollowBody body = new QuestionAddFollowBody(context, questionBean.getId());
        Map<String, String> params = Util.parseBody(body);
        StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class);
        service.followQuestion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isFollow) {
                        CommonDetailActivity.this.isFollow = 1;
                        updateFollowIcon(CommonDetailActivity.this.isFollow);
                    }
                });
    }

    /**
     * 切换关注图标
     */
    public void updateFollowIcon(int isFollow) {
        // A value of 1 selects image_follow; every other value, including the starting 0, selects
        // image_followed.
        if (isFollow == 1) {
            ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_follow));
        } else {
            ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_followed));
        }
    }

    @Override
    protected void onDestroy() {
        // Calls MediaManager.stop, the same call AudioAdapter uses to end a clip, before the base
        // class tears the activity down.
        MediaManager.stop();
        super.onDestroy();
    }

    /**
     * 已订正题目
     */
    private void updateViewWhenRevised() {
        // Treats answer entry 0 as the revision and the last entry as the original answer, and
        // with one entry both are the same object. Both are read without a size check, so the list
        // must not be empty.
        boolean isObjective = Util.isObjective(questionBean);
        if (isObjective) {
            textMarkLayout.setVisibility(View.GONE);
        }
        // originLayout is hidden here, shown again further down, then hidden once more if a
        // subjective original has no images, so the later steps decide its final state.
        originLayout.setVisibility(View.GONE);
        if (type == TYPE_QUESTION_REVISED) {
            if (TextUtils.isEmpty(questionBean.getContent().getAnswer())) {
                referenceAnswerLayout.setVisibility(View.GONE);
            } else {
                referenceAnswer.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getAnswer());
            }
        }
        if (TextUtils.isEmpty(questionBean.getContent().getExplanation())) {
            referenceExplainLayout.setVisibility(View.GONE);
        } else {
            referenceExplain.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getExplanation());
        }
        AnswerInfo answerInfo = questionBean.getAnswerInfoList().get(0);
        Gson gson = new Gson();
        //自己语音办解析
        String personalAudioString = answerInfo.getMarkAudio();
        // Gson returns null for a null or empty string, so the isEmpty test has to come first in
        // the condition below to keep size() from being called on null.
        List<MarkAudio> personalAudioList = gson.fromJson(personalAudioString, new TypeToken<List<MarkAudio>>() {
        }.getType());
        if (TextUtils.isEmpty(personalAudioString) || personalAudioList.size() == 0) {
            personAudioLayout.setVisibility(View.GONE);
        } else {
            // Voice clips are laid out four per row, while the image grids in this class use
            // three.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            personalRecyclerAudio.setLayoutManager(layoutManager);
            AudioAdapter audioAdapter = new AudioAdapter(personalAudioList);
            personalRecyclerAudio.setAdapter(audioAdapter);
        }
        //原始语音批注
        List<AnswerInfo> infoList = questionBean.getAnswerInfoList();
        // Original voice annotations come from the last entry, as opposed to the personal ones
        // read from entry 0 above.
        String originAudioList = infoList.get(infoList.size() - 1).getMarkAudio();
        List<MarkAudio> originAudioNewList = gson.fromJson(originAudioList, new TypeToken<List<MarkAudio>>() {
        }.getType());
        if (TextUtils.isEmpty(originAudioList) || originAudioNewList.size() == 0) {
            originalAudioLayout.setVisibility(View.GONE);
        } else {
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
            originalAudioRecyclerView.setLayoutManager(linearLayoutManager);
            AudioAdapter audioAdapter = new AudioAdapter(originAudioNewList);
            originalAudioRecyclerView.setAdapter(audioAdapter);
            originalAudioLayout.setVisibility(View.VISIBLE);
        }
        //原始文字（旧）
        String markText = infoList.get(infoList.size() - 1).getMarkText();
        // The older text annotation on the last entry is hidden when it is empty or equals the
        // fixed marker string compared here.
        if (TextUtils.isEmpty(markText) || markText.equals("标记错题")) {
            originalTextLayout.setVisibility(View.GONE);
        } else {
            originalTextLayout.setVisibility(View.VISIBLE);
            originalMarkText.setText(markText);
        }
        // For a subjective question the revision images come from entry 0's markImages when that
        // entry is marked, and from its imageContent otherwise; a null or empty result hides
        // reviseLayout. Objective questions show entry 0's content as text instead.
        if (!isObjective) {
            tvReviseOption.setVisibility(View.GONE);
            List<Image> reviseImages;
            //订正图片
            if (answerInfo.getMarked() == 1) {
                reviseImages = gson.fromJson(answerInfo.getMarkImages(), new TypeToken<List<Image>>() {
                }.getType());
            } else {
                reviseImages = gson.fromJson(answerInfo.getImageContent(), new TypeToken<List<Image>>() {
                }.getType());
            }
            if (reviseImages != null && reviseImages.size() != 0) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                reviseImageRecyclerView.setLayoutManager(gridLayoutManager);
                reviseImageAdapter = new ImageAdapter(this, reviseImages);
                reviseImageRecyclerView.setAdapter(reviseImageAdapter);
            } else {
                reviseLayout.setVisibility(View.GONE);
            }
        } else {
            reviseImageRecyclerView.setVisibility(View.GONE);
            tvReviseOption.setText(answerInfo.getContent());
        }
        // markLayout is never shown on this path.
        markLayout.setVisibility(View.GONE);
        // An empty comment on the last entry shows reflectionLayout with no text, leaving room to
        // write one through goWriteReflection; a non-empty comment is only written into
        // tvReflection, and the layout's visibility is left unchanged.
        if (TextUtils.isEmpty(infoList.get(infoList.size() - 1).getComment())) {
            reflectionLayout.setVisibility(View.VISIBLE);
        } else {
            tvReflection.setText(infoList.get(infoList.size() - 1).getComment());
        }
        originLayout.setVisibility(View.VISIBLE);
        //原始答案
        if (isObjective) {
            originalImageRecyclerView.setVisibility(View.GONE);
            originalOption.setText(infoList.get(infoList.size() - 1).getContent());
        } else {
            originalOption.setVisibility(View.GONE);
            String originImageString = infoList.get(infoList.size() - 1).getMarkImages();
            List<Image> originImageList = gson.fromJson(originImageString, new TypeToken<List<Image>>() {
            }.getType());
            if (!TextUtils.isEmpty(originImageString) && originImageList.size() != 0) {
                originalImageRecyclerView.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                originalImageRecyclerView.setLayoutManager(gridLayoutManager);
                originalImageAdapter = new ImageAdapter(this, originImageList);
                originalImageRecyclerView.setAdapter(originalImageAdapter);
            } else {
                originLayout.setVisibility(View.GONE);
            }
        }
        // getWrongReason also overwrites the taskId field with the task id of entry 0.
        String answerId = infoList.get(infoList.size() - 1).getId();
        getWrongReason(CommonDetailActivity.this, answerId, questionBean.getId());
        //订正记录
        if (type == TYPE_QUESTION_REVISED) {
            //如果只是一次答案则不显示历史订正记录
            if (questionBean.getAnswerInfoList().size() > 2) {
                // History is shown only with more than two entries. The copy drops the last one,
                // the original, so with [R2, R1, O] the record list shows R2 and R1; with exactly
                // two entries the row stays hidden.
                reviseRecordLayout.setVisibility(View.VISIBLE);
                // Copying first means the removal below leaves questionBean's own answer list
                // untouched.
                List<AnswerInfo> infos = new ArrayList<>(questionBean.getAnswerInfoList());
                infos.remove(infos.size() - 1);
                reviseRecordRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
                reviseRecordRecyclerView.setAdapter(new AnswerInfoAdapter(this, infos, questionBean));
            } else {
                reviseRecordLayout.setVisibility(View.GONE);
            }
        } else {
            reviseRecordLayout.setVisibility(View.GONE);
        }

        //文字批注（新）
        String markTxt = answerInfo.getMarkText();
        // The newer text annotation from entry 0 can show textMarkLayout again after it was hidden
        // for objective questions at the top of this method.
        if (TextUtils.isEmpty(markTxt)) {
            textMarkLayout.setVisibility(View.GONE);
        } else {
            tvMarkText.setText(markTxt);
            textMarkLayout.setVisibility(View.VISIBLE);
        }

        // With a single entry there is no revision, so this last step hides the revision block and
        // the text annotation whatever the steps above decided.
        if (infoList.size() <= 1) {
            //隐藏订正见解
            reviseLayout.setVisibility(View.GONE);
            //隐藏订正见解之上的见解
            textMarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 已批改题目
     */
    private void updateViewWhenMarked() {
        // Also used to redraw after a revision returns, through getNewQuestion. Entry 0 supplies
        // the student's own marked answer; the last entry supplies the score, the reflection and
        // the original answer. The list must not be empty because the last entry is read without a
        // check.
        boolean isObjective = Util.isObjective(questionBean);
        //显示文字批注
        textMarkLayout.setVisibility(View.VISIBLE);
        //隐藏老师批注
        markLayout.setVisibility(View.GONE);
        //隐藏参考答案
        referenceAnswerLayout.setVisibility(View.GONE);
        //隐藏参考解析
        referenceExplainLayout.setVisibility(View.GONE);
        //订正按钮
        List<AnswerInfo> infoList = questionBean.getAnswerInfoList();
        // With one entry, revising is offered only when its score is not 100. With more entries a
        // revision already exists, so the button stays visible but disabled, relabelled and
        // greyed. An empty list leaves the button as laid out.
        if (infoList.size() == 1) {
            if (infoList.get(0).getScore() != 100) {
                goRevise.setVisibility(View.VISIBLE);
            } else {
                goRevise.setVisibility(View.GONE);
            }
        } else if (infoList.size() > 1) {
            goRevise.setVisibility(View.VISIBLE);
            goRevise.setEnabled(false);
            goRevise.setText("已订正");
            goRevise.setBackgroundColor(getResources().getColor(R.color.background_grey));
        }
        List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
        // A score of 100 on the last entry skips both requests and hides the reason and knowledge
        // sections; any other score, say 60, loads both for that entry's id.
        if (answerInfoList.get(answerInfoList.size() - 1).getScore() != 100) {
            String answerId = infoList.get(infoList.size() - 1).getId();
            getKnowledgeList(this, answerId);
            getWrongReason(CommonDetailActivity.this, answerId, questionBean.getId());
        } else {
            //隐藏错因
            reasonLayout.setVisibility(View.GONE);
            //隐藏知识点
            pointLayout.setVisibility(View.GONE);
        }
        AnswerInfo answerInfo = questionBean.getAnswerInfoList().get(0);
        Gson gson = new Gson();
        //自己的语音批注
        String personalMarkAudiosString = answerInfo.getMarkAudio();
        // As in updateViewWhenRevised, the isEmpty test in the condition below must come first
        // because Gson yields null for an empty string.
        List<MarkAudio> personalMarkAudiosList = gson.fromJson(personalMarkAudiosString, new TypeToken<List<MarkAudio>>() {
        }.getType());
        if (TextUtils.isEmpty(personalMarkAudiosString) || personalMarkAudiosList.size() == 0) {
            personAudioLayout.setVisibility(View.GONE);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            personalRecyclerAudio.setLayoutManager(layoutManager);
            AudioAdapter audioAdapter = new AudioAdapter(personalMarkAudiosList);
            personalRecyclerAudio.setAdapter(audioAdapter);
        }
        //显示文字批注
        String markText = answerInfo.getMarkText();
        if (TextUtils.isEmpty(markText)) {
            textMarkLayout.setVisibility(View.GONE);
        } else {
            tvMarkText.setText(markText);
        }
        // Revision content appears only when there is more than one entry: images from entry 0's
        // imageContent for subjective questions, or entry 0's content text for objective ones.
        // Otherwise reviseLayout is hidden.
        if (!isObjective && answerInfoList.size() > 1) {
            tvReviseOption.setVisibility(View.GONE);
            //订正图片
            String reviseImageString = answerInfo.getImageContent();
            List<Image> reviseImageList = gson.fromJson(reviseImageString, new TypeToken<List<Image>>() {
            }.getType());
            if (TextUtils.isEmpty(reviseImageString) || reviseImageList.size() == 0) {
                reviseImageRecyclerView.setVisibility(View.GONE);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                reviseImageRecyclerView.setLayoutManager(gridLayoutManager);
                reviseImageAdapter = new ImageAdapter(this, reviseImageList);
                reviseImageRecyclerView.setAdapter(reviseImageAdapter);
            }
        } else if (isObjective && answerInfoList.size() > 1) {
            tvReviseOption.setText(answerInfoList.get(0).getContent());
        } else {
            //隐藏订正见解
            reviseLayout.setVisibility(View.GONE);
        }

        // Annotated images are bound only when entry 0 is marked, the question is subjective and
        // markImages is not empty; every other case hides markLayout.
        if (answerInfo.getMarked() == 1) {
            if (!isObjective && !TextUtils.isEmpty(answerInfo.getMarkImages())) {
                String markImageString = answerInfo.getMarkImages();
                List<Image> markImagesList = gson.fromJson(markImageString, new TypeToken<List<Image>>() {
                }.getType());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                        3);
                markImageRecyclerView.setLayoutManager(gridLayoutManager);
                markImageAdapter = new ImageAdapter(this, markImagesList);
                markImageRecyclerView.setAdapter(markImageAdapter);
            } else {
                //隐藏批注图片
                markLayout.setVisibility(View.GONE);
            }
        } else {
            markLayout.setVisibility(View.GONE);
        }

        //反思
        if (answerInfoList.get(answerInfoList.size() - 1).getScore() != 100) {
            //显示反思
            reflectionLayout.setVisibility(View.VISIBLE);
            // comment is cached so goWriteReflection can pass the current text to the editor; when
            // the score is 100 the field keeps its previous value.
            comment = answerInfoList.get(answerInfoList.size() - 1).getComment();
            tvReflection.setText(comment);
        } else {
            reflectionLayout.setVisibility(View.GONE);
        }

        // Writes the text again whenever the last entry has a comment, even when reflectionLayout
        // was hidden just above.
        if (!TextUtils.isEmpty(answerInfoList.get(answerInfoList.size() - 1).getComment())) {
            tvReflection.setText(answerInfoList.get(answerInfoList.size() - 1).getComment());
        }

        // The original answer is the last entry: its content text for objective questions, or its
        // markImages grid for subjective ones, with originLayout hidden when there are no images.
        if (isObjective) {
            originalImageRecyclerView.setVisibility(View.GONE);
            originalOption.setText(answerInfoList.get(answerInfoList.size() - 1).getContent());
        } else {
            originalOption.setVisibility(View.GONE);
            String originImageString = answerInfoList.get(answerInfoList.size() - 1).getMarkImages();
            List<Image> originImageList = gson.fromJson(originImageString, new TypeToken<List<Image>>() {
            }.getType());
            if (!TextUtils.isEmpty(originImageString) && originImageList.size() != 0) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager
                        (this, 3);
                originalImageRecyclerView.setLayoutManager(gridLayoutManager);
                originalImageAdapter = new ImageAdapter(this, originImageList);
                originalImageRecyclerView.setAdapter(originalImageAdapter);
            } else {
                originLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 未批改题目
     */
    private void updateViewWhenNoMark() {
        // Hides every answer-dependent section; the question body, header, commonAudioLayout and
        // the revise-record row are left as they are.
        reasonLayout.setVisibility(View.GONE);
        pointLayout.setVisibility(View.GONE);
        reflectionLayout.setVisibility(View.GONE);
        personAudioLayout.setVisibility(View.GONE);
        textMarkLayout.setVisibility(View.GONE);
        reviseLayout.setVisibility(View.GONE);
        markLayout.setVisibility(View.GONE);
        originLayout.setVisibility(View.GONE);
        referenceAnswerLayout.setVisibility(View.GONE);
        referenceExplainLayout.setVisibility(View.GONE);
    }

    /**
     * 未提交题目
     */
    private void updateViewWhenNoSubmit() {
        // Hides the same answer-dependent sections as updateViewWhenNoMark; the reference answer
        // and explanation are then handled separately.
        reasonLayout.setVisibility(View.GONE);
        pointLayout.setVisibility(View.GONE);
        reflectionLayout.setVisibility(View.GONE);
        personAudioLayout.setVisibility(View.GONE);
        textMarkLayout.setVisibility(View.GONE);
        reviseLayout.setVisibility(View.GONE);
        markLayout.setVisibility(View.GONE);
        originLayout.setVisibility(View.GONE);
        // Before submission the reference answer and explanation appear only when isUpload is
        // true, and each one only when its text is not empty.
        if (isUpload) {
            if (TextUtils.isEmpty(questionBean.getContent().getExplanation())) {
                referenceExplainLayout.setVisibility(View.GONE);
            } else {
                referenceExplain.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getExplanation());
            }
            if (TextUtils.isEmpty(questionBean.getContent().getAnswer())) {
                referenceAnswerLayout.setVisibility(View.GONE);
            } else {
                referenceAnswer.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getAnswer());
            }
        } else {
            referenceAnswerLayout.setVisibility(View.GONE);
            referenceExplainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取公共语音批改
     *
     * @param context
     */
    public void getCommonAudio(final Context context) {
        // Asks TeacherService for the shared audio of taskId and this question. An empty content
        // list hides commonAudioLayout, and any other list goes to showCommonAudio.
        GetCommonAudioPostBody body = new GetCommonAudioPostBody(context, taskId, questionBean.getId());
        Map<String, String> params = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(TeacherService.class);
        service.getCommonAudioV2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<MarkAudio>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<MarkAudio> bean) {
                        List<MarkAudio> markAudios = bean.getContent();
                        if (markAudios.size() == 0) {
                            commonAudioLayout.setVisibility(View.GONE);
                        } else {
                            showCommonAudio(markAudios);
                        }
                    }
                });
    }

    /**
     * 公共语音解析
     *
     * @param markAudios
     */
    private void showCommonAudio(List<MarkAudio> markAudios) {
        // The layout is made visible before decoding, so a payload that is empty or fails to parse
        // leaves it shown with no list; any exception is printed and swallowed.
        try {
            if (markAudios.size() == 0) {
                return;
            } else {
                commonAudioLayout.setVisibility(View.VISIBLE);
            }
            Gson gson = new Gson();
            // Only the first element is read: its getCotent string holds a JSON array of
            // MarkAudio, and that array is what the grid shows.
            String commonAudioContent = markAudios.get(0).getCotent();
            List<MarkAudio> shared = gson.fromJson(commonAudioContent, new TypeToken<
                    List<MarkAudio>>() {
            }.getType());
            if (TextUtils.isEmpty(commonAudioContent) || shared.size() == 0) {
                return;
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
                commonRecyclerAudio.setLayoutManager(layoutManager);
                AudioAdapter audioAdapter = new AudioAdapter(shared);
                commonRecyclerAudio.setAdapter(audioAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取错因
     *
     * @param context
     */
    private void getWrongReason(final Context context, String answerId, String questionId) {
        // The body carries the task id of entry 0 and the question id. That task id is also
        // written to the taskId field, so getNewQuestion and getCommonAudio send it from then on.
        taskId = questionBean.getAnswerInfoList().get(0).getTaskId();
        String key = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        GetQuestionReasonBody body = new GetQuestionReasonBody(context, taskId, questionId);
        Map<String, String> params = Util.parseBody(body);
        StudentService service = NewApi.getCommonAdapterWithToken(key).create(StudentService.class);
        service.getWrongReasons(params)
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
                    public void onNext(List<WrongReasonTree> wrongReasonTrees) {
                        // reasonList is kept so goChooseReason can pass the current tags to the
                        // picker and onActivityResult can replace them.
                        reasonList = wrongReasonTrees;
                        StudentUtil.loadReasonV2(reasonList, context, wrongReasonContainer);
                    }
                });
    }

    /**
     * 获取知识点
     *
     * @param context
     */
    public List<KnowledgeTreeBean> getKnowledgeList(final Context context, String answerId) {
        // The result arrives later, through this subscriber, in pointList and knowledgeContainer;
        // the method itself returns null at once.
        Subscriber<List<KnowledgeTreeBean>> subscriber = new Subscriber<List<KnowledgeTreeBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(List<KnowledgeTreeBean> knowledgeTreeBeens) {
                // pointList is kept so onActivityResult can replace its contents with the
                // knowledge points picked on the tree screen.
                pointList = knowledgeTreeBeens;
                StudentUtil.loadPoint(pointList, context, knowledgeContainer);
            }
        };
        GetKnowledgePostBody body = new GetKnowledgePostBody(context, answerId);
        Map<String, String> params = Util.parseBody(body);
        StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class);
        service.getKnowledge(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return null;
    }

    /**
     * 获取题目信息
     *
     * @param context
     */
    private void getQuestion(final Context context) {
        // Sends the stored UID preference, taskId and the id of the bean passed in. On success the
        // server copy replaces questionBean before drawing, so the render methods see its full
        // answer list; checkFollow runs afterwards with the same id.
        String uid = SharedPrefsUtils.getStringPreference(context, "UID");
        GetQuestionContentBody body = new GetQuestionContentBody(context, taskId, questionBean.getId(), uid);
        Map<String, String> params = Util.parseBody(body);
        StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class);
        service.getQuestionDetail(params)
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
                    public void onNext(QuestionBean question) {
                        questionBean = question;
                        updateQuestionInfo();
                        checkFollow(context);
                    }
                });
    }


    private ImageAdapter markImageAdapter;
    private ImageAdapter reviseImageAdapter;
    private ImageAdapter originalImageAdapter;

    void goChooseReason() {
        List<AnswerInfo> infoList = questionBean.getAnswerInfoList();
        // With no answer entries it shows a toast and opens nothing. Otherwise it passes the last
        // entry's answer, task and question ids with the current reasonList, which is still null
        // if getWrongReason has not returned yet.
        if (infoList == null || infoList.size() <= 0) {
            ToastUtil.showToast("暂时无法查看错因列表");
            return;
        }
        String answerId = infoList.get(infoList.size() - 1).getId();
        // SUBJECT_ID is forwarded from this activity's own Intent, 0 when absent.
        int subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        Intent intent = new Intent(CommonDetailActivity.this, WrongReasonTreeActivity.class);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("ANSWER_ID", answerId);
        intent.putExtra("TASK_ID",infoList.get(infoList.size() - 1).getTaskId());
        intent.putExtra("QUESTION_ID",infoList.get(infoList.size() - 1).getQuestionId());
        // The raw ArrayList cast needs reasonList to be null or an actual ArrayList instance.
        intent.putParcelableArrayListExtra("REASON", (ArrayList) reasonList);
        startActivityForResult(intent,REQUEST_REASON_CODE);
    }

    void goChoosePoint() {
        // Unlike goChooseReason there is no guard here, so at least one answer entry must exist.
        List<AnswerInfo> infoList = questionBean.getAnswerInfoList();
        String answerId = infoList.get(infoList.size() - 1).getId();
        Intent intent = new Intent(this, KnowledgeTreeActivity.class);
        intent.putExtra("QUESTION_ID", questionBean.getId());
        intent.putExtra("ANSWER_ID", answerId);
        startActivityForResult(intent, REQUEST_POINT_CODE);
    }

    void goRevise() {
        int subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        Intent intent = new Intent(this, StuWrongQuestionActivity.class);
        // The revision screen gets questionBean wrapped in a one-element list plus the REGION and
        // IS_FINISH extras; its result makes onActivityResult fetch the question again.
        ArrayList<QuestionBean> questionList = new ArrayList<>();
        questionList.add(questionBean);
        intent.putExtra("QUESTION_LIST", questionList);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("REGION", 1);
        intent.putExtra("IS_FINISH", true);
        startActivityForResult(intent, REQUEST_REVISE_CODE);
    }

    void changeFollow() {
        // Chooses the request from the cached isFollow; the icon changes only after that request
        // succeeds.
        if (isFollow == 1) {
            cancelFollow(this);
        } else {
            addFollow(this);
        }
    }

    void goWriteReflection() {
        List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
        // answerId falls back to the empty string when there are no entries. NOTE carries comment,
        // which stays null unless updateViewWhenMarked or an earlier note result has set it.
        String answerId = "";
        if (answerInfoList != null && answerInfoList.size() > 0) {
            answerId = answerInfoList.get(answerInfoList.size() - 1).getId();
        }
        Intent intent = new Intent(this, QuestionNoteActivity.class);
        intent.putExtra("NOTE", comment);
        intent.putExtra("ANSWER_ID", answerId);
        startActivityForResult(intent, REQUEST_NOTE_CODE);
    }

    void expandRevised() {
        // Each tap flips the record list between gone and visible; the row itself is shown or
        // hidden by updateViewWhenRevised.
        if (reviseRecordRecyclerView.getVisibility() == View.GONE) {
            reviseRecordRecyclerView.setVisibility(View.VISIBLE);
        } else {
            reviseRecordRecyclerView.setVisibility(View.GONE);
        }
    }

    void showBasicInfo() {
        // Passes the whole current questionBean as a Serializable extra, so the info screen sees
        // the server copy once getQuestion has returned.
        Intent intent = new Intent(this, BasicInfoActivity.class);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code needs data, so a result without an Intent changes nothing.
        if (data == null) return;
        if (requestCode == REQUEST_REASON_CODE) {    //选择错因
            try {
                // Any exception, such as a missing LIST extra, is swallowed
                // and the tags stay as they were.
                if (reasonList == null) {
                    reasonList = new ArrayList<>();
                }
                // Clearing happens before the LIST extra is read, so when that extra is missing
                // reasonList ends up empty while the drawn tags stay as they were.
                reasonList.clear();
                List<WrongReasonTree> newReasonList = data.getParcelableArrayListExtra("LIST");
                for (WrongReasonTree reason : newReasonList) {
                    reasonList.add(reason);
                }
                StudentUtil.loadReasonV2(reasonList, this, wrongReasonContainer);
            } catch (Exception e) {
            }
        } else if (requestCode == REQUEST_POINT_CODE) {   //选择知识点
            if (data == null) return;
            // The picker returns a map under Constants.Map. Its values replace pointList in the
            // map's iteration order and the keys are dropped; a missing extra makes knowledge
            // null, and the loop below then throws.
            Map<String, KnowledgeTreeBean> knowledge = (Map<String, KnowledgeTreeBean>) data.getSerializableExtra(Constants.Map);
            if (pointList != null) {
                pointList.clear();
            } else {
                pointList = new ArrayList<>();
            }
            for (Map.Entry<String, KnowledgeTreeBean> entry : knowledge.entrySet()) {
                KnowledgeTreeBean bean = entry.getValue();
                pointList.add(bean);
            }
            StudentUtil.loadPoint(pointList, this, knowledgeContainer);

        } else if (requestCode == REQUEST_REVISE_CODE) { //弹出订正窗口
            if (data != null) {
                // The revision screen's result triggers a new fetch of the question, which is then
                // drawn with updateViewWhenMarked.
                getNewQuestion(this);
            }
        } else if (requestCode == REQUEST_NOTE_CODE) {   //编写反思
            // The edited note only updates the cached comment and tvReflection; nothing is sent to
            // the server from here.
            comment = data.getStringExtra("NOTE");
            tvReflection.setText(comment);
        }
    }

    /**
     * Sends the same request as getQuestion, but the result goes straight to updateViewWhenMarked:
     * the header, follow icon and knowledge check are not redone, and taskId may by now hold the
     * value getWrongReason stored.
     */
    private void getNewQuestion(Context context) {
        String uid = SharedPrefsUtils.getStringPreference(context, "UID");
        GetQuestionContentBody body = new GetQuestionContentBody(context, taskId, questionBean.getId(), uid);
        Map<String, String> params = Util.parseBody(body);
        StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create
                (StudentService.class);
        service.getQuestionDetail(params)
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
                    public void onNext(QuestionBean question) {
                        questionBean = question;
                        updateViewWhenMarked();
                    }
                });
    }

    /**
     * 图片适配器
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        /**
         * Read-only image grid over a list of Image entries; the list is used as given and must
         * not be null, since getItemCount calls size on it.
         */
        private Context context;
        private List<Image> list;

        public ImageAdapter(Context context, List<Image> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout params declared on the item's root are not
            // applied.
            View view = View.inflate(context, R.layout.entering_item, null);
            ImageViewHolder imageViewHolder = new ImageViewHolder(view);
            return imageViewHolder;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            Image image = list.get(position);
            Glide.with(context).load(image.getUrl()).into(holder.image);
            // entering_item carries a delete icon, which is hidden here so these grids cannot
            // remove anything.
            holder.delete.setVisibility(View.GONE);
            // A tap opens the photo viewer with every URL in the list, in order; the tapped
            // position is not passed along.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list1 = new ArrayList<String>();
                    for (Image image : list) {
                        list1.add(image.getUrl());
                    }
                    StudentUtil.showPhotoActivity(context, list1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * 语音适配器
     */
    private class AudioAdapter extends RecyclerView.Adapter {
        /**
         * Voice-clip grid in which at most one clip is marked as playing at a time; every tap
         * changes the flags and rebinds all rows.
         */
        private List<MarkAudio> audios;
        /**
         * Maps each position to a playing flag. onBindViewHolder reads map.get(position) as a
         * boolean, so every position needs an entry before that line; the fill loops below make
         * sure it has one.
         */
        private Map<Integer, Boolean> map = new HashMap<>();
        /**
         * True until the first bind fills the map.
         */
        private boolean mapNotInitialz = true;

        public AudioAdapter(List<MarkAudio> audios) {
            this.audios = audios;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(CommonDetailActivity.this, R.layout.item_audio, null);
            AudioViewHolder audioViewHolder = new AudioViewHolder(view);
            return audioViewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The first bind adds one false entry per clip. Later, if the list has grown past the
            // map, every entry is reset to false, which also clears a clip marked as playing. With
            // three clips the map starts as {0:false, 1:false, 2:false}.
            if (mapNotInitialz && audios != null) {
                mapNotInitialz = false;
                for (int i = 0; i < audios.size(); i++) {
                    map.put(i, false);
                }
            } else if (audios != null && audios.size() > map.size()) {
                //数据变化后更新map
                for (int i = 0; i < audios.size(); i++) {
                    map.put(i, false);
                }
            }

            final AudioViewHolder viewHolder = (AudioViewHolder) holder;
            viewHolder.record_time.setText(audios.get(position).getSeconds() + "");
            // The drawable is set again on every bind and read back as an AnimationDrawable, so
            // play_voice_blue_anim must be an animation-list resource.
            viewHolder.animationView.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.animationView.getDrawable();
            // Trace for a tap on clip 1 while nothing plays: isShow gives {0:false, 1:true,
            // 2:false}, and the rebind finds row 1 flagged with its animation hidden, so the
            // second branch starts the loop and playback while rows 0 and 2 go idle. A second tap
            // while the animation is still visible takes the first branch and stops it. After a
            // clip ends its flag stays true but the animation is hidden, so the next tap plays it
            // again.
            if (map.get(position)) {
                if (animationDrawable != null && viewHolder.animationView.getVisibility() == View.VISIBLE) {
                    animationDrawable.stop();
                    viewHolder.animationView.setVisibility(View.GONE);
                    viewHolder.record_time.setVisibility(View.VISIBLE);
                    viewHolder.record_icon.setVisibility(View.VISIBLE);
                    MediaManager.stop();
                    // Clearing the flag makes the next rebind of this row show the idle state.
                    map.put(position, false);
                    return;
                } else {
                    //设置播放动画
                    viewHolder.record_time.setVisibility(View.GONE);
                    // The icon and duration are hidden while the animation runs, and the
                    // completion callback below shows them again.
                    viewHolder.record_icon.setVisibility(View.GONE);
                    viewHolder.animationView.setVisibility(View.VISIBLE);
                    // setOneShot(false) keeps the animation looping until the completion callback
                    // or a later rebind stops it.
                    animationDrawable.setOneShot(false);
                    animationDrawable.start();
                    //播放录音
                    MediaManager.playSound(audios.get(position).getUrl(), new
                            MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    //录音播放完，隐藏动画
                                    animationDrawable.stop();
                                    viewHolder.animationView.setVisibility(View.GONE);
                                    viewHolder.record_time.setVisibility(View.VISIBLE);
                                    viewHolder.record_icon.setVisibility(View.VISIBLE);
                                }
                            });
                }
            } else {
                //不播放
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                viewHolder.animationView.setVisibility(View.GONE);
                viewHolder.record_time.setVisibility(View.VISIBLE);
                viewHolder.record_icon.setVisibility(View.VISIBLE);
            }
            ((AudioViewHolder) holder).item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only this position as playing, then rebinds every row so the others
                    // return to idle.
                    isShow(position);
                    notifyDataSetChanged();
                }
            });


        }

        @Override
        public int getItemCount() {
            return audios.size();
        }

        /**
         * 只能循环放一个语音
         *
         * @param position
         */
        private void isShow(int position) {
            // Exactly one entry ends up true, the tapped one: with four clips and position 2 the
            // map becomes {0:false, 1:false, 2:true, 3:false}.
            for (int i = 0; i < audios.size(); i++) {
                if (position == i) {
                    map.put(position, true);
                } else {
                    map.put(i, false);
                }
            }
        }
    }


    /**
     * Looks up the four views of item_audio once; AudioAdapter's bind logic and its click listener
     * both work through these references.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        private ImageView record_icon;
        private TextView record_time;
        private RelativeLayout item_view;
        private ImageView animationView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            record_icon = (ImageView) itemView.findViewById(R.id.record_icon);
            record_time = (TextView) itemView.findViewById(R.id.record_time);
            animationView = (ImageView) itemView.findViewById(R.id.animationView);
            item_view = (RelativeLayout) itemView.findViewById(R.id.item_view);
        }

        void playSound(String url) {
            animationView.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) animationView.getDrawable();
            record_time.setVisibility(View.GONE);
            record_icon.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            animationDrawable.start();
            MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //录音播放完，隐藏动画
                    animationDrawable.stop();
                    animationView.setVisibility(View.GONE);
                    record_time.setVisibility(View.VISIBLE);
                    record_icon.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * Holds the image and delete views of entering_item; ImageAdapter hides delete on every bind.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView delete;

        public ImageViewHolder(View itemView) {
            super(itemView);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

}
