/*
 * Looks up, once when the holder is created, the text views of a statistics row for the average
 * score and the right, half-right and wrong counts, plus the row's container.
 */
package cn.melnetra.android.student.views.questionlist.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.student.R;

/**
 * 班级页面，作业分享
 */
public class ViewHolderHomeworkStat extends RecyclerView.ViewHolder {
    public TextView textAvgScore;
    public TextView textHalfRightCount;
    public TextView textRightCount;
    public TextView textWrongCount;
    /**
     * A second half-right count view, found under its own layout id, which is separate from
     * textHalfRightCount.
     */
    public TextView textHalfRightCount1;
    /**
     * Despite its name, this field holds a LinearLayout found under the rl_share_count id; if the
     * layout declares another view type there, the cast throws when the holder is created.
     */
    public LinearLayout relativeLayout;

    public ViewHolderHomeworkStat(View view) {
        super(view);
        textAvgScore = (TextView) view.findViewById(R.id.textAvgScore);
        textHalfRightCount = (TextView) view.findViewById(R.id.textHalfRightCount);
        textRightCount = (TextView) view.findViewById(R.id.textRightCount);
        textWrongCount = (TextView) view.findViewById(R.id.textWrongCount);
        textHalfRightCount1 = (TextView) view.findViewById(R.id.textHalfRightCount1);
        relativeLayout = (LinearLayout) view.findViewById(R.id.rl_share_count);
    }
}
