/*
 * Lets a student pick a subject and then either offline paper practice or online practice.
 * initData takes the subject list from the intent, selects the first subject and fires two
 * requests. getExportRecordId fills exportRecordId for the offline option, and taskIdAndStatus
 * fills bean for the online option. Picking another subject in the title-bar popup clears both
 * values and fetches them again for that subject. Each option tap acts only once its value has
 * arrived, so taps made before the replies return silently or show a retry toast.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.ExportRecordIdBean;
import cn.melnetra.android.common.bean.GetOfflineTaskPostBody;
import cn.melnetra.android.common.bean.RedisSubjectBean;
import cn.melnetra.android.common.bean.TaskIdAndStatusBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.TaskIdAndStatusPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.user.view.ShowMorePopupWindow;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

//选个模式
public class ChooseAnswerActivity extends StuBaseActivity {

    TextView tv_title_right;
    TextView tv_Offline;
    TextView tv_Online;
    ImageView img_title_right_2;
    LinearLayout title_ll_right;
    private PopupWindow popupWindow;
    private ShowMorePopupWindow showMorePopupWindow;
    /**
     * Subjects from the intent; index i lines up with subjectNames[i] and with popup position i.
     */
    private List<RedisSubjectBean> subjectBeen;
    private String[] subjectNames;
    /**
     * Starts at 0 and is replaced by the first subject's id in initData.
     */
    private int subjectId=0;//现在的科目ID
    private String userId;//当前学生ID
    /**
     * Empty means no offline record is known yet, and the offline tap refuses to proceed in that
     * case.
     */
    private String exportRecordId="";
    /**
     * Null until taskIdAndStatus answers, and reset to null on a subject switch; the online tap
     * returns silently while it is null.
     */
    private TaskIdAndStatusBean bean;
    public static void show(Activity act, List<RedisSubjectBean> subjectList) {
        Intent intent = new Intent(act , ChooseAnswerActivity.class);
        // Cast to Serializable for the extra, so the list must be a serializable implementation,
        // or the cast throws ClassCastException.
        intent.putExtra("SUBJECT", (Serializable) subjectList);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("选择提高模式");
        initTitleBarLeftIcon();
        initData();
        tv_Offline.setOnClickListener(this);
        tv_Online.setOnClickListener(this);
    }

    private void initData() {
        // Expects a non-empty list. get(0) below throws IndexOutOfBoundsException on an empty
        // list, and a missing extra leads to a NullPointerException.
        subjectBeen = (List<RedisSubjectBean>) getIntent().getSerializableExtra("SUBJECT");
        userId= UserBiz.getStuDetailInfo(this).getId();
        subjectId=subjectBeen.get(0).getSubjectId();
        initTitleRightImageGone(subjectBeen.get(0).getSubjectName(), R.drawable.more_unfold);
        // Names follow list order: subjects Math and Physics give [Math, Physics], so popup
        // position 1 maps to Physics and its id.
        subjectNames=new String[subjectBeen.size()];
        for(int i=0;i<subjectBeen.size();i++){
            subjectNames[i]=subjectBeen.get(i).getSubjectName();
        }
        // The two requests run independently, and neither waits for the other.
        getExportRecordId(subjectId);
        taskIdAndStatus(userId,subjectId);
        //点击处理事件
        showMorePopupWindow = new ShowMorePopupWindow(this, subjectNames, popupWindow, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                tv_title_right.setText(subjectNames[position]);
                // Switching subject clears the export record id and the status, then re-fetches
                // both.
                subjectId=subjectBeen.get(position).getSubjectId();
                showMorePopupWindow.dimssPopupw();
                exportRecordId="";
                bean=null;
                getExportRecordId(subjectId);
                taskIdAndStatus(userId,subjectId);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // Shows the up arrow at once; the popup callback then keeps the arrow in step with
                // whether the popup is showing.
                img_title_right_2.setImageResource(R.drawable.less);
                showMorePopupWindow.showPopuw(title_ll_right, new CommentInterface.PopupShowing() {
                    @Override
                    public void OnPopupShow(Boolean isShowing) {
                        if (isShowing) {
                            img_title_right_2.setImageResource(R.drawable.less);
                        } else {
                            img_title_right_2.setImageResource(R.drawable.more_unfold);
                        }
                    }
                });
                break;
            case R.id.tv_Offline:
                // Empty until getExportRecordId succeeds for the current subject.
                if(TextUtils.isEmpty(exportRecordId)) {
                    ToastUtil.showToast("请重新操作!");
                    return;
                }
                ConfirmTheExportActivity.show(this,"纸质练习",exportRecordId,"当前暂无推荐练习<br/>建议在使用知几记录错题时<br/>同时标注错误知识点和错因");
                break;
            case R.id.tv_Online:
                if(bean==null){
                    return;
                }
                // Status 0 opens online practice for the recommended task, status 1 opens its
                // report, and any other status does nothing.
                if(TextUtils.equals(bean.getStatus(),"0")){
                    // The screen title is the current subject name from tv_title_right followed by
                    // the online-practice suffix.
                    OnlinePracticeActivity.showAct(this,tv_title_right.getText().toString()+"在线练习",subjectId,bean.getRecommendTaskId(),"ONLINE_PRACTICE","当前暂无推荐练习<br/>建议在使用知几记录错题时<br/>同时标注错误知识点和错因");

                }
                else if(TextUtils.equals(bean.getStatus(),"1")){
                    PracticeReportActivity.show(this,bean.getRecommendTaskId());
                }
                break;

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_answer;
    }

    //查询在线练习ID
    public void taskIdAndStatus(String userId,int subjectId) {
        final TaskIdAndStatusPostBody model = new TaskIdAndStatusPostBody(this,userId,subjectId);
        Map<String, String> map = Util.parseBody(model);
        // Posts the student and subject ids with the token stored under S_TOKEN. The reply arrives
        // on the main thread and is stored in bean.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this,"S_TOKEN")).create(StudentService.class)
                .taskIdAndStatus(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskIdAndStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(""+e.getMessage());
                    }

                    @Override
                    public void onNext(TaskIdAndStatusBean response) {
                        // A null reply leaves bean as it was, which is null right after a subject
                        // switch, and asks the user to retry.
                        if(response==null){
                            ToastUtil.showToast("请重新操作!");
                            return;
                        }
                        else{
                            bean=response;
                        }
                    }
                });
    }

    //获取recordId
    private void getExportRecordId(int subjectId) {
        // The progress dialog is closed in both onNext and onError.
        showProgressDialog();
        // Reads the student id from the stored details again, the same source that set the userId
        // field.
        String studentId= UserBiz.getStuDetailInfo(this).getId();
        final GetOfflineTaskPostBody model = new GetOfflineTaskPostBody(this,studentId,subjectId);
        Map<String, String> map = Util.parseBody(model);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this,"S_TOKEN")).create(StudentService.class)
                .recommendOfflineTask(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExportRecordIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtil.showToast("获取失败,请重新操作");
                    }

                    @Override
                    public void onNext(ExportRecordIdBean response) {
                        dismissProgressDialog();
                        // A null response or id keeps the previous value, which a subject switch
                        // has already cleared.
                        if(response==null||response.getId()==null){
                            return;
                        }
                        else{
                            exportRecordId=response.getId();
                        }
                    }
                });
    }


}
