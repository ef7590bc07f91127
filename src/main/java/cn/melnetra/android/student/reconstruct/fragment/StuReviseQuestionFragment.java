/*
 * Shows one wrong question for revision inside StuWrongQuestionActivity and submits a correction.
 * When attached while marked visible, it reads its arguments and asks ReviseQuesitonPresenter for
 * the question, follow state and task info; showDetail fills the views from the question.
 * Objective questions are answered by tapping options or typing into blanks, others by photos
 * uploaded to Qiniu on a background thread. Reasons, points and notes are picked in other
 * activities and come back through onActivityResult. submitRevise validates and sends the
 * revision, and the refreshed question ends in getSubmitCompleted, which updates the activity's id
 * sets and locks the submit button.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.CheckConfigResult;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.OptionBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SubmitImage;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.ui.QuestionWebview;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.BasicInfoActivity;
import cn.melnetra.android.student.reconstruct.QuestionNoteActivity;
import cn.melnetra.android.student.reconstruct.StuWrongQuestionActivity;
import cn.melnetra.android.student.reconstruct.adapter.AnswerInfoAdapter;
import cn.melnetra.android.student.reconstruct.adapter.AudioListAdapter;
import cn.melnetra.android.student.reconstruct.adapter.EnteringQuestionAdapter;
import cn.melnetra.android.student.reconstruct.adapter.OptionAdapter;
import cn.melnetra.android.student.reconstruct.listener.AudioItemClickListener;
import cn.melnetra.android.student.reconstruct.listener.ItemClickListener;
import cn.melnetra.android.student.reconstruct.listener.OptionItemClickListener;
import cn.melnetra.android.student.reconstruct.presenter.ReviseQuesitonPresenter;
import cn.melnetra.android.student.reconstruct.view.IReviesQuestionView;
import cn.melnetra.android.student.reconstruct.view.KnowledgeTreeActivity;
import cn.melnetra.android.student.reconstruct.view.WrongReasonTreeActivity;
import cn.melnetra.android.student.ui.AnswerScoreView;
import cn.melnetra.android.student.ui.BlanksEditText;
import cn.melnetra.android.student.ui.MyGridLayoutManager;
import cn.melnetra.android.student.ui.homeworklist.RecyclerInsetsDecoration;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IReviesQuestionView so the presenter can hand results back. onActivityCreated has to
 * run before any callback that reaches mActivity or getCurrentActivity, since both read the
 * activity cast there.
 */
public class StuReviseQuestionFragment extends BaseFragment implements IReviesQuestionView {

    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult to tell
     * reason, point and note results apart, so they need distinct values.
     */
    private static final int REQUEST_REASON_CODE = 1;
    private static final int REQUEST_POINT_CODE = 2;
    private static final int REQUEST_NOTE_CODE = 3;
    /**
     * View fields are filled from these ids by the companion ViewBinder and set to null on unbind;
     * they have no access modifier because the binder assigns them directly.
     */
    @Bind(R.id.record_icon)
    ImageView record_icon;
    @Bind(R.id.animationView)
    ImageView animationView;
    @Bind(R.id.relayLout_revise_view)
    RelativeLayout relayLoutReviseView;
    @Bind(R.id.record_time)
    TextView record_time;
    @Bind(R.id.mainLayout)
    LinearLayout mainLayout;
    @Bind(R.id.realyOriginalAnswer)
    RelativeLayout realyOriginalAnswer;
    @Bind(R.id.tv_rivise_page)
    TextView textPage;

    @Bind(R.id.tv_revise_number)
    TextView textNum;

    @Bind(R.id.tv_revise_type)
    TextView textType;

    @Bind(R.id.richText)
    RichText richText;

    @Bind(R.id.question_webview)
    QuestionWebview question_webview;

    @Bind(R.id.tagslayout_reason)
    TagsLayout reasonTagsLayout;

    @Bind(R.id.tagslayout_point)
    TagsLayout pointTagsLayout;

