/*
 * Shows how a student's wrong questions in one subject are spread over categories. onCreate asks
 * the presenter to load the data by subject id and student id. showDestribution then fills the
 * chart with one coloured value per entry and fills the list from the same entries. Tapping a row
 * opens StuQuestionListActivity filtered to that entry's tag.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.DestributionBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.DestributionAdapter;
import cn.melnetra.android.student.reconstruct.presenter.WrongDestributePresenter;
import cn.melnetra.android.student.reconstruct.view.IWrongDestributeView;
import cn.melnetra.android.student.wrong.DividerItemDecoration;
import cn.melnetra.android.student.wrong.view.PipeChartView;
import cn.melnetra.android.student.wrong.view.ValueColorEntity;

import java.util.ArrayList;
import java.util.List;

public class StuWrongDestributionActivity extends StuBaseActivity implements IWrongDestributeView {
    TextView pageTitle;
    RecyclerView mRecyclerView;
    PipeChartView pipeChartView;

    private WrongDestributePresenter presenter;
    /**
     * Read from the SUBJECT_ID extra with a default of 0. It is used both for loading and for each
     * row's click.
     */
    private int subjectId;

    /**
     * Twenty colour resource ids. Entry i takes colors[i % 20], so the entry at index 20 uses
     * color_one again. The same array is passed to the list adapter.
     */
    private int[] colors = {R.color.color_one, R.color.color_two, R.color.color_three, R.color.color_four, R.color.color_five,
            R.color.color_six, R.color.color_seven, R.color.color_eight, R.color.color_nine, R.color.color_ten,
            R.color.color_eleven, R.color.color_twelve, R.color.color_thirteen, R.color.color_fourteen, R.color.color_fiveteen,
            R.color.color_sixteen, R.color.color_seventeen, R.color.color_eighteen, R.color.color_nineteen, R.color.color_twenty};

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle.setText("错题分布");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        presenter = new WrongDestributePresenter(this, this);

        // The student id comes from the stored student details held by UserBiz.
        presenter.loadData(subjectId, UserBiz.getStuDetailInfo(this).getId());

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reason_destribute;
    }

    @Override
    public void showDestribution(final List<DestributionBean> reasonBeans) {
        List<ValueColorEntity> pipeValueColorEntities = new ArrayList<>();

        for (int i = 0; i < reasonBeans.size(); i++) {
            // Each entry's count becomes a chart value. The resource id is resolved to an actual
            // colour int here.
            pipeValueColorEntities.add(new ValueColorEntity(reasonBeans.get(i).getCount(), getResources().getColor(colors[i % 20])));
        }
        pipeChartView.setData(pipeValueColorEntities);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        DestributionAdapter adapter = new DestributionAdapter(this, reasonBeans, colors);
        adapter.setOnItemClickListener(new DestributionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The new screen receives REGION 1, the subject id, and the tapped entry's name as
                // TITLE and its id as TAG_ID. reasonBeans is final so this click handler can read
                // it.
                Intent intent = new Intent(StuWrongDestributionActivity.this, StuQuestionListActivity.class);
                intent.putExtra("REGION", 1);
                intent.putExtra("SUBJECT_ID", subjectId);
                intent.putExtra("TITLE", reasonBeans.get(position).getName());
                intent.putExtra("TAG_ID", reasonBeans.get(position).getId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);

    }
}
