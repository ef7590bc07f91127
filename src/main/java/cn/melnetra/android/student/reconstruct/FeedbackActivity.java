/*
 * Feedback screen where the user writes an opinion, with a live counter out of 500, adds an
 * optional phone number, and attaches up to four images shown in a three-column grid. Adding an
 * image opens the gallery chooser and converts the first picked photo. On a worker thread it then
 * fetches an upload token from the student service and puts the file to Qiniu, and the returned
 * key joined to the token's domain becomes the image URL. The adapter, the item callbacks, the
 * upload path and submit all share fBackImage, so each change to it is followed by
 * notifyDataSetChanged and an update of the "n/4" label. Commit checks the text, serialises the
 * images to JSON and posts everything together.
 */
package cn.melnetra.android.student.reconstruct;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.AddFeedBackPostBody;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.EnteringQuestionAdapter;
import cn.melnetra.android.student.reconstruct.listener.ItemClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own touch listener so the opinion box can scroll inside the scrolling page.
 */
public class FeedbackActivity extends StuBaseActivity implements View.OnTouchListener {
    private final static int REQUECT_CODE_PHOTO = 3;
    private Dialog dialog;

    /**
     * Needs no extras, because the screen always starts with an empty form.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The generated binder fills these fields, and onCreate reads them right after super.onCreate,
     * so they must be bound by then.
     */
    RecyclerView mRecyclerView;
    ClearEditText mEditTextOpinion;
    ClearEditText mEditTextPhone;
    TextView tvLimitedNumber;
    TextView tvImgGraphics;
    TextView tvCommit;
    EnteringQuestionAdapter fBackdapter;
    /**
     * The adapter is handed this same list instance, so adding to or removing from it and then
     * notifying the adapter is how the grid updates.
     */
    private List<Image> fBackImage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle("意见反馈");
        initTitleBarLeftIcon();
        mEditTextOpinion.setOnTouchListener(this);

