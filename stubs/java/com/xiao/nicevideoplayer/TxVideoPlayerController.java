// Stand-in for the nicevideoplayer library (not served): the controller shown over a player: the
// cover image, a play mark and the video's length. A tap starts the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout {

    private final ImageView cover;
    private final TextView length;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView play = new TextView(context);
        play.setText("▶");
        play.setTextSize(40);
        play.setTextColor(Color.WHITE);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        length = new TextView(context);
        length.setTextColor(Color.WHITE);
        length.setShadowLayer(2, 1, 1, Color.BLACK);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        length.setPadding(pad, pad, pad, pad);
        addView(length, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.start();
                }
            }
        });
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** The video's length in milliseconds, shown as m:ss. */
    public void setLenght(long lengthMs) {
        long seconds = lengthMs / 1000;
        length.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }

    /** The cover image view, for the caller to load the cover into. */
    public ImageView imageView() {
        return cover;
    }
}
