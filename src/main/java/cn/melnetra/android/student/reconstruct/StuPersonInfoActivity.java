/*
 * Shows and edits a student's profile: name, school, username, masked mobile number, bound WeChat
 * nickname and avatar. The screen is first filled from the locally saved StuDetailInfo held by
 * UserBiz, then getUserInfo asks the server and replaces both the stuDetailInfo field and the
 * saved copy. A new avatar goes from a gallery pick through a Qiniu upload on a background thread
 * and a server call, after which saveHeadImage stores the URL and posts an EventBus event. WeChat
 * is bound through ShareSDK authorization or unbound after a confirm dialog, and changeUserWechat
 * uses the aBind flag to decide whether to store or clear the WeChat fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.ChangeUserHeadPostBody;
import cn.melnetra.android.common.post.GetStuInfoPostBody;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.post.teacher.TchChangeWechatPostBody;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.util.DialogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class StuPersonInfoActivity extends StuBaseActivity {

    /**
     * Held in a field so that the dialog's own click listener can dismiss it.
     */
    private Dialog dialog;

    /**
     * A RESULT_OK result for this code in onActivityResult re-reads the saved mobile via
     * updateInfo.
     */
    public static final int REQUEST_CODE = 30;

    /**
     * These package-visible view fields are assigned by StuPersonInfoActivity$$ViewBinder.bind and
     * set to null by its unbind.
     */
    TextView nameTextView;

    TextView schoolTextView;

    TextView nickNameView;

    TextView mobileTextView;

    RelativeLayout relayLoutMoblie;

    RelativeLayout relayLoutWechat;

    TextView tvWechat;

    CircleImageView headImageView;

    /**
     * Direction of the pending WeChat change: true stores a binding, false clears it. getUserInfo
     * sets it from the server nickname and each WeChat-row click sets it again; changeUserWechat
     * reads it only when the server answers, so a click made before that answer changes how the
     * answer is applied.
     */
    private boolean aBind = false;
    /**
     * Working copy of the profile, read from local storage and replaced by the server result in
     * getUserInfo.
     */
    StuDetailInfo stuDetailInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_person_info;
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first picked photo is used; a null or empty list does nothing.
            if (resultList != null && resultList.size() > 0) {
                String filePath = resultList.get(0).getPhotoPath();
                // The token request and the upload are synchronous calls, so they run on a new
                // thread; only the final server call is observed back on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String, String> qiniuBody = Util.parseBody(new QiNiuPostBody(StuPersonInfoActivity.this));
                            // The token response also supplies the domain used to build the public
                            // URL below.
                            QiNiuToken token = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(StuPersonInfoActivity.this, "S_TOKEN"))
                                    .create(StudentService.class).getUploadToken(qiniuBody);

                            // The object key comes from the student's id via UploadHelper, and the
                            // file is sent as image/png whatever its actual format.
                            QiniuUploadResult uploadResult = Api.getUploadAdapter().create(UploadService.class)
                                    .uploadImageByQiniu(UploadHelper.getUserImageKey(UserBiz.getStuDetailInfo(StuPersonInfoActivity.this).getId()),
                                            token.getToken(), new TypedFile("image/png", new File(filePath)));
                            // A domain D and key K give D/K, which is the URL sent to the server
                            // and later stored in the profile.
                            final String remotePath = token.getDomain() + "/" + uploadResult.getKey();
                            // 上传到七牛后，再流传给业务服务器
                            Map<String, String> body = Util.parseBody(new ChangeUserHeadPostBody(StuPersonInfoActivity.this, remotePath));
                            // Like every server call here, authenticates with the S_TOKEN value
                            // from shared preferences.
                            NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(StuPersonInfoActivity.this, "S_TOKEN"))
                                    .create(StudentService.class)
                                    .changeHeadImage(body)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<Boolean>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Util.toastString(StuPersonInfoActivity.this, e.getMessage());
                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            // Runs on the main thread because of observeOn above,
                                            // which saveHeadImage needs since it updates the image
                                            // view.
                                            saveHeadImage(remotePath);
                                        }
                                    });
                        } catch (final Exception e) {
                            // A failed token request or upload is told like a failed server call.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Util.toastString(StuPersonInfoActivity.this, e.getMessage());
                                }
                            });
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The picker's error message is shown as it is, with no retry.
            Toast.makeText(StuPersonInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stores the new URL in the saved profile, shows it at once, then posts it as a
     * TchChangeAvatarPostBody event for EventBus subscribers such as onEventMainThread below.
     */
    private void saveHeadImage(String urlPath) {
        // Re-reads the saved profile rather than using the stuDetailInfo field, so a copy saved by
        // getUserInfo is the one updated.
        StuDetailInfo userInfo = UserBiz.getStuDetailInfo(this);
        userInfo.setHeadImage(urlPath);
        UserBiz.saveStuDetailInfo(this, userInfo);
        showAvatar(urlPath);
        EventBus.getDefault().post(new TchChangeAvatarPostBody(this, urlPath));
    }

    /**
     * Loads the URL exactly as given, with no ImageUtil conversion and no circle crop, unlike
     * onEventMainThread; Glide caches both the source and the resized image on disk.
     */
    private void showAvatar(String avatarUrl) {
        Glide
                .with(this)
                .load(avatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(headImageView);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread. An empty URL falls back
     * to the bundled default header icon; otherwise the URL goes through ImageUtil.getAvatarUrl
     * and is circle-cropped.
     */
    public void onEventMainThread(TchChangeAvatarPostBody event) {
        String url = event.getHeadImage();
        // 头像url为空
        if (TextUtils.isEmpty(url)) {
            headImageView.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this)
                    .load(ImageUtil.getAvatarUrl(url))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headImageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An exception from updateInfo, for example a null mobile or one with fewer than seven
        // characters, is logged so the resume still completes.
        try {
            updateInfo();
        } catch (Exception e) {
            Util.loge("jiang", "e = " + e.getMessage());
        }
    }

    /**
     * Only the mobile row is refreshed; the profile is re-read from storage so a number saved by
     * another screen shows on return.
     */
    private void updateInfo() {
        stuDetailInfo = UserBiz.getStuDetailInfo(this);

        // An empty string shows the unbound label; a null mobile throws here and reaches the
        // caller's catch.
        if (stuDetailInfo.getMobile().equals("")) {
            mobileTextView.setText("未绑定");
        } else {
            // 隐藏手机号第4到7位
            String mobile = stuDetailInfo.getMobile();
            // Keeps characters 0-2 and from 7 on, masking 3-6: 12345678901 becomes 123****8901.
            String replace = mobile.substring(0, 3) + "****" + mobile.substring(7);
            mobileTextView.setText(replace);
        }
    }


    /**
     * Handles the mobile and WeChat rows, whose listeners are set in onCreate, and the title bar's
     * left item, which closes the screen.
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.relayLout_moblie:
                // The number screen opens only when a mobile is already bound; otherwise the click
                // does nothing.
                if (!TextUtils.isEmpty(stuDetailInfo.getMobile())) {
                    MobilePhoneNumberActivity.show(this);
                }
                break;

            case R.id.relayLout_wechat:

                // A non-empty nickname is taken to mean WeChat is bound, the same test getUserInfo
                // uses, so the click offers to unbind; otherwise it starts WeChat authorization.
                if (!TextUtils.isEmpty(stuDetailInfo.getNickname())) {

                    dialog = DialogUtils.expandAscension(this, true, "确定解除绑定？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            // The dialog closes for either button, but only the right-hand confirm
                            // button goes on to unbind.
                            dialog.dismiss();
                            switch (view1.getId()) {
                                case R.id.tv_right:

                                    aBind = false;

                                    // Empty openid, unionid and nickname ask the server to clear
                                    // the binding, and aBind false makes changeUserWechat clear
                                    // the local copy too.
                                    changeUserWechat("", "", "");
                                    break;
                            }
                        }
                    });
                } else {
                    // Set before authorization starts so the server's answer is stored as a
                    // binding.
                    aBind = true;
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(final Platform platform, int i,
                                            final Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onComplete(final Platform platform, int i, final HashMap<String, Object> data) {

                            // The values come from the ShareSDK user data; a missing key gives
                            // null and toString throws.
                            changeUserWechat(data.get("openid").toString(), data.get("unionid").toString(), data.get("nickname").toString());
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                        }
                    });
                    // The result arrives through the listener set just above, so that listener
                    // must be set before this call.
                    platform.showUser(null);
                }
                break;

            case R.id.title_ll_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved profile fills the screen at once; getUserInfo then refreshes asynchronously,
        // updating only the WeChat row and the stored copy.
        stuDetailInfo = UserBiz.getStuDetailInfo(this);

        getUserInfo(stuDetailInfo.getId());

        nameTextView.setText(stuDetailInfo.getRealName());

        schoolTextView.setText(stuDetailInfo.getSchoolName());

        nickNameView.setText(stuDetailInfo.getUsername());

        initTitle("个人信息");
        initTitleBarLeftIcon();

        showAvatar(stuDetailInfo.getHeadImage());

        relayLoutMoblie.setOnClickListener(this);
        relayLoutWechat.setOnClickListener(this);

        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery chooser opens only when Util.cameraIsCanUse reports camera access;
                // otherwise a toast asks for the permission.
                if (Util.cameraIsCanUse()) {
                    GalleryFinalUtil.showGalleryChoose(StuPersonInfoActivity.this, mOnHanlderResultCallback);
                } else
                    ToastUtil.showToast("没有使用相机的权限,请在权限管理中开启");
            }
        });
    }

    public void getUserInfo(final String userId) {
        // userId is sent next to the body built from GetStuInfoPostBody; a null response is
        // ignored.
        Map<String, String> body = Util.parseBody(new GetStuInfoPostBody(StuPersonInfoActivity.this));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(StuPersonInfoActivity.this, "S_TOKEN"))
                .create(StudentService.class)
                .getStuInfo(body, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StuDetailInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(StuDetailInfo json) {
                        if (json != null) {

                            // Replaces the working copy so later clicks test the server's nickname
                            // and mobile.
                            stuDetailInfo = json;

                            if (TextUtils.isEmpty(json.getNickname())) {
                                tvWechat.setText("未绑定");
                                aBind = false;

                            } else {
                                aBind = true;
                                tvWechat.setText(json.getNickname() + "");
                            }
                            // Saving here is what lets updateInfo and saveHeadImage, which read
                            // storage, see the server's data.
                            UserBiz.saveStuDetailInfo(StuPersonInfoActivity.this, json);
                        }
                    }
                });
    }

    public void changeUserWechat(final String openId, final String unionId, final String nickName) {

        // The same request serves bind and unbind: the student id, the three WeChat values and a
        // trailing 0 go to TeacherService.changeAvatar.
        Map<String, String> body = Util.parseBody(new TchChangeWechatPostBody(this, stuDetailInfo.getId(), openId, unionId, nickName, 0));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(TeacherService.class)
                .changeAvatar(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean output) {
                        // A false answer changes nothing and shows no message.
                        if (output) {
                            if (aBind) {
                                stuDetailInfo.setWxOpenId(openId);
                                stuDetailInfo.setWxUnionId(unionId);
                                stuDetailInfo.setNickname(nickName);
                                UserBiz.saveStuDetailInfo(StuPersonInfoActivity.this, stuDetailInfo);
                                tvWechat.setText(stuDetailInfo.getNickname());

                                ToastUtil.showToast("绑定成功");
                            } else {
                                // Unbinding also drops ShareSDK's saved WeChat authorization when
                                // it is still valid.
                                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                                if (platform.isAuthValid()) {
                                    platform.removeAccount(true);
                                }

                                // Empty strings match what the server was sent and make the
                                // nickname test in onClickEvent treat WeChat as unbound.
                                stuDetailInfo.setWxOpenId("");
                                stuDetailInfo.setWxUnionId("");
                                stuDetailInfo.setNickname("");
                                UserBiz.saveStuDetailInfo(StuPersonInfoActivity.this, stuDetailInfo);
                                tvWechat.setText("未绑定");
                                ToastUtil.showToast("解绑成功");
                            }
                        }
                    }

                });
    }

    /**
     * Android calls onResume after this method, so updateInfo runs again there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Only a RESULT_OK result for REQUEST_CODE re-reads the mobile row; errors are
                // logged as in onResume.
                if (resultCode == RESULT_OK) {
                    try {
                        updateInfo();
                    } catch (Exception e) {
                        Util.loge("jiang", "e = " + e.getMessage());
                    }
                }
                break;
        }
    }

}
