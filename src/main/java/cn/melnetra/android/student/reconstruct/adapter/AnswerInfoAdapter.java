/*
 * Lists the correction attempts for one question in a RecyclerView, one row per AnswerInfo. The
 * constructor decides once, from the QuestionBean, whether the question is objective and whether
 * it is a judge type. onBindViewHolder then shows the answer as plain text for objective questions
 * or as an image grid for others. Audio clips and a text mark follow, and each section is hidden
 * when it is empty. The image and audio grids use inner BaseAdapters that are built anew on each
 * bind from JSON stored in the AnswerInfo, and a single shared Gson parses that JSON.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.wrong.MarkAudio;
import cn.melnetra.android.common.ui.widget.CustomGridView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AnswerInfoAdapter extends RecyclerView.Adapter<AnswerInfoAdapter.AnswerInfoViewHolder> {

    private Context context;
    private List<AnswerInfo> infoList ;
    /**
     * True for objective questions; it decides between the text answer and the image grid in every
     * row.
     */
    private boolean isObject;
    /**
     * Set when the question type is judge; only OptionAdapter reads it, to show T and F as 对 and
     * 错.
     */
    private boolean isJungle;
    private Gson gson ;
    /**
     * Filled only for objective questions and null otherwise.
     */
    private List<String> optionBeans ;


    public AnswerInfoAdapter(Context context, List<AnswerInfo> infoList, QuestionBean questionBean){
        this.context = context;
        this.infoList = infoList;
        isObject = Util.isObjective(questionBean);
        isJungle = EnumQuestionType.isJudge(EnumQuestionType.getType(questionBean.getType()).getName());
        if(isObject){
            optionBeans = questionBean.getOptions();
        }
        gson = new Gson();
    }


    @Override
    public AnswerInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.revise_item,parent,false);
        return new AnswerInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnswerInfoViewHolder holder, int position) {
        // Objective rows show the stored answer content as text and hide the image grid; other
        // rows show the marked images in three columns.
        if (isObject){
            holder.answerGridView.setNumColumns(4);
            String reviseAnswer = infoList.get(position).getContent();
            holder.answerGridView.setVisibility(View.GONE);
            holder.tvReviseOption.setVisibility(View.VISIBLE);
            holder.tvReviseOption.setText(reviseAnswer);
        }else {
            holder.answerGridView.setNumColumns(3);

            String json = infoList.get(position).getMarkImages();
            // Gson returns null for a null JSON string, so both null and an empty list hide the
            // answer section.
            List<Image> imageBeens = gson.fromJson(json , new TypeToken<List<Image>>(){}.getType());
            if(imageBeens == null || imageBeens.size()==0){
                holder.answerLayout.setVisibility(View.GONE);
            }else {
                holder.answerLayout.setVisibility(View.VISIBLE);
                // A new ImageAdapter is made on every bind, so a recycled row never keeps another
                // row's images.
                ImageAdapter imageAdapter = new ImageAdapter(context ,imageBeens);
                holder.answerGridView.setAdapter(imageAdapter);
            }
        }
        // The numbers count down from the end of the list: with 3 items, position 0 reads 第3次订正
        // and position 2 reads 第1次订正.
        String reviseSort = String.format("第%s次订正",(infoList.size() - position));
        holder.tvReviseSort.setText(reviseSort);


        String json = infoList.get(position).getMarkAudio();
        // Audio marks are parsed from JSON in the same way, and the audio section is hidden when
        // there are none.
        List<MarkAudio> audios = gson.fromJson(json , new TypeToken<List<MarkAudio>>(){}.getType());
        if(audios == null || audios.size() == 0){
            holder.audioLayout.setVisibility(View.GONE);
        }else {
            holder.audioLayout.setVisibility(View.VISIBLE);
            AudioAdapter audioAdapter = new AudioAdapter(context , audios);
            holder.audioGridView.setAdapter(audioAdapter);
        }

        // Mark text made only of whitespace counts as empty and hides the text section.
        String text = infoList.get(position).getMarkText().toString().trim();
        if(TextUtils.isEmpty(text)){
            holder.textLayout.setVisibility(View.GONE);
        }else {
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.tvMarkText.setText(text);
        }
        // The linear_w view is hidden on the first row and shown on every later row.
        if(position ==0){
            holder.linear_w.setVisibility(View.GONE);
        }else {
            holder.linear_w.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * Holds the row's views, looked up once in the constructor so that binds avoid repeated
     * findViewById calls.
     */
    class AnswerInfoViewHolder extends RecyclerView.ViewHolder{

        private CustomGridView answerGridView ;
        private CustomGridView audioGridView ;
        private TextView tvMarkText;
        private TextView tvReviseSort ;
        private LinearLayout answerLayout ;
        private LinearLayout audioLayout ;
        private LinearLayout textLayout ;
        private TextView tvReviseOption ;
        private LinearLayout linear_w;
        public AnswerInfoViewHolder(View itemView) {
            super(itemView);
            answerGridView = (CustomGridView)itemView.findViewById(R.id.gv_revised_answer);
            audioGridView = (CustomGridView)itemView.findViewById(R.id.gv_revised_audio);
            tvMarkText =(TextView)itemView.findViewById(R.id.tv_mark_text);
            tvReviseSort = (TextView)itemView.findViewById(R.id.tv_revise_num);
            answerLayout = (LinearLayout)itemView.findViewById(R.id.ll_answer_layout);
            audioLayout = (LinearLayout)itemView.findViewById(R.id.ll_audio_layout);
            textLayout = (LinearLayout)itemView.findViewById(R.id.ll_text_layout);
            linear_w = (LinearLayout)itemView.findViewById(R.id.linear_w);
            tvReviseOption = (TextView)itemView.findViewById(R.id.tv_revise_option);
        }
    }

    /**
     * Feeds one row's audio grid; each cell shows a clip's length in seconds and plays the clip
     * when tapped.
     */
    class AudioAdapter extends BaseAdapter{

        private Context context ;
        private List<MarkAudio> audios;

        public AudioAdapter(Context context , List<MarkAudio> audios){
            this.context = context;
            this.audios = audios ;
            if(this.audios==null){
                new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return audios.size();
        }

        @Override
        public Object getItem(int position) {
            return audios.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            final AudioViewHolder holder;
            // A new cell is inflated and its holder is stored in the tag; a recycled cell gets its
            // holder back from the tag.
            if (convertView == null) {
                holder =new AudioViewHolder();
                convertView = View.inflate(context, R.layout.item_audio, null);
                convertView.setTag(holder);
                // 获取控件对象
                holder.record_icon = (ImageView) convertView.findViewById(R.id.record_icon);
                holder.record_time = (TextView) convertView.findViewById(R.id.record_time);
                holder.animationView = (ImageView) convertView.findViewById(R.id.animationView);

            } else {
                holder = (AudioViewHolder) convertView.getTag();
            }
            holder.record_time.setText(audios.get(position).getSeconds() + "");
            // The listener is set again on every call, so a recycled cell plays the clip at its
            // current position and not the one it was first made for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    playSound(audios.get(position).getUrl(),holder);

                }
            });
            return convertView;
        }


        /**
         * 播放音频
         *
         * @param url 路径
         */
        void playSound(String url , final AudioViewHolder viewHolder) {
            // Swaps the time and icon for the animated play drawable; the drawable must be set
            // first so that getDrawable can be cast to AnimationDrawable.
            viewHolder.animationView.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable drawableAnim = (AnimationDrawable) viewHolder.animationView.getDrawable();
            viewHolder.record_time.setVisibility(View.GONE);
            viewHolder.record_icon.setVisibility(View.GONE);
            viewHolder.animationView.setVisibility(View.VISIBLE);
            drawableAnim.start();
            // When playback completes, the animation stops and the time and icon come back, which
            // returns the cell to its idle look.
            MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    drawableAnim.stop();
                    viewHolder.animationView.setVisibility(View.GONE);
                    viewHolder.record_time.setVisibility(View.VISIBLE);
                    viewHolder.record_icon.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * Cell views for AudioAdapter, kept in the cell's tag.
     */
    class AudioViewHolder{
        private ImageView record_icon;
        private TextView record_time;
        private ImageView animationView;

    }

    /**
     * Feeds the marked-image grid; the delete icon in each cell stays hidden because images are
     * only viewed here.
     */
    class ImageAdapter extends BaseAdapter{

        private Context context ;
        private List<Image> list;


        public ImageAdapter(Context context , List<Image> list){
            this.context = context ;
            this.list = list ;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ImageViewHolder imageViewHolder;
            if(convertView == null){

                imageViewHolder = new ImageViewHolder();
                convertView = View.inflate(context, R.layout.entering_item,null);
                convertView.setTag(imageViewHolder);
                imageViewHolder.delete = (ImageView)convertView.findViewById(R.id.delete);
                imageViewHolder.image = (ImageView)convertView.findViewById(R.id.image);

                imageViewHolder.delete.setVisibility(View.GONE);
            }else {
                imageViewHolder = (ImageViewHolder)convertView.getTag();
            }

            // Loads the image URL into the cell, caching it on disk with Glide's ALL strategy.
            Glide.with(context).load(list.get(position).getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViewHolder.image);

            // The first tap on a cell reloads its image and attaches a listener to the image view.
            // A tap on the image after that opens the photo viewer with the URLs of every image in
            // this grid.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Image bean = list.get(position);
                    Glide.with(context).load(bean.getUrl()).into(imageViewHolder.image);
                    imageViewHolder.delete.setVisibility(View.GONE);
                    imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> stringList = new ArrayList<String>();
                            for(Image image : list){
                                stringList.add(image.getUrl());
                            }
                            StudentUtil.showPhotoActivity(context, stringList);
                        }
                    });

                }
            });

            return convertView;
        }
    }

    /**
     * Shows one cell per option and highlights the option equal to reviseAnswer with the selected
     * background and white text.
     */
    private class OptionAdapter extends BaseAdapter {

        private Context context;
        private List<String> optionBeans;
        private String reviseAnswer ;

        public OptionAdapter(Context context , List<String> optionBeans , String answer){
            this.context = context;
            this.optionBeans = optionBeans;
            this.reviseAnswer = answer;
        }

        @Override
        public int getCount() {
            return optionBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return optionBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionViewHolder optionViewHolder ;

            if(convertView == null){
                optionViewHolder = new OptionViewHolder();
                convertView = View.inflate(context ,R.layout.option_item,null);
                convertView.setTag(optionViewHolder);
                optionViewHolder.optionName = ((TextView)convertView.findViewById(R.id.choiceTextView));
            }else {
                optionViewHolder = (OptionViewHolder)convertView.getTag();
            }

            String optionName = optionBeans.get(position) ;
                // For judge questions the raw values T and F are shown as 对 and 错; other options
                // keep their own text.
                if (isJungle) {
                    if (optionName.equals("T")) {
                        optionName = "对";
                    } else if (optionName.equals("F")) {
                        optionName = "错";
                    }
                }
            optionViewHolder.optionName.setText(optionName);

            // The match uses the raw option value, not the label shown, so a stored answer of T
            // highlights the 对 cell.
            if(optionBeans.get(position).equals(reviseAnswer)){
                optionViewHolder.optionName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choice_selected));
                optionViewHolder.optionName.setTextColor(context.getResources().getColor(R.color.c_white));
            }else {
                optionViewHolder.optionName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choice_normal));
                optionViewHolder.optionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            return convertView;
        }
    }

    class OptionViewHolder{
        private TextView optionName ;
    }
    /**
     * Cell views for ImageAdapter: the picture and its delete icon.
     */
    class ImageViewHolder{
        private ImageView image ;
        private ImageView delete ;
    }
}
