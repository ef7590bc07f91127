/*
 * Feeds a RecyclerView on the answer-submission page with a flat, mixed list of source headings,
 * chapter headings, questions and answer images, plus one extra add-image cell at the end when
 * editable. getItemViewType maps each entry's class to a small int, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills the holder by its class. The items list is
 * shared with the caller and changed in place by updateImageOnAdd and updateImageOnRemove, each of
 * which then redraws the whole list. Taps go out through three listeners: one starts adding an
 * image, one removes an image and one opens a question's content.
 */
package cn.melnetra.android.student.views.submit;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.ActivityNavigate;
import cn.melnetra.android.student.views.questionlist.holder.ViewHolderAddAnswerImage;
import cn.melnetra.android.student.views.questionlist.holder.ViewHolderAnswerImage;
import cn.melnetra.android.student.views.questionlist.holder.ViewHolderChapter;
import cn.melnetra.android.student.views.questionlist.holder.ViewHolderQuestion;
import cn.melnetra.android.student.views.questionlist.holder.ViewHolderSource;
import cn.melnetra.android.student.views.questionlist.listener.ShowQuestionContentListener;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItem;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItemChapter;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItemImage;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItemQuestion;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItemSource;
import cn.melnetra.android.student.views.submit.listener.OnRemoveQuestionImageListener;
import cn.melnetra.android.student.views.submit.listener.OnStartAddQuestionAnswerImageListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class SubmitQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context ctx;
    /**
     * When true, the list gets a trailing add-image cell and image rows get a remove button; the
     * value is fixed at construction.
     */
    private boolean editable;
    /**
     * Kept by reference, not copied, so the caller and this adapter see the same additions and
     * removals.
     */
    private List<QuestionListItem> items;
    private OnStartAddQuestionAnswerImageListener onStartAddQuestionAnswerImageListener;
    private OnRemoveQuestionImageListener onRemoveQuestionImageListener;
    private ShowQuestionContentListener showQuestionContentListener;

    public SubmitQuestionAdapter(Context ctx,
                                 boolean editable,
                                 List<QuestionListItem> items,
                                 OnStartAddQuestionAnswerImageListener onStartAddQuestionAnswerImageListener,
                                 OnRemoveQuestionImageListener onRemoveQuestionImageListener,
                                 ShowQuestionContentListener showQuestionContentListener
    ) {
        this.ctx = ctx;
        this.editable = editable;
        this.items = items;
        this.onStartAddQuestionAnswerImageListener = onStartAddQuestionAnswerImageListener;
        this.onRemoveQuestionImageListener = onRemoveQuestionImageListener;
        this.showQuestionContentListener=showQuestionContentListener;
    }

    /**
     * Walks the list with an explicit iterator so entries can be removed during the walk without a
     * ConcurrentModificationException, and drops every image entry whose Image equals the given
     * one; duplicates all go, and with no match the list stays the same.
     */
    public void updateImageOnRemove(Image image) {
        Iterator<QuestionListItem> itemIterator = items.iterator();
        while(itemIterator.hasNext()) {
            QuestionListItem item = itemIterator.next();
            if (item instanceof QuestionListItemImage) {
                if (((QuestionListItemImage)item).getImage().equals(image)) {
                    itemIterator.remove();
                }
            }
        }

        // A full refresh is used because the removed positions are not tracked; it also rebinds
        // the add-image cell, which shifts up by one for each removal.
        this.notifyDataSetChanged();
    }

    public void updateImageOnAdd(Image image) {
        QuestionListItem item = new QuestionListItemImage(image);
        // Appends at the end of items, so the new image appears after all existing entries and
        // just before the add-image cell, which always sits at index items.size().
        items.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add-image cell; for example, 4 items give 5 rows when editable and
        // 4 rows otherwise.
        if (editable) {
            return items.size() + 1;
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() exists only when editable, so it can only be the add-image cell;
        // with 4 items, position 4 maps to type 11.
        if (editable && position == items.size()) {
            return 11;
        } else {
            // Every other row is typed by its entry's class: source 1, chapter 2, question 3,
            // image 10, and any other class -1.
            return items.get(position) instanceof QuestionListItemSource ? 1 : // 同步训练
                    items.get(position) instanceof QuestionListItemChapter ? 2 : // 第1章 同步
                            items.get(position) instanceof QuestionListItemQuestion ? 3 : // 题目
                                            items.get(position) instanceof QuestionListItemImage ? 10 : -1;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Type 10 and every unlisted type, including -1, get the answer-image layout through the
        // default branch.
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.item_source, viewGroup, false);
                viewHolder = new ViewHolderSource(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.item_chanpter, viewGroup, false);
                viewHolder = new ViewHolderChapter(v);
                break;
            case 3:
                v = inflater.inflate(R.layout.item_question, viewGroup, false);
                viewHolder = new ViewHolderQuestion(v);
                break;
            case 11:
                v = inflater.inflate(R.layout.item_add_question_image, viewGroup, false);
                viewHolder = new ViewHolderAddAnswerImage(v);
                break;
            case 10:
            default:
                v = inflater.inflate(R.layout.item_answer_image, viewGroup, false);
                viewHolder = new ViewHolderAnswerImage(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the holder's class, which onCreateViewHolder chose from
        // getItemViewType, so each cast of items.get(position) matches the entry. The add-image
        // holder never reads items, which matters because its position equals items.size().
        if (holder instanceof ViewHolderSource) {
            QuestionListItemSource item = (QuestionListItemSource)items.get(position);
            ((ViewHolderSource)holder).sourceName.setText(item.getSourceName());
        } else if (holder instanceof ViewHolderChapter) {
            // The page number gets a "P" prefix, so page 12 shows as "P12".
            QuestionListItemChapter item = (QuestionListItemChapter)items.get(position);
            ((ViewHolderChapter)holder).page.setText("P" + item.getPage());
            ((ViewHolderChapter)holder).chapterName.setText(item.getChapterName());
        } else if (holder instanceof ViewHolderQuestion) {
            final QuestionListItemQuestion item = (QuestionListItemQuestion)items.get(position);
            final ViewHolderQuestion vh = (ViewHolderQuestion)holder;

            vh.questionNumber.setText(item.getQuestionNumber());
            vh.questionType.setText(QuestionBiz.getQuestionTypeName(item.getQuestionType()));

            // The answer button and answer text are hidden on every bind because holders are
            // recycled from other lists that may have shown them.
            vh.showAnswerBtn.setVisibility(View.GONE);
            vh.answerResultTextView.setVisibility(View.GONE);

            vh.checkQuestion.setVisibility(View.VISIBLE);
            vh.checkQuestion.setChecked(true);

            // There are three layouts. Empty content hides the content, the detail button and the
            // divider. A page number above 0 hides the inline content but keeps the detail button.
            // Any other case renders the content inline with the button and the divider.
            if (TextUtils.isEmpty(item.getQuestionContent())) {
                vh.questionContent.setVisibility(View.GONE);
                vh.questionDetailBtn.setVisibility(View.GONE);
                vh.contentDivider.setVisibility(View.GONE);
            } else {
                // For example, page 3 takes this branch, while page 0 or a negative page shows the
                // content inline.
                if (item.getQuestionInfo().getPage() > 0) {
                    vh.questionContent.setVisibility(View.GONE);
                    vh.questionDetailBtn.setVisibility(View.VISIBLE);
                    vh.questionDetailBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The question type is passed in the listener's originType slot.
                            showQuestionContentListener.onClickShow(item.getQuestionNumber(),item.getQuestionInfo(),item.getQuestionType());
                        }
                    });
                    vh.contentDivider.setVisibility(View.GONE);
                }
                else {
                    vh.questionContent.setVisibility(View.VISIBLE);
                    vh.questionContent.setTaskDetail(item.getOriginType(), item.getQuestionContent());
                    vh.questionDetailBtn.setVisibility(View.VISIBLE);
                    vh.contentDivider.setVisibility(View.VISIBLE);
                    vh.questionDetailBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showQuestionContentListener.onClickShow(item.getQuestionNumber(),item.getQuestionInfo(),item.getQuestionType());
                        }
                    });
                }
            }

            // Questions on the submit page always stay selected
            vh.checkQuestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    // CompoundButton calls this listener only when the state actually changes.
                    // Unticking fires it with false, and setChecked(true) fires it once more with
                    // true, where setting true again changes nothing, so the calls stop.
                    vh.checkQuestion.setChecked(true);
                }
            });

            // The card itself takes no taps; only the detail button opens the question.
            vh.questionCardView.setClickable(false);
        } else if (holder instanceof ViewHolderAnswerImage) {
            final QuestionListItemImage item = (QuestionListItemImage)items.get(position);
            ViewHolderAnswerImage vh = (ViewHolderAnswerImage)holder;

            // A non-empty local path is loaded from disk, otherwise the remote url is used; the
            // application context ties the load to the app's lifetime rather than to this screen.
            if (!TextUtils.isEmpty(item.getImage().getLocalPath())) {
                Glide.with(ctx.getApplicationContext())
                     .load(new File(item.getImage().getLocalPath()))
                     .diskCacheStrategy(DiskCacheStrategy.ALL)
                     .placeholder(R.drawable.ic_image_loading)
                     .fitCenter()
                     .into(vh.imageView);
            } else {
                Glide.with(ctx.getApplicationContext())
                     .load(item.getImage().getUrl())
                     .diskCacheStrategy(DiskCacheStrategy.ALL)
                     .placeholder(R.drawable.ic_image_loading)
                     .fitCenter()
                     .into(vh.imageView);
            }

            vh.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full-size preview is opened with the remote url, whichever source the
                    // thumbnail came from.
                    ActivityNavigate.gotoShowQuestionPictureActivity(ctx, item.getImage().getUrl(), "作答内容");
                }
            });

            // The remove button and its listener are set only in edit mode. The listener passes
            // the row's Image out instead of changing the list here; updateImageOnRemove makes the
            // change.
            if (editable) {
                vh.removeBtn.setVisibility(View.VISIBLE);
                vh.removeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRemoveQuestionImageListener.onClick(item.getImage());
                    }
                });
            }
        } else if (holder instanceof ViewHolderAddAnswerImage) {
            ViewHolderAddAnswerImage vh = (ViewHolderAddAnswerImage)holder;

            // The add-image cell holds no data; a tap only asks the listener to start adding an
            // image, and updateImageOnAdd can then append the result.
            vh.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartAddQuestionAnswerImageListener.startAddImage();
                }
            });
        }
    }
}
