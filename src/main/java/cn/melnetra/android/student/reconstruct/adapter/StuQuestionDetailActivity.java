/*
 * Shows one question to a student, with how much is shown chosen by the status that show() passes
 * in. onCreate reads the extras, starts a follow-state check, and then switches on status. Every
 * status except 0 adds the correct answer and explanation. Some statuses also add the student's
 * answers and marker images (2), revision data (4), shared audio (0, 1, 2, 5) or typical right and
 * wrong images (6). Network results come back on the main thread, either to subscribers in this
 * class or to QuestionDetailPresenter. The presenter calls back through showQuestion,
 * showQuestionReason, loadChoosedPoint and showError. Fields such as list, markList, rightImage
 * and wrongImage are filled by this loading and later read by the image click listeners.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TypicalImageResult;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.wrong.MarkAudio;
import cn.melnetra.android.common.post.GetCommonAudioPostBody;
import cn.melnetra.android.common.post.GetQUestionIsFollowBody;
import cn.melnetra.android.common.post.QuestionAddFollowBody;
import cn.melnetra.android.common.post.QuestionRemoveFollowBody;
import cn.melnetra.android.common.post.teacher.GetTypicalImagePostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.StuWrongQuestionActivity;
import cn.melnetra.android.student.reconstruct.listener.ItemClickListener;
import cn.melnetra.android.student.reconstruct.presenter.QuestionDetailPresenter;
import cn.melnetra.android.student.reconstruct.view.IQuestionDetailView;
import cn.melnetra.android.student.ui.homeworklist.RecyclerInsetsDecoration;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IQuestionDetailView so the presenter created in onCreate can push results back into
 * this screen.
 */
