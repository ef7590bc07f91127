/*
 * Shows one card per subject in a RecyclerView, in one of two modes chosen by the type field. When
 * type equals 1, rows use the wrong-question layout and show how many questions await revision.
 * Otherwise rows use the task layout and show the count of pending tasks. Both modes load the
 * subject image with Glide and report a tap to the supplied click listener with the row position.
 * ButterKnife fills the holder's view fields when the holder is built.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.ui.recycleview.RecyclerItemClickListener;
import cn.melnetra.android.student.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

    public List<SubjectBean> subjectList;
    private Context mContext;
    private RecyclerItemClickListener mListener;
    /**
     * Only the value 1 is ever compared against; every other value, 0 included, follows the task
     * branches.
     */
    private int type; //代表订正-1和任务-0


    /**
     * Leaves type at its default of 0, so an adapter built this way uses the task layout and the
     * task count.
     */
    public SubjectAdapter(Context context, List<SubjectBean> subjectList, RecyclerItemClickListener listener) {
        this.mContext = context;
        this.subjectList = subjectList;
        this.mListener = listener;
    }

    public SubjectAdapter(Context context,int type, List<SubjectBean> subjectList, RecyclerItemClickListener listener) {
        this.mContext = context;
        this.subjectList = subjectList;
        this.mListener = listener;
        this.type=type;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
        SubjectViewHolder holder=null;
        // type is set only in the constructors, so the layout chosen here always matches the
        // branch that onBindViewHolder takes for the same holder.
        if(type==1){
            holder =  new SubjectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_subject_item_wrong, parent, false));
        }else{
            holder =  new SubjectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_subject_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, final int position) {
        SubjectBean subjectBean = subjectList.get(position);

        if(type==1){
            // A revision count from 1 to 99 is shown as the number itself, for example 42 shows
            // "42". A count above 99 shows a fixed dot string instead. A count of zero or less
            // hides the badge and shows the result image.
            if(subjectBean.getTodoReviseQuestionCount()>0 && subjectBean.getTodoReviseQuestionCount()<=99){
                holder.count.setText(String.format("%d",subjectBean.getTodoReviseQuestionCount()));
                holder.count.setVisibility(View.VISIBLE);
                holder.result.setVisibility(View.GONE);
            }else if(subjectBean.getTodoReviseQuestionCount()>99){
                holder.count.setText("···");
                holder.count.setVisibility(View.VISIBLE);
                holder.result.setVisibility(View.GONE);
            }else {
                holder.result.setVisibility(View.VISIBLE);
                holder.count.setVisibility(View.GONE);
            }
        }else{
            // In task mode any positive count is shown in full, with no 99 cap, and a count of
            // zero or less hides the badge; the result view is left untouched in this mode.
            if (subjectBean.getTodoTaskCount()>0) {
                holder.count.setText(String.format("%d",subjectBean.getTodoTaskCount()));
                holder.count.setVisibility(View.VISIBLE);
            } else {
                holder.count.setVisibility(View.GONE);
            }
        }
        holder.subjectName.setText(subjectBean.getName());
        String imageUrl = subjectBean.getUrl();
        if(type==1){
            // In revision mode a fixed query suffix is appended to the image url, and the subject
            // name label is hidden.
            imageUrl= imageUrl+"?imageView2/2/w/600";
            holder.subjectName.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(imageUrl)){
            Glide.with(mContext)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(holder.subjectImageView);
        }
        // The click reports the position passed to this bind call, not a value read at the moment
        // of the click.
        holder.itemView.setOnClickListener((v)->{
            mListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    /**
     * The fields have package visibility because the generated ViewBinder assigns them directly.
     */
    class SubjectViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rootView)
        RelativeLayout rootView;
        @Bind(R.id.subjectImageView)
        ImageView subjectImageView;
        @Bind(R.id.subjectName)
        TextView subjectName;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.result)
        ImageView result;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
