/*
 * Shows a choice between paper (offline) and online practice for one of several subjects, with a
 * title-bar popup to switch subject. Setup reads the subject list from the arguments, selects the
 * first subject and requests its recommended paper-practice id; each popup pick changes subjectId
 * and repeats that request. The offline button proceeds only once that id is held in
 * exportRecordId. The online button asks the server for a task id and status, then opens either
 * the practice screen or the report.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.ConfirmTheExportActivity;
import cn.melnetra.android.student.reconstruct.OnlinePracticeActivity;
import cn.melnetra.android.student.reconstruct.PracticeReportActivity;
import cn.melnetra.android.student.user.view.ShowMorePopupWindow;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 选择提高模式的fragment
 */

public class ChooseAnswerFragment extends BaseFragment {
    TextView tv_Offline;
    TextView tv_Online;
    TextView tv_title_right;//多科目选择
    ImageView img_title_right_2;//多科目选择对应箭头
    LinearLayout title_ll_right;
    /**
     * Subjects read from the arguments; index i here matches index i of subjectNames and the popup
     * row position.
     */
    private List<RedisSubjectBean> subjectBeen;
    private PopupWindow popupWindow;
    private ShowMorePopupWindow showMorePopupWindow;
    /**
     * Set to the first subject's id in initData and changed by each popup pick; the online request
     * sends this value.
     */
    private int subjectId = 0; //  此变量作用于记录选中科目的id
    private String userId;//用户id
    private String[] subjectNames;
    /**
     * Empty while no paper-practice id is known for the current subject: the request is pending,
     * it failed, or it returned no id.
     */
    private String exportRecordId = "";
    /**
     * Kept so onDestroyView can cancel a pending online-status request.
     */
    private Subscription taskSubscription;

