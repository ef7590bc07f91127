/*
 * Renders a mixed list used when submitting or revising answers: book headers, chapter headers,
 * questions and answer images. getItemViewType maps each list element to a view type number
 * according to its runtime class. onCreateViewHolder inflates a layout for each number, and
 * onBindViewHolder casts both the element and the holder back to the matching classes, so all
 * three methods must agree on the numbers. submitType controls revision behaviour: a value of 2
 * flags the detail screen as a revision and hides the remove button on images. Adding and removing
 * images is forwarded to the SubminAddImageListener. The detail button opens CommonDetailActivity
 * with the task id given through setTaskId.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionBookItem;
import cn.melnetra.android.common.bean.QuestionChapterItem;
import cn.melnetra.android.common.bean.QuestionImageItem;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.CommonDetailActivity;
import cn.melnetra.android.student.reconstruct.listener.SubminAddImageListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gc.materialdesign.views.ButtonFlat;

import java.io.File;
import java.util.List;

public class SubmitQustionListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<QuestionTypeItem> items;
    private SubminAddImageListener addImageListener;
    private int isEnd;
    /**
     * Only equality with 2 is ever tested. It is checked for the detail intent's revision flag,
     * for the remove button and in getItemCount.
     */
    private int submitType; //判断是提交-1、还是订正-2
    private String taskId;

    public SubmitQustionListAdapter(int isEnd, Context context, List<QuestionTypeItem> items, int submitType, SubminAddImageListener listener) {
        this.isEnd = isEnd;
        this.context = context;
        this.items = items;
        this.addImageListener = listener;
        this.submitType = submitType;
    }


    /**
     * This can be called before or after the list is shown, because the detail click reads taskId
     * when the button is clicked, not when the row is bound; until it is called, the extra is
     * null.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Case numbers match the values from getItemViewType: 0 is a book, 1 a chapter, 2 a
        // question and 3 an answer image; 5 inflates the add-image tile.
        switch (viewType) {
            case 0:
                view = layoutInflater.inflate(R.layout.book_source_item, parent, false);
                holder = new BookItemViewHolder(view);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.chapter_source_item, parent, false);
                holder = new ChapterItemViewHolder(view);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.question_source_item, parent, false);
                holder = new QuestionItemViewHolder(view);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.item_answer_image, parent, false);
                holder = new QuestionImageViewHolder(view);
                break;
            case 5:
                view = layoutInflater.inflate(R.layout.item_add_question_image, parent, false);
                holder = new AddImageViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * 必须先定义itemViewType
     * * 作用：鉴别出不同类型的Item
     */
    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first matching class wins, so an element that is an
        // instance of several of these classes gets the earliest number. An element of any other
        // class gets -1.
        if (items.get(position) instanceof QuestionBookItem)
            return 0;
        if (items.get(position) instanceof QuestionChapterItem)
            return 1;
        if (items.get(position) instanceof QuestionBean)
            return 2;
        if(items.get(position) instanceof QuestionImageItem)
            return 3;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the element at this position, so each case can safely cast
        // both the element and the holder to the classes paired with that number.
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                QuestionBookItem bookItem = (QuestionBookItem) items.get(position);
                final BookItemViewHolder bookItemViewHolder = (BookItemViewHolder) holder;
                bookItemViewHolder.bookName.setText(bookItem.getBookName());
                break;
            case 1:
                QuestionChapterItem chapterItem = (QuestionChapterItem) items.get(position);

                final ChapterItemViewHolder chapterItemViewHolder = (ChapterItemViewHolder) holder;
                chapterItemViewHolder.chapterName.setText(chapterItem.getCatalogName());
                break;
            case 2:
                final QuestionBean questionBean = (QuestionBean) items.get(position);
                final QuestionItemViewHolder questionItemViewHolder = (QuestionItemViewHolder) holder;
                // The check icon is made non-clickable, and the vote image and select button are
                // hidden. That leaves the detail button as the control wired up on a question
                // card.
                questionItemViewHolder.checkQuestion.setClickable(false);
                questionItemViewHolder.questionNumber.setText(questionBean.getNumber());
                // EnumQuestionType.getType turns the raw type code into an enum value, and the
                // label shows that value's name.
                questionItemViewHolder.questionType.setText(EnumQuestionType.getType(questionBean.getType()).getName());
                questionItemViewHolder.questionVote.setVisibility(View.GONE);
                questionItemViewHolder.questionSelectlBtn.setVisibility(View.GONE);
                questionItemViewHolder.questionDetailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored context is cast to Activity before the screen is started, so
                        // the adapter must be built with an Activity context or this click throws.
                        Activity activity = (Activity)context;
                        Intent intent = new Intent(context, CommonDetailActivity.class);
                        intent.putExtra("TYPE", 0);
                        intent.putExtra("TASK_ID",taskId);
                        // ISREVSISE is true only when submitType is 2. The question is cast to
                        // Parcelable for the extra, so the cast throws if QuestionBean does not
                        // implement it.
                        intent.putExtra("ISREVSISE",submitType==2);
                        intent.putExtra("QUESTION",(Parcelable) questionBean);
                        activity.startActivity(intent);
                    }
                });
                // A question with origin type 3 shows its content inline, made by joining the
                // trunk content and the body, and its number label is replaced by the fixed text
                // for the teacher question bank. Other origins hide the web view and show the
                // question number set above again.
                if (questionBean.getOriginType() == 3) {
                    questionItemViewHolder.questionContent.setVisibility(View.VISIBLE);
                    questionItemViewHolder.questionContent.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
                    questionItemViewHolder.questionNumber.setText("教师题库");
                }else{
                    questionItemViewHolder.questionContent.setVisibility(View.GONE);
                    questionItemViewHolder.questionNumber.setText(questionBean.getNumber());
                }
                break;
            case 3:
                final QuestionImageItem questionImageItem = (QuestionImageItem) items.get(position);
                final QuestionImageViewHolder questionImageViewHolder = (QuestionImageViewHolder) holder;

                // A non-empty local path wins and the file is loaded from disk; otherwise the
                // image's remote url is loaded. Both loads use the application context, so the
                // request is not tied to the lifecycle of the row's Activity.
                if (!TextUtils.isEmpty(questionImageItem.getImage().getLocalPath())) {
                    Glide.with(context.getApplicationContext())
                            .load(new File(questionImageItem.getImage().getLocalPath()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_image_loading)
                            .fitCenter()
                            .into(questionImageViewHolder.imageView);
                } else {
                    Glide.with(context.getApplicationContext())
                            .load(questionImageItem.getImage().getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_image_loading)
                            .fitCenter()
                            .into(questionImageViewHolder.imageView);
                }

                // In revision mode the remove button is hidden and gets no listener. In other
                // modes a tap passes this bound position and the image to removeImage, and the
                // listener decides how the list changes.
                if(submitType==2){
                    questionImageViewHolder.removeBtn.setVisibility(View.GONE);
                }else{
                    questionImageViewHolder.removeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addImageListener.removeImage(position,questionImageItem.getImage());
                        }
                    });
                }
                break;
            case 5:
                // The add tile reads no list element; it only makes its image visible and forwards
                // taps to startAddImage.
                AddImageViewHolder addImageViewHolder = (AddImageViewHolder) holder;
                addImageViewHolder.imageView.setVisibility(View.VISIBLE);
                addImageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addImageListener.startAddImage();
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
       // Whatever the value of submitType, the count is items.size(), with one row per list
       // element, headers and images included.
       int count= 0;
           if(submitType==2){
               count=items.size();
           }else{
               count= items.size();
           }
       return count;
    }

    /**
     * Looks up the controls of the question card layout once, so a bind only has to set text,
     * visibility and listeners.
     */
    private class QuestionItemViewHolder
            extends RecyclerView.ViewHolder {
        private CardView questionCardView;
        private TextView questionNumber;
        private TextView questionType;
        private ImageView iv_agree;
        private ImageView resultImageView;
        private TextView answerResultTextView;
        private ButtonFlat showAnswerBtn;
        private ButtonFlat goReviseBtn;
        private TaskWebRichView questionContent;
        private ButtonFlat questionDetailBtn;
        private ImageView checkQuestion;
        //订正里面的的选
        private ButtonFlat questionSelectlBtn;
        private ImageView questionVote;

        public QuestionItemViewHolder(View view) {
            super(view);
            questionCardView = (CardView) view.findViewById(R.id.questionCardView);
            questionNumber = (TextView) view.findViewById(R.id.questionNumber);
            questionType = (TextView) view.findViewById(R.id.questionType);
            iv_agree = (ImageView) view.findViewById(R.id.iv_agree);
            resultImageView = (ImageView) view.findViewById(R.id.resultImageView);
            showAnswerBtn = (ButtonFlat) view.findViewById(R.id.showAnswerBtn);
            goReviseBtn = (ButtonFlat) view.findViewById(R.id.goReviseBtn);
            questionContent = (TaskWebRichView) view.findViewById(R.id.questionContent);
            answerResultTextView = (TextView) view.findViewById(R.id.answerResultTextView);
            checkQuestion=(ImageView)view.findViewById(R.id.checkQuestion);
            questionDetailBtn=(ButtonFlat)view.findViewById(R.id.questionDetailBtn);
            questionSelectlBtn = (ButtonFlat)view.findViewById(R.id.questionSelectlBtn);
            questionVote = (ImageView)view.findViewById(R.id.questionVote);
        }
    }

    private class ChapterItemViewHolder
            extends RecyclerView.ViewHolder {
        private TextView chapterName;

        public ChapterItemViewHolder(View view) {
            super(view);
            chapterName = (TextView) view.findViewById(R.id.chapterName);
        }
    }

    private class BookItemViewHolder
            extends RecyclerView.ViewHolder {
        private TextView bookName;

        public BookItemViewHolder(View view) {
            super(view);
            bookName = (TextView) view.findViewById(R.id.sourceName);
        }
    }

    /**
     * The fields are public, but the class is private, so only this adapter can reach them.
     */
    private class QuestionImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public Button removeBtn;

        public QuestionImageViewHolder(View view){
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            removeBtn= (Button)view.findViewById(R.id.removeBtn);
        }
    }

    private class AddImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public AddImageViewHolder(View view){
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
