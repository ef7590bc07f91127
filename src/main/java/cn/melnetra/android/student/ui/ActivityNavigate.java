/*
 * Opens ImagePreviewActivity from a given Context, passing an ArrayList of Image objects under the
 * "photo_list" extra and a caption under "title". The two single-URL overloads wrap one URL into a
 * one-element list and do nothing when the URL is null or empty. showImages forwards a list the
 * caller has built, without any check.
 */
package cn.melnetra.android.student.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.ui.image.ImagePreviewActivity;

import java.util.ArrayList;

public class ActivityNavigate {
    /**
     * Uses a fixed caption string, while the overload below takes the caption from the caller.
     */
    public static void gotoShowQuestionPictureActivity(Context ctx, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Image image = new Image();
            image.setUrl(imageUrl);
            ArrayList<Image> images = new ArrayList<>();
            images.add(image);
            Intent intent = new Intent(ctx, ImagePreviewActivity.class);
            intent.putExtra("photo_list", images);
            intent.putExtra("title", "题目图片");
            ctx.startActivity(intent);
        }
    }

    public static void gotoShowQuestionPictureActivity(Context ctx, String imageUrl, String title) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Image image = new Image();
            image.setUrl(imageUrl);
            ArrayList<Image> images = new ArrayList<>();
            images.add(image);
            Intent intent = new Intent(ctx, ImagePreviewActivity.class);
            intent.putExtra("photo_list", images);
            intent.putExtra("title", title);
            ctx.startActivity(intent);
        }
    }

    /**
     * Unlike the overloads above, this starts the activity even when images is null or empty.
     */
    public static void showImages(Context ctx, ArrayList<Image> images, String title) {
        Intent intent = new Intent(ctx, ImagePreviewActivity.class);
        intent.putExtra("photo_list", images);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }
}
