/*
 * Lists a question's options in a RecyclerView, drawing each as white text on the selected
 * background when its OptionBean is chosen, and blue text on the normal background otherwise. A
 * tap only forwards the multi-choice flag and the row position to the listener. The adapter never
 * changes choose flags itself, so a new selection appears only after the owner updates the beans
 * and notifies the adapter.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.OptionBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.listener.OptionItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OptionBean> options = new ArrayList<>();
    private OptionItemClickListener listener;
    private boolean isMulti;

    private String existAnswer;

    public OptionAdapter(Context context, List<OptionBean> options, boolean isMulti, OptionItemClickListener listener) {
        this.context = context;
        // The caller's list is kept by reference, so edits to it show up after a notify call
        // without passing in a new list.
        this.options = options;
        this.isMulti = isMulti;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view is inflated with a null parent, layout params on the item layout's root
        // are not applied against the RecyclerView.
        View view = View.inflate(context, R.layout.option_item, null);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        OptionBean optionBean = options.get(position);
        if (optionBean.isChoose()) {
            optionViewHolder.optionView.setTextColor(context.getResources().getColor(R.color.textColorWhite));
            optionViewHolder.optionView.setBackgroundResource(R.drawable.choice_selected);
        } else {
            optionViewHolder.optionView.setTextColor(context.getResources().getColor(R.color.textColorBlue));
            optionViewHolder.optionView.setBackgroundResource(R.drawable.choice_normal);
        }
        // The listener is set again on every bind so that the captured position matches the row
        // this holder currently shows.
        optionViewHolder.optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.optionItemClick(isMulti, position);
                }
            }
        });
        optionViewHolder.optionView.setText(optionBean.getOption());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        private TextView optionView;

        public OptionViewHolder(View view) {
            super(view);
            optionView = (TextView) view.findViewById(R.id.choiceTextView);
        }
    }

    public void setExistAnswer(String answer) {
        this.existAnswer = answer;
    }
}
