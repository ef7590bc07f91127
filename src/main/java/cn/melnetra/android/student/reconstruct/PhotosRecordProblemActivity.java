/*
 * Screen for adding a wrong question from a photo or typed text, or for editing one already saved.
 * show opens it in add mode with only a subject id; showAct opens it in edit mode with the
 * question, its wrong reasons and a type label. onCreate reads the extras and initView fills the
 * views from them. Reason tags and the note are edited in child activities and return through
 * onActivityResult. Saving checks the input, then sends an add or an update request and finishes
 * with a result. Going back compares the screen with its starting state and asks for confirmation
 * before unsaved input is lost.
 */
package cn.melnetra.android.student.reconstruct;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.post.StuAddWrongQuestionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.view.WrongReasonTreeActivity;
import cn.melnetra.android.student.ui.ItemTopicView;
import cn.melnetra.android.student.ui.RichEditScratchableView;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PhotosRecordProblemActivity extends StuBaseActivity {

    /**
     * Both launchers use this code, so the calling activity gets 30 back for add and for edit
     * alike and must look at the result code to tell them apart.
     */
    public static final int REQUEST_CODE = 30;

    /**
     * Request codes for the child activities, matched in onActivityResult to tell the reason
     * result from the note result.
     */
    private static final int REQUEST_NOTE_CODE = 2;
    private static final int REQUEST_REASON_CODE = 1;
    private static final int REQUECT_CODE_PHOTO = 3;
    LinearLayout rl_add_reason;

    LinearLayout rl_add_note;

    TagsLayout tagLayout;

    TextView textNote;

    ItemTopicView item_topic;

    RichEditScratchableView scratchable_richedit;
    /**
     * Comes from the SUBJECT_ID extra, default 0. In edit mode initView replaces it with the
     * question's own subject id.
     */
    private int subjectId;

    /**
     * Current note text. It is passed to the note editor and reset to "" after a successful save.
     */
    private String comment;

    /**
     * Reasons shown as tags and sent with the save request. initView makes it non-null, so later
     * clear, add and size calls need no null check.
     */
    private List<WrongReasonTree> reasonList;
    /**
     * Snapshot of the reasons at launch. In edit mode back() compares it with the current list to
     * detect a change; in add mode it stays null.
     */
    private String reasonStr=null;
    /**
     * Non-null only when opened through showAct; the rest of the class treats that as edit mode.
     */
    private QuestionBean bean;
    private Dialog dialog;
    /**
     * Label passed by showAct, compared in goBack against a fixed label.
     */
    private String type;


    /**
     * Add mode: no QUESTION extra is set, so bean stays null and a save creates a new question.
     */
    public static void show(Activity context, int mSubjectId) {
        Intent intent = new Intent(context, PhotosRecordProblemActivity.class);
        intent.putExtra("SUBJECT_ID", mSubjectId);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The casts to Serializable require the bean and the list to be serializable, for example an
     * ArrayList; otherwise the cast throws before the activity starts.
     */
    public static void showAct(Activity context, QuestionBean bean, List<WrongReasonTree> list, String type) {
        Intent intent = new Intent(context, PhotosRecordProblemActivity.class);
        intent.putExtra("QUESTION", (Serializable) bean);
        intent.putExtra("LIST", (Serializable) list);
        intent.putExtra("TYPE", type);
        context.startActivityForResult(intent, REQUEST_CODE);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_photo_record;
    }

    /**
     * The two storage permissions requested together by checkPermission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public void requestSdcardFailed() {
        Toast.makeText(this,"没有使用相机的权限,请在权限管理中开启",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("拍照录题");
        initTitleBarLeftIcon();
        initTitleBarRightText("保存");
        setTitleBgWhite();
        // Missing extras give null for the bean, type and list, and 0 for the subject id.
        bean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        type = getIntent().getStringExtra("TYPE");
        reasonList = (List<WrongReasonTree>) getIntent().getSerializableExtra("LIST");
        // The snapshot is taken before initView can replace a null list with an empty one, so add
        // mode keeps reasonStr null.
        if(reasonList!=null){
            reasonStr=reasonList.toString();
        }
        scratchable_richedit.setClearEditHint("拍照上传题目题干或在输入框中输入题目题干");
        scratchable_richedit.setType(0);
        getPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        initView();
    }
    /**
     * Requests both storage permissions with request code 1 only when write access is not granted.
     * The rationale toast appears only when the system reports that the user denied the permission
     * before.
     */
    private void checkPermission() {
        //检测是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(PhotosRecordProblemActivity.this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        } else {
            Log.e("TAG", "checkPermission: 已经授权！");
        }
    }

    private void initView() {
        if(reasonList==null){
            reasonList=new ArrayList<>();
        }
        // In edit mode the question's own subject id wins over the extra.
        if (bean != null) {
            subjectId = bean.getSubjectId();
        }
        if (reasonList != null) {
            StudentUtil.loadReasonV2(reasonList, this, tagLayout);
        }
        if (bean != null) {
            // The note shown is the comment of the last answer entry; with three entries it reads
            // index 2. With no entries the note view is hidden.
            if (bean.getAnswerInfoList() != null &&  bean.getAnswerInfoList().size() > 0) {
                comment = bean.getAnswerInfoList().get( bean.getAnswerInfoList().size() - 1).getComment();
                textNote.setText(comment);
                textNote.setVisibility(View.VISIBLE);
            } else {
                textNote.setVisibility(View.GONE);
            }
            item_topic.setData(bean);
            // Edit mode assumes the question has content, since getBody is called on it directly.
            scratchable_richedit.setRichText(bean.getContent().getBody());
        }
        scratchable_richedit.setImgeSize(8);
        rl_add_reason.setOnClickListener(this);
        rl_add_note.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.rl_add_reason://点击添加错误原因
                Intent intent1 = new Intent(PhotosRecordProblemActivity.this, WrongReasonTreeActivity.class);
                intent1.putExtra("SUBJECT_ID", subjectId);
                intent1.putExtra("REGION", 1);
                // The cast needs reasonList to be an ArrayList of Parcelable items. The current
                // selection is passed so the reason tree opens with it.
                intent1.putParcelableArrayListExtra("REASON", (ArrayList<? extends Parcelable>) reasonList);
                startActivityForResult(intent1, REQUEST_REASON_CODE);
                break;
            case R.id.rl_add_note://点击添加批注
                Intent intent2 = new Intent(PhotosRecordProblemActivity.this, QuestionNoteActivity.class);
                // In edit mode comment starts as the existing note, so the editor opens with it.
                intent2.putExtra("NOTE", comment);
                startActivityForResult(intent2, REQUEST_NOTE_CODE);
                break;
            // Title bar buttons: left acts like the back key, right is the save text set in
            // onCreate.
            case R.id.title_ll_left:
                goBack();
                break;
            case R.id.title_ll_right:
                setSubmit();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned map replaces the whole selection. Only the values are used, and the tags
        // follow the map's iteration order.
        if (requestCode == REQUEST_REASON_CODE && resultCode == RESULT_OK) {
            Map<String, Object> map = (Map<String, Object>) data.getSerializableExtra(Constants.Map);
            reasonList.clear();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                WrongReasonTree mapValue = (WrongReasonTree) entry.getValue();
                reasonList.add(mapValue);
            }
            StudentUtil.loadReasonV2(reasonList, this, tagLayout);

        } else if (requestCode == REQUEST_NOTE_CODE && resultCode == RESULT_OK) {
            // A null or empty note hides the note view; any other text is shown.
            comment = data.getStringExtra("NOTE");
            if (TextUtils.isEmpty(comment)) {
                textNote.setVisibility(View.GONE);
            } else {
                textNote.setVisibility(View.VISIBLE);
                textNote.setText(comment);
            }
        }


    }


    /**
     * Checks run in order: the body must not be empty, then the answer must not be empty unless
     * the question type is 8 or 5. Either failure shows a toast and sends nothing.
     */
    private void setSubmit() {
        if (TextUtils.isEmpty(scratchable_richedit.getCount())) {
            ToastUtil.showToast("内容不能全部为空!");
            return;
        }
        if (item_topic.getQuestionType() != 8 && item_topic.getQuestionType() != 5 &&
                TextUtils.isEmpty(item_topic.getAnswer())) {
            ToastUtil.showToast("答案不能为空");
            return;
        }

        // The grade comes from the stored student details, not from the question.
        int gradeId = UserBiz.getStuDetailInfo(PhotosRecordProblemActivity.this).getGradeId();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < reasonList.size(); i++) {
            ids.add(reasonList.get(i).getId());
        }
        // The update call takes the reason ids as an array, while the add call takes the list.
        String[] str = new String[ids.size()];
        ids.toArray(str);
        //有bean说明是编辑，否则是录题。
        if(bean==null) {
            selfAdd(gradeId, scratchable_richedit.getCount(), item_topic.getQuestionType(), item_topic.getAnswer(), ids);
        }else{
            updateQuestion(gradeId, scratchable_richedit.getCount(), item_topic.getQuestionType(), item_topic.getAnswer(), str);
        }

    }

    /**
     * Sends the edited question with the bean's id and the reason ids, using the token stored
     * under S_TOKEN, and handles the reply on the main thread. On true it clears the views,
     * returns the question id and finishes; on false it stays open.
     */
    private void updateQuestion(int gradeId, String count, int questionType, String answer, String[] reasonIds) {
        Map<String, String> requestBody = Util.parseBody(new StuAddWrongQuestionPostBody(PhotosRecordProblemActivity.this,
                gradeId, count, questionType, answer, textNote.getText().toString(), item_topic.getOptionsSize(), bean.getId()));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this,"S_TOKEN"))
                .create(StudentService.class)
                .updateRecordStuQuestion(requestBody, reasonIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only show their message; the screen stays open with its input, so
                        // the user can save again.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent=new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putString("QUESTION_ID",bean.getId());
                            intent.putExtras(bundle);
                            item_topic.cleanView();
                            scratchable_richedit.removeAllView();
                            textNote.setVisibility(View.GONE);
                            comment = "";
                            reasonList.clear();
                            StudentUtil.loadReasonV2(reasonList, PhotosRecordProblemActivity.this, tagLayout);
                            ToastUtil.showToast("编辑成功!");
                            // Edit success returns result code 1001, not RESULT_OK, with
                            // QUESTION_ID in the extras, so callers must check for 1001.
                            setResult(1001, intent);
                            finish();
                        } else {
                            ToastUtil.showToast("编辑失败!");
                        }
                    }
                });
    }

    /**
     * Creates a new question under subjectId without a question id. On true it clears the views
     * and finishes with RESULT_OK; on false it stays open.
     */
    private void selfAdd(int gradeId, String count, int questionType, String answer, List<String> reasonIds) {
        Map<String, String> requestBody = Util.parseBody(new StuAddWrongQuestionPostBody(PhotosRecordProblemActivity.this,
                subjectId, gradeId, count, questionType, answer, textNote.getText().toString(), item_topic.getOptionsSize()));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this,"S_TOKEN"))
                .create(StudentService.class)
                .addWrongQuestionV2(requestBody, reasonIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            item_topic.cleanView();
                            scratchable_richedit.removeAllView();
                            textNote.setVisibility(View.GONE);
                            comment = "";
                            reasonList.clear();
                            StudentUtil.loadReasonV2(reasonList, PhotosRecordProblemActivity.this, tagLayout);
                            ToastUtil.showToast("录题成功!");
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showToast("录题失败!");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Returns true when leaving loses nothing. In add mode that means the body, the topic, the
     * reasons and the note are all empty. In edit mode the reasons and the note must match their
     * starting values.
     */
    private boolean back() {
        String commentStr=null;
        if (bean == null) {
            return TextUtils.isEmpty(scratchable_richedit.getCount().toString()) && item_topic.isData()
                    && reasonList.size() == 0 && TextUtils.isEmpty(comment);
        }else{
            if (bean.getAnswerInfoList()!=null&&bean.getAnswerInfoList().size()>0){
                commentStr=bean.getAnswerInfoList().get(bean.getAnswerInfoList().size()-1).getComment();
            }
            // The reasons are compared by their list toString, so the same reasons in a different
            // order count as a change. A null starting comment is treated as "", so an empty note
            // view still counts as unchanged.
            return scratchable_richedit.isCount()&&item_topic.isData()&&TextUtils.equals(reasonStr,reasonList.toString())&&
                    TextUtils.equals(commentStr==null?"":commentStr,textNote.getText().toString());
        }
    }

    /**
     * With nothing to lose it finishes at once; otherwise it shows a confirmation dialog before
     * leaving.
     */
    private void goBack() {
        if (back()) {
            finish();
        } else {
            if (TextUtils.equals(type,"编辑")) {
                // The listener reads the dialog field, which is assigned from this call's return
                // value before any click. Either button dismisses the dialog, and only tv_right
                // then finishes.
                dialog = DialogUtils.expandAscension(this,true, "你的错题还未保存,确认返回将丢失未保存的内容", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(v.getId()==R.id.tv_right){
                            finish();
                        }
                    }
                });
            } else {
                dialog = DialogUtils.expandAscension(this, true,"你的错题还未保存,确认返回将丢失未保存的内容", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(v.getId()==R.id.tv_right){
                            finish();
                        }
                    }
                });
            }
        }
    }
}
