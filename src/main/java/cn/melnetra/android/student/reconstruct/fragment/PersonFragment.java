/*
 * Shows the signed-in student's profile screen, with name, avatar, school, grade and class, and
 * the app version, and sends taps on its rows and on the title bar's right icon to other screens.
 * setFragmentLayout names the layout, and the view binder fills the fields. onActivityCreated then
 * reads the cached student record from UserBiz, fills the text views and registers this fragment
 * as click listener on each row. Clicks are handled in onClickEvent, which switches on the view
 * id. A network request decides whether the practice-records row is shown, and onResume reloads
 * the avatar each time the screen comes back.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.RedisSubjectBean;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.common.util.StringUtils;
import cn.melnetra.android.student.reconstruct.ExportRecordActivity;
import cn.melnetra.android.student.reconstruct.FeedbackActivity;
import cn.melnetra.android.student.reconstruct.PracticeRecordsActivity;
import cn.melnetra.android.student.reconstruct.StuPersonInfoActivity;
import cn.melnetra.android.student.reconstruct.StuSettingActivity;
import cn.melnetra.android.student.reconstruct.WebViewActivity;
import cn.melnetra.android.student.setting.MyTeacherActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 学生我的
 */
public class PersonFragment extends BaseFragment {
    /**
     * These fields are set by PersonFragment$$ViewBinder and set back to null on unbind, so they
     * can be used only between those two calls.
     */
    @Bind(R.id.headerImageView)
    CircleImageView headerImageView;
    @Bind(R.id.tv_stu_name)
    TextView stuName;                        //学生姓名
    @Bind(R.id.headerLayout)
    RelativeLayout headerLayout;             //编辑资料
    @Bind(R.id.classInfoLayout)
    RelativeLayout classInfoLayout;          //我的班级
    @Bind(R.id.myTeacherLayout)
    RelativeLayout myTeacherLayout;          //我的老师
    @Bind(R.id.help_layout)
    RelativeLayout help_layout;             //帮助
    @Bind(R.id.relayLoutExportRecord)
    RelativeLayout relayLoutExportRecord;    //导出记录
    @Bind(R.id.adviseRebackLayout)
    RelativeLayout adviseRebackLayout;       //意见反馈
    @Bind(R.id.relative_practice_records)
    RelativeLayout relative_practice_records;       //查看练习记录
    @Bind(R.id.tv_my_class)
    TextView clazzTextView;                  //我的班级
    @Bind(R.id.tv_phone)
    TextView        tv_phone;
    @Bind(R.id.tv_stu_scholl)
    TextView schoolName;
    @Bind(R.id.tv_stu_class)
    TextView className;
    private Dialog dialog;
    @Bind(R.id.versionName)
    TextView     versionName;             //我的版本名称

    @Bind(R.id.title_ll_right)
    LinearLayout title_ll_right;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no cached student record, a toast is shown and the method returns before any
        // listener is registered or the subject request is sent, so no row on this screen responds
        // to taps.
        StuDetailInfo stuDetailInfo = UserBiz.getStuDetailInfo(getActivity());
        if (stuDetailInfo == null) {
            ToastUtil.showToast("数据异常,请重新加载");
            return;
        }
        if(stuDetailInfo!=null &&stuDetailInfo.getRealName()!=null){
            // Prefixing with "" turns the value into a String before setText.
            stuName.setText(""+stuDetailInfo.getRealName());
        }
        String headImage = "";
        if(stuDetailInfo!=null && stuDetailInfo.getHeadImage() != null){
            headImage=stuDetailInfo.getHeadImage();
        }
        // Only a non-empty URL is loaded. DiskCacheStrategy.ALL keeps both the downloaded and the
        // resized image in Glide's disk cache, and fitCenter scales the image into the circular
        // view.
        if (!TextUtils.isEmpty(headImage)) {
            Glide.with(PersonFragment.this)
                    .load(headImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(headerImageView);
        }
        // The version label is a fixed prefix followed by the name from
        // StringUtils.getVersionName.
        versionName.setText("知几 " + StringUtils.getVersionName());
        if(stuDetailInfo !=null){
            clazzTextView.setText(""+stuDetailInfo.getClassName());
            schoolName.setText(""+stuDetailInfo.getSchoolName());
            // Grade and class names are joined with no separator; for example, grade 三年级 and class
            // 2班 give 三年级2班.
            className.setText(stuDetailInfo.getGradeName()+stuDetailInfo.getClassName());

        }
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the fragment's view.
        initTitle(getView(), "我的");
        initTitleBarRightIcon(getView(), R.drawable.personal_setting_icn);
        initTitleBarLeftIconGone(getView());
        // The right title-bar icon opens the settings screen through the title_ll_right case in
        // onClickEvent.
        title_ll_right.setOnClickListener(this);

        headerLayout.setOnClickListener(this);        //个人信息
        classInfoLayout.setOnClickListener(this);     //我的班级
        myTeacherLayout.setOnClickListener(this);     //我的老师
        help_layout.setOnClickListener(this);
        relayLoutExportRecord.setOnClickListener(this);
        adviseRebackLayout.setOnClickListener(this);
        relative_practice_records.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        getWindowHeigh(getActivity());
        // Sent last, after every listener is in place; the response only toggles the
        // practice-records row.
        getRedisSubjectBean();//查看练习记录
    }



