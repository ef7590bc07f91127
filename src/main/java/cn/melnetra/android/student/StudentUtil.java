/*
 * Static UI helpers for the student screens. Four methods fill a TagsLayout with one label view
 * per list item, taking names from wrong-reason, reason-tree or knowledge-tree beans and placing
 * each label's delete icon at its right edge. Two methods start PhotoViewActivity with a list of
 * image URLs, and showSelectPhoto builds such a list from a question's first answer.
 */
package cn.melnetra.android.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.student.reconstruct.PhotoViewActivity;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StudentUtil {
    /**
     * 显示错因字段的view
     */
    public static void loadReason(List<WrongReasonBean> mReasonlist, Context context, TagsLayout mTagsLayout) {
        // A null list returns before clearing, so any labels already shown stay; an empty list
        // clears the layout and adds nothing.
        if (mReasonlist == null) {
            return;
        }
        // Clearing first makes each call a full replace, so repeated calls do not duplicate
        // labels.
        mTagsLayout.removeAllViews();
        // One params object is shared by every added label, and wrap-content in both directions
        // lets TagsLayout size each label to its text.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mReasonlist.size(); i++) {
            // Inflated without a parent, so the root's layout params from the XML are not applied;
            // the params passed to addView are used instead.
            View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            RelativeLayout mItemLable = (RelativeLayout) view.findViewById(R.id.item_lable);
            TextView mTvItemLable = (TextView) view.findViewById(R.id.tv_item_lable);
            ImageView mIvDeleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            // The text is set before measuring so the measured width fits this name.
            mTvItemLable.setText(mReasonlist.get(i).getName());
            mTagsLayout.addView(view, params);
            //计算删除按钮到左边隔的距离
            mItemLable.measure(0, 0);
            int width = mItemLable.getMeasuredWidth();

            mIvDeleteIcon.measure(0, 0);
            int width2 = mIvDeleteIcon.getMeasuredWidth();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvDeleteIcon.getLayoutParams();
            // The left margin is the label width minus the icon width, which puts the icon's right
            // edge on the label's right edge; for example, a 120px label with a 20px icon gives a
            // 100px margin.
            layoutParams.setMargins(width - width2, 0, 0, 0);
            mIvDeleteIcon.setLayoutParams(layoutParams);

        }
    }

    /**
     * 显示错因字段的view2
     */
    public static void loadReasonV2(List<WrongReasonTree> mSpotList, Context context, TagsLayout mTagsLayout) {
        // Same steps as loadReason, reading names from WrongReasonTree items.
        if (mSpotList == null) {
            return;
        }
        mTagsLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mSpotList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            RelativeLayout mItemLable = (RelativeLayout) view.findViewById(R.id.item_lable);
            TextView mTvItemLable = (TextView) view.findViewById(R.id.tv_item_lable);
            ImageView mIvDeleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            mTvItemLable.setText(mSpotList.get(i).getName());
            mTagsLayout.addView(view, params);
            //计算删除按钮到左边隔的距离
            mItemLable.measure(0, 0);
            int width = mItemLable.getMeasuredWidth();

            mIvDeleteIcon.measure(0, 0);
            int width2 = mIvDeleteIcon.getMeasuredWidth();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvDeleteIcon.getLayoutParams();
            layoutParams.setMargins(width - width2, 0, 0, 0);
            mIvDeleteIcon.setLayoutParams(layoutParams);

        }
    }

    /**
     * 显示考点field的
     */
    public static void loadPoint(List<KnowledgeTreeBean> mSpotList, Context context, TagsLayout mTagsLayout) {
        // Same steps as loadReason, reading names from KnowledgeTreeBean items.
        if (mSpotList == null) {
            return;
        }
        mTagsLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mSpotList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            RelativeLayout mItemLable = (RelativeLayout) view.findViewById(R.id.item_lable);
            TextView mTvItemLable = (TextView) view.findViewById(R.id.tv_item_lable);
            ImageView mIvDeleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            mTvItemLable.setText(mSpotList.get(i).getName());
            mTagsLayout.addView(view, params);
            //计算删除按钮到左边隔的距离
            mItemLable.measure(0, 0);
            int width = mItemLable.getMeasuredWidth();

            mIvDeleteIcon.measure(0, 0);
            int width2 = mIvDeleteIcon.getMeasuredWidth();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvDeleteIcon.getLayoutParams();
            layoutParams.setMargins(width - width2, 0, 0, 0);
            mIvDeleteIcon.setLayoutParams(layoutParams);

        }
    }

    /**
     *  显示知识点
     */
    public static void loadKnowleageBeen(List<KnowledgeTreeBean> mSpotList, Context context, TagsLayout mTagsLayout) {
        // Same steps as loadPoint, which also takes a KnowledgeTreeBean list.
        if (mSpotList == null) {
            return;
        }
        mTagsLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mSpotList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            RelativeLayout mItemLable = (RelativeLayout) view.findViewById(R.id.item_lable);
            TextView mTvItemLable = (TextView) view.findViewById(R.id.tv_item_lable);
            ImageView mIvDeleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            mTvItemLable.setText(mSpotList.get(i).getName());
            mTagsLayout.addView(view, params);
            //计算删除按钮到左边隔的距离
            mItemLable.measure(0, 0);
            int width = mItemLable.getMeasuredWidth();

            mIvDeleteIcon.measure(0, 0);
            int width2 = mIvDeleteIcon.getMeasuredWidth();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvDeleteIcon.getLayoutParams();
            layoutParams.setMargins(width - width2, 0, 0, 0);
            mIvDeleteIcon.setLayoutParams(layoutParams);

        }
    }


    public static void showPhotoActivity(Activity mActivity, ArrayList<String> list, int i) {
        Intent intent1 = new Intent(mActivity, PhotoViewActivity.class);
        // The viewer receives the URL list under the "URLS" extra.
        intent1.putStringArrayListExtra("URLS", list);//数据
        mActivity.startActivity(intent1);
    }

    /**
     * Takes a plain Context but casts it to Activity to start the viewer, so it must be given an
     * Activity or a ClassCastException is thrown.
     */
    public static void showPhotoActivity(Context mActivity, ArrayList<String> list) {
        Intent intent1 = new Intent(mActivity, PhotoViewActivity.class);
        intent1.putStringArrayListExtra("URLS", list);//数据
        ((Activity) mActivity).startActivity(intent1);
    }


    public static ArrayList<String> showSelectPhoto(QuestionBean questionBean) {
        // Parses the image JSON of the first answer into Image objects; the answer list must hold
        // at least one entry, and that entry must be an AnswerInfo.
        List<Image> images = (new Gson().fromJson(((AnswerInfo) questionBean.getAnswerInfoList().get(0)).getImageContent(),
                new TypeToken<List<Image>>() {
                }.getType()));
        ArrayList<String> urls = new ArrayList<>();
        // URLs are collected in the JSON's order, keeping duplicates, so the returned list lines
        // up with the images as stored.
        for (Image image : images) {
            urls.add(image.getUrl());
        }
        return urls;
    }
}
