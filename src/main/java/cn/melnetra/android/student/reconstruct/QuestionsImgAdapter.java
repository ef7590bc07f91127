/*
 * Shows a RecyclerView of question images followed by one add tile. Add and remove taps go to a
 * SubminAddImageListener, and this class never changes the list itself. Positions 0 to size-1 map
 * to entries of submitImages, and position size is the add tile. An image with no server url
 * counts as uploading: its remove button is hidden and a progress overlay appears. setTvProgress
 * chooses which image id shows the percentage. A submitType of 2 hides the add tile and every
 * remove button.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.util.GlideRoundTransform;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.reconstruct.listener.SubminAddImageListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class QuestionsImgAdapter extends RecyclerView.Adapter {

  /**
   * SOURCE_IMAGE marks the add tile and SOURCE_TRUNK an image row; getItemViewType returns only
   * these two values.
   */
  public static final int SOURCE_IMAGE=1;
  public static final int SOURCE_TRUNK=2;

  private Context mContext;

  private List<Image> submitImages;

  /**
   * A value of 2 hides the add tile and all remove buttons; any other value shows them.
   */
  private int submitType;

  /**
   * Image id from the last setTvProgress call; only the row whose image has this id shows
   * progress.
   */
  private String id;

  private int progress;

  private SubminAddImageListener addImageListener;

  /**
   * The list is kept by reference, so the caller's changes appear after a notify call.
   */
  public QuestionsImgAdapter(Context context,int submitType,List<Image> submitImages,SubminAddImageListener addImageListener) {
    this.mContext = context;
    this.submitImages = submitImages;
    this.submitType=submitType;
    this.addImageListener=addImageListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    RecyclerView.ViewHolder newViewHolder;
    switch (viewType) {
      case SOURCE_IMAGE: // 添加图片
        View addView = inflater.inflate(R.layout.item_add_question_img, parent, false);
        newViewHolder = new AddImageViewHolder(addView);

        break;
      case SOURCE_TRUNK: // 图片
        View moreView = inflater.inflate(R.layout.item_answer_list_img, parent, false);
        newViewHolder = new QuestionImageViewHolder(moreView);
        break;
      default:
        // No view type other than the two above reaches this method.
        newViewHolder = null;
        break;
    }
    return newViewHolder;
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    int type = getItemViewType(position);
    switch (type) {
      case SOURCE_IMAGE:
        AddImageViewHolder addViewHolder = (AddImageViewHolder) holder;
        if (submitType==2){
          addViewHolder.addImg.setVisibility(View.GONE);
        }else {
          addViewHolder.addImg.setVisibility(View.VISIBLE);
        }
        addViewHolder.addImg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Util.setButtonUnenable3s(view);
            // The add tile sits at position size, so position 9 means nine images are already
            // present and the listener is not called.
            if (position>=9){
              ToastUtil.showToast("最多能上传9张图！");
            }else {
              addImageListener.startAddImage();
            }

          }
        });

        break;
      case SOURCE_TRUNK:
        final Image image = submitImages.get(position);
        QuestionImageViewHolder questionImageViewHolder = (QuestionImageViewHolder) holder;
        // The local file is preferred, so a picture that is still uploading can be shown; the
        // server url is the fallback.
        String url = image.getLocalPath();
        if (TextUtils.isEmpty(url)) {
          url = image.getUrl();
        }
        // An empty server url marks an upload in progress. Removal is hidden, and the overlay
        // background is set to alpha 125 of 255.
        if (TextUtils.isEmpty(image.getUrl())){
          questionImageViewHolder.removeImg.setVisibility(View.GONE);
          questionImageViewHolder.tvProgress.setVisibility(View.VISIBLE);
          questionImageViewHolder.tvProgress.getBackground().setAlpha(125);
          // Images that are not the current upload show no percentage.
          if (TextUtils.equals(id, image.getId())){
            questionImageViewHolder.tvProgress.setText(progress + "%");
          }else {
            questionImageViewHolder.tvProgress.setText("");
          }
        }else {
          questionImageViewHolder.removeImg.setVisibility(View.VISIBLE);
          questionImageViewHolder.tvProgress.setVisibility(View.GONE);
        }

        // Loads through the application context, center-cropped and then rounded by
        // GlideRoundTransform with 4, with a loading placeholder.
        Glide.with(mContext.getApplicationContext())
                .load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                .placeholder(R.drawable.ic_image_loading)
                .into(questionImageViewHolder.imageView);

        questionImageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The viewer receives the server urls of uploaded images and opens at the tapped one.
            ArrayList<String> strings = new ArrayList<String>();
            int index = 0;
            for (Image item : submitImages) {
              if (TextUtils.isEmpty(item.getUrl())) {
                continue;
              }
              // index is the tapped image's place among the uploaded images. Example: A uploaded,
              // B pending, C uploaded; tapping C gives strings [A, C] and index 1, while tapping
              // the pending B leaves index at 0.
              if (item == image) {
                index = strings.size();
              }
              strings.add(item.getUrl());
            }
            // With no uploaded images there is nothing to show, so the tap is ignored.
            if (strings.isEmpty()) {
              return;
            }
            // mContext must be an Activity for this cast to succeed.
            StudentUtil.showPhotoActivity((Activity) mContext, strings, index);
          }
        });
        if (submitType==2){
          questionImageViewHolder.removeImg.setVisibility(View.GONE);
        }else {
          questionImageViewHolder.removeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (image!=null) {
                // The list is not changed here; the listener receives the bound position and image
                // and decides what to remove.
                addImageListener.removeImage(position, image);
              }else {
                ToastUtil.showToast("当前图片无法删除！");
              }
            }
          });
        }

        break;
      default:
        break;
    }

  }

  @Override
  public int getItemCount() {
    // One extra slot holds the add tile, and a null list still shows it. Example: three images
    // give four items.
    return submitImages == null ? 1 : submitImages.size() + 1;
  }


  @Override
  public int getItemViewType(int position) {
    // The add tile is only position size, or every position when the list is null.
    if (submitImages == null || submitImages.size() == position) {
      return SOURCE_IMAGE;
    } else {
      return SOURCE_TRUNK;
    }
  }

  private class AddImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView addImg;
    public AddImageViewHolder(View itemView) {
      super(itemView);
      addImg= (ImageView) itemView.findViewById(R.id.add_img);
    }
  }

  private class QuestionImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView removeImg;
    public TextView tvProgress;
    public QuestionImageViewHolder(View itemView) {
      super(itemView);
      removeImg= (ImageView) itemView.findViewById(R.id.img_remove);
      imageView= (ImageView) itemView.findViewById(R.id.image);
      tvProgress=(TextView)itemView.findViewById(R.id.tv_progress);
    }
  }

  /**
   * 更新进度
   * @param progress 进度
   */
  public void setTvProgress(String id, int progress) {
    this.id = id;
    this.progress = progress;
    // Every row is rebound, since the previous and current uploading images may be at any
    // positions.
    notifyDataSetChanged();
  }
}
