/*
 * Binds a list of QuestionBean items into RecyclerView rows inflated from item_typical, one row
 * per list element. onBindViewHolder reads the item at the bound position to build a page badge, a
 * combined number and combined rich content. It forwards row taps, with that position, to the
 * TypicalItemListener given at construction. The adapter keeps the caller's list reference rather
 * than a copy, so the caller must notify the adapter after changing that list.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.listener.TypicalItemListener;

import java.util.List;

public class TypicalListAdapter extends RecyclerView.Adapter {

    private Activity context;
    private List<QuestionBean> list;
    private TypicalItemListener listener;

    public TypicalListAdapter(Activity context, List<QuestionBean> list, TypicalItemListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the inflater does not apply the layout_ attributes on the
        // item root.
        View view = View.inflate(context, R.layout.item_typical, null);
        return new TypicalListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        final TypicalListViewHolder mViewHolder = (TypicalListViewHolder) viewHolder;

        // A page of 0 hides the badge; page 3 shows as "P3".
        if (list.get(i).getPage() != 0) {
            mViewHolder.tvPage.setText("P" + list.get(i).getPage());
            mViewHolder.tvPage.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvPage.setVisibility(View.GONE);
        }

        // The trunk number and the question number are joined as strings, so "3" and "1" give
        // "31"; the badge is hidden only when the joined text is empty.
        String number = list.get(i).getTrunk().getNumber() + list.get(i).getNumber();
        if (!TextUtils.isEmpty(number)) {
            mViewHolder.tvNumber.setText(number);
            mViewHolder.tvNumber.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvNumber.setVisibility(View.GONE);
        }

        String trunk = list.get(i).getTrunk().getContent();
        String content = list.get(i).getContent().getBody();

        // The trunk text comes first, then the question body, and both are rendered together with
        // the item's origin type.
        String textAnalysis = trunk + content;
        mViewHolder.content.setTaskDetail(list.get(i).getOriginType(), textAnalysis);

        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured at bind time, and the item at that index is looked up
                // again when the tap happens.
                listener.onTypicalItemClicked(i, list.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TypicalListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPage;
        private TextView tvNumber;
        private TaskWebRichView content;

        public TypicalListViewHolder(View itemView) {
            super(itemView);
            tvPage = (TextView) itemView.findViewById(R.id.tv_question_page);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_question_number);
            content = (TaskWebRichView) itemView.findViewById(R.id.rv_question_content);
        }
    }
}
