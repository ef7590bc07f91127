/*
 * Lets a student attach photographed answers to subjective questions and submit them, or modify an
 * earlier answer. onCreate reads the intent extras, preloads saved images in modes 1 and 2, and
 * sets up a question list and an image grid. A chosen photo is uploaded from a background thread:
 * uploadImage marks it pending in uploadImgIds and submitImages, the 100 percent progress callback
 * clears the pending id, uploadSuccess fills in its URL, and uploadError drops it.
 * submitSubjectAnswer refuses while anything is pending, sends the uploaded images as JSON to the
 * presenter, and the success callbacks return the answers as the activity result.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.bean.SubmitImage;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.ui.SpacesItemDecoration;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.adapter.SubmitQustionListAdapter;
import cn.melnetra.android.student.reconstruct.listener.SubminAddImageListener;
import cn.melnetra.android.student.reconstruct.presenter.QiNiuUploadPresenter;
import cn.melnetra.android.student.reconstruct.presenter.SubmitSubjectAnswerPresenter;
import cn.melnetra.android.student.reconstruct.view.ISubmitSubjectAnswerView;
import cn.melnetra.android.student.ui.MyGridLayoutManager;
import cn.melnetra.android.student.ui.homeworklist.RecyclerInsetsDecoration;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StuSubmitSubjectiveQuestionActivity extends StuBaseActivity implements ISubmitSubjectAnswerView, QiNiuUploadPresenter.IQiNiuUploadView {

    /**
     * Set by the generated view binder, which is why these three fields are package-private and
     * never assigned here.
     */
    RecyclerView mRecyclerView;
    RecyclerView imgRecyclerView;
    Button commitQuestionBtn;
    private SubmitQustionListAdapter mAdapter;
    private QuestionsImgAdapter imgAdapter;
    /**
     * Read from the GROUP_ID and TASK_ID extras and passed unchanged to every presenter submit or
     * modify call.
     */
    private String groupId;
    private String taskId;
    /**
     * Taken from the LIST extra. In modes 1 and 2, onCreate reads the first answer of the first
     * question, so the list must not be empty there.
     */
    private List<QuestionBean> list;
    /**
     * Comes from TASK_STATUS with a default of 0; it is only passed to the question list adapter.
     */
    private int isEnd;
    private List<QuestionTypeItem> typeItems;
    /**
     * Holds the empty-answer confirmation so that its own click handler can dismiss it.
     */
    private Dialog dialog;

    private SubmitSubjectAnswerPresenter presenter;
    private QiNiuUploadPresenter qiNiuUploadPresenter;

    /**
     * Shared by the image grid adapter and the question list adapter, so either one can start
     * adding or removing an image.
     */
    SubminAddImageListener addImageListener = new SubminAddImageListener() {
        @Override
        public void startAddImage() {
            if (!Util.cameraIsCanUse()) {
                ToastUtil.showToast("没有使用相机的权限,请在权限管理中开启");
            } else {
                addMarkImage();
            }
        }

        @Override
        public void removeImage(int pos, Image imgUrl) {
            // Entries are matched by URL string; the pos argument plays no part.
            for (int i = 0; i < submitImages.size(); i++) {
                if (submitImages.get(i).getUrl().equals(imgUrl.getUrl())) {
                    submitImages.remove(i);
                }
            }
            imgAdapter.notifyDataSetChanged();
        }
    };
    /**
     * The list handed to imgAdapter. It holds both pending images, which have no URL yet, and
     * uploaded ones, and each change here is shown after notifyDataSetChanged.
     */
    private List<Image> submitImages = new ArrayList<>();
    /**
     * Ids of images still uploading. Any entry here blocks submission. An id leaves when progress
     * reaches 100 or when the upload errors.
     */
    private List<String> uploadImgIds = new ArrayList<>();
    private static final int REQUECT_CODE_PHOTO = 3;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void requestSdcardSuccess() {

    }

    public void requestSdcardFailed() {
        Toast.makeText(this, "没有使用相机的权限,请在权限管理中开启", Toast.LENGTH_SHORT).show();
    }

    public void whyNeedSdCard() {
    }

    private void addMarkImage() {
        if (!Util.cameraIsCanUse()) {
            ToastUtil.showToast("没有使用相机的权限,请在权限管理中开启");
        } else {
            GalleryFinalUtil.showGalleryChoose(StuSubmitSubjectiveQuestionActivity.this, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int i, List<PhotoInfo> list) {
                    // Only the first returned photo is used. Its width and height are read from
                    // the file before the upload starts.
                    if (list != null && list.size() > 0) {
                        final String path = list.get(0).getPhotoPath();
                        int[] widthHeight = ImageTools.getBitmapWidthAndHeight(path);
                        final Image image = new Image(path, widthHeight[0], widthHeight[1], 0);
                        // uploadImage has to run off the UI thread, the same as on the retry path.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(image);
                            }
                        }).start();
                    }
                }


                @Override
                public void onHanlderFailure(int i, String s) {

                }
            });
        }
    }

    private void uploadImage(final Image image) {
        // The current time in milliseconds becomes the image id. Progress, success and error
        // callbacks all use this id to find the image in uploadImgIds and submitImages.
        image.setId("" + System.currentTimeMillis());
        // Marked pending on the UI thread, which reads these lists, before any upload callback
        // there, so a submit tapped meanwhile is blocked.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImgIds.add(image.getId());
                submitImages.add(image);
                imgAdapter.notifyDataSetChanged();
            }
        });
        qiNiuUploadPresenter.setUploadImage(image);
    }

    /**
     * Copies the returned URL onto the grid entry with the same id. Only entries that have a URL
     * are included when answers are submitted.
     */
    private void afterUploadSuccess(final Image image) {
        for (Image img : submitImages) {
            if (!TextUtils.isEmpty(img.getId()) && TextUtils.equals(img.getId(), image.getId())) {
                img.setUrl(image.getUrl());
            }
        }
        // The grid refresh is posted one second later rather than run right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgAdapter.notifyDataSetChanged();
            }
        }, 1000);

    }

    private void showUploadRetry(final Image image) {
        // A dialog cannot be shown on an activity that is finishing, so the method stops here.
        if (isFinishing()) {
            LogUtil.log("is finishing, will stop showing alert dialog");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(StuSubmitSubjectiveQuestionActivity.this)
                        .content("上传图片失败,需要重试")
                        .positiveText("重试")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // uploadImage makes a blocking token request, so not on this thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Retrying reuses the same Image object, and uploadImage
                                        // gives it a fresh timestamp id.
                                        uploadImage(image);
                                    }
                                }).start();
                            }
                        })
                        .negativeText("取消")
                        .show();
            }
        });
    }

    /**
     * 提交答案
     */
    void submitSubjectAnswer() {
        //拿到所有当前试题id
        String[] questionIds = new String[this.list.size()];
        for (int i = 0; i < this.list.size(); i++) {
            questionIds[i] = this.list.get(i).getId();
        }
        // Only images with a non-empty URL, meaning finished uploads, are collected. SubmitImage
        // takes height before width.
        List<SubmitImage> submitImageList = new ArrayList<>();
        for (int i = 0; i < submitImages.size(); i++) {
            Image image = submitImages.get(i);
            if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                SubmitImage submitImage = new SubmitImage(image.getHeight(), image.getWidth(), image.getRecodeTime(), image.getUrl());
                submitImageList.add(submitImage);
            }
        }
        // This check runs after the list is built but before any network call. For example, with
        // one uploaded image and one still pending, uploadImgIds has size 1, so a toast is shown
        // and nothing is sent.
        if (uploadImgIds.size() > 0) {
            ToastUtil.showToast("还有图片正在上传中");
            return;
        }
        // The uploaded images become one JSON array string, sent to both submit and modify.
        String str = new Gson().toJson(submitImageList);
        if (submitType == 1) {//作答id
            // In modify mode, each question is identified by the id of its first answer, not by
            // the question id.
            final String[] ids = new String[this.list.size()];
            for (int i = 0; i < this.list.size(); i++) {
                ids[i] = this.list.get(i).getAnswerInfoList().get(0).getId();
            }
            if (submitImageList.size() == 0) {
                // An empty modify needs confirmation. Only the right-hand button sends the modify,
                // with a null image string; the other button just closes the dialog.
                dialog = DialogUtils.generalDialog(this, true, "作答为空，确定修改作答吗？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (v.getId() == R.id.tv_right) {
                            presenter.modifySubjectivieAnswer(groupId, taskId, ids, null);
                        }
                    }
                });
            } else {
                presenter.modifySubjectivieAnswer(groupId, taskId, ids, str);
            }
        } else {
            // A new submission needs at least one uploaded image. Mode 2 sends nothing from here.
            if (submitType == 0) {
                if (submitImageList.size() == 0) {
                    Util.toastString(this, "请上传图片");
                } else {
                    presenter.submitSubjectAnswer(groupId, taskId, questionIds, str);
                }
            }
        }
    }

    /**
     * Read from the MODIFY extra: 0 is a new submission, 1 modifies an existing answer, and 2 is
     * already submitted with the commit button disabled.
     */
    private int submitType = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_submit_subjective_question;
    }

    @Override
    public void onClickEvent(View v) {
        // The title bar's left control is the only click handled here.
        if (v.getId() == R.id.title_ll_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("拍摄答案");
        initTitleBarLeftIcon();

        groupId = getIntent().getStringExtra("GROUP_ID");
        taskId = getIntent().getStringExtra("TASK_ID");
        presenter = new SubmitSubjectAnswerPresenter(this, this);
        qiNiuUploadPresenter = new QiNiuUploadPresenter(this, this);
        this.list = getIntent().getParcelableArrayListExtra("LIST");
        isEnd = getIntent().getIntExtra("TASK_STATUS", 0);
        // The mode decides whether saved images are preloaded and how the commit button looks.
        submitType = getIntent().getIntExtra("MODIFY", 0);
        if (submitType == 1) { //已经作答
            // The first question's first answer stores its images as a JSON list. These seed
            // submitImages so they show in the grid and count toward the next submission.
            String jsonStr = this.list.get(0).getAnswerInfoList().get(0).getImageContent();
            Gson gson = new Gson();
            List<Image> images = gson.fromJson(jsonStr, new TypeToken<List<Image>>() {
            }.getType());
            if (images != null && images.size() > 0) {
                for (Image sm : images) {
                    submitImages.add(sm);
                }
            }
            commitQuestionBtn.setText("修改答案");
        } else if (submitType == 2) {
            String jsonStr = this.list.get(0).getAnswerInfoList().get(0).getImageContent();
            Gson gson = new Gson();
            List<Image> images = gson.fromJson(jsonStr, new TypeToken<List<Image>>() {
            }.getType());
            if (images != null && images.size() > 0) {
                for (Image sm : images) {
                    submitImages.add(sm);
                }
            }
            commitQuestionBtn.setText("已提交");
            // Already-submitted answers are read-only: the button is disabled and greyed out.
            commitQuestionBtn.setEnabled(false);
            commitQuestionBtn.setBackgroundColor(getResources().getColor(R.color.background_grey));
        }
        typeItems = dataConvertToItem(list);

        // The adapter receives the same submitImages list that the upload callbacks change, along
        // with the mode.
        imgAdapter = new QuestionsImgAdapter(this, submitType, submitImages, addImageListener);
        // The photos are laid out as a four-column grid with 10-unit spacing.
        imgRecyclerView.setLayoutManager(new MyGridLayoutManager(this, 4));
        imgRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        imgRecyclerView.setAdapter(imgAdapter);

        mAdapter = new SubmitQustionListAdapter(isEnd, this, typeItems, submitType, addImageListener);
        mAdapter.setTaskId(taskId);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerInsetsDecoration(this));
        mRecyclerView.setAdapter(mAdapter);
        // Scrolls to the last question, so with three questions it lands on position 2.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The permission result callbacks above do nothing further; the camera is checked again
        // before each photo.
        getPermission("android.permission.CAMERA");

    }

    /**
     * 将试题数据转换为列表项
     */
    private List<QuestionTypeItem> dataConvertToItem(List<QuestionBean> list) {
        // Builds a new list of the same QuestionBean objects in the same order, typed as
        // QuestionTypeItem for the adapter.
        List<QuestionTypeItem> items = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i));
        }
        return items;
    }

    @Override
    public void submitSuccess(List<AnswerInfo> answers) {
        Intent intent = new Intent();
        // The caller receives the saved answers under ANSWER together with RESULT_OK.
        intent.putParcelableArrayListExtra("ANSWER", (ArrayList) answers);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void modifySuccess(List<AnswerInfo> answers) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("ANSWER", (ArrayList) answers);
        // An empty answer list, as left after an emptied modify, also carries QUESTION_ID. That id
        // is the question's id only when exactly one question was shown; with two or more
        // questions it is null.
        if (answers.size() == 0) {
            String id = (this.list.size() == 1) ? this.list.get(0).getId() : null;
            intent.putExtra("QUESTION_ID", id);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showError(String msg) {
        Util.toastString(this, msg);
    }

    /**
     * 图片上传成功回调
     */
    @Override
    public void uploadSuccess(Image image) {
        afterUploadSuccess(image);
    }

    /**
     * 上传进度
     */
    @Override
    public void isEnabled(String imageId, int percent) {
        // Reaching 100 percent is what clears the pending id. The URL arrives separately through
        // uploadSuccess.
        if (percent == 100) {
            if (!TextUtils.isEmpty(imageId) && (uploadImgIds != null && uploadImgIds.size() > 0) && uploadImgIds.contains(imageId)) {
                uploadImgIds.remove(imageId);
            }
        }
        // Every progress value, not just 100, is forwarded so the grid can show the percentage for
        // that image id.
        imgAdapter.setTvProgress(imageId, percent);
    }

    /**
     * 上传出错
     */
    @Override
    public void uploadError(final Image image, String errorInfo) {
        // The error text is logged through the answer presenter before the image is dropped.
        presenter.setLog(errorInfo);
        // A failed token request reports from the upload thread; the lists change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    if (uploadImgIds != null && uploadImgIds.size() > 0 && uploadImgIds.contains(image.getId())) {
                        uploadImgIds.remove(image.getId());
                    }
                }
                //移除下再通知
                for (int i = 0; i < submitImages.size(); i++) {
                    if (!TextUtils.isEmpty(image.getId()) && TextUtils.equals(image.getId(), submitImages.get(i).getId())) {
                        submitImages.remove(i);
                    }
                }
                imgAdapter.notifyDataSetChanged();
                ToastUtil.showToast("上传图片失败,请重试");
            }
        });

    }
}