    @Bind(R.id.recyclerView_image)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_go_commit)
    TextView btnCommit;

    @Bind(R.id.text_note)
    TextView textNote;

    @Bind(R.id.subject_original_answer)
    RecyclerView original;

    @Bind(R.id.option_recyclerView)
    RecyclerView optionRecyclerView;

    @Bind(R.id.rl_option)
    RelativeLayout rlOption;

    @Bind(R.id.answer_recyclerView)
    RecyclerView answerRecyclerView;

    @Bind(R.id.linear_answer)
    AnswerScoreView linearAnswer;

    @Bind(R.id.blank_edit_answer)
    BlanksEditText blankEditAnswer;

    @Bind(R.id.blank_edit_option)
    BlanksEditText blankEditOption;

    @Bind(R.id.linear_literal)
    LinearLayout linear_literal;

    @Bind(R.id.tv_literal)
    TextView tv_literal;

    /**
     * Set in showDetail from the question's numeric type; it supplies the type label and decides
     * single or multi select for both option adapters.
     */
    private EnumQuestionType type;
    private OptionAdapter answerOptionAdapter;
    private OptionAdapter optionAdapter;
    private ReviseQuesitonPresenter presenter;
    /**
     * True when the activity's ids set already holds this question. It puts the image and option
     * listeners into view-only behaviour and is forced true after a successful submit.
     */
    private boolean contains;
    private QuestionBean questionBean;
    private int subjectId;
    private String strType;
    private String[] wrongReasonIds;
    private String[] knowledgePointIds;
    private String originalAnswer;
    /**
     * Display form of the first answer entry's content; for type 1 questions T and F become the
     * same labels the option list shows, so the option pre-selection can match them.
     */
    private String existAnswer;
    /**
     * Id of the first answer entry, which submitRevise sends as the answer being revised.
     */
    private String answerId;
    private String originContent;
    private String selectAnswer;
    /**
     * Both are assigned in onActivityCreated. mActivity is the host cast to
     * StuWrongQuestionActivity and is read directly by the upload and retry paths, while other
     * code goes through getCurrentActivity.
     */
    StuReviseQuestionFragment instance;
    StuWrongQuestionActivity mActivity;

    @Bind(R.id.rv_revise_record)
    RecyclerView revise_record_recyclerView;

    @Bind(R.id.recyclerView)
    RecyclerView realy_recyclerView;

    @Bind(R.id.ll_reason_layout)
    LinearLayout reasonLayout;

    @Bind(R.id.ll_knowledge_layout)
    LinearLayout knowledgeLayout;

    @Bind(R.id.ll_revise_record)
    LinearLayout reviseRecordLayout;

    private EnteringQuestionAdapter imageAdapter;
    /**
     * Photos of the corrected answer. showRevisedImage may replace the list object, and
     * afterUploadSuccess appends finished uploads to it, up to 9.
     */
    public List<Image> imagesList = new ArrayList<>();
    private List<WrongReasonTree> reasonList = new ArrayList<>();
    private List<KnowledgeTreeBean> pointList = new ArrayList<>();
    private String originId;
    /**
     * Photos of the original answer, parsed from the last answer entry and extended by uploads
     * started with which other than 0.
     */
    private List<Image> originalImage = new ArrayList<>();
    private String originImageContemnt;
    private EnteringQuestionAdapter originalAdapter;
    /**
     * options holds the original-answer choices and answerOptions the corrected-answer choices;
     * showDetail appends one OptionBean per option character to each, in the same order.
     */
    private List<OptionBean> options = new ArrayList<>();
    private List<OptionBean> answerOptions = new ArrayList<>();
    private String originalOption;
    /**
     * Set true whenever a reason, point or note result comes back.
     */
    private boolean flag;
    String taskId = null;
    /**
     * Null until getCheckConfigResult runs; submitRevise refuses to submit while it is null.
     */
    private CheckConfigResult checkConfig;
    private AudioListAdapter audioListAdapter;
    private List<AudioBean> audioList = new ArrayList<>();
    private String comment = "";
    /**
     * Set from the task info; while true, taps on the original-answer options are ignored.
     */
    private boolean isOffline = false;

    public StuWrongQuestionActivity getCurrentActivity() {
        return mActivity;
    }

    /**
     * Handles taps in the image grids. The type argument is the mode each EnteringQuestionAdapter
     * was created with: 1 and 2 are the original and corrected grids handled as editable, while 3
     * (corrected) and 4 (original) only open the photo viewer.
     */
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void addImage(int position, int type) {
            // Adding and viewing in modes 1 and 2 happen only before the question is revised. The
            // last position counts as the add tile: if itemCount is 3, position 2 starts a photo
            // pick and positions 0 or 1 open the viewer.
            if (!contains) {
                if (type == 1) {
                    if (position == originalAdapter.getItemCount() - 1) {
                        // addMarkImage(1) sends the finished upload to originalImage, and
                        // addMarkImage(0) below sends it to imagesList.
                        addMarkImage(1);
                    } else {
                        ArrayList<String> list = new ArrayList<>();
                        for (Image image : originalImage) {
                            list.add(image.getUrl());
                        }
                        StudentUtil.showPhotoActivity(getActivity(), list, type);
                    }
                } else if (type == 2) {
                    if (position == imageAdapter.getItemCount() - 1) {
                        addMarkImage(0);
                    } else {
                        ArrayList<String> list = new ArrayList<>();
                        for (Image image : imagesList) {
                            list.add(image.getUrl());
                        }
                        StudentUtil.showPhotoActivity(getActivity(), list, type);
                    }
                }
            }
            // Modes 3 and 4 open the viewer with every URL of their list even after the question
            // was revised, because this check sits outside the contains test.
            if(type == 4){
                ArrayList<String> list = new ArrayList<>();
                for (Image image : originalImage) {
                    list.add(image.getUrl());
                }
                StudentUtil.showPhotoActivity(getActivity(), list, type);
            }else if (type==3){
                ArrayList<String> list = new ArrayList<>();
                for (Image image : imagesList) {
                    list.add(image.getUrl());
                }
                StudentUtil.showPhotoActivity(getActivity(), list, type);
            }
        }

        // Mode 1 removes from originalImage and mode 2 from imagesList, each by adapter position,
        // then refreshes the whole grid; other modes are ignored.
        @Override
        public void delete(int position, int type) {
            if (type == 1) {
                originalImage.remove(position);
                originalAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                imagesList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Handles taps on the original-answer options. Single select marks only the tapped index, e.g.
     * tapping position 2 of A to D leaves only C chosen; multi select flips the tapped option
     * alone.
     */
    private OptionItemClickListener optionItemListener = new OptionItemClickListener() {
        @Override
        public void optionItemClick(boolean isMultiSelect, int position) {
            // For offline tasks the original options stay as loaded.
            if(isOffline){
                return;
            }
            if (!contains) {
                if (!isMultiSelect) {
                    for (int i = 0; i < options.size(); i++) {
                        if (i == position) {
                            options.get(i).setChoose(true);
                        }else
                            options.get(i).setChoose(false);
                    }
                    optionAdapter.notifyDataSetChanged();
                } else {
                    boolean choose = options.get(position).isChoose();
                    options.get(position).setChoose(!choose);
                    optionAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Same selection rules for the corrected-answer options, applied through answerOptions and its
     * adapter, with no offline check.
     */
    private OptionItemClickListener optionItemListener2 = new OptionItemClickListener() {
        @Override
        public void optionItemClick(boolean isMultiSelect, int position) {
            if (!contains) {
                if (!isMultiSelect) {
                    for (int i = 0; i < options.size(); i++) {
                        if (i == position) {
                            answerOptions.get(i).setChoose(true);
                        }else
                            answerOptions.get(i).setChoose(false);
                    }
                    answerOptionAdapter.notifyDataSetChanged();
                } else {
                    boolean choose = answerOptions.get(position).isChoose();
                    answerOptions.get(position).setChoose(!choose);
                    answerOptionAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private AudioItemClickListener audioItemClickListener = new AudioItemClickListener() {
        // Swaps the row to the animated icon while MediaManager plays the clip, then restores the
        // duration text and record icon when playback completes.
        @Override
        public void audioPlay(AudioBean bean, int position, final AudioListAdapter.AudioListViewHolder viewHolder) {
            viewHolder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.animationImage.getDrawable();
            viewHolder.secondsText.setVisibility(View.GONE);
            viewHolder.recordImage.setVisibility(View.GONE);
            viewHolder.animationImage.setVisibility(View.VISIBLE);
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            MediaManager.playSound(bean.getUrl(), new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                    viewHolder.animationImage.setVisibility(View.GONE);
                    viewHolder.secondsText.setVisibility(View.VISIBLE);
                    viewHolder.recordImage.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void audioDelete(AudioBean bean, int position) {
            audioList.remove(position);
            audioListAdapter.notifyDataSetChanged();
            String json = new Gson().toJson(audioList);
        }
    };


    /**
     * Builds a new fragment with its arguments under the keys onAttach reads back. It is an
     * instance method, so a caller needs an existing instance, and the returned fragment is
     * separate from that one.
     */
    public StuReviseQuestionFragment newInstance(QuestionBean question, int subjectId, String strType,String taskId) {
        Bundle args = new Bundle();
        args.putSerializable("QUESTION", question);
        args.putInt("SUBJECT_ID", subjectId);
        args.putString("TYPE", strType);
        args.putString("TASK_ID", taskId);
        StuReviseQuestionFragment fragment = new StuReviseQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Holds the last setUserVisibleHint value; onAttach reads it to decide whether to load.
     */
    boolean isVisible=false;
     /**
      * Loading starts here only if the fragment was already marked visible when it attaches;
      * otherwise no requests are made here. The presenter is created only on that path too, so
      * later methods that use presenter depend on it.
      */
     @Override
     public void onAttach(Context context) {
         super.onAttach(context);

        if (isVisible) {
            // mainLayout is null before the views are bound, so the progress bar appears only when
            // the views exist and the content is still hidden.
            if (mainLayout!=null&&mainLayout.getVisibility()==View.GONE)
            showProgressBar();
            presenter = new ReviseQuesitonPresenter(getActivity(), this);
            questionBean = (QuestionBean) getArguments().getSerializable("QUESTION");
            subjectId = getArguments().getInt("SUBJECT_ID");
            strType = getArguments().getString("TYPE");
            taskId = getArguments().getString("TASK_ID");
                 // With no task id in the arguments, the first answer entry's task id is used;
                 // with an empty answer list taskId stays empty.
                 if(TextUtils.isEmpty(taskId)&&questionBean.getAnswerInfoList().size()>0){
                     taskId = questionBean.getAnswerInfoList().get(0).getTaskId();
                 }
            // Three separate requests. getQuestionInfo, getQuestionIsFollow and getTaskInfo below
            // are the view methods that take question data, follow state and task info.
            presenter.getQuestion(taskId,questionBean.getId());
            presenter.getQuestionIsFollow(questionBean.getId());
            presenter.getTaskInfo(taskId);
        }
     }


    /**
     * Only stores the hint for onAttach; becoming visible later does not by itself start loading.
     */
    @Override
     public void setUserVisibleHint(boolean isVisibleToUser) {
         super.setUserVisibleHint(isVisibleToUser);
         this.isVisible=isVisibleToUser;
     }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Forwards the follow flag to the activity, which owns the follow icon.
     */
    private void updateFollowIcon(FollowResult followResult) {
        getCurrentActivity().updateFollowIcon(followResult.getIsFollow());
    }

    /**
     * Left empty; wrong reasons are drawn through getChoosedWrongReason.
     */
    @Override
    public void showReasons(List<WrongReasonBean> reasons) {

    }

    /**
     * Left empty; knowledge points are drawn through showKnowledge.
     */
    @Override
    public void showPoints(List<KnowleageBean> points) {

    }

    /**
     * Caches the host activity. Any code that calls getCurrentActivity or reads mActivity needs
     * this to have run, or it dereferences null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (StuWrongQuestionActivity) getActivity();
        instance = this;
    }


    /**
     * Keeps the given list object, so submitRevise and onActivityResult work on the same points
     * the tags show.
     */
    @Override
    public void showKnowledge(final List<KnowledgeTreeBean> pointList) {
        this.pointList = pointList;
        StudentUtil.loadPoint(pointList, getActivity(), pointTagsLayout);
    }

    @Override
    public void onClickEvent(View view) {

    }

    /**
     * Layout resource the fragment's views come from.
     */
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_revise_question;
    }

    /**
     * A flag of 0 hides the section; any other value fetches the earlier choices through the
     * presenter.
     */
    private void checkIsDisplay(CheckConfigResult checkConfig) {
        if (checkConfig.getIsDisplayWrongReason() == 0) {
            unDisplayWrongReason();
        } else {
            displayWrongReason();
        }
        if (checkConfig.getIsDisplayKnowledge() == 0) {
            unDisplayKnowledge();
        } else {
            displayKnowledge();
        }
    }

    private void displayKnowledge() {
        List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
        // Uses the id of the last answer entry, the original answer, to fetch chosen points; an
        // empty answer list fails at this index.
        AnswerInfo lastAnswerInfo = answerInfoList.get(answerInfoList.size() - 1);
        presenter.getChoosePoint(questionBean.getId(), lastAnswerInfo.getId());
    }

    private void unDisplayKnowledge() {
        knowledgeLayout.setVisibility(View.GONE);
    }

    /**
     * Passes the whole answer list along with the question id to fetch the reasons chosen before.
     */
    private void displayWrongReason() {
       List<AnswerInfo> answerInfoList1 = questionBean.getAnswerInfoList();
        presenter.getChoosedWrongReason(answerInfoList1,questionBean.getId());
    }

    private void unDisplayWrongReason() {
        reasonLayout.setVisibility(View.GONE);
    }

    /**
     * Draws the question before revealing mainLayout, so the content appears already filled.
     */
    @Override
    public void getQuestionInfo(QuestionBean question) {
          showDetail(question);
         hideProgressBar();
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the config before applying it, so submitRevise later checks the same flags that
     * decided which sections are shown.
     */
    @Override
    public void getCheckConfigResult(CheckConfigResult result) {
        this.checkConfig = result;
        checkIsDisplay(result);
    }

    @Override
    public void getQuestionIsFollow(FollowResult followResult) {
        updateFollowIcon(followResult);
    }

    /**
     * A null question gets an error toast and leaves the screen as it was; otherwise the submit
     * finishes in getSubmitCompleted.
     */
    @Override
    public void getNewQuestion(QuestionBean question) {
        if (question==null){
            ToastUtil.showToast("数据异常 请重新操作");
        }else getSubmitCompleted(question);
     }

    /**
     * Replaces the list reference with the one given and draws its tags.
     */
    @Override
    public void getChoosedWrongReason(List<WrongReasonTree> wrongReasonTrees) {
        this.reasonList = wrongReasonTrees;
        StudentUtil.loadReasonV2(reasonList, getActivity(), reasonTagsLayout);
    }

    /**
     * Null info leaves isOffline unchanged; task type 1 sets it true and any other type sets it
     * false.
     */
    @Override
    public void getTaskInfo(TaskInfoBean taskInfo) {
        if (taskInfo==null) return;
        isOffline = taskInfo.getType()==1;
    }


    @Override
    public void showError(String errormsg) {
        Util.toastString(getActivity(), errormsg);
    }

    /**
     * The answer string built by submitRevise, kept so getSubmitCompleted can compare it with the
     * reference answer.
     */
    private String submitAnswer = "";

    /**
     * Fills every view from the question. The first answer entry supplies the corrected answer and
     * the id submitted against; the last supplies the original answer, note and mark text.
     * contains decides whether the image grids get view-only or editable modes.
     */
    private void showDetail(final QuestionBean question) {
        this.questionBean = question;
        // Reads the activity's ids set, so getCurrentActivity must already be set here.
        contains = getCurrentActivity().ids.contains(question.getId());
        List<AnswerInfo> answerInfoList = question.getAnswerInfoList();
        answerId = question.getAnswerInfoList().get(0).getId();
        // The note comes from the last entry; with a single entry, first and last are the same
        // one.
        comment = answerInfoList.get(answerInfoList.size() - 1).getComment();
        AnswerInfo answerInfo = question.getAnswerInfoList().get(0);
        if (contains) {
            if (Util.isObjective(question)) {
                if (question.getType()==18){
                    blankEditAnswer.setVisibility(View.VISIBLE);
                    blankEditOption.setVisibility(View.VISIBLE);
                }else {
                    rlOption.setVisibility(View.VISIBLE);
                    answerRecyclerView.setVisibility(View.VISIBLE);
                }
                String contains = answerInfo.getContent();
                String original1 = answerInfoList.get(answerInfoList.size() - 1).getContent();
                // Type 1 answers are stored as T or F and converted to the labels its options
                // show, so existAnswer and originalOption match the option text; other types keep
                // the raw content.
                if (question.getType() == 1) {
                    if (contains.equals("T")) {
                        existAnswer = "对";
                    } else if (contains.equals("F")) {
                        existAnswer = "错";
                    } else existAnswer = contains;
                    if (original1.equals("T")) {
                        originalOption = "对";
                    } else if (original1.equals("F")) {
                        originalOption = "错";
                    } else originalOption = original1;
                } else {
                    originalOption = original1;
                    existAnswer = contains;
                }

            } else {
                String contains = answerInfo.getContent();
                if (contains.equals("T")) {
                    existAnswer = "对";
                } else if (contains.equals("F")) {
                    existAnswer = "错";
                } else existAnswer = contains;
                // Non-objective questions show both image grids, in view-only modes because
                // contains is true here.
                original.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                showOriginalImage(question,true);
                showRevisedImage(question,true);
            }
        } else {
            // Same answer conversion as above; only the image grids further down differ, getting
            // editable modes because contains is false.
            if (Util.isObjective(question)) {
                if (question.getType()==18){
                    blankEditAnswer.setVisibility(View.VISIBLE);
                    blankEditOption.setVisibility(View.VISIBLE);
                }else {
                    rlOption.setVisibility(View.VISIBLE);
                    answerRecyclerView.setVisibility(View.VISIBLE);
                }
                String contains = answerInfo.getContent();
                String original1 = answerInfoList.get(answerInfoList.size() - 1).getContent();
                if (question.getType() == 1) {
                    if (original1.equals("T")) {
                        originalOption = "对";
                    } else if (original1.equals("F")) {
                        originalOption = "错";
                    } else originalOption = original1;
                    if (contains.equals("T")) {
                        existAnswer = "对";
                    } else if (contains.equals("F")) {
                        existAnswer = "错";
                    } else existAnswer = contains;
                } else {
                    existAnswer = contains;
                    originalOption = original1;
                }
            } else {
                String contains = answerInfo.getContent();
                if (contains.equals("T")) {
                    existAnswer = "对";
                } else if (contains.equals("F")) {
                    existAnswer = "错";
                } else existAnswer = contains;
                original.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                showOriginalImage(question,false);
                showRevisedImage(question,false);
            }
        }

        // Questions without options get an empty list, so the loops below build no OptionBeans.
        if (!Util.isHasOptions(question)) {
            question.setOptions(new ArrayList<String>());
        }
        // Concatenates all options into one string and converts T and F only for type 1; e.g. [A,
        // B, C, D] gives ABCD, and [T, F] on a type 1 question gives the two labels.
        List<String> options = question.getOptions();
        String optionStr = "";
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).equals("T")) {
                if (question.getType() == 1) {
                    optionStr += "对";
                } else optionStr += "T";
            } else if (options.get(i).equals("F")) {
                if (question.getType() == 1) {
                    optionStr += "错";
                } else optionStr += "F";
            } else optionStr += options.get(i);
        }
        // Each character becomes one OptionBean, so options are handled as single characters. A
        // choice is pre-selected when the stored answer contains it, e.g. originalOption AC marks
        // A and C out of ABCD.
        for (int i = 0; i < optionStr.length(); i++) {
            String index = optionStr.substring(i, i + 1);
            if (index.equals(originalOption) || originalOption.contains(index)) {
                this.options.add(new OptionBean(index, true));
            } else this.options.add(new OptionBean(index));
            if (index.equals(existAnswer) || existAnswer.contains(index)) {
                answerOptions.add(new OptionBean(index, true));
            } else answerOptions.add(new OptionBean(index));
        }
        // type has to be set before the adapters below, which ask it whether multi select applies.
        type = EnumQuestionType.getType(question.getType());
        // Type 18 shows the original answer as fixed text in a blank field; other objective types
        // get a 4-column grid of the original options.
        if (Util.isObjective(question)) {
            if (question.getType()==18){
                if (!TextUtils.isEmpty(originalOption)) {
                    blankEditOption.noFocusable();
                    blankEditOption.setText(originalOption);
                }
            }else {
                MyGridLayoutManager layoutManager = new MyGridLayoutManager(getActivity(), 4);
                optionRecyclerView.setLayoutManager(layoutManager);
                optionAdapter = new OptionAdapter(getActivity(), this.options, EnumQuestionType.isMultiQuestion(type), optionItemListener);
                optionRecyclerView.setAdapter(optionAdapter);
            }
        }
        // The mark text comes from the last answer entry and is shown only when non-empty.
        if (question.getAnswerInfoList() != null && question.getAnswerInfoList().size() > 0
                && !TextUtils.isEmpty(question.getAnswerInfoList().get(question.getAnswerInfoList().size()-1).getMarkText())) {
            linear_literal.setVisibility(View.VISIBLE);
            tv_literal.setText(question.getAnswerInfoList().get(question.getAnswerInfoList().size()-1).getMarkText());
        } else linear_literal.setVisibility(View.GONE);
        // Corrected answer: type 18 fills the editable blank with existAnswer, and other objective
        // types get a 4-column grid driven by optionItemListener2.
        if (Util.isObjective(question)) {
            if (question.getType()==18){
                blankEditAnswer.setText(existAnswer);
            }else {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
                answerRecyclerView.setLayoutManager(layoutManager);
                answerOptionAdapter = new OptionAdapter(getActivity(), answerOptions, EnumQuestionType.isMultiQuestion(type), optionItemListener2);
                answerRecyclerView.addItemDecoration(new RecyclerInsetsDecoration(getActivity()));
                answerRecyclerView.setAdapter(answerOptionAdapter);
            }
        }
        // Page 12, for example, shows as P12; an empty number hides its view.
        int page = question.getPage();
        String number = question.getNumber();
        String content = question.getContent().getBody();
        String explanation = question.getContent().getExplanation();
        textPage.setText("P" + page);
        if (!TextUtils.isEmpty(number)) {
            textNum.setText(number);
        } else {
            textNum.setVisibility(View.GONE);
        }
        // Type 17 shows the content in the answer-score view. Other types use the web view when
        // originType is 4 and rich text otherwise.
        if (question.getType() == 17) {
            richText.setVisibility(View.GONE);
            linearAnswer.setVisibility(View.VISIBLE);
            linearAnswer.setTopic(content, true);
        } else {
            if(question.getOriginType()==4){
                question_webview.setUrl(content);
                question_webview.setVisibility(View.VISIBLE);
                richText.setVisibility(View.GONE);
            }else {
                richText.setRichText(content);
                richText.setVisibility(View.VISIBLE);
                question_webview.setVisibility(View.GONE);
            }
            linearAnswer.setVisibility(View.GONE);
        }
        textType.setText(type.getName());
        // A question already in revisedIds starts with the submit button disabled and greyed.
        if (getCurrentActivity().revisedIds.contains(question.getId())) {
            btnCommit.setText("已订正");
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundColor(Color.parseColor("#8C92AC"));
        }
        if (TextUtils.isEmpty(comment)) {
            textNote.setVisibility(View.GONE);
        } else {
            textNote.setVisibility(View.VISIBLE);
            textNote.setText(comment);
        }
        // Image taps inside the rich text open the viewer at the tapped index with a copy of the
        // URL list.
        richText.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int currentIndex) {
                final ArrayList<String> list = new ArrayList<>();
                for (String url : imageUrls) {
                    list.add(url);
                }
                StudentUtil.showPhotoActivity(getActivity(), list, currentIndex);
            }
        });
        final List<AnswerInfo> answerInfoList1 = question.getAnswerInfoList();
        final AnswerInfo firstAnswerInfo = answerInfoList1.get(0);
        // Requests the wrong-reason and knowledge check using the first entry's task id.
        presenter.checkWrongReasonAndKnowledge(question.getId(),firstAnswerInfo.getTaskId(),null);

        // With more than one entry, the last (original) entry is removed from a copy of the list
        // and the rest feed the revision record. With one entry, the record area is hidden.
        if(question.getAnswerInfoList().size()>1){
            List<AnswerInfo> answerInfoList2 = new ArrayList<>(question.getAnswerInfoList());
            answerInfoList2.remove(answerInfoList2.size()-1);
             revise_record_recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
            revise_record_recyclerView.setAdapter(new AnswerInfoAdapter(getActivity(),answerInfoList2,question));
        }else {
            reviseRecordLayout.setVisibility(View.GONE);
            relayLoutReviseView.setVisibility(View.GONE);

        }
    }

    /**
     * b carries contains. True parses the first entry's image JSON into imagesList with mode 3;
     * false keeps the current imagesList with mode 2, which the listener treats as editable. Each
     * call adds one more item decoration to mRecyclerView.
     */
    private void showRevisedImage(QuestionBean question, boolean b) {
        AnswerInfo lastAnswerInfo1 = question.getAnswerInfoList().get(0);
        if (b) {
            String imageContent = lastAnswerInfo1.getImageContent();
            // Gson returns null for a null or empty string, in which case imagesList becomes null.
            imagesList = new Gson().fromJson(imageContent, new TypeToken<List<Image>>() {
            }.getType());
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerView.setLayoutManager(layoutManager);
            imageAdapter = new EnteringQuestionAdapter(getActivity(), imagesList, 3, listener);
            mRecyclerView.addItemDecoration(new RecyclerInsetsDecoration(getActivity()));
            mRecyclerView.setAdapter(imageAdapter);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerView.setLayoutManager(layoutManager);
            imageAdapter = new EnteringQuestionAdapter(getActivity(), imagesList, 2, listener);
            mRecyclerView.addItemDecoration(new RecyclerInsetsDecoration(getActivity()));
            mRecyclerView.setAdapter(imageAdapter);
        }
    }

    /**
     * Reads the images of the last answer entry. An empty result gets mode 1, which the listener
     * treats as editable, and a non-empty one gets mode 4, whatever b is; b itself is not read.
     */
    private void showOriginalImage(QuestionBean question, boolean b) {
        List<AnswerInfo> answerInfoList = question.getAnswerInfoList();
        if (answerInfoList.size() != 0) {
            AnswerInfo lastAnswerInfo = answerInfoList.get(answerInfoList.size() - 1);
            String imageContent = lastAnswerInfo.getImageContent();
            Gson gson = new Gson();
            // An empty string yields a fresh list without parsing, so later size checks and
            // uploads have a list to work on.
            if (TextUtils.isEmpty(imageContent)) {
                originalImage = new ArrayList<>();
            } else {
                originalImage = gson.fromJson(imageContent, new TypeToken<List<Image>>() {
                }.getType());
            }
            if (originalImage.size() == 0) {
                original.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                original.setLayoutManager(layoutManager);
                originalAdapter = new EnteringQuestionAdapter(getActivity(), originalImage, 1, listener);
                original.setAdapter(originalAdapter);
            } else {
                original.setVisibility(View.VISIBLE);
                // Only a non-empty image list sets originImageContemnt here; submitRevise later
                // overwrites it with JSON of originalImage.
                originImageContemnt = imageContent;
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                original.setLayoutManager(layoutManager);
                originalAdapter = new EnteringQuestionAdapter(getActivity(), originalImage, 4, listener);
                original.setAdapter(originalAdapter);
            }
            // The audio row scrolls horizontally and is shown only when the last entry has
            // mark-audio JSON.
            RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            realy_recyclerView.setLayoutManager(layoutManager);
            String markAudio = lastAnswerInfo.getMarkAudio();
            if (!TextUtils.isEmpty(markAudio)) {
                audioList = gson.fromJson(markAudio, new TypeToken<List<AudioBean>>() {
                }.getType());
                audioListAdapter = new AudioListAdapter(getActivity(), audioList, audioItemClickListener);
                realy_recyclerView.setAdapter(audioListAdapter);
                realy_recyclerView.setVisibility(View.VISIBLE);
            } else {
                realy_recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the question details with the current bean as a Serializable extra.
     */
    @OnClick(R.id.tv_question_detail)
    void goShowDetail() {
        Intent intent = new Intent(getActivity(), BasicInfoActivity.class);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        startActivity(intent);
    }

    /**
     * Sends the subject id, the last entry's answer, task and question ids, and the current
     * reasonList as parcelables; the result comes back under REQUEST_REASON_CODE.
     */
    @OnClick(R.id.rl_switch_reasons)
    void goChooseReason() {
        String answerId = "";
        List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
        if (answerInfoList.size() != 0) {
            AnswerInfo lastAnswerInfo = answerInfoList.get(answerInfoList.size() - 1);
            if (lastAnswerInfo != null) {
                answerId = lastAnswerInfo.getId();
            }
        }
        Intent intent = new Intent(getActivity(), WrongReasonTreeActivity.class);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("ANSWER_ID", answerId);
        intent.putExtra("TASK_ID", answerInfoList.get(answerInfoList.size() - 1).getTaskId());
        intent.putExtra("QUESTION_ID", answerInfoList.get(answerInfoList.size() - 1).getQuestionId());
        intent.putParcelableArrayListExtra("REASON", (ArrayList<? extends Parcelable>) reasonList);
        startActivityForResult(intent, REQUEST_REASON_CODE);
    }

    /**
     * Passes the question id and the last entry's id; the chosen points return under
     * REQUEST_POINT_CODE.
     */
    @OnClick(R.id.rl_switch_points)
    void goChoosePoint() {
        List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
        AnswerInfo lastAnswerInfo = answerInfoList.get(answerInfoList.size() - 1);
        String answerId = lastAnswerInfo.getId();
        Intent intent = new Intent(getActivity(), KnowledgeTreeActivity.class);
        intent.putExtra("QUESTION_ID", questionBean.getId());
        intent.putExtra("ANSWER_ID", answerId);
        startActivityForResult(intent, REQUEST_POINT_CODE);
    }

    /**
     * Passes the current note for editing along with the last entry's id; the edited note returns
     * under REQUEST_NOTE_CODE.
     */
    @OnClick(R.id.rl_add_note)
    void goAddNote() {
        List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
        AnswerInfo lastAnswerInfo = answerInfoList.get(answerInfoList.size() - 1);
        String answerId = lastAnswerInfo.getId();
        Intent intent = new Intent(getActivity(), QuestionNoteActivity.class);
        intent.putExtra("NOTE", comment);
        intent.putExtra("ANSWER_ID", answerId);
        startActivityForResult(intent, REQUEST_NOTE_CODE);
    }

    /**
     * Each branch replaces the local choice, redraws it, adds the question id to the activity's
     * changIds once and sets flag. resultCode is not checked; only the presence of data is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data, e.g. when the picker closed without setting a result, leaves every choice
        // unchanged.
        if (data == null) return;
        if (requestCode == REQUEST_REASON_CODE) {
            try {
                // reasonList is cleared before reading, so an exception while copying leaves it
                // empty or partly filled, and the tags and changIds are then not updated.
                reasonList.clear();
                List<WrongReasonTree> wrongReasonTree = data
                        .getParcelableArrayListExtra("LIST");
                for (WrongReasonTree tree : wrongReasonTree) {
                    reasonList.add(tree);
                }
                StudentUtil.loadReasonV2(reasonList, getActivity(), reasonTagsLayout);
                // The contains check keeps the question id from being added to changIds twice.
                if (!getCurrentActivity().changIds.contains(questionBean.getId())) {
                    getCurrentActivity().changIds.add(questionBean.getId());
                }
                flag = true;
            } catch (Exception e) {

            }
        } else if (requestCode == REQUEST_POINT_CODE) {
            // The point picker returns a map keyed by string; only its values are kept, in the
            // map's iteration order.
            Map<String, KnowledgeTreeBean> map = (Map<String, KnowledgeTreeBean>)
                    data.getSerializableExtra(Constants.Map);
            pointList.clear();
            Set<Map.Entry<String, KnowledgeTreeBean>> entries = map.entrySet();
            for (Map.Entry<String, KnowledgeTreeBean> entry : entries) {
                KnowledgeTreeBean tree = entry.getValue();
                pointList.add(tree);
            }
            StudentUtil.loadPoint(pointList, getActivity(), pointTagsLayout);
            if (!getCurrentActivity().changIds.contains(questionBean.getId())) {
                getCurrentActivity().changIds.add(questionBean.getId());
            }
            flag = true;
        } else if (requestCode == REQUEST_NOTE_CODE) {
            // The returned note replaces comment, and textNote is shown even if it had been
            // hidden.
            comment = data.getStringExtra("NOTE");
            if (textNote.getVisibility() == View.GONE) {
                textNote.setVisibility(View.VISIBLE);
            }
            textNote.setText(comment);
            if (!getCurrentActivity().changIds.contains(questionBean.getId())) {
                getCurrentActivity().changIds.add(questionBean.getId());
            }
            flag = true;
        }
    }

    public void requestSdcardFailed() {
        Toast.makeText(getActivity(), "没有使用相机的权限,请在权限管理中开启", Toast.LENGTH_SHORT).show();
    }

    private static final int REQUECT_CODE_PHOTO = 3;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * which is passed through to uploadImage, where 0 targets imagesList and any other value
     * targets originalImage. Only the first picked photo is used, built from its path and the
     * width and height ImageTools reads.
     */
    private void addMarkImage(final int which) {
        // The camera check runs before the gallery opens; a failed check only shows a toast.
        if (!Util.cameraIsCanUse()) {
            ToastUtil.showToast("没有使用相机的权限,请在权限管理中开启");
        } else {
            GalleryFinalUtil.showGalleryChoose((Activity) getContext(), new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                    if (resultList != null && resultList.size() > 0) {
                        final String path = resultList.get(0).getPhotoPath();
                        int[] size = ImageTools.getBitmapWidthAndHeight(path);
                        final Image image = new Image(path, size[0], size[1], 0L);
                        // The upload runs on a new thread because uploadImage makes a blocking
                        // token request that returns the token directly.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(image, which);
                            }
                        }).start();
                    } else {
                        ToastUtil.showToast("新增照片失败");
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    ToastUtil.showToast("新增照片失败");
                }
            });
        }
    }

    /**
     * Runs off the main thread. It fetches an upload token with the saved S_TOKEN, then uploads
     * the file under a key derived from the student's id. The stored URL is the token's domain, a
     * slash and the returned key, e.g. domain D and key K give D/K.
     */
    private void uploadImage(final Image image, final int which) {
        final String key = UploadHelper.getWrongImageKey(UserBiz
                .getStuDetailInfo(getActivity()).getId());
        try {
            final Map<String, String> map = Util.parseBody(new QiNiuPostBody(getActivity()));
            StudentService service = NewApi.getCommonAdapterWithToken(
                    SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN")).create(StudentService.class);

            final QiNiuToken qiNiuToken = service.getUploadToken(map);
            final String uploadToken = qiNiuToken.getToken();
            File file = new File(image.getLocalPath());
            UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
            // The completion handler reads key from the response. An empty key, or any exception
            // including one from a null response, shows the retry dialog.
            uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    String value = null;
                    try {
                        value = response.getString("key");
                        if (!TextUtils.isEmpty(value)) {

                            String imageUrl = qiNiuToken.getDomain() + "/" + value;
                            image.setUrl(imageUrl);
                            afterUploadSuccess(image, which);
                            // A successful upload re-enables the submit button.
                            btnCommit.setEnabled(true);
                        } else {
                            showUploadRetry(image, which);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showUploadRetry(image, which);
                    }

                }

            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures before the upload starts happen on the worker thread, so the retry dialog
            // is posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadRetry(image, which);
                }
            });
        }
    }

    /**
     * Caps each list at 9 photos; a tenth upload is dropped with a toast even though its file was
     * already uploaded.
     */
    private void afterUploadSuccess(Image image, int which) {
        if (which == 0) {
            if (imagesList.size() >= 9) {
                ToastUtil.showToast("最多上传9张图片");
                return;
            }
            imagesList.add(image);
            imageAdapter.notifyDataSetChanged();
        } else {
            if (originalImage.size() >= 9) {
                ToastUtil.showToast("最多上传9张图片");
                return;
            }
            originalImage.add(image);
            originalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skipped when the activity is finishing, because a dialog cannot be shown on a closing
     * window. Choosing retry runs uploadImage again on a new thread.
     */
    private void showUploadRetry(final Image image, final int which) {
        if (mActivity.isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(mActivity)
                .content("上传图片失败,需要重试")
                .positiveText("重试")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which1) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(image, which);
                            }
                        }).start();
                    }
                })
                .negativeText("取消")
                .show();
    }

    /**
     * Toggles the revision record list each time the header is tapped.
     */
    @OnClick(R.id.ll_revise_record)
    void expandRevised() {
        if (revise_record_recyclerView.getVisibility() == View.GONE) {
            revise_record_recyclerView.setVisibility(View.VISIBLE);
        } else {
            revise_record_recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order: config loaded, reasons chosen when shown, points chosen when shown and
     * knowledgeIsShow is true, then an answer present. Objective questions send answer strings,
     * and others send JSON of the photo data.
     */
    @OnClick(R.id.tv_go_commit)
    void submitRevise() {
        Gson gson = new Gson();
        if (checkConfig==null){
            ToastUtil.showToast("出现异常,请重新操作!");
            return;
        }
        if (checkConfig.getIsDisplayWrongReason()==1&&reasonList.size()==0) {
            Util.toastString(getActivity(), "请选择错因...");
            return;
        }
        if(checkConfig.getIsDisplayKnowledge()==1 && knowledgeIsShow){
            if (pointList.size() == 0) {
                Util.toastString(getActivity(), "请选择错误知识点...");
                return;
            }
        }

        if (Util.isObjective(questionBean)) {
            if (questionBean.getType()==18){
                submitAnswer = blankEditAnswer.getText().toString();
            }else {
                // Chosen options join in list order, e.g. A and C give AC; a true or false label
                // replaces the whole string with T or F instead of appending.
                submitAnswer = "";
                for (OptionBean answerOption : answerOptions) {
                    if (answerOption.isChoose()) {
                        if (answerOption.getOption().equals("对")) {
                            submitAnswer = "T";
                        } else if (answerOption.getOption().equals("错")) {
                            submitAnswer = "F";
                        } else {
                            submitAnswer = submitAnswer + answerOption.getOption();
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(submitAnswer)) {
                if (questionBean.getType()==18){
                    Util.toastString(getActivity(), "请上传订正作答");
                }else {
                    Util.toastString(getActivity(), "请选择答案...");
                }
                return;
            }
            // The original answer is rebuilt from the current selection by the same rules, since
            // optionItemListener can change it.
            originalOption = "";
            if (questionBean.getType() == 18){
                originalOption = blankEditOption.getText().toString();
            }else {
                for (OptionBean option : options) {
                    if (option.isChoose()) {
                        if (option.getOption().equals("对")) {
                            originalOption = "T";
                        } else if (option.getOption().equals("错")) {
                            originalOption = "F";
                        } else {
                            originalOption = originalOption + option.getOption();
                        }
                    }
                }
            }
        } else {
            if (imagesList.size() == 0) {
                Util.toastString(getActivity(), "请上传订正作答");
                return;
            }
            // Each photo becomes a SubmitImage of height, width, recode time and URL, and the list
            // is sent as JSON; originalImage is serialized whole as the original-image JSON.
            List<SubmitImage> submitImages = new ArrayList<>();
            for (int i = 0; i < imagesList.size(); i++) {
                Image image = imagesList.get(i);
                submitImages.add(new SubmitImage(image.getHeight(), image.getWidth(), image.getRecodeTime(), image.getUrl()));
            }
            String json = gson.toJson(submitImages);
            submitAnswer = json;
            String json1 = gson.toJson(originalImage);
            originImageContemnt = json1;

        }
        // Ids are collected from the current reason and point choices on every submit.
        wrongReasonIds = new String[reasonList.size()];
        for (int i = 0; i < reasonList.size(); i++) {
            wrongReasonIds[i] = reasonList.get(i).getId();
        }
        knowledgePointIds = new String[pointList.size()];
        for (int i = 0; i < pointList.size(); i++) {
            knowledgePointIds[i] = pointList.get(i).getId();
        }
        List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
        // originId is the id of the last entry, the original answer the revision belongs to.
        AnswerInfo lastAnswerInfo = answerInfoList.get(answerInfoList.size() - 1);
        originId = lastAnswerInfo.getId();
        // Objective revisions fill the answer and original-option slots; other revisions fill the
        // image slot and the original-image JSON, and the remaining arguments stay null.
        if (Util.isObjective(questionBean)) {
            presenter.submitRevise(answerId, submitAnswer, null, null,
                    null, null, originId, originalOption, null);
        } else {
            presenter.submitRevise(answerId, null, submitAnswer, null,
                    null, null, originId, null, originImageContemnt);
        }

    }


    /**
     * On success the question is fetched again for the same task to refresh the screen; a failure
     * only shows a toast.
     */
    @Override
    public void submitReviseSuccess(Boolean issuccess) {
        if (issuccess) {
            presenter.getNewQuestion(taskId,questionBean.getId());
        } else {
            ToastUtil.showToast("操作异常");
        }
    }

    /**
     * Fetches the question directly through StudentService on an IO thread and handles it on the
     * main thread, with a progress dialog around the call. A null body shows a toast and stops;
     * any other result goes to getSubmitCompleted.
     */
    private void getNewQuestion(final Context context) {
        showProgressDialog();
        String uid = SharedPrefsUtils.getStringPreference(context, "UID");
        Map<String, String> stringMap = Util.parseBody(new GetQuestionContentBody(context, taskId
                , questionBean.getId(), uid));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN"))
                .create(StudentService.class)
                .getQuestionDetail(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        String errorMsg = e.getMessage();
                        Util.toastString(context, errorMsg);
                    }

                    @Override
                    public void onNext(QuestionBean response) {
                        dismissProgressDialog();
                        if (response==null){
                            ToastUtil.showToast("数据异常 请重新操作");
                            return;
                        }
                        getSubmitCompleted(response);
                    }
                });
    }
    /**
     * Marks the question as revised in the activity: ids always gains it and changIds loses it.
     * revisedIds gains it for non-objective questions, and for objective ones when region is 1,
     * the reference answer is empty, or the submitted answer equals it. The button is disabled in
     * every case.
     */
    private void getSubmitCompleted(QuestionBean response) {
        this.questionBean = response;
        // Only callers that open the screen with IS_FINISH take the bean back (result 1002); the
        // notebook and question lists read the revised ids from RESULT_OK.
        mActivity.setType(mActivity.isFinish,response);
        // From here on, the option and image listeners treat this question as view-only.
        contains = true;
        if (Util.isObjective(questionBean)) {
             // An exact string match: a submitted AC against a reference AC counts as correct,
             // while CA does not.
             if (TextUtils.equals(questionBean.getContent().getAnswer(), submitAnswer)) {
                ToastUtil.showToast("订正正确");

             } else {
                // strType is compared with the literal text strType to choose between the two
                // wrong-answer messages.
                if (TextUtils.equals(strType, "strType")) {
                    ToastUtil.showToast("订正错误");
                } else {
                    ToastUtil.showToast("订正错误，继续订正请前往错题本");
                }

            }
            getCurrentActivity().ids.add(questionBean.getId());
            if (getCurrentActivity().region == 1) {
                getCurrentActivity().revisedIds.add(questionBean.getId());
                btnCommit.setText("已订正");
                btnCommit.setEnabled(false);
                btnCommit.setBackgroundColor(Color.parseColor("#8C92AC"));
                getCurrentActivity().changIds.remove(questionBean.getId());
            } else if (TextUtils.isEmpty(questionBean.getContent().getAnswer())) {
                getCurrentActivity().revisedIds.add(questionBean.getId());
                btnCommit.setText("已订正");
                btnCommit.setEnabled(false);
                btnCommit.setBackgroundColor(Color.parseColor("#8C92AC"));
                getCurrentActivity().changIds.remove(questionBean.getId());
            } else {
                if (TextUtils.equals(submitAnswer, questionBean.getContent().getAnswer())) {
                    getCurrentActivity().revisedIds.add(questionBean.getId());
                    btnCommit.setText("已订正");
                    btnCommit.setEnabled(false);
                    btnCommit.setBackgroundColor(Color.parseColor("#8C92AC"));
                    getCurrentActivity().changIds.remove(questionBean.getId());
                } else {
                    btnCommit.setText("已订正");
                    btnCommit.setEnabled(false);
                    btnCommit.setBackgroundColor(Color.parseColor("#8C92AC"));
                    getCurrentActivity().changIds.remove(questionBean.getId());
                }
            }
        } else {
            ToastUtil.showToast("订正成功");
            getCurrentActivity().ids.add(questionBean.getId());
            getCurrentActivity().revisedIds.add(questionBean.getId());
            btnCommit.setText("已订正");
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundColor(Color.parseColor("#8C92AC"));
            getCurrentActivity().changIds.remove(questionBean.getId());

        }
    }

    /**
     * Starts false and is read only in submitRevise, where it must be true for the knowledge-point
     * check to apply.
     */
    private boolean knowledgeIsShow = false;

}
