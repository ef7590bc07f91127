/*
 * Hosts four tab fragments in one container and switches between them with a RadioGroup. The
 * group's listener begins a FragmentTransaction and calls one of four show methods; each hides
 * every tab fragment that exists, then shows or recreates the chosen one. onCreate also sends a
 * package broadcast, runs the update check and launches the installer for the downloaded APK,
 * binds ShileEyesService, sets push tags from the stored student info, and sets up analytics and
 * push. It also offers to open system settings when notifications are off. currentShow, written by
 * the show methods, tells onBackPressed which tab's child back stack to pop before the exit check.
 */
package cn.melnetra.android.student.reconstruct;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import cn.jpush.android.api.JPushInterface;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.util.update.NetUtil;
import cn.melnetra.android.common.util.update.UpdateManager;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StuApp;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.fragment.FirstFragment;
import cn.melnetra.android.student.reconstruct.fragment.FourFragment;
import cn.melnetra.android.student.reconstruct.fragment.SecondFragment;
import cn.melnetra.android.student.reconstruct.fragment.ThreeFragment;
import cn.melnetra.android.student.service.ShileEyesService;
import cn.melnetra.android.student.ui.WindowManagerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends StuBaseActivity {

    /**
     * The same action string is used for the broadcast sent in onCreate and for the filter in
     * registerBoradcastReceiver, so the two match.
     */
    private final String ACTION_NAME = "com.hra.whitelist_app.update";
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Shared by the radio listener and the show methods. showPerson commits whatever transaction
     * is stored here instead of beginning its own, so the field must hold an uncommitted
     * transaction when showPerson runs.
     */
    private FragmentTransaction transaction;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long currentBackPressedTime;
    /**
     * Window in milliseconds within which a second back press finishes the activity.
     */
    private long BACK_PRESSED_INTERVAL = 2000;
    private FirstFragment firstFragment;
    /**
     * flag_one, flag_two and flag_three are set and cleared by the show methods to decide when an
     * existing fragment is removed and rebuilt instead of just shown; all three start false.
     */
    private boolean flag_one = false;
    private boolean flag_two = false;
    private boolean flag_three = false;
    private SecondFragment secondFragment;
    private ThreeFragment threeFragment;
    private FourFragment fourFragment;
    /**
     * Null until onServiceConnected runs for the binding made in onCreate.
     */
    private ShileEyesService service = null;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The binder returned by ShileEyesService must be a MyBinder, or this cast throws
            // ClassCastException.
            ShileEyesService.MyBinder binder = (ShileEyesService.MyBinder) service;
            MainActivity.this.service = binder.getService();

        }

    };
    private static final int REQUECT_CODE_SDCARD = 0x02;
    /**
     * Number of the visible tab: 1 to 4 for showHomework, showWrongNote, showAscension and
     * showPerson. It starts at 1 because onCreate adds the homework fragment.
     */
    private int currentShow = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main_new;
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Broadcasts this package name with flag 0 on ACTION_NAME each time the activity is
        // created.
        Intent intents = new Intent(ACTION_NAME);
        intents.putExtra("packageName", "cn.melnetra.android.student");
        intents.putExtra("flag", 0);
        sendBroadcast(intents);
        // The update check runs only while a network is connected; otherwise there is no update
        // prompt or install during this launch.
        if (NetUtil.isNetworkConnected(this)) {
            new UpdateManager(this, new CommentInterface.IinstallApkListener() {
                @Override
                public void sendApkName(String apkName) {

                    //apkName 为 保存apk在sd卡内的目录
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // apkName is used as a file path, and the intent opens that file with the
                    // package-archive MIME type so that the system installer handles it.
                    File file = new File(apkName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(MainActivity.this,
                                "cn.melnetra.android.student.fileProvider", file);
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri,
                                "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file),
                                "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                }

                @Override
                public void sendRed(boolean isFirstActivity) {
                }

            }).checkUpdate(true);
        }
        Intent intent = new Intent(this, ShileEyesService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. conn fills the service field
        // asynchronously, and onDestroy unbinds with the same conn.
        bindService(intent, conn, BIND_AUTO_CREATE);
        //设置跟班级id相关的jpush标签，详情详见JPush
        if (SharedPrefsUtils.getBooleanPreference(MainActivity.this, "NOTIFICATION", true)) {
            // Any exception from reading the student info or from the push calls is printed and
            // swallowed, so the rest of onCreate still runs.
            try {
                Set<String> tagSet = new HashSet<String>();
                //获取当前登录的用户的classId
                String classId = UserBiz.getStuDetailInfo(this).getClassId();
                String stuId = UserBiz.getStuDetailInfo(this).getId();
                // The tag set holds only the class id, and the student id becomes the alias; both
                // calls pass sequence 0.
                tagSet.add(classId);
                JPushInterface.setTags(MainActivity.this,0,tagSet);
                JPushInterface.setAlias(this, 0, stuId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //umeng初始化
        initUmeng();
        //JPush初始化
        initJpush();
        // A new homework fragment is created here even after a restore, which is why restored tab
        // fragments are removed before it is added.
        firstFragment = new FirstFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        // Tab fragments restored from saved state are no longer referenced by the fields, so
        // they are removed before the homework tab is added again.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstFragment || f instanceof SecondFragment
                    || f instanceof ThreeFragment || f instanceof FourFragment) {
                transaction.remove(f);
            }
        }
        transaction.add(R.id.container, firstFragment);
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after state
        // is saved, but the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        // The button is checked before the listener is attached, so showHomework does not run
        // here; the fragment added above is already the visible one.
        radioGroup.check(R.id.button_homework);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // RadioGroup calls this only when the checked id changes. showHomework,
                // showWrongNote and showAscension replace this transaction with their own, while
                // showPerson commits this one.
                transaction = getSupportFragmentManager().beginTransaction();
                switch (i) {
                    case R.id.button_homework:
                        showHomework();
                        break;
                    case R.id.button_ascension:
                        showAscension();
                        break;
                    case R.id.button_error:
                        showWrongNote();
                        break;
                    case R.id.button_person:
                        showPerson();
                        break;
                }
            }
        });
        getPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When notifications are disabled, a dialog asks whether to open settings. Cancel does
        // nothing, and confirm calls goToSet.
        if (!Util.isNotificationEnabled(this)) {
            new MaterialDialog.Builder(this)
                    .content("是否去打开通知")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            goToSet();
                        }
                    })
                    .show();
        }
    }

    //umeng初始化
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY"
                , "OFFICIAL", UMConfigure.DEVICE_TYPE_PHONE, null);
        // Analytics is set up for phone devices on the OFFICIAL channel, with automatic page
        // collection and process events enabled.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    //jpush初始化
    private void initJpush() {
        JPushInterface.setDebugMode(true);    // 设置开启日志
        JPushInterface.init(StuApp.getAppContext());
    }


    @Override
    protected void onDestroy() {
        // The floating window is removed before unbinding. unbindService needs the same conn that
        // onCreate passed to bindService.
        WindowManagerView.removeFloatWindowManager();
        unbindService(conn);

        super.onDestroy();
    }

    /**
     * Empty override: any request to change this activity's orientation, including one from base
     * classes, has no effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    //打开系统设置界面
    private void goToSet() {
        // Opens the general system settings screen, not a notification page for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
            return;
        }


    }


    /**
     * Hides every tab fragment created so far, including the one about to be shown. Each caller
     * then adds show for its target in the same transaction, and that later operation leaves only
     * the target visible.
     */
    private void hide(FragmentTransaction transaction) {
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        if (threeFragment != null) {
            transaction.hide(threeFragment);
        }
        if (fourFragment != null) {
            transaction.hide(fourFragment);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home button goes through onBackPressed, so it follows the same
            // tab-aware back handling.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * currentShow picks the tab whose child back stack is popped first. If that stack is empty,
     * the activity back stack is popped; if that is empty too, a press shows the toast and a
     * second press within BACK_PRESSED_INTERVAL finishes. Example: presses at 10000 and 11500 ms
     * differ by 1500, which is not over 2000, so the second press finishes; a press at 12500 after
     * a toast at 10000 toasts again. Each show method sets its fragment before setting
     * currentShow, so the fragment checked here is non-null.
     */
    @Override
    public void onBackPressed() {
        if (currentShow == 1) {
            if (firstFragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                        currentBackPressedTime = System.currentTimeMillis();
                        Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        finish();
                    }
                } else {
                    // Once finishing has started, super.onBackPressed is skipped, so a press
                    // during finishing does nothing.
                    if (!isFinishing()) {
                        super.onBackPressed();
                    }
                }
            } else {
                // A nested page inside the tab is closed, and the tab itself stays.
                firstFragment.getChildFragmentManager().popBackStack();
            }
        } else if (currentShow == 2) {
            if (secondFragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                        currentBackPressedTime = System.currentTimeMillis();
                        Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        finish();
                    }
                } else {
                    if (!isFinishing()) {
                        super.onBackPressed();
                    }
                }
            } else {
                secondFragment.getChildFragmentManager().popBackStack();
            }
        } else if (currentShow == 3) {
            if (threeFragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                        currentBackPressedTime = System.currentTimeMillis();
                        Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        finish();
                    }
                } else {
                    if (!isFinishing()) {
                        super.onBackPressed();
                    }
                }
            } else {
                threeFragment.getChildFragmentManager().popBackStack();
            }
        } else if (currentShow == 4) {
            if (fourFragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                        currentBackPressedTime = System.currentTimeMillis();
                        Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        finish();
                    }
                } else {
                    if (!isFinishing()) {
                        super.onBackPressed();
                    }
                }
            } else {
                fourFragment.getChildFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Tracing the four show methods: each clears one flag and tests two, and on the plain show
     * path it sets the same two flags it tests. The existing fragment is therefore rebuilt only
     * when the same method runs directly after a previous call to itself. Any other show method in
     * between leaves a tested flag false. For example, showHomework then showAscension:
     * showHomework leaves flag_two false, so showAscension just shows its fragment.
     */
    public void showHomework() {
        flag_two = false;
        transaction = getSupportFragmentManager().beginTransaction();
        if (firstFragment == null) {
            firstFragment = new FirstFragment();
            transaction.add(R.id.container, firstFragment);
        } else {
            Util.loge("jiang", "flag = " + flag_one);
            if (flag_one && flag_three) {
                // Remove and add run in one transaction, so the old instance's state is dropped
                // and the field now refers to the new fragment.
                transaction.remove(firstFragment);
                firstFragment = new FirstFragment();
                hide(transaction);
                transaction.add(R.id.container, firstFragment);
                transaction.show(firstFragment);
            } else {
                hide(transaction);
                transaction.show(firstFragment);
                flag_one = true;
                flag_three = true;
            }
        }
        currentShow = 1;
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tab for button_error with currentShow 2: clears flag_one, then rebuilds only if flag_two and
     * flag_three are both still set on entry.
     */
    void showWrongNote() {
        flag_one = false;
        transaction = getSupportFragmentManager().beginTransaction();
        if (secondFragment == null) {
            secondFragment = new SecondFragment();
            hide(transaction);
            transaction.add(R.id.container, secondFragment);
            transaction.show(secondFragment);
        } else {
            if (flag_two && flag_three) {
                transaction.remove(secondFragment);
                secondFragment = new SecondFragment();
                hide(transaction);
                transaction.add(R.id.container, secondFragment);
                transaction.show(secondFragment);
            } else {
                hide(transaction);
                transaction.show(secondFragment);
                flag_two = true;
                flag_three = true;
            }
        }
        currentShow = 2;
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tab for button_ascension with currentShow 3: clears flag_three, then rebuilds only if
     * flag_two and flag_one are both still set.
     */
    public void showAscension() {
        flag_three = false;
        transaction = getSupportFragmentManager().beginTransaction();
        if (threeFragment == null) {
            threeFragment = new ThreeFragment();
            hide(transaction);
            transaction.add(R.id.container, threeFragment);
            transaction.show(threeFragment);
        } else {
            if (flag_two && flag_one) {
                transaction.remove(threeFragment);
                threeFragment = new ThreeFragment();
                hide(transaction);
                transaction.add(R.id.container, threeFragment);
                transaction.show(threeFragment);
            } else {
                hide(transaction);
                transaction.show(threeFragment);
                flag_two = true;
                flag_one = true;
            }
        }
        currentShow = 3;
        transaction.commitAllowingStateLoss();
    }

    /**
     * Clearing all three flags means the next showHomework, showWrongNote or showAscension call
     * just shows its existing fragment.
     */
    private void showPerson() {
        flag_two = false;
        flag_one = false;
        flag_three = false;
        if (fourFragment == null) {
            fourFragment = new FourFragment();
            hide(transaction);
            transaction.add(R.id.container, fourFragment);
            transaction.show(fourFragment);
        } else {
            hide(transaction);
            transaction.show(fourFragment);
        }
        currentShow = 4;
        transaction.commitAllowingStateLoss();

    }

    /**
     * Switches tabs by checking the ascension button, so the radio listener runs showAscension. If
     * that button is already checked, RadioGroup reports no change and nothing runs.
     */
    public void show() {
        radioGroup.check(R.id.button_ascension);
    }

    /**
     * Divides by display density and adds 0.5 before the int cast truncates, which rounds to
     * nearest for non-negative input. For example, 25 px at density 2.0 gives 12.5 + 0.5 = 13.
     */
    public static int px2dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * For example, 10 dp at density 1.5 gives 15.0 + 0.5, which truncates to 15.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same rounding as px2dp, but uses scaledDensity, which includes the user's font size setting,
     * so it suits text sizes.
     */
    public static int px2sp(Context context, float px) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    /**
     * For example, 14 sp at scaledDensity 3.0 gives 42.0 + 0.5 = 42.5, which truncates to 42.
     */
    public static int sp2px(Context context, float sp) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
            }
        }
    };

    //注册白名单更新广播
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
}
