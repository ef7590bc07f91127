/*
 * Shows the questions a student has entered for one subject and keeps that list in step with edits
 * made elsewhere. Each time the fragment becomes visible it reads the subject id from its
 * arguments and the grade id from the stored student info, then asks an EnteringQuestionPresenter
 * for the questions. The presenter answers through showQuestion, which refills questionBeans,
 * refreshes the adapter and reports the count to the parent WrongNoteFragment. Tapping a row opens
 * RecordSubjectDetailsActivity with request code 30, and the result either replaces or removes the
 * matching entries. The adapter is created in onActivityCreated, so showQuestion relies on that
 * having run first.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.common.ui.QuestionWebview;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.RecordSubjectDetailsActivity;
import cn.melnetra.android.student.reconstruct.presenter.EnteringQuestionPresenter;
import cn.melnetra.android.student.reconstruct.view.IEnteringQuestionView;
import cn.melnetra.android.student.user.ArrayListAdapter;
import cn.melnetra.android.student.user.view.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnteringFragment extends BaseFragment implements IEnteringQuestionView {
    ImageButton imageButton;
    ExtendedListView mListView;
    private int subjectId;
    private int gradeId;
    private  boolean flag=true;
    private  EnteringQuestionPresenter presenter;
    private EnteringAdapter  adapter;
    private int page=0;
    /**
     * Page size sent with every request: page 0 with size 100 asks for the first hundred
     * questions.
     */
    private int size=100;
    /**
     * Last bean returned by the details screen; a result without data leaves the previous value
     * here.
     */
    private QuestionBean questionBean;
    private List<QuestionBean> questionBeans=new ArrayList<>();
    @Override
    public void onClickEvent(View view) {
        if (view.getId()==R.id.button){
                jump();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A new presenter and a new request are made each time the fragment turns visible, not
        // once; getArguments must be non-null, which newInstance guarantees.
        if (isVisibleToUser){
                subjectId=getArguments().getInt("SUBJECT_ID");
                gradeId = UserBiz.getStuDetailInfo(getActivity())
                        .getGradeId();
                presenter=new EnteringQuestionPresenter(getActivity(),this);
                presenter.getEnteringQuestion(subjectId,gradeId,page,size);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment itself is the click listener, so taps on the button reach onClickEvent and
        // then jump.
        imageButton.setOnClickListener(this);
        adapter=new EnteringAdapter(getActivity());
        adapter.setList(questionBeans);
        mListView.setAdapter(adapter);
    }

    /**
     * Stores subjectId under "SUBJECT_ID", the key setUserVisibleHint reads, so the fragment
     * should be created here rather than with the bare constructor.
     */
    public static EnteringFragment newInstance( int subjectId){
            Bundle bundle=new Bundle();
            bundle.putInt("SUBJECT_ID",subjectId);
            EnteringFragment enteringFragment=new EnteringFragment();
            enteringFragment.setArguments(bundle);
            return enteringFragment;
    }
    /**
     * The parent fragment must be a WrongNoteFragment, or the cast throws ClassCastException.
     */
    public void jump() {
        ((WrongNoteFragment) getParentFragment()).jumpToEntering(subjectId);
    }

    @Override
    public void showQuestion(List<QuestionBean> list) {
        // Any exception in here, including a null list or a parent of another type, is caught and
        // only printed, so the list simply stays as it was.
        try{
        int i = list.size();
            // page is never changed in this class, so every response takes this branch: old rows
            // are cleared and the new list is added, e.g. a second response of 5 items leaves 5
            // rows, not the earlier ones plus 5.
            if (page == 0) {
                adapter.clearData();
                questionBeans.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                questionBeans.addAll(list);
                adapter.notifyDataSetChanged();
            }

            ((WrongNoteFragment) getParentFragment()).updateCount(list.size());

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Repeats the last request with the same subject, grade, page and size; before the fragment
     * has first become visible the presenter is null and nothing happens.
     */
    public void update(){
        if(presenter!=null)
        presenter.getEnteringQuestion(subjectId,gradeId,page,size);
    }
    class EnteringAdapter extends ArrayListAdapter<QuestionBean>{

        public EnteringAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when the list supplies one and inflates item_wrong_child
            // only when it does not.
            if (view==null){
                view=inflater.inflate(R.layout.item_wrong_child,null);
            }
            final QuestionBean bean=(QuestionBean)getItem(i);
            RichText     tvContent= (RichText) ViewHolder.get(view,R.id.tv_item_wrong_child);
            QuestionWebview questionWebview= (QuestionWebview) ViewHolder.get(view,R.id.question_webview);
            TextView tv_page=(TextView) ViewHolder.get(view,R.id.tv_question_page);
            TextView tv_number=(TextView) ViewHolder.get(view,R.id.tv_question_number);
            TextView tv_type=(TextView) ViewHolder.get(view,R.id.tv_question_type);
            // Content is always shown as rich text from the question body; the web view is hidden
            // on every row.
            tvContent.setVisibility(View.VISIBLE);
                questionWebview.setVisibility(View.GONE);
                tvContent.setRichText(bean.getContent().getBody());

                String number =bean.getNumber();
            if(TextUtils.isEmpty(number)){
                tv_number.setText(number);
            }else{
                tv_number.setVisibility(View.GONE);
            }
                tv_page.setText("P"+bean.getPage());
             // The listener is set again on every bind, so a reused row opens the bean it
             // currently shows.
             view.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Util.setButtonUnenable3s(v);
                     Intent intent=new Intent(getActivity(), RecordSubjectDetailsActivity.class);
                     intent.putExtra("QUESTION",(Serializable) bean);
                     // Request code 30 is the one onActivityResult checks; the bean travels as a
                     // Serializable extra under "QUESTION".
                     startActivityForResult(intent,30);
                 }
             });
            // The type label comes from EnumQuestionType's entry for the bean's type code.
            tv_type.setText(EnumQuestionType.getType(bean.getType()).getName());
            tv_page.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
            return view;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes: RESULT_OK replaces matching entries with the returned "BEAN", 1 removes
        // them, and any other code changes nothing.
        if (requestCode==30){
                if (data!=null)
                    questionBean=(QuestionBean)data.getSerializableExtra("BEAN");
                if (resultCode==Activity.RESULT_OK){
                        editorQuestionbean(questionBean,true);
                }else if (resultCode==1){
                        editorQuestionbean(questionBean,false);
                }
        }
    }

    /**
     * Every entry whose id equals the returned id is affected. flag true replaces the entry and
     * false removes it.
     */
    private void editorQuestionbean(QuestionBean questionBean, boolean flag) {
        for (int i=0;i<questionBeans.size();i++){
                // Matching uses the returned bean's id; every list entry must have a non-null id
                // for equals to be called.
                if (questionBeans.get(i).getId().equals(questionBean.getId())){
                        // On removal, i-- steps back so the element that slides into slot i is
                        // checked next; replacement keeps the index and moves on.
                        if (flag)
                            questionBeans.set(i,questionBean);
                        else
                            questionBeans.remove(i--);
                }
        }
        // One refresh after the whole pass, even when nothing matched.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_entering_question;
    }


}
