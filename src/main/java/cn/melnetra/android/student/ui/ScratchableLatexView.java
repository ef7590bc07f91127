/*
 * Shows images in a three-column, non-scrolling grid and lets the user add images up to a limit,
 * open one for viewing, or delete one. setType must be called first, because it creates the
 * adapter that setData, cleanView, the item callbacks and upload results all use. Adding a photo
 * picks one image through GalleryFinalUtil, uploads it on a worker thread with a token from
 * StudentService, and appends it to fBackImage once it has a remote URL. A failed upload opens a
 * dialog whose retry starts the upload again with the same Image. getData returns the collected
 * list.
 */
package cn.melnetra.android.student.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.EnteringQuestionAdapter;
import cn.melnetra.android.student.reconstruct.listener.ItemClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import easypermission.davidinchina.com.easylibrary.EasyPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScratchableLatexView extends RelativeLayout {
    private static final int REQUECT_CODE_PHOTO = 3;

    private RecyclerView recyclerView;
    private EnteringQuestionAdapter adapter;
    /**
     * The same list is handed to the adapter, edited in place by add, delete, setData and
     * cleanView, and returned by getData.
     */
    private List<Image> fBackImage = new ArrayList<>();
    /**
     * Image limit; it stays 0 until setData or setImgeSize is called, and at 0 every add attempt
     * shows the limit toast.
     */
    private int sum = 0;

    public ScratchableLatexView(Context context) {
        super(context);
        initView(context);
    }

    public ScratchableLatexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScratchableLatexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycleview_scratchable_latex, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // getContext() is cast to Activity here and throughout, so the view must be hosted in an
        // Activity.
        MyGridLayoutManager mylayoutManager = new MyGridLayoutManager((Activity) getContext(), 3);
        mylayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(mylayoutManager);

        addView(view);
    }

    public void setType(int type) {
        // Recreated on each call; the adapter gets this view's fBackImage list and the item
        // listener.
        adapter = new EnteringQuestionAdapter(getContext(), fBackImage, type, listener);
        recyclerView.setAdapter(adapter);

    }

    private ItemClickListener listener = new ItemClickListener() {

        @Override
        public void addImage(int position, int headType) {
            // The last adapter position is treated as the add cell; any other position indexes
            // fBackImage directly.
            if (position == adapter.getItemCount() - 1) {
                // With sum 3 and three images already held, the toast is shown and no photo is
                // picked.
                if (fBackImage.size() >= sum) {
                    ToastUtil.showToast("最多上传" + sum + "张哦！");
                    return;
                }
                // Issues the camera permission request with code 100, then checks
                // Util.cameraIsCanUse() straight away without waiting for a result.
                EasyPermission.with((Activity) getContext())
                        .code(100)
                        .permissions("android.permission.CAMERA")
                        .request();
                if (!Util.cameraIsCanUse()) {
                    ToastUtil.showToast("没有使用相机的权限,请在权限管理中开启");
                    return;
                }
                addMarkImage();

            } else {
                ArrayList<String> paths = new ArrayList<>();
                // Opens the viewer with just the tapped image's URL.
                paths.add(fBackImage.get(position).getUrl());
                StudentUtil.showPhotoActivity((Activity) getContext(), paths, headType);
            }

        }

        @Override
        public void delete(int position, int headType) {
            fBackImage.remove(position);
            // notifyDataSetChanged refreshes the whole grid after the removal.
            adapter.notifyDataSetChanged();
        }
    };


    private void addMarkImage() {
        // Checked again here as well as in addImage.
        if (!Util.cameraIsCanUse()) {
            return;
        }
        GalleryFinalUtil.showGalleryChoose((Activity) getContext(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> reqList) {
                // Only the first returned photo is used, even if several come back.
                if (reqList != null && reqList.size() > 0) {
                    String photoPath = reqList.get(0).getPhotoPath();

                    int[] wh = ImageTools.getBitmapWidthAndHeight(photoPath);

                    final Image image = new Image(photoPath, wh[0], wh[1], 0L);
                    // The upload runs on a new thread because uploadImage makes the token request
                    // and gets its result back directly.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImage(image);
                        }
                    }).start();

                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtil.showToast("新增照片失败");
            }
        });


    }

    private void uploadImage(final Image image) {
        //调接口上传
        final String key = UploadHelper.getWrongImageKey(UserBiz.getStuDetailInfo((Activity) getContext()).getId());

        try {
            final QiNiuPostBody qiNiuPostBody = new QiNiuPostBody((Activity) getContext());
            Map<String, String> params = Util.parseBody(qiNiuPostBody);
            // The upload token is requested with the stored S_TOKEN preference and the
            // QiNiuPostBody fields as parameters.
            final QiNiuToken qiNiuToken = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference((Activity) getContext(), "S_TOKEN")).create(StudentService.class)
                    .getUploadToken(
                            params);
            String token = qiNiuToken.getToken();
            File file = new File(image.getLocalPath());
            UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
            uploadManager.put(file, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String fileKey, ResponseInfo info,
                                             JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置。
                            try {
                                // This key shadows the outer one; with domain D and key k the
                                // stored URL is "D/k".
                                String key = res.getString("key");
                                if (!TextUtils.isEmpty(key)) {
                                    String picUrl = qiNiuToken.getDomain() + "/" + key;
                                    image.setUrl(picUrl);
                                    afterUploadSuccess(image);
                                } else {
                                    showUploadRetry(image);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showUploadRetry(image);
                            }
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadRetry(image);
                }
            });
        }
    }

    private void afterUploadSuccess(Image image) {
        // Images enter the list only after their URL has been set.
        fBackImage.add(image);
        adapter.notifyDataSetChanged();
    }

    private void showUploadRetry(final Image image) {
        new MaterialDialog.Builder((Activity) getContext())
                .content("上传图片失败,需要重试")
                .positiveText("重试")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Retry reuses the same Image, local path included, and again uploads off
                        // the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(image);
                            }
                        }).start();
                    }
                })
                .negativeText("取消")
                .show();
    }

    public void setData(List<Image> data, int sum) {
        // Appends to any images already held instead of replacing them; sum is updated even when
        // data is null.
        if (data != null) {
            fBackImage.addAll(data);
            adapter.notifyDataSetChanged();
        }
        this.sum = sum;
    }

    public void cleanView() {
        if (recyclerView == null || fBackImage == null) {
            return;
        }
        // Removes the grid's child views and empties the list, then notifies the adapter so it
        // rebuilds from the empty list.
        recyclerView.removeAllViews();
        fBackImage.clear();
        adapter.notifyDataSetChanged();
    }

    public void setImgeSize(int i) {
        // Changes only the limit; held images are kept even if they now exceed it.
        this.sum = i;
    }

    public List<Image> getData() {
        // The live list is returned, so changes by the caller also change what the grid shows.
        return fBackImage;
    }
}
