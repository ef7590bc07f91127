/*
 * Lets a student choose what a printed export of wrong questions contains and its page
 * orientation, then sends those choices to the server before opening the PDF. show passes a record
 * id and an array of export ids as extras, and initView reads them back. Two radio groups hold the
 * state. One switches between the default content and a custom grid of six checkboxes whose ticked
 * labels collect in dataList; the other sets layout. On confirm, updateRecordId turns the mode and
 * dataList into 0/1 flags and posts them with layout and the export ids. When the server answers
 * true, it opens PDFLoaderActivity for recordId.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.post.UpdateQuestionIdsPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.user.ArrayListAdapter;
import cn.melnetra.android.student.user.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PrintSetupActivity extends StuBaseActivity {

  /**
   * A new adapter is created each time the custom option is chosen.
   */
  private CustomAdapter adapter;
  GridView gridView;
  LinearLayout linear_custom;
  RadioGroup radioGroupDefault;
  RadioGroup radio_group;
  LinearLayout check;
  private String recordId;
  private String[] exportRecordIds;
  private int layout = 1;  //1：纵向，  0：横向
  /**
   * Labels of the ticked checkboxes. The default option clears it, and updateRecordId reads it by
   * label text.
   */
  private List<String> dataList = new ArrayList<>();
  /**
   * The six content labels from getList. updateRecordId matches these same strings, so a label
   * changed here must also change there.
   */
  private List<String> list;
  /**
   * The flags are 0 or 1 in the request. wrongQuestionOverview starts at 1 to match the default
   * option, and the other five start at 0.
   */
  int wrongQuestionOverview = 1;
  int classAccuracyRate = 0;
  int wrongKnowledge = 0;
  int wrongReason = 0;
  int originalAnswer = 0;
  int correctAnswer = 0;
  /**
   * 打印设置
   */
  public static void show(Activity activity, String recordId, String[] exportId) {
    // exportId is a String[], which Intent stores as a Serializable extra; initView reads it back
    // with getSerializableExtra and a cast.
    Intent intent = new Intent(activity, PrintSetupActivity.class);
    intent.putExtra("RECORDID", recordId);
    intent.putExtra("ids", exportId);
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_print_setup;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  private void initView() {
    initTitleBarLeftIcon();
    initTitle("打印设置");
    // list is built here, before any listener runs, because choosing the custom option passes it
    // to CustomAdapter.
    getList();
    recordId = getIntent().getStringExtra("RECORDID");
    exportRecordIds = (String[]) getIntent().getSerializableExtra("ids");
    check.setOnClickListener(this);
    //打印内容设置
    radioGroupDefault.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
          case R.id.radio_default:
            wrongQuestionOverview = 1;
            linear_custom.setVisibility(View.GONE);
            // Clearing the ticks here keeps earlier custom choices out of a default-mode request.
            dataList.clear();
            break;

          case R.id.radio_custom:
            wrongQuestionOverview = 0;
            linear_custom.setVisibility(View.VISIBLE);
            // dataList is not reset on this path, and the grid is bound to a fresh adapter.
            adapter = new CustomAdapter(PrintSetupActivity.this, list);
            adapter.setList(list);
            gridView.setAdapter(adapter);
            break;

          default:
            break;
        }
      }
    });

    //打印方式设置
    radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
          case R.id.radio_longitudinal:
            // layout follows the orientation buttons: 1 for longitudinal, 0 for transverse.
            layout = 1;
            break;

          case R.id.radio_transverse:
            layout = 0;
            break;

          default:
            break;
        }
      }
    });
  }

  @Override
  public void onClickEvent(View v) {
    switch (v.getId()) {
      case R.id.chck:
        // 打印设置 确定按钮
        updateRecordId();
        break;

      // The title bar's left button closes the screen without sending anything.
      case R.id.title_ll_left:
        finish();
        break;

      default:
        break;
    }

  }

  /**
   * Each call replaces list with a new list of the six labels and also returns it; their order is
   * the grid order.
   */
  private List<String> getList() {
    list = new ArrayList<>();
    list.add("错题概览");
    list.add("班级正确率");
    list.add("错误知识点");
    list.add("错因");
    list.add("原始作答");
    list.add("订正作答");
    return list;
  }

  /**
   * Grid adapter that shows one checkbox per label and mirrors each tick into the outer dataList
   * by the checkbox's text.
   */
  class CustomAdapter extends ArrayListAdapter<String> {

    private List<String> list;

    public CustomAdapter(Activity activity, List<String> list) {
      super(activity);
      this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // A recycled row is reused as is; only its text and listener are set again below.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_checkbox_print, null);
      }
      CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.checkbox);
      checkBox.setText(list.get(position).toString());
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (buttonView.isChecked()) {
            // Ticking adds the label and unticking removes one copy, so dataList follows the boxes
            // by text.
            dataList.add(checkBox.getText().toString());
          } else {
            dataList.remove(checkBox.getText().toString());
          }
        }
      });
      return convertView;
    }
  }

  /**
   * Example: in custom mode with the second and fourth labels ticked, this sends
   * wrongQuestionOverview 0, classAccuracyRate 1, wrongReason 1, the other three flags 0, and the
   * current layout.
   */
  private void updateRecordId() {
    showProgressDialog();
    // 选项只按本次勾选结果计算
    classAccuracyRate = 0;
    wrongKnowledge = 0;
    wrongReason = 0;
    originalAnswer = 0;
    correctAnswer = 0;
    // With no ticks, the flags keep their reset value of 0. In the custom option
    // wrongQuestionOverview also starts from 0; otherwise it keeps what the radio group set.
    if (radioGroupDefault.getCheckedRadioButtonId() == R.id.radio_custom) {
      wrongQuestionOverview = 0;
    }
    if (dataList != null && dataList.size() > 0) {
      // Raised here only when the overview box is ticked.
      if (dataList.contains("错题概览")) {
        wrongQuestionOverview = 1;
      }
      if (dataList.contains("班级正确率")) {
        classAccuracyRate = 1;
      }
      if (dataList.contains("错误知识点")) {
        wrongKnowledge = 1;
      }
      if (dataList.contains("错因")) {
        wrongReason = 1;
      }
      if (dataList.contains("原始作答")) {
        originalAnswer = 1;
      }
      if (dataList.contains("订正作答")) {
        correctAnswer = 1;
      }
    }
    // Util.parseBody flattens the body into a string map, which is sent together with
    // exportRecordIds.
    UpdateQuestionIdsPostBody idsPostBody = new UpdateQuestionIdsPostBody(PrintSetupActivity.this,
        recordId, wrongQuestionOverview, classAccuracyRate, wrongKnowledge, wrongReason, originalAnswer, correctAnswer, layout);
    // The request is authorised with the token stored under S_TOKEN.
    String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
    StudentService reviewService = NewApi.getCommonAdapterWithToken(token).create(StudentService.class);
    Map<String, String> map = Util.parseBody(idsPostBody);
    // Results are observed on the main thread, where the dialog is dismissed and the next screen
    // is started.
    reviewService.getUpdateQuestionIds(map, exportRecordIds)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // onError and onNext both dismiss the progress dialog opened at the start; onCompleted
            // does nothing.
            dismissProgressDialog();
            ToastUtil.showToast(e.getMessage());
          }

          @Override
          public void onNext(Boolean success) {
            dismissProgressDialog();
            // A false result only closes the dialog and leaves the user on this screen.
            if (success) {
              PDFLoaderActivity.show(PrintSetupActivity.this,recordId);
            }
          }
        });
  }

}
