/*
 * Lists answer images in a RecyclerView and, while editable, appends one extra footer row used to
 * add a new image. getItemViewType marks that footer by its position just past the last image, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder loads each image with Glide,
 * opens a preview on tap, and wires the remove and add buttons to the listeners supplied in the
 * constructor. The image list is held by reference, so the caller's later changes appear once the
 * adapter is notified.
 */
package cn.melnetra.android.student.views.answer;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.ActivityNavigate;
import cn.melnetra.android.student.views.questionlist.holder.ViewHolderAddAnswerImage;
import cn.melnetra.android.student.views.questionlist.holder.ViewHolderAnswerImage;
import cn.melnetra.android.student.views.submit.listener.OnRemoveQuestionImageListener;
import cn.melnetra.android.student.views.submit.listener.OnStartAddQuestionAnswerImageListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class SubmitReviseSubjectiveAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType returns only these two.
     */
    private static final int ANSWER = 10;
    private static final int ANSWER_FOOTER = 11;
    private List<Image> items;
    private Context ctx;
    private OnStartAddQuestionAnswerImageListener onStartAddQuestionAnswerImageListener;
    /**
     * Nothing in this class changes it, so it stays true; it controls both the footer row and the
     * remove buttons.
     */
    private boolean editable = true;
    private OnRemoveQuestionImageListener onRemoveQuestionImageListener;

    public SubmitReviseSubjectiveAdapter(Context ctx,
                                         List<Image> items,
                                         OnStartAddQuestionAnswerImageListener onStartAddQuestionAnswerImageListener,
                                         OnRemoveQuestionImageListener onRemoveQuestionImageListener) {
        this.ctx = ctx;
        this.items = items;
        this.onStartAddQuestionAnswerImageListener = onStartAddQuestionAnswerImageListener;
        this.onRemoveQuestionImageListener = onRemoveQuestionImageListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                                int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ANSWER:
                View answerView = inflater.inflate(R.layout.item_answer_image, viewGroup, false);
                holder = new ViewHolderAnswerImage(answerView);
                break;
            case ANSWER_FOOTER:
                View addView = inflater.inflate(R.layout.item_add_question_image, viewGroup, false);
                holder = new ViewHolderAddAnswerImage(addView);
                break;
            // Any other type code falls back to a plain image row.
            default:
                View defaultView = inflater.inflate(R.layout.item_answer_image, viewGroup, false);
                holder = new ViewHolderAnswerImage(defaultView);
                break;
        }
        return holder;
    }
    @Override
    public int getItemCount() {
        if (editable) {
            // Example: with 3 images, 4 rows are shown and position 3 is the add footer.
            return items.size() + 1;
        }
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The footer sits at the position equal to the image count, so images keep positions 0 to
        // size minus 1 and map straight onto list indexes.
        if (editable && position == items.size()) {
            return ANSWER_FOOTER;
        } else {
            return ANSWER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // Dispatch is on the holder class rather than the view type, so a holder from the default
        // branch binds as an image row.
        if (holder instanceof ViewHolderAnswerImage) {
            final Image item = items.get(position);
            ViewHolderAnswerImage vh = (ViewHolderAnswerImage) holder;
            // A non-empty local file path is loaded in preference to the remote URL.
            if (!TextUtils.isEmpty(item.getLocalPath())) {
                Glide.with(ctx.getApplicationContext())
                        .load(new File(item.getLocalPath()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_image_loading)
                        .fitCenter()
                        .into(vh.imageView);
            } else {
                Glide.with(ctx.getApplicationContext())
                        .load(item.getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_image_loading)
                        .fitCenter()
                        .into(vh.imageView);
            }
            vh.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview always receives the remote URL; when that is empty,
                    // ActivityNavigate opens nothing.
                    ActivityNavigate.gotoShowQuestionPictureActivity(ctx, item.getUrl());
                }
            });
            if (editable) {

                vh.removeBtn.setVisibility(View.VISIBLE);
                vh.removeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Image object itself, not its position, is handed to the remove
                        // callback.
                        onRemoveQuestionImageListener.onClick(item);
                    }
                });
            }
        } else if (holder instanceof ViewHolderAddAnswerImage){
            ViewHolderAddAnswerImage vh = (ViewHolderAddAnswerImage) holder;
            vh.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer only reports the request; choosing and adding an image is left to
                    // the listener.
                    onStartAddQuestionAnswerImageListener.startAddImage();
                }
            });
        }

    }
}
