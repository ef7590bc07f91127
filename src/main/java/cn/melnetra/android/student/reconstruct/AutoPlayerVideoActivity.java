/*
 * Plays a single question video in a NiceVideoPlayer. The screen is opened through show(), which
 * packs the video content, the question and the book name into the intent. onCreate unpacks them
 * and then builds the player, whose TxVideoPlayerController shows the video length and a
 * Glide-loaded cover image. The shared player manager releases the player when the activity stops
 * and gets the first chance to handle the back key.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;

import com.bumptech.glide.Glide;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.Serializable;

public class AutoPlayerVideoActivity extends StuBaseActivity {


    private String bookName;
    private QuestionBean questionBean;
    private QuestionVideoBean.ContentBean contentBean;
    private NiceVideoPlayer mNiceVideoPlayer;

    /**
     * Starts the screen for a result with request code 100. questionBean is cast so that the
     * Serializable putExtra overload is used, matching getSerializableExtra in onCreate.
     * contentBean is read back the same way.
     */
    public static void show(Activity activity, QuestionVideoBean.ContentBean contentBean, QuestionBean questionBean, String bookName) {
        Intent intent = new Intent(activity, AutoPlayerVideoActivity.class);
        intent.putExtra("BEAN", contentBean);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        intent.putExtra("BOOK", bookName);

        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before init(), which needs contentBean, so this activity must be started
        // through show() with a BEAN extra.
        bookName = getIntent().getStringExtra("BOOK");
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        contentBean = (QuestionVideoBean.ContentBean) getIntent().getSerializableExtra("BEAN");
        initTitleBarLeftIcon();
        setTitleBgWhite();
        init();
    }

    private void init() {
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        mNiceVideoPlayer.setPlayerType(111);

        String videoUrl = contentBean.getVideoUrl();
        mNiceVideoPlayer.setUp(videoUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setLenght(contentBean.getLength());

        // The cover loads asynchronously into the controller's image view, and the placeholder
        // stays visible until it arrives or if it fails.
        Glide.with(this)
                .load(contentBean.getCoverImageUrl())
                .placeholder(R.drawable.placeholder_img)
                .into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player held by the shared manager whenever the activity is no longer
        // visible, so playback does not continue in the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the manager consumes the back press by returning true, the activity stays open. It
        // finishes only when the manager does not handle the press.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain nice_video_player for init() and the title bar's title_ll_left
        // for onClickEvent.
        return R.layout.activity_player_video;
    }
}
