/*
 * Binds shared answers into RecyclerView cards. Each card shows the task id as its title, the
 * student's name and avatar, the question's type name, and its catalog name labelled as the wrong
 * knowledge point. Every item must carry non-null student and question info, since both are read
 * without checks. A tap reports the row position to the ShareItemClickListener.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.ShareBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.listener.ShareItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShareBean> list;
    private ShareItemClickListener listener;

    public ShareItemAdapter(Context context, List<ShareBean> list, ShareItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_share_answer, null);
        return new ShareItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShareItemViewHolder shareItemViewHolder = (ShareItemViewHolder) holder;
        String taskId = list.get(position).getTaskId();
        shareItemViewHolder.title.setText(taskId);
        shareItemViewHolder.name.setText(list.get(position).getStuInfo().getName());

        int type = list.get(position).getQuestionInfo().getType();
        EnumQuestionType enumQuestionType = EnumQuestionType.getType(type);
        shareItemViewHolder.type.setText(enumQuestionType.getName());
        // Glide loads the thumb into the avatar, scaled to fit inside it, and
        // DiskCacheStrategy.ALL caches both the downloaded data and the transformed image on disk
        // for later binds.
        Glide.with(context).load(list.get(position).getStuInfo().getThumb()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(shareItemViewHolder.headImage);

        shareItemViewHolder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, so a row must be rebound after items move for
                // taps to report the current index.
                listener.shareItemClick(position);
            }
        });
        String catalogName = list.get(position).getQuestionInfo().getCatalogName();
        // A null catalog name displays as the text "null" after the label, because Java string
        // concatenation writes null that way.
        shareItemViewHolder.tag.setText("错误知识点：" + catalogName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ShareItemViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView tag;
        private TextView type;
        private TextView textViewType2;
        private ImageView headImage;
        private TextView name;
        private RelativeLayout itemview;

        public ShareItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_homework_title);
            tag = view.findViewById(R.id.tv_homework_point);
            type = view.findViewById(R.id.tv_homework_type);
            textViewType2 = view.findViewById(R.id.tv_homework_type2);
            headImage = view.findViewById(R.id.iv_student);
            name = view.findViewById(R.id.tv_student_names);
            itemview = view.findViewById(R.id.itemView);
        }
    }
}
