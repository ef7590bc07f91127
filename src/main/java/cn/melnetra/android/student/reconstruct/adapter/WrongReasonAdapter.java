/*
 * Shows wrong-reason categories as RecyclerView rows, each with the category name and a TagsLayout
 * filled with one chip per sub-reason. Chips are rebuilt on every bind and highlighted when their
 * id is a key in the optional selection map. Taps on a chip go to the optional
 * OnReasonItemClickedListener. Only the five-argument constructor sets the map and the click
 * callback, so with the three-argument one no chip is highlighted and taps are ignored.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.listener.OnReasonAddClickListener;
import cn.melnetra.android.student.reconstruct.listener.OnReasonItemClickedListener;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import java.util.List;
import java.util.Map;

public class WrongReasonAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WrongReasonBean> list;
    /**
     * Keyed by sub-reason id, and only the keys are read, to decide which chips are highlighted;
     * it may be null.
     */
    private Map<String, WrongReasonBean> map;
    private OnReasonAddClickListener listener;
    private OnReasonItemClickedListener clickedListener;//点击回调

    public WrongReasonAdapter(Context context, List<WrongReasonBean> list, OnReasonAddClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public WrongReasonAdapter(Context context, List<WrongReasonBean> list, Map<String, WrongReasonBean> map, OnReasonAddClickListener listener, OnReasonItemClickedListener clickedListener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.clickedListener = clickedListener;
        this.map = map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root keeps its XML layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.lable_layout, parent, false);
        return new WrongReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WrongReasonViewHolder mHolder = (WrongReasonViewHolder) holder;
        loadWrongReason(mHolder, position);
    }

    private void loadWrongReason(WrongReasonViewHolder holder, int position) {
        // Wrap-content params that every chip added in this bind shares.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        holder.labelType.setText(list.get(position).getName());
        final List<WrongReasonBean> subWrongReasonTags;
        subWrongReasonTags = list.get(position).getSubWrongReasonTags();

        // Holders are recycled, so the chips from the previously bound row must be dropped or they
        // would pile up.
        holder.tagContainer.removeAllViews();
        for (int i = 0; i < subWrongReasonTags.size(); i++) {
            final int finalI = i;
            View v = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            RelativeLayout itemLayout = (RelativeLayout) v.findViewById(R.id.item_lable);
            TextView tvList = (TextView) v.findViewById(R.id.tv_item_lable);
            ImageView ivDelete = (ImageView) v.findViewById(R.id.iv_delete);
            TextView tvLabelType = (TextView) v.findViewById(R.id.tv_lable_type);

            // The chip layout carries its own type label, which is hidden so that only the
            // sub-reason name shows.
            tvLabelType.setVisibility(View.GONE);
            tvList.setText(subWrongReasonTags.get(i).getName());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedListener != null) {
                        // finalI fixes the loop index, so each chip reports its own sub-reason.
                        clickedListener.clickItem(subWrongReasonTags.get(finalI));
                    }
                }
            });
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes long presses, so they do not also fire the click.
                    return true;
                }
            });
            if (map != null) {
                // A chip is highlighted with colorPrimary when its id is a map key; no reset is
                // needed because each chip is freshly inflated.
                if (map.containsKey(subWrongReasonTags.get(i).getId())) {
                    tvList.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }

            holder.tagContainer.addView(v, params);
            // 重新布局删除图标位置
            ViewGroup.LayoutParams ivLp = itemLayout.getLayoutParams();// item的布局属性
            // measure(0, 0) passes UNSPECIFIED specs, so each view reports the size it wants
            // regardless of the container.
            itemLayout.measure(0, 0);
            int ivheight = itemLayout.getMeasuredHeight();
            int ivweight = itemLayout.getMeasuredWidth();
            ivDelete.measure(0, 0);
            int sonheight = ivDelete.getMeasuredHeight();
            int sonweight = ivDelete.getMeasuredWidth();

            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) ivDelete.getLayoutParams();
            // A left margin of chip width minus icon width pushes the delete icon to the chip's
            // right edge; a 120 px chip and a 30 px icon give a 90 px margin.
            llp.setMargins(ivweight - sonweight, 0, 0, 0);
            ivDelete.setLayoutParams(llp);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's label and its chip container once per inflated row, so binds do not
     * search the view tree again.
     */
    class WrongReasonViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView labelType;
        private TagsLayout tagContainer;
        private TextView textViewAdd;

        public WrongReasonViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_lable);
            labelType = (TextView) itemView.findViewById(R.id.tv_lable_type);
            tagContainer = (TagsLayout) itemView.findViewById(R.id.lable_container);
            textViewAdd = (TextView) itemView.findViewById(R.id.tv_lable_add);
        }
    }

}
