/*
 * Shows one row per wrong-question tag statistic, with its name, percentage and question count,
 * and a colored swatch taken from a parallel array of color resource ids. A row click is forwarded
 * with the row position to the listener registered through setOnItemClickListener. The listener is
 * checked when the click happens, so it can be registered after rows are bound.
 */
package cn.melnetra.android.student.wrong.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.wrong.WrongTagStat;
import cn.melnetra.android.student.R;

import java.util.List;

/**
 * 各个系列RecyclerView的adapter
 *
 */
public class SerialAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WrongTagStat> list;
    /**
     * Holds only the most recently created or bound holder; each bind overwrites it.
     */
    private SerialViewHolder serialHolder;
    /**
     * Color resource ids indexed by row position; it needs at least as many entries as list or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    private int[] colors;
    private OnItemClickLitener listener;

    public SerialAdapter(List<WrongTagStat> list, int[] colors, Context context) {
        this.list = list;
        this.colors = colors;
        this.context = context;
    }

    //定义接口 实现点击事件
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickLitener onItemClickListener){
        listener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serial, parent, false);
        serialHolder = new SerialViewHolder(view);
        return serialHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        serialHolder = (SerialViewHolder) holder;
        //在界面上显示数据
        serialHolder.textViewSerial.setText(list.get(position).getWrongName());
        serialHolder.textViewPercent.setText(list.get(position).getPercent());
        // The count is followed by 道题, so 3 shows as 3道题.
        serialHolder.textViewCount.setText(list.get(position).getNumber() + "道题");
        // colors[position] is passed to getColor, so each entry must be a color resource id, not a
        // color value.
        serialHolder.imageView.setBackgroundColor(context.getResources().getColor(colors[position]));

        serialHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks with no listener registered are ignored.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows list only; colors is not checked against it.
        return list.size();
    }

    class SerialViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout linearLayout;
        private ImageView imageView;
        private TextView textViewSerial;
        private TextView textViewPercent;
        private TextView textViewCount;

        public SerialViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.item_chapter);
            imageView = (ImageView) itemView.findViewById(R.id.iv_color);
            textViewSerial = (TextView) itemView.findViewById(R.id.tv_serial);
            textViewPercent = (TextView) itemView.findViewById(R.id.tv_percent);
            textViewCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
