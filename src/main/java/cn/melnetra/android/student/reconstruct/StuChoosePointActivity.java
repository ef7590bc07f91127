/*
 * Shows the knowledge points of a question as tags that can be toggled, then returns or submits
 * the student's selection. onCreate seeds map with any points passed in the POINT extra and asks
 * ChoosePointPresenter for all points. showAllPoints draws them, marking entries already in map as
 * selected, and each tap adds or removes a point in map by id. On confirm, REGION 1 returns map to
 * the caller as the result; other regions send the selected ids to the presenter, whose
 * submitFinish callback then returns map the same way.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.presenter.ChoosePointPresenter;
import cn.melnetra.android.student.reconstruct.view.IChoosePointView;
import cn.melnetra.android.student.wrong.view.TagsLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StuChoosePointActivity extends StuBaseActivity implements IChoosePointView {
    private static final int REQUEST_ADD_KNOWLEDGE = 1;
    TextView pageTitle;
    TagsLayout tagsLayout;
    LinearLayout emptyLayout;

    private String questionId;
    private ChoosePointPresenter presenter;
    private int source = 30;
    private int subjectId = 2;
    /**
     * Selected points keyed by id. LinkedHashMap keeps insertion order, so submitted ids follow
     * the order in which points were last added, with prefilled ones first.
     */
    private Map<String, KnowleageBean> map = new LinkedHashMap<>();
    private String answerId;
    private String taskId;
    private int region;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle.setText("错误知识点");
        questionId = getIntent().getStringExtra("QUESTION_ID");
        answerId = getIntent().getStringExtra("ANSWER_ID");
        taskId = getIntent().getStringExtra("TASK_ID");
        region = getIntent().getIntExtra("REGION",0);
        // A duplicate id in the extra is kept once, with the first occurrence winning; a missing
        // extra leaves the selection empty.
        List<KnowleageBean> points = getIntent().getParcelableArrayListExtra("POINT");//回填知识点
        if(points!=null){
            for(KnowleageBean bean:points){
                if(!map.containsKey(bean.getId())){
                    map.put(bean.getId(), bean);
                }

            }
        }
        presenter = new ChoosePointPresenter(this, this);

        // source and subjectId are the fixed field values, not read from the intent.
        presenter.getAllPoints(questionId, source, subjectId);

    }



    @Override
    public void showAllPoints(List<KnowleageBean> knowleageBeans) {
        // An empty list toasts and shows the empty layout without redrawing the tags.
        if(knowleageBeans.size()==0){
            Util.toastString(this,"没有相关的错误知识点");
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            showCatalogContent(this, knowleageBeans);
        }
    }
    private void showCatalogContent(final Context mContext, List<KnowleageBean> dates) {
        // Clears earlier tags so a repeated call redraws instead of appending; one params object
        // is shared by every added tag.
        tagsLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        for (int i = 0; i < dates.size(); i++) {//添加知识点
            final KnowleageBean knowleageBean = dates.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_label, null);
            RelativeLayout whole_layout = (RelativeLayout) view.findViewById(R.id.item_lable);//整layout
            final TextView text = (TextView) view.findViewById(R.id.tv_item_lable);//知识点
            TextView textType = (TextView) view.findViewById(R.id.tv_lable_type);//自定
            textType.setVisibility(View.GONE);
            ImageView imageDelete = (ImageView) view.findViewById(R.id.iv_delete);//删除图标
            text.setText(dates.get(i).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles selection by id and swaps the background: the blue shape means
                    // selected and the baby-blue shape means unselected. Each listener captures
                    // its own bean, so it acts only on its own point.
                    if(map.containsKey(knowleageBean.getId())){
                        map.remove(knowleageBean.getId());
                        text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_baby_blue));
                    }else{
                        map.put(knowleageBean.getId(), knowleageBean);
                        text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_blue));
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            //这个数据是回填错误知识点用的
            if(map.containsKey(knowleageBean.getId())){
                text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_blue));
            }else{
                text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_baby_blue));
            }
            tagsLayout.addView(view, params);

            // measure(0, 0) passes UNSPECIFIED specs, which gives each view its natural size.
            // Setting the icon's left margin to layout width minus icon width puts it at the right
            // edge; for example, a 200 px tag with a 40 px icon gets a 160 px margin.
            whole_layout.measure(0, 0);//先测量一下元素大小
            int width_layout = whole_layout.getMeasuredWidth();
            imageDelete.measure(0, 0);
            int width_x = imageDelete.getMeasuredWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageDelete.getLayoutParams();
            layoutParams.setMargins(width_layout - width_x, 0, 0, 0);
            imageDelete.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void submitFinish() {
        Intent it = new Intent();
        // The map is passed as Serializable under Constants.Map, and the caller reads the
        // selection from this extra.
        it.putExtra(Constants.Map,(Serializable) map);
        setResult(RESULT_OK,it);
        finish();
    }

    void backListPage(){
        // REGION 1 returns the selection directly with no presenter call. Any other value submits
        // the ids first and finishes only in submitFinish.
        if(region ==1){
            Intent data = new Intent();
            data.putExtra(Constants.Map, (Serializable) map);
            setResult(RESULT_OK,data);
            finish();
        }else {
            List<String> idString = new ArrayList<>();
            for(Map.Entry<String,KnowleageBean> entry:map.entrySet()){
                idString.add(entry.getValue().getId());
            }
            String[] classArray = idString.toArray(new String[idString.size()]);
            // The student id comes from the details cached through UserBiz, so those must be saved
            // before confirming.
            String studentId = UserBiz.getStuDetailInfo(this).getId();
            presenter.submitChoosed(answerId,subjectId,questionId,studentId,classArray);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_choose_point;
    }

    @Override
    public void onClickEvent(View view) {

    }
}
