/*
 * Fills a RecyclerView with one row per teacher entry, showing the subject name, the teacher's
 * real name and a head image. The constructor stores the given list itself, so the item count and
 * every bind read the caller's current list. Changes to that list only appear after the caller
 * notifies the adapter. A row with no head image path shows a bundled default drawable; any other
 * row loads its avatar through Glide.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.student.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class StudentTeacherAdapter extends RecyclerView.Adapter<StudentTeacherAdapter.SubjectViewHolder> {
    private List<TeacherDetailBean> teacherList;
    private Context context;

    /**
     * Both arguments are stored as given, with no copy and no null check. The context is later
     * used both to inflate rows and to start Glide requests.
     */
    public StudentTeacherAdapter(Context context,List<TeacherDetailBean> teacherList) {
        this.teacherList = teacherList;
        this.context = context;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectViewHolder(LayoutInflater.from(context).inflate(R.layout.list_student_teacher_item,parent,false));
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        TeacherDetailBean teacherDetailBean = teacherList.get(position);
        holder.subjectName.setText(teacherDetailBean.getSubjectName());
        holder.teacherName.setText(teacherDetailBean.getRealName());

        String header = teacherDetailBean.getHeadImage();
        // TextUtils.isEmpty treats a null path and a zero-length path alike, so either one shows
        // the default header drawable and starts no image load.
        if (TextUtils.isEmpty(header)){
            holder.teacherHeader.setImageResource(R.drawable.icon_student_header);
        }else {
            // The raw head image value from the bean is first passed through
            // ImageUtil.getAvatarUrl, and Glide is handed that result rather than the stored
            // value.
            header = ImageUtil.getAvatarUrl(header);
            // Loads the resolved avatar address for the head image, keeping every disk cache
            // level.
            Glide.with(context).load(header)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(holder.teacherHeader);
        }


    }

    @Override
    public int getItemCount() {
        return teacherList.size();
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder {

        ImageView teacherHeader;
        TextView subjectName;
        TextView teacherName;

        public SubjectViewHolder(View itemView) {
            super(itemView);

            teacherHeader = (ImageView) itemView.findViewById(R.id.teacherHeader);
            subjectName = (TextView) itemView.findViewById(R.id.subjectName);
            teacherName = (TextView) itemView.findViewById(R.id.teacherName);
        }
    }
}
