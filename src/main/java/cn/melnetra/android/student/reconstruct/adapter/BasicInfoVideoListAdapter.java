/*
 * Shows a list of video thumbnails with their durations and opens the player for the tapped one.
 * Each bind formats the length and loads the cover through Glide. It also sets a click handler
 * that first reports the video id to the listener. The handler then starts AutoPlayerVideoActivity
 * with the item, the shared question and the name passed to the constructor.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.util.GlideRoundTransform;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.AutoPlayerVideoActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class BasicInfoVideoListAdapter extends RecyclerView.Adapter {
    private List<QuestionVideoBean.ContentBean> beanList;
    private Context context;
    private QuestionBean questionBean;
    private String name;
    /**
     * Receives the id of each video the user opens, before its player screen starts.
     */
    private CommentInterface.setStuShowVideoListener listener;

    public BasicInfoVideoListAdapter(Context context, List<QuestionVideoBean.ContentBean> beanList, QuestionBean questionBean, String name, CommentInterface.setStuShowVideoListener listener) {
        this.context = context;
        this.beanList = beanList;
        this.questionBean = questionBean;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_video_list, null);
        return new EnteringQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EnteringQuestionViewHolder viewHolder = (EnteringQuestionViewHolder) holder;
        final QuestionVideoBean.ContentBean bean = beanList.get(position);
        // The empty-string concatenation turns whatever getVideoTime returns into text for
        // setText.
        viewHolder.tv_size.setText(DateUtils.getVideoTime(bean.getLength()) + "");
        // Alpha runs from 0 to 255, so 150 leaves the duration background partly transparent. The
        // cover load then applies CenterCrop before GlideRoundTransform, so the second transform
        // works on the cropped bitmap. The placeholder shows until the image arrives.
        viewHolder.tv_size.getBackground().setAlpha(150);
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(bean.getCoverImageUrl())
                .transform(new CenterCrop(), new GlideRoundTransform(context, 6)))
                .placeholder(R.drawable.placeholder_img))
                .into(viewHolder.imgVideo);


        viewHolder.imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the activity starts. context must be an Activity
                // here, or the cast throws ClassCastException.
                listener.setStuShowVideo(bean.getVideoId());
                AutoPlayerVideoActivity.show((Activity) context, bean, questionBean, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Looks the row's views up once per created holder, so binds only set their contents.
     */
    class EnteringQuestionViewHolder extends RecyclerView.ViewHolder {
        ImageView imgVideo;
        LinearLayout audioVideoLayout;
        TextView tv_size;

        public EnteringQuestionViewHolder(View view) {
            super(view);
            audioVideoLayout = (LinearLayout) view.findViewById(R.id.layout_player);
            imgVideo = (ImageView) view.findViewById(R.id.img_video);
            tv_size = (TextView) view.findViewById(R.id.tv_size);
        }
    }

}