public class StuQuestionDetailActivity extends StuBaseActivity implements IQuestionDetailView {
    /**
     * The fields from here through wrongRecyclerView are assigned by the view binder before
     * onCreate uses them. They have package access for that reason.
     */
    RelativeLayout reasonLayout;
    LinearLayout original_layout;
    RelativeLayout pointLayout;
    LinearLayout optionLayout;
    LinearLayout explainLayout;
    LinearLayout commonAudioLayout;
    LinearLayout personAudioLayout;
    LinearLayout commentLayout;
    TaskWebRichView content;
    TextView comment;
    TextView original_answer;
    TaskWebRichView explainRichText;
    TextView goRevise;
    TagsLayout reasonsTagsLayout;
    TagsLayout pointsTagsLayout;
    RecyclerView mRecyclerView;
    TextView textAnswerTitle;
    TextView textAnswer;
    TextView imageTitle;
    RecyclerView markRecyclerView;
    RecyclerView answerRecyclerView;
    LinearLayout markImageLayout;
    LinearLayout answerImageLayout;
    RecyclerView recyclerView;
    LinearLayout notetLayout;
    TextView note;
    ImageView ivFollow;
    TextView tvSubjectTitle;
    RecyclerView commionRecyclerView;
    LinearLayout rightImageLayout;
    LinearLayout wrongImageLayout;
    RecyclerView rightRecyclerView;
    RecyclerView wrongRecyclerView;
    private StringBuffer explain;
    private QuestionBean questionBean;
    private int subjectId;
    private int status;
    /**
     * Starts as the TASK_ID extra. Case 4 of onCreate replaces it with the task id of the first
     * answer entry before loading the wrong-answer reasons.
     */
    private String taskId;
    /**
     * Request code that links goRevise to onActivityResult. Only a result carrying this code can
     * mark the question as revised.
     */
    private static final int REQUEST_REVISE_CODE = 1;
    /**
     * Answer images parsed in case 2 of onCreate. answerListener reads this list when an answer
     * image is tapped.
     */
    private List<Image> list;
    private EnteringQuestionAdapter answerAdapter;
    private EnteringQuestionAdapter markAdapter;
    private QuestionDetailPresenter presenter;
    private String questionId;
    /**
     * Follow state from the server: 1 means followed. changeFollow and updateFollowIcon treat any
     * other value as not followed. The field changes only when a follow request succeeds.
     */
    private int isFollow;
    private String answer;
    private String explanation;
    private int source = 30;

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * Starts this screen with the extras that onCreate reads back under the same keys.
     * questionBean is cast to Serializable, so a QuestionBean that does not implement it throws
     * ClassCastException here.
     */
    public static void show(Activity activity, int status, int subjectId, QuestionBean questionBean, String taskId) {
        Intent intent = new Intent(activity, StuQuestionDetailActivity.class);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("TASK_STATUS", status);
        intent.putExtra("TASK_ID", taskId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        // If the TASK_STATUS extra is missing, status defaults to -1. No case matches -1, so
        // nothing in the question area is filled in; only the follow check runs.
        status = getIntent().getIntExtra("TASK_STATUS", -1);
        taskId = getIntent().getStringExtra("TASK_ID");
        // The presenter gets this activity twice, as its context and as the view to call back.
        presenter = new QuestionDetailPresenter(this, this);

        // Tapping an image in the question body copies the tapped list's urls into a new ArrayList
        // and opens the photo viewer at the tapped position.
        content.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrlList, int position) {
                ArrayList<String> images = new ArrayList<>();
                for (String s : imageUrlList) {
                    images.add(s);
                }
                StudentUtil.showPhotoActivity(StuQuestionDetailActivity.this, images, position);
            }
        });
        // Runs for every status, before the switch and independently of it. The follow icon
        // updates once the request returns.
        checkFollow();
        // Any exception inside a case is caught by the empty handler below. A failure, such as an
        // empty answer list making an index negative, silently skips the rest of that case.
        try {
            switch (status) {
                case 0:
                    // The question text is the trunk content followed directly by the body, with
                    // no separator, rendered according to the origin type.
                    content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                    getCommonAudio(this);
                    break;
                case 1:
                    content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                    explainLayout.setVisibility(View.VISIBLE);
                    // Builds HTML with the correct answer and the explanation on separate lines.
                    // For answer "A" and an empty explanation the result is
                    // "[正确答案]<br/>A<br/>[解析]<br/>略".
                    StringBuffer explain = new StringBuffer();

                    String answer = questionBean.getContent().getAnswer();
                    // Null or empty answers and explanations are replaced by the placeholder "略",
                    // so neither section is rendered blank.
                    if (TextUtils.isEmpty(answer)) {
                        answer = "略";
                    }
                    String explanation = questionBean.getContent().getExplanation();
                    if (TextUtils.isEmpty(explanation)) {
                        explanation = "略";
                    }
                    explain.append("[正确答案]")
                            .append("<br/>").append(answer)
                            .append("<br/>").append("[解析]")
                            .append("<br/>").append(explanation);
                    explainRichText.setTaskDetail(questionBean.getOriginType(), explain.toString());
                    getCommonAudio(this);
                    break;
                case 2:
                    // The user id comes from the saved preferences under "UID". The presenter's
                    // result returns through showQuestion, which fills in the answer views and the
                    // marker's comments.
                    String userId = SharedPrefsUtils.getStringPreference(this, "UID");
                    presenter.getQuestionDetail(taskId, questionBean.getId(), userId);
                    content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                    explainLayout.setVisibility(View.VISIBLE);
                    StringBuffer explain2 = new StringBuffer();

                    String answer1 = questionBean.getContent().getAnswer();
                    if (TextUtils.isEmpty(answer1)) {
                        answer1 = "略";
                    }
                    String explanation1 = questionBean.getContent().getExplanation();
                    if (TextUtils.isEmpty(explanation1)) {
                        explanation1 = "略";
                    }
                    explain2.append("[正确答案]")
                            .append("<br/>").append(answer1)
                            .append("<br/>").append("[解析]")
                            .append("<br/>").append(explanation1);
                    explainRichText.setTaskDetail(questionBean.getOriginType(), explain2.toString());

                    // Looks at the latest answer entry. A score other than 100 shows the revise
                    // button. An empty answer list makes the index -1 and ends this case through
                    // the catch.
                    int size = questionBean.getAnswerInfoList().size();
                    List<AnswerInfo> list = questionBean.getAnswerInfoList();
                    if (list.get(size - 1).getScore() != 100) {
                        goRevise.setVisibility(View.VISIBLE);
                    }

                    // An objective question shows the first entry's text. A subjective question
                    // decodes the latest entry's imageContent, which must be a JSON array of
                    // Image, into the list field.
                    if (Util.isObjective(questionBean)) {
                        optionLayout.setVisibility(View.VISIBLE);
                        textAnswer.setText(questionBean.getAnswerInfoList().get(0).getContent());
                    } else {
                        AnswerInfo answerInfo = list.get(size - 1);
                        String imageContent = answerInfo.getImageContent();
                        Gson gson = new Gson();
                        this.list = gson.fromJson(imageContent, new TypeToken<List<Image>>() {
                        }.getType());


                        // Text that parses to an empty array leaves the answer image section
                        // hidden. Null or empty text gives a null list, and the size check then
                        // ends the case through the catch.
                        if (this.list.size() != 0) {
                            answerImageLayout.setVisibility(View.VISIBLE);
                            // Both image grids in this case have three columns.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                            answerRecyclerView.setLayoutManager(gridLayoutManager);
                            answerAdapter = new EnteringQuestionAdapter(this, this.list, 4, answerListener);
                            answerRecyclerView.setAdapter(answerAdapter);

                        }
                        String markImages = answerInfo.getMarkImages();
                        // markList is stored in a field because markListener reads it when a
                        // marked image is tapped. It stays null for every other status.
                        markList = gson.fromJson(markImages, new TypeToken<List<Image>>() {
                        }.getType());
                        if (markList.size() != 0) {
                            markImageLayout.setVisibility(View.VISIBLE);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                            markRecyclerView.setLayoutManager(gridLayoutManager);
                            markAdapter = new EnteringQuestionAdapter(this, markList, 4, markListener);
                            markRecyclerView.setAdapter(markAdapter);
                        }
                    }
                    // Shared audio is requested last, after all views that do not depend on the
                    // network have been filled in.
                    getCommonAudio(this);
                    break;
                case 3:
                    // Status 3 shows only the question and the explanation. It adds no answers, no
                    // audio and no presenter requests.
                    this.content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                    explainLayout.setVisibility(View.VISIBLE);
                    StringBuffer explain1 = new StringBuffer();

                    String answer2 = questionBean.getContent().getAnswer();
                    if (TextUtils.isEmpty(answer2)) {
                        answer2 = "略";
                    }
                    String explanation2 = questionBean.getContent().getExplanation();
                    if (TextUtils.isEmpty(explanation2)) {
                        explanation2 = "略";
                    }
                    explain1.append("[正确答案]")
                            .append("<br/>").append(answer2)
                            .append("<br/>").append("[解析]")
                            .append("<br/>").append(explanation2);
                    explainRichText.setTaskDetail(questionBean.getOriginType(), explain1.toString());

                    break;
                case 4:
                    // Status 4 also shows the original answer section and uses the revision data.
                    original_layout.setVisibility(View.VISIBLE);
                    content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                    explainLayout.setVisibility(View.VISIBLE);
                    StringBuffer explain3 = new StringBuffer();

                    String answer4 = questionBean.getContent().getAnswer();
                    if (TextUtils.isEmpty(answer4)) {
                        answer4 = "略";
                    }
                    String explanation4 = questionBean.getContent().getExplanation();
                    if (TextUtils.isEmpty(explanation4)) {
                        explanation4 = "略";
                    }
                    explain3.append("[正确答案]")
                            .append("<br/>").append(answer4)
                            .append("<br/>").append("[解析]")
                            .append("<br/>").append(explanation4);
                    explainRichText.setTaskDetail(questionBean.getOriginType(), explain3.toString());
                    List<AnswerInfo> list2 = questionBean.getAnswerInfoList();
                    // The reason request at the end of this case uses this task id, taken from the
                    // first answer entry, instead of the TASK_ID extra.
                    taskId=list2.get(0).getTaskId();
                    // For objective questions, the first entry is labelled as the revised answer
                    // and the last entry fills original_answer. With a single entry, both show the
                    // same text.
                    if (Util.isObjective(questionBean)) {
                        String content = questionBean.getAnswerInfoList().get(0).getContent();
                        textAnswerTitle.setText("订正作答：");
                        textAnswer.setText(content);
                        optionLayout.setVisibility(View.VISIBLE);
                        original_answer.setText(questionBean.getAnswerInfoList().get(questionBean.getAnswerInfoList().size() - 1).getContent());
                    } else {
                        // For subjective questions, the first entry's images go into a vertical
                        // list under the revision-details title, and the mark image section is
                        // made visible.
                        AnswerInfo answerInfo = list2.get(0);
                        String content = answerInfo.getImageContent();
                        Gson gson = new Gson();
                        List<Image> list3 = gson.fromJson(content, new TypeToken<List<Image>>() {
                        }.getType());
                        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
                        mRecyclerView.addItemDecoration(new RecyclerInsetsDecoration(this));
                        imageAdapter = new ImageListAdapter(this, list3);
                        imageTitle.setText("订正详情：");
                        mRecyclerView.setAdapter(imageAdapter);
                        markImageLayout.setVisibility(View.VISIBLE);
                    }
                    List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();

                    // The comment is read from the last entry, which has the same index as in
                    // list2. The note section is shown only when that comment has text.
                    String comment = questionBean.getAnswerInfoList().get(list2.size() - 1).getComment();
                    if (!TextUtils.isEmpty(comment)) {
                        notetLayout.setVisibility(View.VISIBLE);
                        note.setText(comment);
                    }
                    // Requests the wrong-answer reasons for this task and question, and the chosen
                    // knowledge points for the latest answer's id. Results return through
                    // showQuestionReason and loadChoosedPoint.
                    presenter.getQuestionReason(taskId, questionBean.getId());
                    presenter.getChoosePoint(questionBean.getAnswerInfoList().get(answerInfoList.size() - 1).getId());
                    break;
                case 5:
                    // Status 5 shows the same content as status 1: the question, the explanation
                    // and the shared audio.
                    this.content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                    explainLayout.setVisibility(View.VISIBLE);
                    StringBuffer explain5 = new StringBuffer();

                    String answer5 = questionBean.getContent().getAnswer();
                    if (TextUtils.isEmpty(answer5)) {
                        answer5 = "略";
                    }
                    String explanation5 = questionBean.getContent().getExplanation();
                    if (TextUtils.isEmpty(explanation5)) {
                        explanation5 = "略";
                    }
                    explain5.append("[正确答案]")
                            .append("<br/>").append(answer5)
                            .append("<br/>").append("[解析]")
                            .append("<br/>").append(explanation5);
                    explainRichText.setTaskDetail(questionBean.getOriginType(), explain5.toString());
                    getCommonAudio(this);
                    break;
                case 6:
                    this.content.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                    explainLayout.setVisibility(View.VISIBLE);
                    StringBuffer explain6 = new StringBuffer();

                    String answer6 = questionBean.getContent().getAnswer();
                    if (TextUtils.isEmpty(answer6)) {
                        answer6 = "略";
                    }
                    String explanation6 = questionBean.getContent().getExplanation();
                    if (TextUtils.isEmpty(explanation6)) {
                        explanation6 = "略";
                    }
                    explain6.append("[正确答案]")
                            .append("<br/>").append(answer6)
                            .append("<br/>").append("[解析]")
                            .append("<br/>").append(explanation6);
                    explainRichText.setTaskDetail(questionBean.getOriginType(), explain6.toString());
                    // Both typical image sections are made visible before the request. Their grids
                    // fill once getTypicalImage returns.
                    rightImageLayout.setVisibility(View.VISIBLE);
                    wrongImageLayout.setVisibility(View.VISIBLE);
                    getTypicalImage(this,taskId,questionBean.getId());
                    break;
            }
        } catch (Exception e) {

        }


    }

    //获取典型图片
    private void getTypicalImage(final Context context, String taskId, String questionId) {
        // The request body passes null in the third position. The token is read from preferences
        // under "S_TOKEN".
        Map<String, String> params = Util.parseBody(new GetTypicalImagePostBody(context, taskId, null, questionId));
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getTypicalImage(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TypicalImageResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are shown as a toast with the exception message. The image
                        // sections stay visible but empty.
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(TypicalImageResult typicalImageResult) {
                        showTypicalImage(context, typicalImageResult);
                    }
                });
    }

    //展示典型图片
    private EnteringQuestionAdapter rightAdapter;
    private EnteringQuestionAdapter wrongAdapter;

    /**
     * Fills rightImage and wrongImage first, then gives each its own three-column grid.
     * rightAdapter's taps go to originalListener and wrongAdapter's taps go to wrongListener.
     */
    private void showTypicalImage(Context context, TypicalImageResult typicalImageResult) {
        handleDataToList(typicalImageResult);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rightRecyclerView.setLayoutManager(gridLayoutManager);
        rightAdapter = new EnteringQuestionAdapter(context, rightImage, 4, originalListener);
        rightRecyclerView.setAdapter(rightAdapter);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 3);
        wrongRecyclerView.setLayoutManager(gridLayoutManager1);
        wrongAdapter = new EnteringQuestionAdapter(context, wrongImage, 4, wrongListener);
        wrongRecyclerView.setAdapter(wrongAdapter);
    }

    /**
     * These lists are only appended to by handleDataToList and are never cleared in this class. A
     * second result would be added after the first.
     */
    private List<Image> rightImage = new ArrayList<>();
    private List<Image> wrongImage = new ArrayList<>();

    /**
     * Each url entry is itself JSON text for one Image and is parsed on its own. A null url list
     * from the result throws on iteration.
     */
    private void handleDataToList(TypicalImageResult typicalImageResult) {
        List<String> imageList = typicalImageResult.getRightImageUrls();
        Gson gson = new Gson();
        for (String s : imageList) {
            Image image = gson.fromJson(s,new TypeToken<Image>(){}.getType());
            rightImage.add(image);
        }
        List<String> wrongList = typicalImageResult.getWrongImageUrls();
        for (String s : wrongList) {
            Image image = gson.fromJson(s,new TypeToken<Image>(){}.getType());
            wrongImage.add(image);
        }
    }

    /**
     * Chooses unfollow or follow from the current isFollow. The field is updated only in each
     * request's success callback, so a failed request leaves the state and the icon unchanged.
     */
    void changeFollow() {
        if (isFollow == 1) {
            cancelFollow();
        } else {
            addFollow();
        }
    }

    public void getCommonAudio(final Context context) {
        // The request uses the current taskId and the question id. The result goes to
        // showCommonAudio on the main thread.
        Map<String, String> params = Util.parseBody(new GetCommonAudioPostBody(context, taskId, questionBean.getId()));
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getCommonAudioV2(params).subscribeOn(Schedulers.io())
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
                    public void onNext(BaseListBean<MarkAudio> baseListBean) {
                        List<MarkAudio> content = baseListBean.getContent();
                        showCommonAudio(content);
                    }
                });
    }

    /**
     * An empty result returns at once. Otherwise the section is shown, even if the first entry's
     * cotent turns out to hold no clips.
     */
    private void showCommonAudio(List<MarkAudio> markAudios) {
        try {
            if (markAudios.size() == 0) {
                return;
            }
            commonAudioLayout.setVisibility(View.VISIBLE);
            // Only the first entry is used. Its cotent text holds a JSON array of MarkAudio, and
            // malformed text is caught as JsonSyntaxException below.
            String cotent = markAudios.get(0).getCotent();
            List<MarkAudio> audios = new Gson().fromJson(cotent, new TypeToken<List<MarkAudio>>() {
            }.getType());
            // If cotent is empty, fromJson gives null. The isEmpty test short-circuits before
            // audios.size() is called, so the grid is skipped without an exception.
            if (!TextUtils.isEmpty(cotent) && audios.size() != 0) {
                // Audio clips are laid out four per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
                commionRecyclerView.setLayoutManager(gridLayoutManager);
                commionRecyclerView.setAdapter(new AudioAdapter(audios));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前问题是否是关注状态
     */
    public void checkFollow() {
        // Reads the server's follow flag for this question into isFollow, then redraws the icon to
        // match.
        Map<String, String> params = Util.parseBody(new GetQUestionIsFollowBody(this, questionBean.getId()));
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .getQuestionIsFollow(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(StuQuestionDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(FollowResult isFollowResult) {
                        StuQuestionDetailActivity.this.isFollow = isFollowResult.getIsFollow();
                        updateFollowIcon(isFollow);
                    }
                });
    }

    /**
     * 调取取消关注接口
     */
    private void cancelFollow() {
        // On success isFollow becomes 0 and the icon is redrawn. The Boolean the server returns is
        // not checked.
        Map<String, String> body = Util.parseBody(new QuestionRemoveFollowBody(this, questionBean.getId()));
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .cancelFollow(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(StuQuestionDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        isFollow = 0;
                        updateFollowIcon(isFollow);
                    }
                });
    }

    //添加关注接口
    private void addFollow() {
        // On success isFollow becomes 1 and the icon is redrawn. As with cancelFollow, the
        // returned Boolean is ignored.
        Map<String, String> body = Util.parseBody(new QuestionAddFollowBody(this, questionBean.getId()));
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .followQuestion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(StuQuestionDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        isFollow = 1;
                        updateFollowIcon(isFollow);
                    }
                });
    }

    /**
     * 更改图标
     */
    public void updateFollowIcon(int isFollow) {
        // A value of 1 selects image_follow. Every other value, including 0 and unexpected codes,
        // selects image_followed.
        Drawable drawable;
        if (isFollow == 1) {
            drawable = getResources().getDrawable(R.drawable.image_follow);
            ivFollow.setBackgroundDrawable(drawable);
        } else {
            drawable = getResources().getDrawable(R.drawable.image_followed);
            ivFollow.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Opens the revision screen with a one-item question list, the subject id and REGION 1. The
     * outcome returns to onActivityResult under REQUEST_REVISE_CODE.
     */
    void goRevise() {
        Intent intent = new Intent(this, StuWrongQuestionActivity.class);
        ArrayList<QuestionBean> list = new ArrayList<>();
        list.add(questionBean);
        intent.putExtra("QUESTION_LIST", list);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("REGION", 1);
        startActivityForResult(intent, REQUEST_REVISE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the revise request counts. A non-empty QUESTION_ID list turns
        // the button into the disabled "已订正" (revised) state.
        if (requestCode == REQUEST_REVISE_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("QUESTION_ID");
            if (list.size() != 0) {
                goRevise.setText("已订正");
                goRevise.setEnabled(false);
            }
        }
    }

    @Override
    public void showError(String errorMessage) {
        Util.toastString(this, errorMessage);
    }

    @Override
    public void showQuestionReason(List<WrongReasonBean> reasonList) {
        if (reasonList.size() != 0) {
            reasonLayout.setVisibility(View.VISIBLE);
            loadQuestionReason(reasonList, this, reasonsTagsLayout);
        }
    }

    /**
     * Clears the tag layout and adds one label view per reason, each showing the reason name with
     * its type text hidden. All labels share one wrap-content params object.
     */
    public void loadQuestionReason(List<WrongReasonBean> list, Context context, TagsLayout layout) {
        layout.removeAllViews();
        RelativeLayout item_lable;
        TextView item_lable_tv;
        TextView lable_type_tv;
        ImageView delete_iv;
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            item_lable = view.findViewById(R.id.item_lable);
            item_lable_tv = view.findViewById(R.id.tv_item_lable);
            lable_type_tv = view.findViewById(R.id.tv_lable_type);
            lable_type_tv.setVisibility(View.GONE);
            delete_iv = view.findViewById(R.id.iv_delete);
            item_lable_tv.setText(list.get(i).getName());
            layout.addView(view, params);
            ViewGroup.LayoutParams layoutParams = item_lable.getLayoutParams();
            // Passing 0 for both specs measures unconstrained, since 0 encodes UNSPECIFIED, so the
            // label reports its natural size before layout has run.
            item_lable.measure(0, 0);

            int height = item_lable.getMeasuredHeight();
            int width = item_lable.getMeasuredWidth();

            delete_iv.measure(0, 0);
            int height_delete = delete_iv.getMeasuredHeight();
            int width_delete = delete_iv.getMeasuredWidth();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) delete_iv.getLayoutParams();
            // A left margin of the label width minus the icon width pins the delete icon to the
            // label's right edge. For a 200 px label and a 40 px icon the margin is 160 px.
            layoutParams1.setMargins(width - width_delete, 0, 0, 0);
            delete_iv.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public void loadChoosedPoint(List<KnowledgeTreeBean> list) {
        // Knowledge points are shown only when at least one is chosen, and they are drawn by
        // StudentUtil.loadPoint.
        if (list.size() != 0) {
            pointLayout.setVisibility(View.VISIBLE);
            StudentUtil.loadPoint(list, this, pointsTagsLayout);
        }
    }

    @Override
    public void showQuestion(QuestionBean questionAnalysisResult) {
        // More than one answer entry means the question was already revised. The button is
        // disabled, and the entry just before the latest is shown as the answer. With three
        // entries, index 1 is used.
        List<AnswerInfo> answerInfoList = questionAnalysisResult.getAnswerInfoList();
        if (answerInfoList.size() > 1) {
            goRevise.setText("已订正");
            goRevise.setEnabled(false);
            AnswerInfo answerInfo = answerInfoList.get(answerInfoList.size() - 2);
            showAnswerContent(Util.isObjective(questionAnalysisResult), true, answerInfo);
        } else {
            // With a single entry, an objective answer below 100 offers revision. A subjective
            // answer must also have marked equal to 1 before the button is shown, and is hidden
            // otherwise.
            AnswerInfo answerInfo = answerInfoList.get(answerInfoList.size() - 1);
            if (Util.isObjective(questionAnalysisResult)) {
                if (answerInfo.getScore() < 100) {
                    goRevise.setVisibility(View.VISIBLE);
                }
            } else {
                if (answerInfo.getMarked() == 1 && answerInfo.getScore() < 100) {
                    goRevise.setVisibility(View.VISIBLE);
                } else {
                    goRevise.setVisibility(View.GONE);
                }
            }
            showAnswerContent(Util.isObjective(questionAnalysisResult), false, answerInfo);
        }
        // The marker's audio and text always come from the latest entry, whichever entry was shown
        // as the answer above.
        AnswerInfo answerInfo = answerInfoList.get(answerInfoList.size() - 1);
        String markAudio = answerInfo.getMarkAudio();
        List<MarkAudio> audios = new Gson().fromJson(markAudio, new TypeToken<List<MarkAudio>>() {
        }.getType());
        // markAudio must hold a JSON array. Null or empty text gives a null list, which is
        // skipped here.
        if (audios != null && audios.size() != 0) {
            personAudioLayout.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(new AudioAdapter(audios));
        }
        // The comment section appears only when the latest entry has non-empty mark text.
        String markText = answerInfo.getMarkText();
        if (!TextUtils.isEmpty(markText)) {
            commentLayout.setVisibility(View.VISIBLE);
            comment.setText(markText);
        }

    }

    /**
     * flag selects objective handling. Objective answers set textAnswerTitle and show the entry's
     * content as text. Subjective answers set tvSubjectTitle and show the entry's images in a
     * three-column grid.
     */
    private void showAnswerContent(boolean flag, boolean isRevise, AnswerInfo answerInfo) {
        if (flag) {//客观题
            if (isRevise) {
                textAnswerTitle.setText("订正作答：");
            } else {
                textAnswerTitle.setText("作业作答：");
            }
            textAnswer.setText(answerInfo.getContent());//客观题显示content作为作答内容
        } else {//主观题
            if (isRevise) {
                tvSubjectTitle.setText("订正详情：");
            } else {
                tvSubjectTitle.setText("作答详情：");
            }
            answerImageLayout.setVisibility(View.VISIBLE);

            String imageContent = answerInfo.getImageContent();
            Gson gson = new Gson();
            // The images decoded here go to a new adapter. answerListener still opens the viewer
            // over the list field, not over this local list.
            List<Image> list = gson.fromJson(imageContent, new TypeToken<List<Image>>() {
            }.getType());
            answerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            EnteringQuestionAdapter adapter = new EnteringQuestionAdapter(this, list, 4, answerListener);
            answerRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Lists audio clips. Each row shows the clip's seconds, and tapping the row plays the clip's
     * url.
     */
    private class AudioAdapter extends RecyclerView.Adapter {
        private List<MarkAudio> audios;

        public AudioAdapter(List<MarkAudio> audios) {
            this.audios = audios;
        }

        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(StuQuestionDetailActivity.this, R.layout.item_audio, null);
            return new AudioViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final AudioViewHolder viewHolder = (AudioViewHolder) holder;
            // Concatenating with an empty string turns the seconds value into text, so setText
            // does not read a bare int as a resource id.
            viewHolder.record_time.setText(""+audios.get(position).getSeconds());
            viewHolder.item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the clip that plays is the
                    // one bound to this row at that time.
                    viewHolder.playSound(audios.get(position).getUrl());
                }
            });
        }

        @Override
        public int getItemCount() {
            return audios.size();
        }
    }

    /**
     * Holds the four views of one audio row. playSound switches between them while the clip plays.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        private ImageView animationView;
        private RelativeLayout item_view;
        private ImageView record_icon;
        private TextView record_time;
        public AudioViewHolder(View itemView ) {
            super(itemView);
            record_icon = (ImageView) itemView.findViewById(R.id.record_icon);
            record_time = (TextView) itemView.findViewById(R.id.record_time);
            animationView = (ImageView) itemView.findViewById(R.id.animationView);
            item_view = (RelativeLayout) itemView.findViewById(R.id.item_view);

        }

        /**
         * Hides the duration and the icon, then shows and starts the playing animation. The
         * completion callback stops it and restores the row, so the row returns to its idle look
         * only when playback ends.
         */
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
                    animationDrawable.stop();
                    animationView.setVisibility(View.GONE);
                    record_time.setVisibility(View.VISIBLE);
                    record_icon.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * delete does nothing. addImage ignores num and position and opens the viewer over the list
     * field's urls, always at the first image.
     */
    private ItemClickListener answerListener = new ItemClickListener() {
        @Override
        public void delete(int which, int position) {

        }

        @Override
        public void addImage(int num, int position) {
            ArrayList<String> list = new ArrayList<>();
            for (Image image : StuQuestionDetailActivity.this.list) {
                list.add(image.getUrl());
            }
            StudentUtil.showPhotoActivity(StuQuestionDetailActivity.this, list, 0);

        }
    };
    /**
     * Adapter for the vertical revision image list, created only in case 4 of onCreate.
     */
    private ImageListAdapter imageAdapter;
    /**
     * Used by the right-image grid. A tap opens the viewer over all of rightImage, starting at the
     * first image.
     */
    private ItemClickListener originalListener = new ItemClickListener() {
        @Override
        public void delete(int which, int position) {

        }

        @Override
        public void addImage(int num, int position) {
            ArrayList<String> list = new ArrayList<>();
            for (Image image : rightImage) {
                list.add(image.getUrl());
            }
            StudentUtil.showPhotoActivity(StuQuestionDetailActivity.this, list, 0);

        }
    };
    /**
     * Used by the wrong-image grid. A tap opens the viewer over all of wrongImage, starting at the
     * first image.
     */
    private ItemClickListener wrongListener = new ItemClickListener() {
        @Override
        public void delete(int which, int position) {

        }

        @Override
        public void addImage(int num, int position) {
            ArrayList<String> list = new ArrayList<>();
            for (Image image : wrongImage) {
                list.add(image.getUrl());
            }
            StudentUtil.showPhotoActivity(StuQuestionDetailActivity.this, list, 0);

        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_question_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(Activity.RESULT_OK);
    }

    /**
     * Used by the mark image grid from case 2. A tap opens the viewer over markList's urls,
     * starting at the first image.
     */
    private ItemClickListener markListener = new ItemClickListener() {
        @Override
        public void delete(int which, int position) {

        }

        @Override
        public void addImage(int num, int position) {
            ArrayList<String> list = new ArrayList<>();
            for (Image image : markList) {
                list.add(image.getUrl());
            }
            StudentUtil.showPhotoActivity(StuQuestionDetailActivity.this, list, 0);

        }
    };
    private List<Image> markList;
}
