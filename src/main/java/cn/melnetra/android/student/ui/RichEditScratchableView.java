/*
 * Edits a rich-text answer as two parts: plain text in a ClearEditText and a list of images shown
 * by a ScratchableLatexView. setRichText splits an HTML string into those parts, sizing each image
 * from Util.getImageWidthHeight or a 500 by 500 fallback, and records the starting text and image
 * URLs. getCount joins the current text and images back into one HTML string. isCount compares the
 * current state with what setRichText recorded to tell whether the user changed anything, so it
 * only has a baseline after setRichText has run.
 */
package cn.melnetra.android.student.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;

import java.util.ArrayList;
import java.util.List;

public class RichEditScratchableView extends LinearLayout {
    private ScratchableLatexView scratchableLatexView;
    private ClearEditText clearEditText;

    /**
     * Reassigned for every image source in setRichText; after the loop it holds the last Image
     * built.
     */
    private Image image;
    /**
     * Each setRichText call appends to this list and never clears it, and the whole list is handed
     * to the image view.
     */
    private List<Image> fBackImage = new ArrayList<>();
    /**
     * Source URLs in document order, recorded by setRichText; isCount compares this list's
     * toString with imglistNew.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Starting text with pictures removed and HTML converted to plain text; stays empty when the
     * input had no text.
     */
    private String firstCount = "";
    /**
     * Scratch list that isCount clears and refills from the image view's current data on every
     * call.
     */
    private List<String> imglistNew = new ArrayList<>();

    public RichEditScratchableView(Context context) {
        super(context);
        initView(context);
    }

    public RichEditScratchableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RichEditScratchableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with a null parent and then adding the result means the layout root's own
        // layout_ attributes from XML are not applied.
        View rootview = LayoutInflater.from(context).inflate(R.layout.view_richedit_scratchable, null);
        clearEditText = (ClearEditText) rootview.findViewById(R.id.mEditTextOpinion);
        scratchableLatexView = (ScratchableLatexView) rootview.findViewById(R.id.recyclerView_topicDry);
        addView(rootview);
    }


    public void setType(int type) {
        scratchableLatexView.setType(type);
    }

    public void setRichText(String richText) {
        //去除图片
        String removePicture = Util.getRemovePicture(richText);
        // Html.fromHtml runs only on non-empty input; it turns markup into plain text, so "a<br>b"
        // becomes "a\nb".
        firstCount = TextUtils.isEmpty(removePicture) ? removePicture : Html.fromHtml(removePicture).toString();
        List<String> imgSrc = new ArrayList<>();
        imgSrc = Util.getImgSrc(richText);
        for (String URL : imgSrc) {
            image = new Image();
            image.setUrl(URL);
            imgList.add(URL);
            // The size lookup needs the context to be an Activity, or the cast throws. Exactly two
            // values are read as width then height; any other result, including null, gives 500 by
            // 500.
            if (Util.getImageWidthHeight((Activity) getContext(), URL) != null && Util.getImageWidthHeight((Activity) getContext(), URL).size() == 2) {
                image.setWidth(Util.getImageWidthHeight((Activity) getContext(), URL).get(0));
                image.setHeight(Util.getImageWidthHeight((Activity) getContext(), URL).get(1));
            } else {
                image.setWidth(500);
                image.setHeight(500);
            }
            fBackImage.add(image);
        }
        setRecycleViewData();
        if (TextUtils.isEmpty(removePicture)) {
            clearEditText.setText("");
        } else {
            clearEditText.setText(Html.fromHtml(removePicture));
        }
    }

    private void setRecycleViewData() {
        scratchableLatexView.setData(fBackImage, 8);
    }

    public void setClearEditHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            clearEditText.setHint(hint);
        }
    }


    /**
     * Returns "" only when the text and the image list are both empty. Otherwise the raw text is
     * followed by one tag per image: text "abc" plus image u at 300 by 200 gives "abc<p><img src =
     * u width = 300 height = 200/></p>".
     */
    public String getCount() {
        if (TextUtils.isEmpty(clearEditText.getText().toString()) && scratchableLatexView.getData().size() == 0) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilder_img = new StringBuilder();
            if (scratchableLatexView.getData().size() > 0) {
                for (Image img : scratchableLatexView.getData()) {
                    stringBuilder_img.append("<p><img src = ").append(img.getUrl()).append(" width = ").append(img.getWidth()).append(" height = ").append(img.getHeight()).append("/></p>");
                }
            }
            return stringBuilder.append(clearEditText.getText().toString()).append(stringBuilder_img).toString();
        }
    }

    /**
     * True only when the image URLs match imgList in the same order and the text equals firstCount
     * once both have newlines removed. For example, starting text "a\nb" and edited text "ab"
     * count as equal. The stripped firstCount is written back, so it stays stripped after the
     * first call.
     */
    public boolean isCount() {
        imglistNew.clear();
        if (scratchableLatexView.getData().size() > 0) {
            for (Image img : scratchableLatexView.getData()) {
                imglistNew.add(img.getUrl());
            }
        }
        String editInnerCount = clearEditText.getText().toString();
        if (!TextUtils.isEmpty(editInnerCount)) {
            editInnerCount = editInnerCount.replace("\n", "");
        }
        if (!TextUtils.isEmpty(firstCount)) {
            firstCount = firstCount.replace("\n", "");
            firstCount = Util.removeAllPicture(firstCount);
        }
        // Comparing the toString forms of the lists means that reordering images also counts as a
        // change.
        if (!TextUtils.equals(imglistNew.toString(), imgList.toString()) || !(TextUtils.equals(firstCount, editInnerCount.toString())))
            return false;
        else
            return true;
    }

    /**
     * Clears only the visible text and images; imgList, firstCount and fBackImage keep the values
     * from setRichText.
     */
    public void removeAllView() {
        clearEditText.getText().clear();
        scratchableLatexView.cleanView();
    }

    public void setImgeSize(int type) {
        scratchableLatexView.setImgeSize(type);
    }


}
