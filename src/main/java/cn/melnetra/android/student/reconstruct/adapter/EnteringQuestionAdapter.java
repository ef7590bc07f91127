/*
 * Shows question images for entry or correction, with its behaviour chosen by flag. With flag 3 or
 * 4 it only displays the list's images by URL and hides the delete buttons. Any other flag adds
 * one slot after the images, whose picture is an add button chosen by flag. In those modes each
 * existing image gets a delete button and loads from a local path or a URL. Taps on add, image or
 * delete go to the ItemClickListener with the row position and flag.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.listener.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.util.List;

/**
 * 录题列表适配器
 */

public class EnteringQuestionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Image> list;
    private ItemClickListener listener;
    /**
     * A mode switch read by both onBindViewHolder and getItemCount; the two must agree on whether
     * an add slot exists.
     */
    private int flag;
    /**
     * Stored for callers through setType and getType; binding does not read it.
     */
    private String type;

    public EnteringQuestionAdapter(Context context, List<Image> list, int flag, ItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.flag = flag;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView does not apply the item root's layout
        // params.
        View view = View.inflate(context, R.layout.entering_item, null);
        EnteringQuestionViewHolder holder = new EnteringQuestionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        EnteringQuestionViewHolder viewHolder = (EnteringQuestionViewHolder) holder;
        // Re-enables the image, because a tap on an existing image disables it; without this, a
        // recycled row would stay untappable.
        viewHolder.image.setEnabled(true);
        //纠错查看图片
        if (flag == 4 || flag == 3) {
            Image image = list.get(position);
            Glide.with(context).load(image.getUrl()).into(viewHolder.image);
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.setButtonUnenable3s(view);
                    if (listener != null) {
                        listener.delete(position, flag);
                    }
                }
            });
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.setButtonUnenable3s(view);
                    if (listener != null) {
                        listener.addImage(position, flag);
                    }
                }
            });
        } else {
            //添加新录入图片选择
            if (position == list.size()) {
                viewHolder.delete.setVisibility(View.GONE);
                // Flags 1 and 2 show the question-entry button; a flag other than 1, 2 or 3 shows
                // the answer-entry button.
                if (flag == 1) {
                    viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.error_input_getquestion_btn));
                } else if (flag == 3) {
                    viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.image_add));
                } else if (flag == 2) {
                    //解析题干
                    viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.error_input_getquestion_btn));
                } else {
                    //答案解析
                    viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.error_input_getanswer_btn));
                }
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.setButtonUnenable3s(view);
                        if (listener != null) {
                            // The position sent here equals list.size(), one past the last image
                            // index.
                            listener.addImage(position, flag);
                        }
                    }
                });
            } else {
                Image image = list.get(position);
                // A local file path takes precedence over the URL. A failed read is logged and clears the image.
                if (!TextUtils.isEmpty(image.getLocalPath())) {
                    try {
                        // Decodes the file through ImageTools.revitionImageSize; only IOException
                        // is caught here.
                        viewHolder.image.setImageBitmap(ImageTools.revitionImageSize(image.getLocalPath()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        viewHolder.image.setImageDrawable(null);
                    }
                } else if (!TextUtils.isEmpty(image.getUrl())) {
                    try {
                        Glide.with(context).load(image.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(viewHolder.image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // In entry modes, every existing image can be deleted.
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.setButtonUnenable3s(view);
                        if (listener != null) {
                            listener.delete(position, flag);
                        }
                    }
                });
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disables the tapped image until the next bind re-enables it at the top
                        // of onBindViewHolder, so more taps before a refresh send no further
                        // addImage calls.
                        viewHolder.image.setEnabled(false);
                        if (listener != null) {
                            listener.addImage(position, flag);
                        }
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        if (flag == 4 || flag == 3) {
            return list.size();
        }
        // Entry modes keep one extra row for the add slot: an empty list gives 1 row, three images
        // give 4.
        return list.size() == 0 ? 1 : list.size() + 1;
    }

    class EnteringQuestionViewHolder extends RecyclerView.ViewHolder {
        private ImageView delete;
        private ImageView image;

        public EnteringQuestionViewHolder(View itemView) {
            super(itemView);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            image = ((ImageView) itemView.findViewById(R.id.image));
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
