/*
 * Plays short audio clips from a horizontal list, one at a time, with a looping wave animation on
 * the row that is playing. A map from position to a selected flag is the only playback state. A
 * row click calls isShow to mark that position alone, then notifyDataSetChanged rebinds every row.
 * Each bind reads its row's flag to start playback, stop it, or show the idle icon and duration.
 * When a clip finishes, MediaManager's callback clears its flag, and delete clicks are passed to
 * the listener.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.listener.AudioItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioListAdapter extends RecyclerView.Adapter {

    private AudioItemClickListener listener;
    private Context context;
    private List<AudioBean> list;
    /**
     * Selected flag per position; onBindViewHolder unboxes map.get(position), so every bound
     * position needs an entry here.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    /**
     * True until the first bind with a non-null list fills the map with false for every position.
     */
    private boolean mapInitPending = true;

    /**
     * Only the value 1 is acted on here: it hides the delete icon. The three-argument constructor
     * leaves it at 0.
     */
    private int type;

    public AudioListAdapter(Context context, List<AudioBean> list, AudioItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public AudioListAdapter(Context context, List<AudioBean> list, AudioItemClickListener listener, int type) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.type = type;
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_horizontal_recoder, null);
        return new AudioListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The map is filled on bind because the list can grow after construction. When the list
        // has grown past the map, every flag is rewritten to false, which also clears the current
        // selection; a list of 3 against 2 entries gives three false flags.
        if (mapInitPending && list != null) {
            for (int i = 0; i < list.size(); i++) {
                map.put(i, false);
            }
            mapInitPending = false;
        } else if (list != null && list.size() > map.size()) {
            for (int i = 0; i < list.size(); i++) {
                map.put(i, false);
            }
        }
        final AudioListViewHolder viewHolder = (AudioListViewHolder) holder;

        // The drawable is set afresh on each bind. The animation view keeps the visibility from
        // this holder's last bind, and that visibility tells whether the row is already playing.
        final int animation_res = R.drawable.play_voice_blue_anim;
        viewHolder.animationImage.setImageResource(animation_res);
        final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.animationImage.getDrawable();
        // The selected item toggles: stop if playing, otherwise start playback
        if (map.get(position)) {
            // This is a tap on the playing row. isShow sets its flag true again, and the rebind
            // lands here because the animation is visible, so playback stops and the flag is
            // cleared. Example: the first tap on row 2 starts it; a second tap stops it.
            if (animationDrawable != null && viewHolder.animationImage.getVisibility() == View.VISIBLE) {
                animationDrawable.stop();
                viewHolder.animationImage.setVisibility(View.GONE);
                viewHolder.secondsText.setVisibility(View.VISIBLE);
                viewHolder.recordImage.setVisibility(View.VISIBLE);
                MediaManager.stop();
                map.put(position, false);
                return;
            } else {
                // The flag is set but the row is not yet playing. The icon and duration give way
                // to the animation, which loops, and the clip starts from this item's URL.
                viewHolder.secondsText.setVisibility(View.GONE);
                viewHolder.recordImage.setVisibility(View.GONE);
                viewHolder.animationImage.setVisibility(View.VISIBLE);
                animationDrawable.setOneShot(false);
                animationDrawable.start();
                // On completion the idle views come back and the flag is cleared, so a later
                // rebind does not play the clip again.
                MediaManager.playSound(list.get(position).getUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        map.put(position, false);
                        animationDrawable.stop();
                        viewHolder.animationImage.setVisibility(View.GONE);
                        viewHolder.secondsText.setVisibility(View.VISIBLE);
                        viewHolder.recordImage.setVisibility(View.VISIBLE);
                    }
                });

            }
        } else {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            viewHolder.animationImage.setVisibility(View.GONE);
            viewHolder.secondsText.setVisibility(View.VISIBLE);
            viewHolder.recordImage.setVisibility(View.VISIBLE);
        }
        // position is captured per bind. Clicks rely on notifyDataSetChanged rebinding all rows so
        // the previous selection is drawn idle.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow(position);
                notifyDataSetChanged();
            }
        });
        viewHolder.secondsText.setText(list.get(position).getSeconds() + "s");
        viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from the listener is caught and printed, so a failing delete
                    // leaves the list as it was.
                    listener.audioDelete(list.get(position), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The delete icon is never set back to visible. That holds because type is fixed for the
        // adapter's lifetime.
        if (type == 1)
            viewHolder.deleteImage.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class AudioListViewHolder extends RecyclerView.ViewHolder {
        public ImageView recordImage;
        public ImageView deleteImage;
        public TextView secondsText;
        public ImageView animationImage;

        public AudioListViewHolder(View itemView) {
            super(itemView);
            recordImage = (ImageView) itemView.findViewById(R.id.record_icon);
            deleteImage = (ImageView) itemView.findViewById(R.id.record_del);
            animationImage = (ImageView) itemView.findViewById(R.id.animationView);
            secondsText = (TextView) itemView.findViewById(R.id.record_time);
        }
    }

    /**
     * Leaves exactly one true flag, at position, and false for every other index below
     * list.size(). A position outside that range sets no flag true.
     */
    private void isShow(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                map.put(position, true);
            } else {
                map.put(i, false);
            }
        }
    }

}
