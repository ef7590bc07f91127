/*
 * Shows a list of Audio recordings in a RecyclerView, one row per item with its rounded length in
 * seconds, and lets the user play or delete each one. The adapter and its view holders share the
 * caller's list: a delete removes the item from that same list, calls the optional
 * commitAudioEvent callback and refreshes the whole view. Playback goes through MediaManager, and
 * the row's duration and icon are swapped for a running animation until the completion callback
 * restores them.
 */
package cn.melnetra.android.student.views.answer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.ui.adapter.CommitAudioEvent;
import cn.melnetra.android.student.R;

import com.google.gson.Gson;

import java.util.List;

public class AudioAnswerAdapter extends RecyclerView.Adapter<AudioAnswerAdapter.RecorderViewHolder> {
    List<Audio> data;
    private Context context;
    private LayoutInflater mInflater;
	/**
	 * Set only by the three-argument constructor; a value of 1 makes each delete also show a toast
	 * and write a log entry.
	 */
	private int type=0;
    /**
     * Optional public hook, assigned by the caller after construction and called after each
     * delete.
     */
    public CommitAudioEvent commitAudioEvent;

    public AudioAnswerAdapter(Context context, List<Audio> data) {
        this.data = data;
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mInflater = LayoutInflater.from(context);
    }
	public AudioAnswerAdapter(Context context, List<Audio> data,int type) {
		this.data = data;
		this.context = context;
		this.type=type;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mInflater = LayoutInflater.from(context);
	}

    @Override
    public RecorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecorderViewHolder holder = new RecorderViewHolder(mInflater.inflate(
                R.layout.item_horizontal_recoder, parent, false));
        return holder;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecorderViewHolder holder, int position) {
        // The Audio is stored on the holder so that the click listeners, which are created once
        // per holder, act on whichever item the row shows now.
        holder.audio = data.get(position);
        holder.seconds
                .setText(Math.round(data.get(position).getSeconds()) + "\"");

    }

    class RecorderViewHolder extends RecyclerView.ViewHolder {
        public TextView seconds;
        public ImageView icon;
        public Audio audio = null;
        public ImageView anim;
        private ImageView record_del;

        public RecorderViewHolder(View view) {
            super(view);
            seconds = (TextView) view.findViewById(R.id.record_time);
            icon = (ImageView) view.findViewById(R.id.record_icon);
            anim = (ImageView) view.findViewById(R.id.animationView);
            record_del = (ImageView) view.findViewById(R.id.record_del);
            record_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audio != null) {
                        // Removing by object rather than by position hits the bound item even if
                        // positions shifted since binding; only the first equal element is
                        // dropped.
                        data.remove(audio);
                        if (commitAudioEvent != null) {
                            commitAudioEvent.CommitAudio();
                        }
						Log.e("TAG","type = "+type);
						if(type==1){
							new Gson().toJson(audio);
							Toast.makeText(context,"执行删除操作",Toast.LENGTH_SHORT).show();
							Log.e("TAG","执行删除操作");
						}
                        // A full refresh is needed because the list was changed directly and no
                        // item-level change was reported.
                        AudioAnswerAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty local path takes precedence over the remote URL.
                    if (!TextUtils.isEmpty(audio.getLocalPath())) {
                        playSound(audio.getLocalPath());
                    } else {
                        playSound(audio.getUrl());
                    }

                }
            });
        }

        void playSound(String localPath) {
            // The cast below relies on this resource being an animation drawable.
            anim.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) anim
                    .getDrawable();

            seconds.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            anim.setVisibility(View.VISIBLE);
            animationDrawable.start();
            // The completion listener stops the animation and restores the duration text and icon,
            // reversing the visibility changes made just above.
            MediaManager.playSound(localPath,
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animationDrawable.stop();
                            anim.setVisibility(View.GONE);
                            seconds.setVisibility(View.VISIBLE);
                            icon.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

}
