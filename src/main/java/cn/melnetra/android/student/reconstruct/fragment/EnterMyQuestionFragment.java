/*
 * Lets a student enter a wrong question: photos of the question and of the answer, a question
 * type, reason tags and a note, then submits it. Each picked photo is converted, measured and
 * uploaded to Qiniu on a worker thread with a token fetched from StudentService. The resulting
 * Image, now carrying a URL, is appended to the content or answer list shown by one of two
 * horizontal adapters. Reasons and the note come back through onActivityResult. save turns the
 * content images into HTML and the answer images into JSON, then posts them with the reason ids,
 * while the back flag makes leaving with unsaved edits ask for confirmation.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.StuAddWrongQuestionPostBody;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.QuestionNoteActivity;
import cn.melnetra.android.student.reconstruct.adapter.EnteringQuestionAdapter;
import cn.melnetra.android.student.reconstruct.listener.ItemClickListener;
import cn.melnetra.android.student.reconstruct.view.WrongReasonTreeActivity;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class EnterMyQuestionFragment extends BaseFragment {

    private static final int REQUECT_CODE_PHOTO = 3;
    /**
     * onActivityResult uses these request codes to tell the reason picker's result from the note
     * editor's.
     */
    private static final int REQUEST_REASON_CODE = 1;
    private static final int REQUEST_NOTE_CODE = 2;
    RecyclerView contentRec;
    RecyclerView answerRec;
    RadioGroup radioGroup;
    TagsLayout tagsLayout;
    TextView textNote;
    TopBarView topBarView;
    Button btnSave;
    /**
     * Becomes true once something changed since opening: an upload completed, a type was checked,
     * or a reason or note came back. The back button then asks for confirmation instead of leaving
     * at once; nothing sets it back to false.
     */
    private boolean back = false;
    private String questionContent;
    /**
     * Stays 0 until a radio button is checked, and save refuses to submit while it is 0. The
     * listener maps the five buttons to 8, 2, 3, 1 and 5.
     */
    private int questionType;
    /**
     * Routes the next finished upload: 1 adds it to the answer images, any other value to the
     * content images. It is set on each add tap and recorded for each picked photo, so its
     * upload lands in the list it was picked for.
     */
    private int flag = 0; //0问题列表  1是答案列表
    /**
     * Holds, for each picked image, the flag that was current when it was picked. It is keyed by
     * object identity, so two images with equal fields never share an entry. Entries are added
     * before the upload starts and removed only on success, so a retried upload keeps its target.
     */
    private final Map<Image, Integer> uploadFlags = new IdentityHashMap<>();
    private String answer;

    /**
     * Both lists are handed to the adapters in onActivityCreated, and each change to either is
     * followed by notifyDataSetChanged on the matching adapter.
     */
    private List<Image> answerImageList = new ArrayList<>();
    private List<Image> contentImageList = new ArrayList<>();
    /**
     * Note text from QuestionNoteActivity; it stays null until a note is returned, and save sends
     * it as it is.
     */
    private String comment;
    private EnteringQuestionAdapter answerAdapter;
    private EnteringQuestionAdapter contentAdapter;
    private int subjectId;
    /**
     * Both adapters receive this listener, and the flag argument selects the list: 1 means the
     * answer list, anything else the content list.
     */
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void addImage(int position, int flag) {
            // Stores the target list for the coming pick; addPicture copies it into uploadFlags
            // once a photo arrives.
            EnterMyQuestionFragment.this.flag = flag;
            addPicture();
        }

        @Override
        public void delete(int position, int flag) {
            // Removes by position, so the position must be within the current size of the chosen
            // list.
            if (flag == 1) {
                answerImageList.remove(position);
                answerAdapter.notifyDataSetChanged();
            } else {
                contentImageList.remove(position);
                contentAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Reasons picked in WrongReasonTreeActivity. The list is replaced whole on each result, handed
     * back to the picker by addReason, and reduced to ids in save.
     */
    private List<WrongReasonTree> reasonList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_entering;
    }

    @Override
    public void onClickEvent(View v) {
    }

    /**
     * Casts the host, so it works only while the fragment is attached to a MainActivity.
     */
    public MainActivity getCurrentActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Checks the storage permission, then opens the picker and handles only the first chosen
     * photo. That photo is converted, measured, tagged with the current flag and uploaded on a new
     * thread, so the network calls stay off the main thread.
     */
    private void addPicture() {
        // Without write-storage permission it only shows a toast and returns; the permission is
        // not requested here.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "请打开sd卡权限", Toast.LENGTH_SHORT).show();
            return;
        }
        GalleryFinalUtil.showImageChoose(getActivity(),
                new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int id, List<PhotoInfo> list) {
                        String path = ImageUtil.converBitmapBeforeUpload(list.get(0).getPhotoPath());
                        // The returned array is read as width at index 0 and height at index 1.
                        int[] random = ImageTools.getBitmapWidthAndHeight(path);
                        final Image image = new Image(path, random[0], random[1], 0);
                        // Recorded before the thread starts, because a later add tap can change
                        // flag while this upload is still running.
                        uploadFlags.put(image, flag);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage(image);
                            }
                        }).start();
                    }

                    @Override
                    public void onHanlderFailure(int i, String s) {
                        Toast.makeText(getActivity(), "新增照片失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches an upload token, then hands the file to Qiniu's UploadManager under a key built from
     * the student's id. The completion callback stores domain, "/" and key as the image URL and
     * passes the image on. It offers a retry when the key is empty, when reading the response
     * throws, or when fetching the token or starting the upload throws.
     */
    private void uploadImage(final Image image) {
        final String corUrl = UploadHelper.getWrongImageKey(UserBiz.getStuDetailInfo(getActivity()).getId());
        try {
            final Map<String, String> post = Util.parseBody(new QiNiuPostBody(getActivity()));
            StudentService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN")).create(StudentService.class);

            // Returns the token directly, so this call blocks the calling thread; that is why
            // uploadImage runs on a worker thread.
            final QiNiuToken qiNiuToken = service.getUploadToken(post);

            final String token = qiNiuToken.getToken();
            File fileData = new File(image.getLocalPath());
            UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
            uploadManager.put(fileData, corUrl, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                            try {
                                String s1 = jsonObject.getString("key");
                                if (!TextUtils.isEmpty(s1)) {
                                    // With domain "d" and key "k" the URL becomes "d/k".
                                    String url = qiNiuToken.getDomain() + "/" + s1;
                                    image.setUrl(url);
                                    afterUploadSuccess(image);
                                } else {
                                    showUploadRetry(image);
                                }
                                // Reached after either branch above, so a response with an empty
                                // key still marks the screen as changed, while an exception from
                                // getString skips it.
                                back = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                showUploadRetry(image);
                            }
                        }
                    },
                    null);

        } catch (Exception e) {
            e.printStackTrace();
            // The exception is caught on the worker thread, so the retry dialog is posted to the
            // UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadRetry(image);
                }
            });
        }
    }

    /**
     * Appends the uploaded image to the list it was picked for and refreshes that adapter. When no
     * entry was recorded for the image, it falls back to the current flag.
     */
    private void afterUploadSuccess(Image image) {
        Integer target = uploadFlags.remove(image);
        if ((target != null ? target : flag) == 1) {
            answerImageList.add(image);
            Util.loge("jiang", "answerList = " + answerImageList.toString());
            answerAdapter.notifyDataSetChanged();
        } else {
            contentImageList.add(image);
            Util.loge("jiang", "contentList = " + contentImageList.toString());
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Retry starts a new worker thread with the same Image object, so its entry in uploadFlags
     * still routes the result; cancel does nothing further.
     */
    private void showUploadRetry(final Image image) {
        new MaterialDialog.Builder(getActivity()).content("上传图片失败,需要重试").positiveText("重试").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadImage(image);
                    }
                }).start();
            }
        }).negativeText("取消").show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPermission(Manifest.permission.CAMERA);
        // Needs arguments that hold SUBJECT_ID, as newInstance sets them; getArguments() returns
        // null if none were set.
        subjectId = getArguments().getInt("SUBJECT_ID");
        contentRec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The content adapter gets 0 and the answer adapter gets 1, the same values the listener
        // treats as content and answer.
        contentAdapter = new EnteringQuestionAdapter(getActivity(), contentImageList, 0, listener);
        contentRec.setAdapter(contentAdapter);
        answerRec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        answerAdapter = new EnteringQuestionAdapter(getActivity(), answerImageList, 1, listener);
        answerRec.setAdapter(answerAdapter);
        topBarView.setClickListener(new TopBarView.onTitleBarClickListener() {
            @Override
            public void onBackClick() {
                // With unsaved changes it asks first; otherwise it pops this fragment from the
                // parent SecondFragment's child back stack at once.
                if (back)
                    showDialog();
                else {
                    ((SecondFragment) getParentFragment()).getChildFragmentManager().popBackStack();
                }
            }

            @Override
            public void onRightClick() {

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // A checked id not listed here leaves questionType unchanged, yet back is still
                // set below.
                switch (i) {
                    case R.id.button_type_1:
                        questionType = 8;
                        break;
                    case R.id.button_type_2:
                        questionType = 2;
                        break;
                    case R.id.button_type_3:
                        questionType = 3;
                        break;
                    case R.id.button_type_4:
                        questionType = 1;
                        break;
                    case R.id.button_type_5:
                        questionType = 5;
                        break;
                }
                back = true;

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void whyNeedSdCard() {

    }

    public void requestSdcardFailed() {
        Toast.makeText(getActivity(), "DENY ACCESS CAMERA!", Toast.LENGTH_SHORT).show();
    }

    public void requestSdcardSuccess() {

    }

    /**
     * Confirming pops this fragment from the parent's child back stack, discarding unsaved input;
     * cancelling leaves the screen as it is.
     */
    private void showDialog() {
        new MaterialDialog.Builder(getActivity()).content("您的错题还未保存，确认返回将丢失为保存的内容").positiveText("确定").negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                ((SecondFragment) getParentFragment()).getChildFragmentManager().popBackStack();
            }
        }).show();
    }

    /**
     * Sends the current reasons so the picker starts from the present selection; its result
     * returns under REQUEST_REASON_CODE.
     */
    void addReason() {
        Intent intent = new Intent(getActivity(), WrongReasonTreeActivity.class);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("REGION", 1);
        intent.putParcelableArrayListExtra("REASON", (ArrayList) reasonList);
        startActivityForResult(intent, REQUEST_REASON_CODE);
    }

    /**
     * Sends the current note, null if none yet, to the editor; the edited text returns under
     * REQUEST_NOTE_CODE.
     */
    void addNote() {
        Intent intent = new Intent(getActivity(), QuestionNoteActivity.class);
        intent.putExtra("NOTE", comment);
        startActivityForResult(intent, REQUEST_NOTE_CODE);
    }

    /**
     * Checks first that at least one content image exists, then that a type is chosen, and toasts
     * and returns on the first failure. The request is then built from the subject, the student's
     * grade, the content HTML, the type, the answer JSON and the note, with the reason ids sent as
     * a separate list.
     */
    void save() {
        int gradeId = UserBiz.getStuDetailInfo(getActivity()).getGradeId();
        if (contentImageList.size() == 0) {
            Util.toastString(getActivity(), "请上传题目内容");
            return;
        }
        if (questionType == 0) {
            Util.toastString(getActivity(), "请选择题型");
            return;
        }

        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();

        for (Image image : contentImageList) {
            // An image with url "u", width 100 and height 50 yields <p><img src = u width =
            // 100 height = 50/></p>.
            sb.append("<p><img src = ").append(image.getUrl()).append(" width = ").append(image.getWidth()).append(" height = ").append(image.getHeight()).append("/></p>");
        }
        questionContent = sb.toString();
        // The answer list may be empty; Gson then produces "[]".
        answer = new Gson().toJson(answerImageList);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < reasonList.size(); i++) {
            list.add(reasonList.get(i).getId());
        }
        Map<String, String> serachPostMap = null;
        serachPostMap = Util.parseBody(new StuAddWrongQuestionPostBody(getActivity(), subjectId, gradeId, questionContent, questionType, answer, comment));
        StudentService studentService = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "S_TOKEN")).create(StudentService.class);
        // Results are delivered on the main thread. Only onNext leaves the screen, and an error
        // shows its message and enables save again.
        studentService.addWrongQuestion(serachPostMap, list).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(getActivity(), e.getMessage());
                        btnSave.setEnabled(true);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                        back();
                    }

                });
        // Disabled as soon as the request is issued, so later taps cannot send it again. Only a
        // failed request enables it again.
        btnSave.setEnabled(false);
    }

    /**
     * Asks the parent to update, then pops this fragment, so the parent must be a SecondFragment.
     */
    private void back() {
        SecondFragment fragment = (SecondFragment) getParentFragment();
        fragment.update();
        fragment.getChildFragmentManager().popBackStack();
    }

    /**
     * Stores subjectId under SUBJECT_ID, the argument that onActivityCreated reads back.
     */
    public static EnterMyQuestionFragment newInstance(int subjectId) {
        EnterMyQuestionFragment fragment = new EnterMyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SUBJECT_ID", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave every field unchanged.
        if (requestCode == REQUEST_REASON_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns its selection as a map. Only the values are kept, in the map's
            // iteration order, and they replace the previous reasons.
            Map<String, WrongReasonTree> map = (Map<String, WrongReasonTree>) data.getSerializableExtra(Constants.Map);
            reasonList.clear();
            for (Map.Entry<String, WrongReasonTree> entry : map.entrySet()) {
                WrongReasonTree wrongReasonTree = entry.getValue();
                reasonList.add(wrongReasonTree);
            }
            StudentUtil.loadReasonV2(reasonList, getActivity(), tagsLayout);
            back = true;
        } else if (requestCode == REQUEST_NOTE_CODE && resultCode == Activity.RESULT_OK) {
            // Replaces the note with the editor's text, which is shown in textNote and sent by
            // save.
            comment = data.getStringExtra("NOTE");
            Util.loge("tag", "note = " + comment);
            textNote.setText(comment);
            back = true;
        }
    }
}
