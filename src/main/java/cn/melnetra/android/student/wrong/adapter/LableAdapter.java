/*
 * Lays out a RecyclerView of text labels from a string array, each with a delete icon positioned
 * at the right edge of the label. The icon's position is computed in onBindViewHolder by measuring
 * the row and the icon and setting a left margin. Taps on the text or on the icon only show a
 * toast naming the action and the row position.
 */
package cn.melnetra.android.student.wrong.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.student.R;

public class LableAdapter extends RecyclerView.Adapter {

    private String[] strings;
    private Context context;

    public LableAdapter(Context context, String[] s) {
        strings = s;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item's root layout attributes are not applied and
        // RecyclerView gives the row default layout params.
        View view = View.inflate(context, R.layout.item_label, null);
        LabelViewHolder holder = new LabelViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        labelViewHolder.lableContent.setText(strings[position]);
        //设置图片的边距
        ((RelativeLayout.LayoutParams) labelViewHolder.lableDelete.getLayoutParams()).setMargins(0,0,0,0);
        // A 0 measure spec means UNSPECIFIED, so the view reports its natural size.
        labelViewHolder.relativeLayout.measure(0,0);
        int widthRel = labelViewHolder.relativeLayout.getMeasuredWidth();
        labelViewHolder.lableDelete.measure(0,0);
        int widthIma = labelViewHolder.lableDelete.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelViewHolder.lableDelete.getLayoutParams();
        // With a row 200 px wide and an icon 40 px wide the left margin is 160, so the icon's
        // right edge meets the row's right edge.
        layoutParams.setMargins(widthRel - widthIma,0,0,0);
        labelViewHolder.lableDelete.setLayoutParams(layoutParams);
        //设置点击事件
        labelViewHolder.lableContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the row position in the toast.
                Toast.makeText(context, "选择标签" + position, Toast.LENGTH_SHORT).show();
            }
        });

        labelViewHolder.lableDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "删除标签" + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per array element; a null array throws here.
        return strings.length;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView lableContent;
        private ImageView lableDelete;
        private RelativeLayout relativeLayout;
        public LabelViewHolder(View itemView) {
            super(itemView);
            lableContent = (TextView) itemView.findViewById(R.id.tv_item_lable);
            lableDelete = (ImageView) itemView.findViewById(R.id.iv_delete);

            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.item_lable);
        }
    }
}
