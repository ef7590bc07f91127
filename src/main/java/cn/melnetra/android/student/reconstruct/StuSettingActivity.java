/*
 * Runs the student settings screen. onCreate restores the push and eye-protection switches from
 * shared preferences and shows the cache size. It then registers listeners, so changing a switch
 * updates JPush or the floating window and saves the new value. Row clicks reach onClickEvent,
 * which opens screens, clears the cache, checks for updates or asks SettingPreseneter to sign out.
 * As the ISettingView, the activity receives the presenter's callbacks: showError for messages and
 * jumpToLogin to tear the session down. The presenter is created in onCreate before any listener
 * is registered, so no click can reach a null presenter.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.DataCleanManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.util.update.NetUtil;
import cn.melnetra.android.common.util.update.UpdateManager;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.permission.FloatPermissionManager;
import cn.melnetra.android.student.reconstruct.presenter.SettingPreseneter;
import cn.melnetra.android.student.reconstruct.view.ISettingView;
import cn.melnetra.android.student.ui.WindowManagerView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class StuSettingActivity extends StuBaseActivity implements ISettingView {

    Switch pushSettingSwitch;

    Switch openShieldEye;

    RelativeLayout modifyPasswordLayout;

    RelativeLayout clearCacheLayout;

    RelativeLayout aboutMelnetraLayout;

    TextView cacheTextView;

    Button logout;

    /**
     * Created in onCreate with this activity as both context and view; the logout case depends on
     * it being set.
     */
    private SettingPreseneter settingPreseneter;

    RelativeLayout relaUpdate;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_setting;
    }

    /**
     * Keeps the dialog from the latest showDialog call so the cancel button can dismiss that same
     * instance.
     */
    private AlertDialog alertDialog;

    /**
     * Dispatches on the clicked view's id; any id without a case falls through and is ignored.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.title_ll_left:
                finish();
                break;

            case R.id.modifyPasswordLayout:
                Intent intent = new Intent(this, StuModifyPwdActivity.class);
                startActivity(intent);
                break;

            case R.id.clearCacheLayout:
                showDialog();
                break;

            case R.id.aboutMelnetraLayout:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("REGION", 4);
                intent1.putExtra("title", "用户隐私协议");
                startActivity(intent1);
                break;

            case R.id.logout:
                settingPreseneter.signOut(this);
                break;

            case R.id.relaUpdate:
                // With no network connection the click does nothing and shows no message.
                if (NetUtil.isNetworkConnected(StuSettingActivity.this)) {
                    final UpdateManager updateManager = new UpdateManager(StuSettingActivity.this, true,
                            new CommentInterface.IinstallApkListener() {
                                @Override
                                public void sendApkName(String apkName) {
                                    // Called with the downloaded APK's path and hands that file to
                                    // the system installer.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    File file = new File(apkName);

                                    // NEW_TASK lets the installer activity start as its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    //判断版本是否在7.0以上
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                                        Uri contentUri = FileProvider.getUriForFile(StuSettingActivity.this, "cn.melnetra.android.student.fileProvider", file);
                                        // Without this read grant the installer could not open the
                                        // content URI.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                    } else {
                                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                    }
                                    startActivity(intent);
                                }

                                // The new-version flag is ignored on this screen.
                                @Override
                                public void sendRed(boolean haveNewVersion) {
                                }
                            });
                    updateManager.checkUpdate(true);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingPreseneter = new SettingPreseneter(this, this);
        initTitle("设置");

        initTitleBarLeftIcon();

        // If measuring the cache throws, the stack trace is printed and the label keeps its layout
        // text.
        try {
            // The views are dereferenced here, so the bound fields must already be set by the time
            // super.onCreate returns.
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            cacheTextView.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default is true, so push shows as on until the user turns it off.
        boolean notification = SharedPrefsUtils.getBooleanPreference(this, "NOTIFICATION", true);
        // The saved state is applied before the listener is attached, so restoring it does not
        // call JPush or write the preference again.
        pushSettingSwitch.setChecked(notification);
        pushSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    initNotification(StuSettingActivity.this);
                } else {
                    cancelNotification(StuSettingActivity.this);
                }
                // The preference is saved even if initNotification failed, because that method
                // catches and only prints its exceptions.
                SharedPrefsUtils.setBooleanPreference(StuSettingActivity.this, "NOTIFICATION", isChecked);

            }
        });

        // Eye protection defaults to off.
        boolean shieldEyes = SharedPrefsUtils.getBooleanPreference(this, "SHIELE_EYES", false);
        // As with the push switch, the listener is attached only after the saved state is applied.
        openShieldEye.setChecked(shieldEyes);
        openShieldEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Permission is checked only when switching on. If it is missing, the switch is
                // turned back off; setChecked(false) re-enters this listener with isChecked false,
                // and that pass saves off without asking for permission.
                boolean hasPermission = !isChecked || FloatPermissionManager.getInstance().applyFloatWindow(StuSettingActivity.this);
                if (!hasPermission) {
                    openShieldEye.setChecked(false);
                    return;
                }
                // Only a permitted change reaches this line, so the saved value never says on
                // without the float-window permission having been granted.
                SharedPrefsUtils.setBooleanPreference(StuSettingActivity.this, "SHIELE_EYES", isChecked);
                if (isChecked) {
                    // Turning on sends a broadcast with the action SHIELE_EYES. Turning off hides
                    // the window directly through WindowManagerView.hide.
                    Intent intent = new Intent("SHIELE_EYES");
                    sendBroadcast(intent);
                } else {
                    WindowManagerView.hide();

                }
            }
        });



        // The listeners are registered only after the fields are populated; clicks on these rows
        // then go to onClickEvent.
        modifyPasswordLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        aboutMelnetraLayout.setOnClickListener(this);
        logout.setOnClickListener(this);
        relaUpdate.setOnClickListener(this);
    }

    /**
     * 取消消息推送
     *
     * @param context
     */
    private void cancelNotification(Context context) {
        // Removes the tags and alias that initNotification sets, both with sequence 0.
        JPushInterface.cleanTags(context, 0);
        JPushInterface.deleteAlias(context, 0);
    }

    /**
     * 初始化消息推送
     *
     * @param context
     */
    private void initNotification(Context context) {
        try {
            Set<String> tags = new HashSet<>();
            // The detail info is fetched twice; if it or its ids are missing, the exception is
            // caught and printed, and no tag or alias is set.
            String classId = UserBiz.getStuDetailInfo(context).getClassId();
            String gid = UserBiz.getStuDetailInfo(context).getId();
            tags.add(classId);
            // The class id becomes the only tag and the student id becomes the alias.
            JPushInterface.setTags(context, 0, tags);
            JPushInterface.setAlias(context, 0, gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("清除缓存");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // After clearing, the label is set to "0KB" directly rather than measured again.
                DataCleanManager.clearAllCache(StuSettingActivity.this);
                cacheTextView.setText("0KB");
                String uid = SharedPrefsUtils.getStringPreference(StuSettingActivity.this, "UID");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Goes through the field, which holds the dialog built by this call.
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void showError(String message) {
        // Reports presenter errors as a toast.
        Util.toastString(this, message);
    }

    @Override
    public void jumpToLogin() {
        // Sign-out order: the cached user is cleared, the stored token is blanked, push targeting
        // is removed and the third-party login is revoked, and only then does the login screen
        // open.
        UserBiz.clearCurrentUser();

        SharedPrefsUtils.setStringPreference(this, "S_TOKEN", "");
        cancelNotification(this);

        // Despite the variable name, this is the Wechat platform; its stored account is removed
        // only when the authorization is still valid.
        Platform qq = ShareSDK.getPlatform(Wechat.NAME);
        if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }
        Intent intent = new Intent(this, StuLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the login screen
        // cannot return to the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
