/*
 * Lets the student search for an entry and add one through AddTagPresenter: a reason when the
 * REGION extra is 1, a knowledge point when it is 2. onCreate asks the presenter for
 * recommendation strings, which come back through saveRecommend and are kept for local filtering.
 * Each text change rebuilds resultList by substring match and shows it in the list, and tapping a
 * row copies that row into the search box. A keyboard submit sends the text to the presenter, and
 * the screen closes once addSuccess or addWrongReasonSuccess is called back.
 */
package cn.melnetra.android.student.reconstruct;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.adapter.StringListAdapter;
import cn.melnetra.android.student.reconstruct.presenter.AddTagPresenter;
import cn.melnetra.android.student.reconstruct.view.IAddTagView;

import java.util.ArrayList;
import java.util.List;

public class StuAddTagActivity extends StuBaseActivity implements IAddTagView {

    /**
     * Package-private and unannotated because StuAddTagActivity$$ViewBinder assigns them; they
     * must be bound before onCreate uses them after the super call.
     */
    EditText searchEdit;
    Button btnCancel;
    ListView mListView;

    private List<String> recommends;
    private AddTagPresenter presenter;
    private int region;
    private String questionId;
    private String parentId;

    /**
     * Fixed values passed with each add. subjectId is replaced from the SUBJECT_ID extra in both
     * regions (defaulting to 0 there), so 2 remains only when REGION is neither 1 nor 2.
     */
    private int source = 30;
    private int seq =0;
    private int subjectId=2;
    private int depth =1;
    private int refId = 10;
    /**
     * Rebuilt on each text change; onItemClick indexes into it, so it has to be the same list the
     * current adapter shows.
     */
    private List<String> resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AddTagPresenter(this,this);

        // If REGION is missing or any value other than 1 or 2, no hint is set and nothing is
        // requested, so search finds nothing and a submit sends nothing.
        region = getIntent().getIntExtra("REGION", 0);
        if(region ==1){
            searchEdit.setHint("错因");
            parentId = getIntent().getStringExtra("PARENT_ID");
            subjectId = getIntent().getIntExtra("SUBJECT_ID",0);
            presenter.getRecommendReason(parentId,subjectId);
        }else if(region == 2){
            questionId = getIntent().getStringExtra("QUESTION_ID");
            subjectId  = getIntent().getIntExtra("SUBJECT_ID",0);
            searchEdit.setHint("错误知识点");
            presenter.getAllRecommend(questionId, subjectId);
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A fresh list each time keeps old matches from piling up; for empty text it stays
                // empty, which clears the list view.
                resultList = new ArrayList<>();
                if(s.length()>=1){
                    search(s.toString());
                    StringListAdapter adapter = new StringListAdapter(resultList,StuAddTagActivity.this);
                    mListView.setAdapter(adapter);
                }else{
                    StringListAdapter adapter = new StringListAdapter(resultList,StuAddTagActivity.this);
                    mListView.setAdapter(adapter);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = searchEdit.getText().toString();
                // A hardware Enter reports both key down and key up, so ignoring everything except
                // ACTION_DOWN stops a double add. Blank or whitespace-only text is consumed
                // without a request, and returning true keeps the event from going further.
                if((event != null && event.getAction() != KeyEvent.ACTION_DOWN) || name.trim().isEmpty()){
                    return true;
                }
                if(region == 1){
                    presenter.addWrongReason(name,depth,source,seq,subjectId,parentId,refId);
                }else if(region ==2){
                    presenter.addknowledge(name,source,seq,subjectId,questionId);
                }
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only fills the box; adding still needs the keyboard action. setText also fires
                // onTextChanged, which refilters to matches of the chosen text.
                searchEdit.setText(resultList.get(position));
            }
        });

    }
    /**
     * Case-sensitive substring filter that appends to resultList, which the caller must create
     * first. It adds nothing while recommends is null, that is, before saveRecommend. Example:
     * recommends ["abc", "bcd", "xyz"] with query "bc" gives ["abc", "bcd"].
     */
    public void search(String queryStr) {
        if(recommends == null){
            return;
        }
        for(int i = 0;i<recommends.size();i++){
            if(recommends.get(i).contains(queryStr)){
                resultList.add(recommends.get(i));
            }
        }
    }
    void cancel(){
        finish();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_add_tag;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void saveRecommend(List<String> recommends) {
        this.recommends = recommends;
    }

    /**
     * Both success callbacks just close the screen without setting a result for the caller.
     */
    @Override
    public void addSuccess(KnowleageBean bean) {
        finish();
    }

    @Override
    public void addWrongReasonSuccess(WrongReasonBean reasonBean) {
        finish();
    }
}
