/*
 * Shows one question passed in through the intent, and loads its follow state, shared audio clips
 * and videos from the server. onCreate calls initView, which reads the QuestionBean, task id and
 * book name. It fills the header, then picks AnswerScoreView or TaskWebRichView for the stem,
 * answer and explanation according to whether the question type is 17. It then starts three
 * independent RxJava requests whose callbacks, observed on the main thread, update the follow
 * icon, the audio grid and the video row. The isFollow flag is shared between getFollow, the
 * title-bar click handler, addFollow and cancelFollow. Audio playback runs through MediaManager,
 * which follows the activity lifecycle, while the inner AudioAdapter tracks which clip is playing.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.model.entity.wrong.MarkAudio;
import cn.melnetra.android.common.post.GetCommonAudioPostBody;
import cn.melnetra.android.common.post.GetQUestionIsFollowBody;
import cn.melnetra.android.common.post.QuestionAddFollowBody;
import cn.melnetra.android.common.post.QuestionRemoveFollowBody;
import cn.melnetra.android.common.post.teacher.AddStuVideoPostBody;
import cn.melnetra.android.common.post.teacher.GetVideoPostBody;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.adapter.BasicInfoVideoListAdapter;
import cn.melnetra.android.student.ui.AnswerScoreView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasicInfoActivity extends StuBaseActivity {

    /**
     * These view fields are package-private so the generated binder in the same package can assign
     * them, and they must stay non-private.
     */
    TaskWebRichView richText;
    RecyclerView mRecyclerview;
    RecyclerView mVideoRecyclerview;
    TaskWebRichView parsing_richtext;
    AnswerScoreView parsing_score;
    LinearLayout parsingOpenLayout;
    LinearLayout answerOpenLayout;
    LinearLayout audioOpenLayout;
    TaskWebRichView explain;
    AnswerScoreView explain_score;
    AnswerScoreView score_text;
    TextView page;
    TextView number;
    TextView type;
    TextView book_name;

    /**
     * Set once in initView; every request builder reads its id, so none of them may run before it
     * is set.
     */
    private QuestionBean questionBean;
    private BasicInfoVideoListAdapter adapter;
    /**
     * 0 means not followed: onClickEvent calls addFollow only on 0. The flag stays 0 until
     * getFollow answers, so a tap before the reply takes the add branch.
     */
    private int isFollow;
    /**
     * Both may be null when the intent lacks the extras; they are passed on unchanged to the
     * request bodies and the video adapter.
     */
    private String taskId;
    private String bookName;

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_basic_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle("题目详情");
        initTitleBarLeftIcon();
        setTitleBgWhite();

        initView();
    }

    private void initView() {
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        // Without a question the method returns before filling any view or sending any request,
        // leaving the screen open with the layout's default contents.
        if (questionBean == null) {
            ToastUtil.showToast("数据加载失败 请重新操作");
            return;
        }

        taskId = getIntent().getStringExtra("TASK_ID");
        bookName = getIntent().getStringExtra("BOOK");

        // With no trunk, the number view keeps its layout text.
        if (questionBean.getTrunk() != null) {
            number.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
        }

        // For example, page 12 is shown as "P12".
        page.setText("P" + String.valueOf(questionBean.getPage()));

        type.setText(EnumQuestionType.getType(questionBean.getType()).getName());
        book_name.setText(questionBean.getBookName());
        //题型 17 使用 AnswerScoreView 展示
        if (questionBean.getType() == 17) {
            richText.setVisibility(View.GONE);
            score_text.setVisibility(View.VISIBLE);

            // The stem is the trunk content, if any, followed by the question body, shown as one string.
            score_text.setTopic((questionBean.getTrunk() != null ? questionBean.getTrunk().getContent() : "") + questionBean.getContent().getBody(), false);
        } else {
            richText.setVisibility(View.VISIBLE);
            score_text.setVisibility(View.GONE);

            // The rich view gets the origin type plus the same trunk-then-body string that the
            // type 17 branch builds.
            richText.setTaskDetail(questionBean.getOriginType(), (questionBean.getTrunk() != null ? questionBean.getTrunk().getContent() : "") + questionBean.getContent().getBody());
        }

        // An empty answer or explanation hides its whole toggle layout. The visibility of both the
        // score view and the rich view is set first either way, so the correct child is chosen
        // even when its section is hidden.
        String answer = questionBean.getContent().getAnswer();
        String explanation = questionBean.getContent().getExplanation();
        if (questionBean.getType() == 17) {
            explain_score.setVisibility(View.VISIBLE);
            explain.setVisibility(View.GONE);

            parsing_score.setVisibility(View.VISIBLE);
            parsing_richtext.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(answer)) {
                explain_score.setTopic(answer, false);
            } else {
                answerOpenLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(explanation)) {
                parsing_score.setTopic(explanation, false);
            } else {
                parsingOpenLayout.setVisibility(View.GONE);
            }
        } else {
            explain.setVisibility(View.VISIBLE);
            explain_score.setVisibility(View.GONE);

            parsing_score.setVisibility(View.GONE);
            parsing_richtext.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(answer)) {
                explain.setTaskDetail(questionBean.getOriginType(), answer);
            } else {
                answerOpenLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(explanation)) {
                parsing_richtext.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getExplanation());
            } else {
                parsingOpenLayout.setVisibility(View.GONE);
            }
        }

        // The three requests are not ordered, and each callback writes to different views and
        // fields, so the order in which replies arrive does not matter.
        getFollow();
        getCommonAudio(this, taskId);
        getCommonVideo(questionBean.getId());
    }

    /**
     * Builds a body from the context, the task id and the question id, flattens it into a map with
     * Util.parseBody, and sends it with the stored "S_TOKEN". The work runs on the io scheduler
     * and the result comes back on the main thread. Errors are shown through the passed context;
     * the content list goes to showCommonAudio.
     */
    public void getCommonAudio(final Context context, String taskID) {
        GetCommonAudioPostBody body = new GetCommonAudioPostBody(context, taskID, questionBean.getId());
        Map params = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(TeacherService.class).getCommonAudioV2(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseListBean<MarkAudio>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(BaseListBean<MarkAudio> baseListBean) {
                List<MarkAudio> audios = baseListBean.getContent();
                showCommonAudio(audios);
            }
        });
    }

    /**
     * The left title area closes the screen. The right area toggles follow according to the last
     * known isFollow, which changes only after the server replies.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                BasicInfoActivity.this.finish();
                break;
            case R.id.title_ll_right:
                if (isFollow == 0) {
                    addFollow();
                } else {
                    cancelFollow();
                }
                break;
        }
    }

    /**
     * Asks the server whether the current question is followed, then stores the answer in isFollow
     * and redraws the title icon from it.
     */
    private void getFollow() {
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        GetQUestionIsFollowBody getQUestionIsFollowBody = new GetQUestionIsFollowBody(this, questionBean.getId());
        Map params = Util.parseBody(getQUestionIsFollowBody);
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class).getQuestionIsFollow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(FollowResult followResult) {
                        isFollow = followResult.getIsFollow();
                        updateFollowIcon(followResult.getIsFollow());
                    }
                });
    }

    /**
     * Although the parameter is called courseId, initView passes the question id, which is sent
     * together with taskId.
     */
    public void getCommonVideo(String courseId) {
        GetVideoPostBody body = new GetVideoPostBody(this, courseId, taskId);
        Map params = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class)
                .getStudentVideoList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuestionVideoBean.ContentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<QuestionVideoBean.ContentBean> list) {
                        // A null list leaves the video row without an adapter. Each non-null reply
                        // installs a fresh horizontal layout manager and a new adapter.
                        if (list == null) {
                            return;
                        }
                        mVideoRecyclerview.setLayoutManager(new LinearLayoutManager(BasicInfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        // When the adapter reports a chosen video URL, addStuShowVideo records it
                        // for the current task and question.
                        adapter = new BasicInfoVideoListAdapter(BasicInfoActivity.this, list, questionBean, bookName, new CommentInterface.setStuShowVideoListener() {
                            @Override
                            public void setStuShowVideo(String url) {
                                addStuShowVideo(url);
                            }
                        });
                        mVideoRecyclerview.setAdapter(adapter);
                    }
                });

    }

    /**
     * Reports the chosen video URL for the current task and question. The Boolean result is
     * ignored, so only errors show up, as a toast.
     */
    private void addStuShowVideo(String url) {
        String s_token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        AddStuVideoPostBody body = new AddStuVideoPostBody(this, taskId, questionBean.getId(), url);
        Map params = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(s_token)
                .create(StudentService.class)
                .addStuVideo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("" + e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });

    }

    /**
     * Sends the remove-follow request. Any reply, whatever its Boolean value, sets isFollow to 0
     * and redraws the icon.
     */
    private void cancelFollow() {
        QuestionRemoveFollowBody body = new QuestionRemoveFollowBody(this, questionBean.getId());
        Map params = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class).cancelFollow(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("" + e.getMessage());
            }

            @Override
            public void onNext(Boolean b) {
                isFollow = 0;
                ToastUtil.showToast("取消关注成功");
                updateFollowIcon(isFollow);
            }
        });
    }

    /**
     * Mirrors cancelFollow: any reply sets isFollow to 1. It subscribes with an Observer and runs
     * on the io scheduler.
     */
    private void addFollow() {
        QuestionAddFollowBody body = new QuestionAddFollowBody(this, questionBean.getId());
        Map params = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class)
                .followQuestion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("" + e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        isFollow = 1;
                        ToastUtil.showToast("关注成功");
                        updateFollowIcon(isFollow);
                    }
                });
    }

    /**
     * Only the first MarkAudio is read; its getCotent string holds a JSON array of MarkAudio that
     * replaces the argument list. For example, a reply of three items whose first content parses
     * to two clips gives a two-cell grid. An empty reply, empty JSON or empty parsed list hides
     * the audio section. Otherwise the clips go into a four-column grid.
     */
    private void showCommonAudio(List<MarkAudio> audios) {
        try {
            if (audios.size() == 0) {
                audioOpenLayout.setVisibility(View.GONE);
            } else {
                Gson gson = new Gson();
                String json = audios.get(0).getCotent();
                audios = gson.fromJson(json, new TypeToken<List<MarkAudio>>() {
                }.getType());
                // The isEmpty check runs first, so a null or empty json ends the condition before
                // size is called on the parse result.
                if (TextUtils.isEmpty(json) || audios.size() == 0) {
                    audioOpenLayout.setVisibility(View.GONE);
                } else {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
                    mRecyclerview.setLayoutManager(gridLayoutManager);
                    mRecyclerview.setAdapter(new AudioAdapter(this, audios));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A value of 1 shows image_follow; any other value shows image_followed.
     */
    public void updateFollowIcon(int isFollow) {
        if (isFollow == 1) {
            initTitleBarRightIcon(R.drawable.image_follow);
        } else {
            initTitleBarRightIcon(R.drawable.image_followed);
        }
    }


    @Override
    public void onResume() {
        // MediaManager is resumed before super.onResume and paused after super.onPause. onDestroy
        // stops it, so a clip started from the grid does not outlive the screen.
        MediaManager.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    protected void onDestroy() {
        MediaManager.stop();
        super.onDestroy();
    }

    /**
     * Holds one playing flag per position. A tap clears every other flag, sets the tapped one and
     * rebinds all rows. Binding then starts, stops or resets each row from its flag and the
     * current visibility of its animation.
     */
    private class AudioAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<MarkAudio> audios;
        /**
         * Keys run from 0 to size minus 1. They are filled with false on the first bind, and again
         * whenever the list has grown beyond the map; that refill clears every flag, including a
         * set one.
         */
        private Map<Integer, Boolean> map = new HashMap<>();
        private boolean firstBind = true;

        public AudioAdapter(Context context, List<MarkAudio> list) {
            this.audios = list;
            this.context = context;
        }

        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_audio, null);
            AudioViewHolder audioViewHolder = new AudioViewHolder(view);
            return audioViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (firstBind && audios != null) {
                for (int i = 0; i < audios.size(); i++) {
                    map.put(i, false);
                }
                firstBind = false;
            } else if (audios != null && audios.size() > map.size()) {
                for (int i = 0; i < audios.size(); i++) {
                    map.put(i, false);
                }
            }

            final AudioViewHolder viewHolder = (AudioViewHolder) holder;
            // The seconds are concatenated with "" to turn them into text.
            viewHolder.record_time.setText(audios.get(position).getSeconds() + "");
            viewHolder.record_del.setVisibility(View.GONE);
            viewHolder.animationView.setImageResource(R.drawable.play_voice_blue_anim);
            AnimationDrawable drawable = (AnimationDrawable) viewHolder.animationView.getDrawable();
            // For a flagged row, the current state of its animation decides the action. For
            // example, tapping clip 1 flags it; on rebind its animation is hidden, so it starts
            // looping and playing the URL. Tapping it again flags it again; now the animation is
            // visible, so playback and the animation stop and the flag is cleared.
            if (map.get(position)) {
                if (drawable != null && viewHolder.animationView.getVisibility() == View.VISIBLE) {
                    final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.stop();
                    viewHolder.animationView.setVisibility(View.GONE);
                    viewHolder.record_time.setVisibility(View.VISIBLE);
                    viewHolder.record_icon.setVisibility(View.VISIBLE);
                    MediaManager.stop();
                    map.put(position, false);
                } else {
                    viewHolder.record_time.setVisibility(View.GONE);
                    viewHolder.record_icon.setVisibility(View.GONE);
                    viewHolder.animationView.setVisibility(View.VISIBLE);
                    final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.setOneShot(false);
                    animationDrawable.start();
                    // The completion callback restores only the icon and the time text of this
                    // holder; the flag stays set until the next tap runs isShow.
                    MediaManager.playSound(audios.get(position).getUrl(),
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    animationDrawable.stop();
                                    viewHolder.animationView.setVisibility(View.GONE);
                                    viewHolder.record_time.setVisibility(View.VISIBLE);
                                    viewHolder.record_icon.setVisibility(View.VISIBLE);

                                }
                            });
                }
            } else {
                // An unflagged row is always reset to its idle look, with the animation stopped
                // and hidden.
                if (drawable != null) {
                    final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.stop();
                }
                viewHolder.animationView.setVisibility(View.GONE);
                viewHolder.record_time.setVisibility(View.VISIBLE);
                viewHolder.record_icon.setVisibility(View.VISIBLE);
            }

            // The listener captures the bound position, so each rebind replaces it. A tap updates
            // the flags, then rebinds every row, which is how the previous clip's row goes back to
            // idle.
            viewHolder.item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShow(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list must not be null here; showCommonAudio creates the adapter only with a
            // non-empty parsed list.
            return audios.size();
        }

        //仅将指定位置标记为播放中
        private void isShow(int position) {
            // Writes every position, so a flag set earlier is cleared. For example, size 3 and
            // position 2 give {0:false, 1:false, 2:true}.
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
     * Looks up the item_audio child views by id. The adapter always hides record_del.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        private ImageView record_icon;
        private TextView record_time;
        private ImageView animationView;
        private ImageView record_del;
        private RelativeLayout item_view;

        public AudioViewHolder(View itemView) {
            super(itemView);
            record_icon = (ImageView) itemView.findViewById(R.id.record_icon);
            record_time = (TextView) itemView.findViewById(R.id.record_time);
            animationView = (ImageView) itemView.findViewById(R.id.animationView);
            record_del = (ImageView) itemView.findViewById(R.id.record_del);
            item_view = (RelativeLayout) itemView.findViewById(R.id.item_view);
        }

        void playSound(String uri) {

        }
    }

}
