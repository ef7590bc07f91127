/*
 * Shows Image entries in a RecyclerView and loads each one with Glide, from its local file when it
 * has a local path and from its URL otherwise. Only local images get a visible remove button.
 * Removing an image deletes the entry from the list passed to the constructor, which the caller
 * shares, and then rebinds every row.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.student.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Same list object the caller passed in, so removals made here are seen by the caller.
     */
    private List<Image> list;

    public ImageListAdapter(Context mContext, List<Image> list) {

        this.context = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_image, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        //显示的是本地照片
        if(!TextUtils.isEmpty(list.get(position).getLocalPath())){

            Glide.with(context.getApplicationContext())
                    .load(new File(list.get(position).getLocalPath()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder((R.drawable.ic_image_loading))
                    .fitCenter()
                    .into(imageViewHolder.imageView);
            imageViewHolder.removeButton.setVisibility(View.VISIBLE);
            //显示网络照片
        }else {
            Glide.with(context)
                    .load(list.get(position).getUrl())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageViewHolder.imageView);
            imageViewHolder.removeButton.setVisibility(View.GONE);
        }

        // Tapping the image only shows a short toast.
        imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"查看照片",Toast.LENGTH_SHORT).show();
            }
        });

        imageViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound. notifyDataSetChanged rebinds
                // all rows, so each remove listener gets its new index; after index 1 is removed,
                // the former index 2 row is rebound as 1.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class ImageViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;

        private Button removeButton;

        public ImageViewHolder(View itemView){
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            removeButton = itemView.findViewById(R.id.removeBtn);
        }
    }

}
