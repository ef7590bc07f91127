/*
 * Edits a reflection note for one answer and hands the text back to the caller. The caller passes
 * any existing note as NOTE and may pass ANSWER_ID. Without an answer id, Save returns the text in
 * the result. With one, submitNote posts the note to the server first and returns it only when the
 * request emits a value. comment holds the last received or saved text, and onBackPressed compares
 * the editor with it to decide whether to warn about losing edits.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.post.SubmiteNotePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.MultiEditInputView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionNoteActivity extends StuBaseActivity {

  MultiEditInputView editInputView;
  /**
   * Last text known to be saved: the NOTE extra at start, then the text returned on save.
   */
  private String comment;

  /**
   * When this is null, notes go back to the caller only and are not sent to the server.
   */
  private String answerId;

  private boolean isChange = false;

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_question_note;
  }

  @Override
  public void onClickEvent(final View v) {
    switch (v.getId()) {
      case R.id.title_ll_left:
        onBackPressed();
        break;
      case R.id.title_ll_right:
        if (answerId == null){
          Intent intent = new Intent();
          comment = editInputView.getContentText();
          // The result carries the note under the same NOTE key the screen was opened with.
          intent.putExtra("NOTE", comment);
          setResult(RESULT_OK, intent);
          finish();
        }else {
          submitNote();
        }

        break;

      default:
        break;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    answerId = getIntent().getStringExtra("ANSWER_ID");
    initTitle("反思");
    initTitleBarLeftIcon();
    initTitleBarRightText("保存");
    comment = getIntent().getStringExtra("NOTE");
    editInputView.setHintText("写下你的解题思路");
    // A missing or empty NOTE leaves the editor showing only the hint.
    if (!TextUtils.isEmpty(comment)) {
    editInputView.setContentText(comment);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();
    switch (id) {
      // The toolbar home button goes through the same unsaved-changes check, and every item is
      // reported as handled.
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return true;
  }

  @Override
  public void onBackPressed() {
    // submitNote updates comment only after a successful save, so a failed save still counts as
    // changed.
    isChange = !editInputView.getContentText().equals(comment == null ? "" : comment);
    if (isChange) { // 判断是否修改数据，如果数据不一致，则弹出对话框，否则直接finish界面
      new MaterialDialog.Builder(this)
              .content("您的反思内容还未保存，确认返回将丢失未保存的内容")
              .positiveText("确定")
              .negativeText("取消")
              .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                }
              })
              .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                  // Confirm calls finish directly and skips the check, so the edits are dropped.
                  finish();
                }
              }).show();
    } else { // 判断是否修改数据，如果数据不一致，则弹出对话框，否则直接finish界面
      super.onBackPressed();
    }
  }

  /**
   * 提交反思内容
   */
  private void submitNote() {
    // The text is captured before the request, so the value stored on success is the text that was
    // sent.
    final String note = editInputView.getContentText();
    SubmiteNotePostBody postBody = new SubmiteNotePostBody(
            QuestionNoteActivity.this,
            answerId,note);
    String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
    StudentService homeworkService = NewApi.getCommonAdapterWithToken(token).create(StudentService.class);
    Map<String, String> body = Util.parseBody(postBody);
    // The request runs on the io scheduler and its results come back on the main thread, where the
    // activity is updated and finished.
    homeworkService.submtitNote(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Boolean>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {

                // On failure the screen stays open with the edits, and a toast shows the message.
                Util.toastString(QuestionNoteActivity.this, e.getMessage());
              }

              @Override
              public void onNext(Boolean data) {
                // onNext does not inspect data; any emitted value updates comment and returns the
                // note with RESULT_OK.
                comment = note;
                Intent intent = new Intent();
                intent.putExtra("NOTE", comment);
                setResult(RESULT_OK, intent);
                finish();
              }
            });
  }
}
