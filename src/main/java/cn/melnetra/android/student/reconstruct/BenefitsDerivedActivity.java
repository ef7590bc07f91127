/*
 * Lists per-subject data for the subjects handed in by show(). onCreate reads the subject list
 * from the intent, gathers the subject names and asks BenefitsDerivedData to load. The loaded list
 * comes back through bendFits, which builds the adapter and also publishes the list in the static
 * Util.beanList. Tapping xtBenefits opens TypicalWrongTopicActivity for the first subject. A
 * RESULT_OK for request code 30 is passed up to this screen's caller, and onDestroy clears the
 * static Util.mapList.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.BenefitsDerivedBean;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.adapter.BenefitsDerivedAdapter;
import cn.melnetra.android.student.reconstruct.presenter.BenefitsDerivedData;
import cn.melnetra.android.student.reconstruct.view.IBenefitsDerivedView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//错题重练
public class BenefitsDerivedActivity extends StuBaseActivity implements IBenefitsDerivedView {
    private List<SubjectBean> subjectBeen=new ArrayList<>();
    private BenefitsDerivedAdapter adapter;
    List<String> names = new ArrayList<>();
    BenefitsDerivedData data;
    private List<BenefitsDerivedBean> beanList;
    /**
     * Request code used by show(), so the starting activity can tell this screen's result apart
     * from others.
     */
    public static final int REQUEST_CODE = 33;
    ListView listV;

    TextView xtBenefits;

    /**
     * The list is cast to Serializable for the intent extra, so callers must pass a serializable
     * list such as ArrayList, or the cast throws ClassCastException.
     */
    public static void show(Activity activity, List<SubjectBean> subjectBeen) {
        Intent intent = new Intent(activity , BenefitsDerivedActivity.class);
        intent.putExtra("SUBJECT_ID", (Serializable) subjectBeen);
        activity.startActivityForResult(intent,REQUEST_CODE);
    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.xtBenefits:
                if(subjectBeen!=null&&subjectBeen.size()>0){
                    // The first subject's id is the starting selection, and the whole list goes
                    // along too.
                    TypicalWrongTopicActivity.show(this,"错题重练",subjectBeen.get(0).getId(),subjectBeen,"WRONG_DAOCHU","当前条件下没有错题<br/>请尝试修改筛选条件");
                }
                else{
                    ToastUtil.showToast("数据异常 请重新操作");
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the initial empty list and is null when the extra is missing, which both null
        // checks in this class handle.
        subjectBeen= (List<SubjectBean>) getIntent().getSerializableExtra("SUBJECT_ID");
        data = new BenefitsDerivedData(this, this);
        initTitle("错题重练");
        initTitleBarLeftIcon();
        // Relies on the view binder having already set xtBenefits; otherwise this call throws
        // NullPointerException.
        xtBenefits.setOnClickListener(this);
        // Loads only when at least one subject came in. For subjects A and B, names becomes [A, B]
        // and is passed in that order.
        if(subjectBeen!=null&&subjectBeen.size()>0){
            for(int i=0;i<subjectBeen.size();i++){
                names.add(subjectBeen.get(i).getName());
            }
            data.getData(names,false);
        }
        else{
            ToastUtil.showToast("加载失败，请重新操作");
        }



    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_benefits_derived;
    }

    @Override
    public void bendFits(List<BenefitsDerivedBean> list) {
        beanList = list;
        Util.beanList = beanList;
        adapter = new BenefitsDerivedAdapter(this);
        adapter.setList(beanList);
        listV.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null until bendFits has run, so an early resume skips the refresh.
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chains the result: an OK from request code 30 makes this screen return RESULT_OK to its
        // own caller and close.
        if(resultCode==RESULT_OK&&requestCode==30){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Util.mapList is static, so its contents outlive this activity unless it is emptied here.
        Util.mapList.clear();
    }
}