    @Override
    public int setFragmentLayout() {
        return R.layout.fg_person;
    }

    @Override
    public void onClickEvent(View view) {
        // Ids without a case are ignored, so a new clickable row needs both a
        // setOnClickListener(this) call in onActivityCreated and a case here.
        switch (view.getId()) {
            case R.id.help_layout:         //帮助
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("REGION", 1);
                intent.putExtra("title", "使用帮助");
                startActivity(intent);
                break;
            case R.id.headerLayout:
                startActivity(new Intent(getActivity(), StuPersonInfoActivity.class));       //学生个人资料
                break;
            case R.id.adviseRebackLayout:
                FeedbackActivity.show(getActivity());
                break;
            case R.id.title_ll_right:
                startActivity(new Intent(getActivity(),StuSettingActivity.class));
                break;
            case R.id.myTeacherLayout:             //我的老师
                startActivity(new Intent(getActivity(), MyTeacherActivity.class));
                break;
            case R.id.relative_practice_records: //练习记录
            	 PracticeRecordsActivity.show(getActivity(), "还没有练习记录哦!");
            	break;
            case R.id.relayLoutExportRecord:      //导出记录
                ExportRecordActivity.show(getActivity(), "您还没有导出过错题!");
                break;
            case R.id.tv_phone:               //拨打电话
                Util.callPhone(getActivity());
                break;
        }
    }
    /**
     * Builds the request parameters from a BasePostBody, reads the stored token under the S_TOKEN
     * preference, creates a StudentService with that token and calls schoolAuthority. Results are
     * observed on the Android main thread, so the callbacks below can change view visibility
     * directly.
     */
    private void getRedisSubjectBean() {
        BasePostBody basePostBody = new BasePostBody(getActivity());
        Map<String, String> params = Util.parseBody(basePostBody);
        String Authorization = SharedPrefsUtils.getStringPreference(
                getActivity(), "S_TOKEN");
        StudentService service = NewApi.getCommonAdapterWithToken(Authorization)
                .create(StudentService.class);
        rx.Observable<List<RedisSubjectBean>> observable = service.schoolAuthority(params);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RedisSubjectBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows the exception message as a toast; the
                        // practice-records row keeps the visibility it already has.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<RedisSubjectBean> redisSubjectBeenList) {
                        // A non-empty list shows the practice-records row, and a null or empty
                        // list hides it. For example, a list of two subjects makes it VISIBLE, and
                        // an empty list makes it GONE.
                        if(redisSubjectBeenList!=null && redisSubjectBeenList.size()>0){
                        	relative_practice_records.setVisibility(View.VISIBLE);
                        }else{
                        	relative_practice_records.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * 获取手机屏幕高度
     */
    public static int getWindowHeigh(Context context) {
        // Reads the default display's metrics and returns the height in pixels; the width read
        // alongside it is not returned.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        int width = dm.widthPixels;
        return height;
    }

    @Override
    public void onResume() {
        // Reloads the avatar from the cached student record every time the fragment resumes, so a
        // changed headImage in the cache is shown without recreating the fragment. A null record
        // or an empty URL leaves the current image in place.
        StuDetailInfo stuDetailInfo = UserBiz.getStuDetailInfo(getActivity());
        String headImage = stuDetailInfo != null ? stuDetailInfo.getHeadImage() : null;
        if (!TextUtils.isEmpty(headImage)) {
            Glide.with(PersonFragment.this)
                    .load(headImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(headerImageView);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
