/*
 * Binds a list of DestributionBean entries into RecyclerView rows. Each row shows a name, a ratio,
 * a question count and a colour swatch, and taps on a row go to an optional listener. Rows are
 * inflated from item_serial and wrapped in DestributionViewHolder, which looks up its views once
 * per row. Each row's colour comes from the colors array at the same position, so the list and the
 * array are read in parallel.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.DestributionBean;
import cn.melnetra.android.student.R;

import java.util.List;

public class DestributionAdapter extends RecyclerView.Adapter {
    private List<DestributionBean> list;
    private Context context;
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private OnItemClickLitener listener;
    /**
     * Colour resource IDs indexed by adapter position; it needs at least as many entries as the
     * list, or binding the later rows throws ArrayIndexOutOfBoundsException.
     */
    private int [] colors;

    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    public DestributionAdapter(Context context, List<DestributionBean> list, int [] colors) {
        this.context = context;
        this.list = list;
        this.colors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serial, parent, false);
        detributionViewHolder = new DestributionViewHolder(view);
        return detributionViewHolder;
    }
    /**
     * Holds whichever holder was last created or bound; every bind reassigns it before use, so
     * between calls it only reflects the most recent row.
     */
    DestributionViewHolder detributionViewHolder;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        detributionViewHolder = (DestributionViewHolder) holder;
        detributionViewHolder.textViewSerial.setText(list.get(position).getName());
        detributionViewHolder.textViewPercent.setText(list.get(position).getRatio());
        // The count gets the suffix "道题", so a count of 12 shows "12道题".
        detributionViewHolder.textViewCount.setText(list.get(position).getCount() + "道题");
        detributionViewHolder.imageView.setBackgroundColor(context.getResources().getColor(colors[position]));
        // A new listener is set on every bind, so a recycled row reports the position it shows
        // now, not the one it was created for.
        detributionViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DestributionViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewSerial;
        private TextView textViewPercent;
        private ImageView imageView;
        private TextView textViewCount;
        private LinearLayout linearLayout;
        public DestributionViewHolder(View itemView) {
            super(itemView);
            linearLayout = ((LinearLayout) itemView.findViewById(R.id.item_chapter));
            imageView = ((ImageView) itemView.findViewById(R.id.iv_color));
            textViewSerial = (TextView) itemView.findViewById(R.id.tv_serial);
            textViewPercent = ((TextView) itemView.findViewById(R.id.tv_percent));
            textViewCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
