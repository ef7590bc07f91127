/*
 * Shows one multiple-choice question as a page of the online practice screen. newInstance stores
 * the index, total count, a heading text, a name and the question in the arguments bundle, and
 * onActivityCreated reads them back and calls initView. initView fills the header, renders the
 * question text, registers a blank answer record for the question in the shared Util.map, and lays
 * the options out in a grid. The record is keyed by question id, the same key SheetFragment later
 * uses to read answers when it submits.
 */
package cn.melnetra.android.student.reconstruct.fragment.sheet;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.OnlineSelectedBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StudentUtil;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.OnlinePracticeActivity;
import cn.melnetra.android.student.reconstruct.adapter.OnlinePracticeItemAdapter;
import cn.melnetra.android.student.ui.JLGridView;

import java.util.ArrayList;
import java.util.List;

public class OnlinePracticeRadioFragment extends BaseFragment {
    @Bind(R.id.tv_topic)   TextView tv_toplic;
    @Bind(R.id.tv_index)   TextView tv_index;
    @Bind(R.id.tv_size)   TextView tv_size;
    @Bind(R.id.tv_item_wrong_child)
    TaskWebRichView tv_rich;
    @Bind(R.id.gridview)      JLGridView     gridView;
    @Bind(R.id.linearSheet)      LinearLayout    linearSheet;

    /**
     * Option labels of the question, handed to the grid adapter.
     */
    private List<String> list = new ArrayList<>();
    private String frgName;
    private int    frgIndex;
    private int    size;
    private String name;
    private QuestionBean                           questionBean;
    private OnlineSelectedBean.DataBean            dataBean;
    /**
     * Answer record for this question: one instance per fragment, put into Util.map under the
     * question id.
     */
    private OnlineSelectedBean                     bean      =new OnlineSelectedBean();
    private OnlinePracticeItemAdapter              adapter;
    private OnlinePracticeActivity                 activity;

    /**
     * The SubmitID argument is stored under "name" and later shown as the heading, while str is
     * stored under "str" and kept in frgName.
     */
    public static OnlinePracticeRadioFragment newInstance(int index, int size, String SubmitID, String str, QuestionBean bean) {
        OnlinePracticeRadioFragment fragment = new OnlinePracticeRadioFragment();
        Bundle args = new Bundle();
        args.putString("str", str);
        args.putInt("int", index);
        args.putString("name", SubmitID);
        args.putInt("size", size);
        args.putSerializable("bean",bean);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_online_practice;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (OnlinePracticeActivity) getActivity();
        // The keys read here must match those written in newInstance, and the int casts unbox, so
        // an absent key would throw.
        frgName = (String) getArguments().get("str");
        frgIndex = (int) getArguments().get("int");
        size = (int) getArguments().get("size");
        name= (String) getArguments().get("name");
        questionBean = (QuestionBean)getArguments().getSerializable("bean");
        initView();
    }
    /**
     * Returns the display height in pixels, taken from the default display's metrics.
     */
    public static int getWindowHeigh(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int h_screen = dm.heightPixels;
        return h_screen;
    }
    private void initView(){
        tv_toplic.setText(name);
        // frgIndex is zero-based, so the first question of ten shows "1" and "/10".
        tv_index.setText((frgIndex+1)+"");
        tv_size.setText("/"+size);
        // The shared trunk content and the question's own body are joined into one rich-text
        // block.
        tv_rich.setTaskDetail(questionBean.getOriginType(),questionBean.getTrunk().getContent()+questionBean.getContent().getBody()
        );
        tv_rich.setSelected(true);
        list=questionBean.getOptions();
        // Register an unselected entry per option so the answer sheet can track this question
        List<OnlineSelectedBean.DataBean>beanlist=new ArrayList<>();
        bean.setOnlineId(questionBean.getId());
        // Each option gets a DataBean with type false and its position as index, so four options
        // give indexes 0 to 3. With no options the record holds null, but in both cases the
        // question is put into Util.map, so the answer sheet finds an entry for its id.
        if (questionBean.getOptions().size()>0){
            for (int i=0;i<questionBean.getOptions().size();i++){
                dataBean = new OnlineSelectedBean.DataBean();
                dataBean.setType(false);
                dataBean.setStrIndex(i);
                beanlist.add(dataBean);
            }
            bean.setBean(beanlist);
            Util.map.put(questionBean.getId(),bean);
        }else {
            bean.setBean(null);
            Util.map.put(questionBean.getId(),bean);
        }
        linearSheet.setVisibility(View.VISIBLE);
        adapter = new OnlinePracticeItemAdapter(activity,questionBean,activity.mapTopic);
        // There is one column per option, so all options sit in a single row.
        int columns=questionBean.getOptions().size();
        gridView.setNumColumns(columns);
        adapter.setList(list);
        gridView.setAdapter(adapter);
        tv_rich.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickIndex) {
                // The URLs are copied into an ArrayList for showPhotoActivity, and the viewer
                // opens at the tapped image.
                ArrayList<String> rightUrl = new ArrayList<>();
                for (String url : imageUrls) {
                    rightUrl.add(url);
                }
                StudentUtil.showPhotoActivity(activity, rightUrl, clickIndex);
            }
        });
    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.gridview:

                break;
        }

    }

}
