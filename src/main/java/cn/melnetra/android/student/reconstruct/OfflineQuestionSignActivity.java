/*
 * A screen where a student marks an offline question as wrong. It loads the question and its
 * follow state through SignQuestionPresenter. The student picks wrong reasons, knowledge points
 * and a note in child screens and can attach photos, which are uploaded with the Qiniu SDK. Then
 * everything is submitted together. Child results arrive in onActivityResult, replace reasonList,
 * pointList or comment, and set isChange, so leaving asks for confirmation. The presenter answers
 * through the IQuestionSignView callbacks. showContent sets isSign, and once it is 1 the editing
 * and submit handlers return early. Uploaded images collect in the static imagesList, which the
 * adapter shows and onDestroy empties.
 */
package cn.melnetra.android.student.reconstruct;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.CheckConfigResult;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.CheckWrongReasonAndKnowledge;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.ImageListAdapter;
import cn.melnetra.android.student.reconstruct.presenter.SignQuestionPresenter;
import cn.melnetra.android.student.reconstruct.view.IQuestionSignView;
import cn.melnetra.android.student.ui.homeworklist.RecyclerInsetsDecoration;
import cn.melnetra.android.student.wrong.view.TagsLayout;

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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfflineQuestionSignActivity extends StuBaseActivity
        implements IQuestionSignView {

    /**
     * These are package-private so the generated ViewBinder can assign them. They are null until
     * binding has happened.
     */
    TextView tvFollow;
    TextView tvSignPage;
    TextView tvSignNum;
    TextView tvSignType;
    TaskWebRichView richText;

    RecyclerView imageRecyclerView;

    TagsLayout reasonsTagsLayout;
    TagsLayout pointsTagsLayout;

    TextView textNote;

    ImageView addImage;
    Button btnFinish;

    RelativeLayout reasonLayout;
    RelativeLayout knowledgeLayout;

    private String questionId;
    private String taskId;

    private int subjectId;

    private SignQuestionPresenter presenter;
    private ImageListAdapter imageAdapter;
    private String userId;
    /**
     * 0 means not followed as far as followQuestion is concerned. It changes only through
     * updateFollowStatus.
     */
    private int isFollow = 0;
    /**
     * Stays 0 until showContent copies it from the loaded question. Editing is therefore possible
     * before the question has loaded, and a value of 1 locks it.
     */
    private int isSign;

    /**
     * These request codes let onActivityResult tell which child screen produced a result.
     */
    private static final int REQUEST_REASON_CODE = 1;
    private static final int REQUEST_POINT_CODE = 2;
    private static final int REQUEST_NOTE_CODE = 3;

    private List<WrongReasonBean> reasonList = new ArrayList<>();
    private List<KnowleageBean> pointList = new ArrayList<>();
    /**
     * Passed unchanged to presenter.getChoosePoint when the knowledge section is loaded.
     */
    private int source = 30;
    /**
     * Because this list is static, every instance of the activity shares it, and it outlives the
     * instance until onDestroy clears it.
     */
    private static List<Image> imagesList = new ArrayList<>();
    /**
     * Starts empty. It is replaced by the note screen's result, or by the saved comment of an
     * already-signed question, and is sent with the submission.
     */
    private String comment = "";
    /**
     * Set when any child screen returns data. It is read only by onBackPressed.
     */
    private boolean isChange = false;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_offline_question_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.questionId = getIntent().getStringExtra("QUESTION_ID");
        this.taskId = getIntent().getStringExtra("TASK_ID");
        // A missing SUBJECT_ID extra yields 0.
        this.subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);

        presenter = new SignQuestionPresenter(this, this);

        userId = UserBiz.getStuDetailInfo(this).getId();

        // Both requests answer later, through showContent and updateFollowStatus.
        presenter.getQuestionDetail(taskId, questionId, userId);

        presenter.getQuestionIsFollow(questionId);

        imageRecyclerView.setLayoutManager(
                new RecyclerViewNoBugLinearLayoutManager(this));

        imageRecyclerView.addItemDecoration(new RecyclerInsetsDecoration(this));

        // The adapter is handed the static imagesList. afterUploadSuccess appends to that list and
        // then notifies this adapter.
        imageAdapter = new ImageListAdapter(this, imagesList);
        imageRecyclerView.setAdapter(imageAdapter);
    }

    void goChooseReason() {
        if(isSign == 1) return;
        Intent intent = new Intent(this, StuChooseReasonActivity.class);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("REGION", 1);
        // The cast requires reasonList to be an ArrayList of Parcelable items. The choices made so
        // far are sent so the chooser can preselect them.
        intent.putParcelableArrayListExtra("REASON", (ArrayList<? extends Parcelable>) reasonList);
        startActivityForResult(intent , REQUEST_REASON_CODE);
    }

    void goChoosePoint() {
        if(isSign == 1) return;
        Intent intent = new Intent(this, StuChoosePointActivity.class);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("REGION", 1);
        // pointList must still be an ArrayList here, including after loadChoosedPoint has replaced
        // it with the presenter's list.
        intent.putParcelableArrayListExtra("POINT", (ArrayList<? extends Parcelable>) pointList);
        startActivityForResult(intent, REQUEST_POINT_CODE);
    }

    void goAddNote(){
        if(isSign == 1) return;
        Intent intent = new Intent(this, QuestionNoteActivity.class);
        intent.putExtra("NOTE", comment);
        startActivityForResult(intent, REQUEST_NOTE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child screen that closes without data leaves the previous reasons, points and note
        // untouched.
        if(data == null) return;

        if (requestCode == REQUEST_REASON_CODE) {
            isChange = true;
            Map<String, WrongReasonBean> map = (Map<String, WrongReasonBean>) data.getSerializableExtra(Constants.Map);
            // The chooser's map replaces the whole list rather than being merged into it. The new
            // order follows the map's iteration order.
            reasonList.clear();
            for (Map.Entry<String, WrongReasonBean> entry:
                    map.entrySet()){
                WrongReasonBean entityForReason = entry.getValue();
                reasonList.add(entityForReason);
            }
            // Only the reason branch redraws tags here; the point branch just stores its
            // selection.
            StudentUtil.loadReason(reasonList,this, reasonsTagsLayout);

        } else if (requestCode == REQUEST_POINT_CODE) {
            isChange = true;
            Map<String, KnowleageBean> map = (Map<String, KnowleageBean>) data.getSerializableExtra(Constants.Map);
            pointList.clear();
            for (Map.Entry<String, KnowleageBean> entry:
                    map.entrySet()){
                KnowleageBean entityForReason = entry.getValue();
                pointList.add(entityForReason);
            }
        }
        else if(requestCode == REQUEST_NOTE_CODE){
            isChange = true;
            // getStringExtra gives null if the note screen omitted NOTE, and that null would then
            // be submitted.
            comment = data.getStringExtra("NOTE");
            textNote.setText(comment);
        }

    }

    void followQuestion() {
        // 0 adds a follow and any other value removes it. isFollow itself changes only when the
        // presenter calls updateFollowStatus.
        if (isFollow == 0) {
            presenter.questionAddFollow(questionId);
        } else {
            presenter.questionRemoveFollow(questionId);
        }
    }

    void addImage() {
        addMarkImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and only a grant produces feedback; a denial shows
        // nothing.
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Util.toastString(this,"sd卡权限已打开");
                }
                break;
        }
    }

    /**
     * Without write-storage permission it shows a toast and returns, without starting the picker.
     */
    private void addMarkImage() {
        //增加读写文件的权限监测
        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)
                !=PackageManager.PERMISSION_GRANTED){
            Toast.makeText(this, "请打开sd卡权限", Toast.LENGTH_SHORT).show();
            return;
        }
        GalleryFinalUtil.showImageChoose(this,
                new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {

                        // Only the first picked photo is used. It is converted first, and the
                        // width and height are read from the converted file, not the original.
                        final String localPath = ImageUtil.converBitmapBeforeUpload(resultList.get(0).getPhotoPath());
                        int[] widthAndHeight = ImageTools.getBitmapWidthAndHeight(localPath);
                        final Image image = new Image(localPath, widthAndHeight[0],
                                widthAndHeight[1], 0L);

                        // The upload runs on a new thread because uploadImage makes a blocking
                        // token request.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(image);
                            }
                        }).start();
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        Toast.makeText(OfflineQuestionSignActivity.this, "新增照片失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void uploadImage(final Image image) {


        // The storage key is derived from the current student's id.
        final String finalKey = UploadHelper.getWrongImageKey(
                UserBiz.getStuDetailInfo(this).getId());
        try {
            Map<String, String> map = Util.parseBody(new QiNiuPostBody(this));
            StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class);

            //get token from server
            final QiNiuToken qiNiuToken = service.getUploadToken(map);
            String token = qiNiuToken.getToken();
            File file = new File(image.getLocalPath());
            UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
            // put completes asynchronously. The stored image URL is the token's domain, a slash,
            // then the returned key; for example, domain d and key k give d/k.
            uploadManager.put(file, finalKey, token, new UpCompletionHandler() {
                @Override
                public void complete(String uploadKey, ResponseInfo info, JSONObject response) {
                    try {
                        final String key = response.getString("key");
                        if (!TextUtils.isEmpty(key)) {
                            String url = qiNiuToken.getDomain() + "/" + key;
                            image.setUrl(url);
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadRetry(image);
                }
            });
        }
    }

    /**
     * Asks the server which sections to show for this question. The request runs on the io
     * scheduler and delivers its result on the main thread to checkIsDisplay; an error is toasted
     * with the exception's message.
     */
    public void checkWrongReasonAndKnowledge(final Context context,
                                             String taskID,
                                             String questionID,
                                             String userID){

        Map<String , String> param = Util.parseBody(
                new CheckWrongReasonAndKnowledge(context,
                        taskID,
                        questionID,
                        userID)
        );
        StudentService service = NewApi.getCommonAdapterWithToken(
                SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class);

        service.checkReasonAndKnowledge(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckConfigResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(CheckConfigResult checkConfigResult) {

                        checkIsDisplay(checkConfigResult);
                    }
                });

    }

    /**
     * Each flag is handled on its own: 0 hides its section, and any other value loads that
     * section's data through the presenter. For example, a reason flag of 1 with a knowledge flag
     * of 0 requests the reasons and hides the knowledge row and its tags.
     */
    private void checkIsDisplay(CheckConfigResult result) {

        if(result.getIsDisplayWrongReason()==0){unDisplayWrongReason();}
        else displayWrongReason();

        if(result.getIsDisplayKnowledge() ==0 ){unDisplayKnowledge();}
        else displayKnowledge();
    }

    private void displayKnowledge() {
        presenter.getChoosePoint(taskId, questionId, source);
    }

    /**
     * Both the entry row and its tag layout are hidden, so the student can neither see nor open
     * the point chooser.
     */
    private void unDisplayKnowledge() {
        knowledgeLayout.setVisibility(View.GONE);
        pointsTagsLayout.setVisibility(View.GONE);
    }

    private void displayWrongReason() {
        presenter.getQuestionReason(taskId, questionId);
    }

    private void unDisplayWrongReason() {
        reasonLayout.setVisibility(View.GONE);
        reasonsTagsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showQuestionReason(List<WrongReasonBean> tags) {
        // Server-sent reasons are drawn with the local loadQuestionReason, while reasons chosen by
        // the student are drawn by StudentUtil.loadReason in onActivityResult.
        loadQuestionReason(tags, this, reasonsTagsLayout);
    }

    @Override
    public void signSuccess() {
        Util.toastString(this, "标记错题成功");
        Intent intent = new Intent();
        intent.putExtra("SIGN", 1);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadChoosedPoint(List<KnowleageBean> pointsList) {
        // Replaces the list reference. goChoosePoint and signQuestion then use the presenter's
        // list.
        pointList = pointsList;
    }

    @Override
    public void showError(String error) {
        Util.toastString(this, error);
    }

    /**
     * Rebuilds the tag row from scratch. It clears the layout, then for each reason inflates
     * item_label, hides the type text, sets the name and adds the label with wrap_content
     * parameters. Finally it measures the label and pins its delete icon to the right edge.
     */
    public void loadQuestionReason(List<WrongReasonBean> reasonList, Context context, TagsLayout tagsLayout){
        tagsLayout.removeAllViews();
        TagsLayout.MarginLayoutParams layoutParams = new TagsLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        for(int i = 0; i < reasonList.size(); i++) {
            View lableView = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            RelativeLayout lable = (RelativeLayout) lableView.findViewById(R.id.item_lable);
            TextView textView = (TextView) lableView.findViewById(R.id.tv_item_lable);
            TextView textView1 = (TextView) lableView.findViewById(R.id.tv_lable_type);
            textView1.setVisibility(View.GONE);
            ImageView ivdelete = (ImageView) lableView.findViewById(R.id.iv_delete);
            textView.setText(reasonList.get(i).getName());

            tagsLayout.addView(lableView, layoutParams);

            int width = 0;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lable.getLayoutParams();
            // measure(0,0) passes UNSPECIFIED specs, so the measured sizes are the natural content
            // sizes. For example, a 120 px wide label with a 24 px icon gives the icon a left
            // margin of 96 px.
            lable.measure(0,0);
            int height = lable.getMeasuredHeight();
            width = lable.getMeasuredWidth();

            ivdelete.measure(0,0);
            int h = ivdelete.getMeasuredHeight();
            int w = ivdelete.getMeasuredWidth();
            RelativeLayout.LayoutParams iParam = (RelativeLayout.LayoutParams)ivdelete.getLayoutParams();
            // place the delete icon at the right edge of the label
            int maxleft = width - w;
            iParam.setMargins(maxleft,0,0,0);
            ivdelete.setLayoutParams(iParam);

        }
    }

    /**
     * Called from the upload completion handler. The image becomes visible and gets submitted only
     * after this append.
     */
    private void afterUploadSuccess(final Image image) {
        imagesList.add(image);
        imageAdapter.notifyDataSetChanged();
        imageRecyclerView.scrollToPosition(imageAdapter.getItemCount());
    }

    /**
     * The retry button re-runs the upload on a new thread with the same Image, which keeps the
     * converted local path. Cancel just dismisses the dialog, and the image is dropped.
     */
    private void showUploadRetry(final Image image) {
        new MaterialDialog.Builder(this)
                .content("上传图片失败,需要重试")
                .positiveText("重试")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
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

    void signQuestion(){
        if(isSign == 1) return;

        // Ids are copied in list order. An empty selection gives an empty array, not null.
        String[] reason = new String[reasonList.size()];
        for(int i = 0; i<reasonList.size(); ++i){
            reason[i] = reasonList.get(i).getId();
        }
        String[] point = new String[pointList.size()];
        for(int i = 0; i<pointList.size(); ++i){
            point[i] = pointList.get(i).getId();
        }
        // Serializes a copy of imagesList with Gson, so no images give "[]".
        List<Image> numbers = new ArrayList<>(imagesList);
        String images = new Gson().toJson(numbers);

        presenter.signOfflineQuestion(taskId,
                questionId,
                images,
                reason,
                point,
                comment);
    }

    @Override
    public void updateFollowStatus(int status) {
        // Status 0 stores 0 and shows the image_followed drawable; any other value stores that
        // value and shows image_follow.
        if (status == 0) {
            isFollow = status;
            tvFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_followed));
        } else {
            isFollow = status;
            tvFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_follow));
        }
    }

    @Override
    public void showContent(QuestionBean result) {
        // The trunk text and the body are joined with an HTML line break before being shown in the
        // rich view.
        String taskContent = result.getTrunk().getContent() + "<br/>" + result.getContent().getBody();
        richText.setTaskDetail(result.getOriginType(), taskContent);

        int number = result.getPage();
        // The page number is shown with a P prefix; for example, page 12 appears as P12.
        tvSignPage.setText("P"+number);

        // Built by string concatenation, so the number view is hidden only when both parts are
        // empty.
        String questionNumber = result.getTrunk().getNumber()+result.getNumber();
        if(TextUtils.isEmpty(questionNumber)){
            tvSignNum.setVisibility(View.GONE);
        }else tvSignNum.setText(questionNumber);

        // When the question is already signed, the saved comment is shown, adding images is hidden
        // and submit is disabled and greyed. The other entry points already return early on
        // isSign.
        isSign = result.isIsSign();

        if(isSign==1){
            // This requires a signed question to carry at least one answer info, and takes the
            // comment from the first one.
            comment = ((AnswerInfo) result.getAnswerInfoList().get(0)).getComment();
            if(TextUtils.isEmpty(comment)){
                textNote.setVisibility(View.GONE);
            }else{
                textNote.setText(comment);
            }
            addImage.setVisibility(View.GONE);
            btnFinish.setEnabled(false);
            btnFinish.setText("已标错");
            btnFinish.setBackgroundColor(getResources().getColor(R.color.c_cool_grey));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the static list means the next instance opened starts with no images.
        imagesList.clear();
    }

    @Override
    public void onBackPressed() {
        // isChange is set only by child-screen results; uploading images alone does not trigger
        // the dialog.
        if(isChange){
            new MaterialDialog.Builder(this)
                    .content("您添加的标记和反思还未提交，确认返回将丢失未提交的内容")
                    .positiveText("确定")
                    .negativeText("取消")

                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        }else{
            finish();
        }
    }

    @Override
    public void backToken(QiNiuToken qiNiuToken) {

    }

    @Override
    public void onClickEvent(View view) {

    }
}