    /**
     * The list is stored under the key SUBJECT and must be Serializable at runtime because of the
     * cast; initData reads it back from the same key.
     */
    public static Fragment newInstance(List<RedisSubjectBean> subjectBean){
        Bundle bundle = new Bundle();
        bundle.putSerializable("SUBJECT", (Serializable)subjectBean);
        Fragment fragment = new ChooseAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int setFragmentLayout() {
        return R.layout.activity_choose_answer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle(getView(), "选择提高模式");
        initTitleBarLeftIcon(getView());
        // initData runs before the two option buttons get their listeners, so a tap on either
        // finds subjectBeen, userId and showMorePopupWindow already set.
        initData();
        tv_Offline.setOnClickListener(this);
        tv_Online.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        subjectBeen = (List<RedisSubjectBean>) getArguments().getSerializable("SUBJECT");
        userId = UserBiz.getStuDetailInfo(getActivity()).getId();//用户id
        // Precondition: the list holds at least one subject, or get(0) throws. The first subject
        // is the initial selection, and its name becomes the title-bar text.
        subjectId=subjectBeen.get(0).getSubjectId();
        initTitleRightImageGone(getView(), subjectBeen.get(0).getSubjectName(), R.drawable.more_unfold);
        subjectNames = new String[subjectBeen.size()];
        for (int i=0;i<subjectBeen.size();i++){
            subjectNames[i]=subjectBeen.get(i).getSubjectName();
        }
        getExportRecordId(subjectId);
        // The row position indexes both subjectNames and subjectBeen. Picking row 2, for example,
        // shows the third name, sets subjectId to the third subject's id, closes the popup and
        // refetches the paper-practice id.
        showMorePopupWindow = new ShowMorePopupWindow(getActivity(), subjectNames, popupWindow, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_title_right.setText(subjectNames[position]);
                subjectId=subjectBeen.get(position).getSubjectId();
                showMorePopupWindow.dimssPopupw();
                getExportRecordId(subjectId);
            }
        });
    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.title_ll_left:
                getActivity().onBackPressed();
                break;
            case R.id.title_ll_right:
                // The arrow flips before the popup opens, and the callback then keeps it in step:
                // less when the popup reports true, more_unfold when it reports false.
                img_title_right_2.setImageResource(R.drawable.less);
                showMorePopupWindow.showPopuw(title_ll_right, new CommentInterface.PopupShowing() {
                    @Override
                    public void OnPopupShow(Boolean aBoolean) {
                        if (aBoolean) {
                            img_title_right_2.setImageResource(R.drawable.less);
                        } else {
                            img_title_right_2.setImageResource(R.drawable.more_unfold);
                        }
                    }
                });
                break;
            case R.id.tv_Offline:
                // getExportRecordId empties this field before each request, so this check also
                // rejects taps made while a fetch is pending or after it failed.
                if (TextUtils.isEmpty(exportRecordId)) {
                    ToastUtil.showToast("请重新操作!");
                } else {
                    String describe = "当前暂无推荐练习<br/>建议在使用知几记录错题时<br/>同时标注错误知识点和错因";
                    ConfirmTheExportActivity.show(getActivity(), "纸质练习", exportRecordId, describe);
                }
                break;
            case R.id.tv_Online:
                taskIdAndStatus(userId,subjectId);
                break;
            default:
                break;
        }
    }
    /**
     * 在线练习  判断状态 并跳转
     * @param studentId 学生id
     * @param subjectId 科目id
     */
    public void taskIdAndStatus(String studentId, int subjectId) {
        // The parameter subjectId shadows the field, so the callback below uses the value passed
        // in, not any later popup selection.
        TaskIdAndStatusPostBody messagePostBody = new TaskIdAndStatusPostBody(getActivity(),studentId,subjectId);
        Map<String, String> bodyMap = Util.parseBody(messagePostBody);
        // The token is read from preferences on each call, and responses are delivered on the main
        // thread so the callbacks can start activities and show toasts.
        taskSubscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN")).create(StudentService.class)
                .taskIdAndStatus(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskIdAndStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage() + "");
                    }

                    @Override
                    public void onNext(TaskIdAndStatusBean bean) {
                        if (bean==null){
                            ToastUtil.showToast("请重新操作!");
                            return;
                        }
                        // Status "0" opens online practice titled with the current title-bar
                        // subject name plus the suffix, and status "1" opens the report for the
                        // recommended task id. Any other status does nothing.
                        if (TextUtils.equals(bean.getStatus(),"0")) {
                            String describe = "当前暂无推荐练习<br/>建议在使用知几记录错题时<br/>同时标注错误知识点和错因";
                            OnlinePracticeActivity.showAct(getActivity(), tv_title_right.getText().toString() + "在线练习", subjectId,bean.getRecommendTaskId(), "ONLINE_PRACTICE", describe);
                        } else if (TextUtils.equals(bean.getStatus(),"1")) {
                            PracticeReportActivity.show(getActivity(),bean.getRecommendTaskId());
                        }
                    }
                });
    }

    /**
     * 获取推荐的纸质练习id(exportRecordId)
     * @param selectId 科目id
     */
    private void getExportRecordId(int selectId) {
        // The dialog is closed in onNext or in onError.
        showProgressDialog();
        // Cleared before the request so the offline button refuses the previous subject's id while
        // the new one is loading.
        exportRecordId = "";
        String userId = UserBiz.getStuDetailInfo(getActivity()).getId();
        GetOfflineTaskPostBody messagePostBody = new GetOfflineTaskPostBody(getActivity(),userId,selectId);
        Map<String, String> bodyMap = Util.parseBody(messagePostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN")).create(StudentService.class)
                .recommendOfflineTask(bodyMap)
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
                    public void onNext(ExportRecordIdBean bean) {
                        dismissProgressDialog();
                        // exportRecordId changes only when an id arrives. A null bean or null id
                        // leaves it empty.
                        if (bean != null && bean.getId() != null) {
                            exportRecordId = bean.getId();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super drops an in-flight status response, so it is not handled
        // after the view is gone.
        if (taskSubscription != null && !taskSubscription.isUnsubscribed()) {
            taskSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

}