        mEditTextOpinion.addTextChangedListener(mTextWatcher);
        // The activity itself is the click listener, and the commit case is handled in
        // onClickEvent.
        tvCommit.setOnClickListener(this);
        // Camera permission is requested up front, and the add tile checks isPermission before
        // opening the chooser.
        getPermission(Manifest.permission.CAMERA);
        init();
    }

    private void init() {
        mRecyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        fBackdapter = new EnteringQuestionAdapter(FeedbackActivity.this, fBackImage, 2, listener);
        mRecyclerView.setAdapter(fBackdapter);
    }

    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void addImage(int position, int maxNum) {
            // The last adapter position is treated as the add tile. Any other position opens a
            // preview of all uploaded images.
            if (position == fBackdapter.getItemCount() - 1) {
                // With four images already attached, another add is refused before any permission
                // check or chooser.
                if (fBackImage.size() >= 4) {
                    ToastUtil.showToast("最多上传4张哦！");
                    return;
                }
                if (!isPermission()) {
                    ToastUtil.showToast("请先打开权限");
                    return;
                }
                addMarkImage();
            } else {
                ArrayList<String> list = new ArrayList<>();
                for (Image image : fBackImage) {
                    list.add(image.getUrl());
                }
                // The preview receives every image's URL; the tapped position is not passed on.
                StudentUtil.showPhotoActivity(FeedbackActivity.this, list, maxNum);
            }
        }

        @Override
        public void delete(int position, int maxNum) {
            // The adapter position is used directly as the list index, and the label follows the
            // new size, for example three images minus one gives "2/4".
            fBackImage.remove(position);
            fBackdapter.notifyDataSetChanged();
            tvImgGraphics.setText(fBackImage.size() + "/4");
        }
    };

    private void addMarkImage() {
        if (!Util.cameraIsCanUse()) {
            ToastUtil.showToast("请先打开权限");
            return;
        }
        // The progress dialog opened here is dismissed on chooser failure, on upload success, or
        // in the upload's exception paths.
        showProgressDialog();
        GalleryFinalUtil.showImageChoose(this, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first chosen photo is used, and its width and height are read from the
                // converted file, not the original.
                final String path = ImageUtil.converBitmapBeforeUpload(resultList.get(0).getPhotoPath());
                final int[] bitmapWidthAndHeight = ImageTools.getBitmapWidthAndHeight(path);
                // The image starts with its local path and size; its URL is set only after the
                // upload succeeds.
                final Image image = new Image(path, bitmapWidthAndHeight[0], bitmapWidthAndHeight[1], 0L);
                //上传在子线程中执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The token request inside uploadImage is a blocking network call, so it
                        // must not run on the main thread.
                        uploadImage(image);
                    }
                }).start();
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtil.showToast("新增照片失败");
                dismissProgressDialog();
            }
        });

    }

    /**
     * Runs on a worker thread. It builds a storage key from the student id, fetches a token
     * synchronously, then hands the file to Qiniu's UploadManager, whose callback either records
     * the image or offers a retry.
     */
    private void uploadImage(final Image image) {
        // The key is rebuilt on every call, so a retry uploads under a fresh key.
        final String key = UploadHelper
                .getWrongImageKey(UserBiz.getStuDetailInfo(this).getId());
        try {
            QiNiuPostBody qiNiuPostBody = new QiNiuPostBody(FeedbackActivity.this);
            Map<String, String> params = Util.parseBody(qiNiuPostBody);

            // This call blocks the worker thread, and any failure it throws falls into the outer
            // catch.
            QiNiuToken body = NewApi
                    .getCommonAdapterWithToken(
                            SharedPrefsUtils.getStringPreference(FeedbackActivity.this,
                                    "S_TOKEN"))
                    .create(StudentService.class).getUploadToken(params);
            final String uploadToken = body.getToken();
            File file = new File(image.getLocalPath());
            UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
            // Held in a final local so the completion callback can read the domain.
            final QiNiuToken qiNiuToken = body;
            uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    try {
                        // A null response or a missing "key" throws here and lands in the catch.
                        // Otherwise domain D and key K give the URL "D/K".
                        String qiniuKey = response.getString("key");
                        if (!TextUtils.isEmpty(qiniuKey)) {
                            String url = qiNiuToken.getDomain() + "/" + qiniuKey;
                            image.setUrl(url);
                            afterUploadSuccess(image);
                        } else {
                            showUploadRetry(image);
                        }
                    } catch (Exception e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                        showUploadRetry(image);
                    }
                }
            }, null);
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
            // The retry dialog is a UI action, so it is posted to the main thread from this
            // worker.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadRetry(image);
                }
            });
        }
    }

    /**
     * Appends only after a URL is set, so every entry submitted later carries an uploaded URL.
     */
    private void afterUploadSuccess(final Image image) {
        dismissProgressDialog();
        fBackImage.add(image);
        fBackdapter.notifyDataSetChanged();
        tvImgGraphics.setText(fBackImage.size() + "/4");
    }


    /**
     * Retry runs the whole upload again on a new thread, including a new token and key. Cancel
     * simply drops this image.
     */
    private void showUploadRetry(final Image image) {
        new MaterialDialog.Builder(this).content("上传图片失败,需要重试").positiveText("重试")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(image);
                            }
                        }).start();
                    }
                }).negativeText("取消").show();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tvCommit:
                // The length test is on trimmed text, so "  abcd " becomes 4 characters and is
                // rejected.
                String opinion = mEditTextOpinion.getText().toString().trim();
                if (TextUtils.isEmpty(opinion)) {
                    ToastUtil.showToast("请提交5个字以上的问题描述!");
                    return;
                } else {
                    if (opinion.length() < 5) {
                        ToastUtil.showToast("请提交5个字以上的问题描述!");
                        return;
                    }
                }
                // The phone number is sent as typed, untrimmed, and may be empty.
                String phoneNum = mEditTextPhone.getText().toString();
                if (fBackImage.size() > 4) {
                    ToastUtil.showToast("最多上传4张图片!");
                    return;
                }
                // The whole list, with every field of each Image, becomes one JSON string in the
                // posted form.
                String images = new Gson().toJson(fBackImage);
                getQuestionReason(opinion, images, phoneNum);
                break;
        }

    }

    /**
     * Builds the form from the text, the image JSON and the phone, then posts it with the stored
     * "S_TOKEN" and handles the Boolean result on the main thread.
     */
    public void getQuestionReason(String opinion, String images, String phoneNum) {
        AddFeedBackPostBody feedBackPostBody = new AddFeedBackPostBody(FeedbackActivity.this,
                opinion, images, phoneNum);
        Map<String, String> params = Util.parseBody(feedBackPostBody);
        Observable<Boolean> subscribe = NewApi
                .getCommonAdapterWithToken(
                        SharedPrefsUtils.getStringPreference(FeedbackActivity.this,
                                "S_TOKEN"))
                .create(StudentService.class).addFeedBack(params);
        // The result is observed on the main thread so onNext and onError can touch views and show
        // toasts.
        subscribe.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the form is left intact, so the user can submit again.
                        ToastUtil.showToast(e.toString());
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // Only a true result clears the text, the phone and the images; false
                        // keeps everything for another try.
                        if (result) {
                            ToastUtil.showToast("上传成功");
                            mEditTextOpinion.getText().clear();
                            mEditTextPhone.getText().clear();
                            fBackImage.clear();
                            tvImgGraphics.setText(fBackImage.size() + "/4");
                            fBackdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.showToast("上传失败");
                        }
                    }
                }
        );
    }

    /**
     * Stores the latest text in onTextChanged and writes its length in afterTextChanged, so 12
     * characters show "12/500". It only counts and does not cut input.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            tvLimitedNumber.setText(temp.length() + "/500");
        }
    };

    /**
     * When the opinion box can scroll, the parent is told not to intercept the gesture, and it is
     * released on ACTION_UP. Returning false lets the text field still handle the touch for focus
     * and cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.mEditTextOpinion:
                if (Util.canVerticalScroll(mEditTextOpinion)) {
                    //让输入框自己处理上下滑动
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //手指抬起后交还给父布局
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_person_feedback;

    }

}
