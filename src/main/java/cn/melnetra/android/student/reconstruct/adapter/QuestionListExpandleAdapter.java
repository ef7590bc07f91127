/*
 * Shows questions grouped under string headings in an expandable list. timeList gives the headings
 * and their order, and map gives each heading's questions, so every heading in timeList needs a
 * list in map or counting and binding its children throws. Group and child views are inflated
 * fresh on each call. Each child renders its body as a web page or as rich text depending on
 * origin type, can show a marking-state icon, and reports taps as a group and child position pair.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.QuestionWebview;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.listener.OnQuestionItemClickListener;

import java.util.List;
import java.util.Map;

public class QuestionListExpandleAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> timeList;
    private Map<String, List<QuestionBean>> map;
    private OnQuestionItemClickListener listener;
    /**
     * A value of 1 turns on the marking-state icon for every child; the four-argument constructor
     * leaves it at 0, which hides the icon.
     */
    private int isShowIcon = 0;

    public QuestionListExpandleAdapter(Context context, List<String> timeList, Map<String,
            List<QuestionBean>> map, OnQuestionItemClickListener listener) {
        this.context = context;
        this.timeList = timeList;
        this.map = map;
        this.listener = listener;
    }

    public QuestionListExpandleAdapter(Context context, List<String> timeList, Map<String,
            List<QuestionBean>> map, OnQuestionItemClickListener listener, int isShowIcon) {
        this(context, timeList, map, listener);
        this.isShowIcon = isShowIcon;
    }


    @Override
    public int getGroupCount() {
        return timeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return map.get(timeList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_wrong_parent, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_item_wrong_parent);
        textView.setText(timeList.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_wrong_child, null);
        QuestionBean questionBean = map.get(timeList.get(groupPosition)).get(childPosition);

        RichText textView = (RichText) view.findViewById(R.id.tv_item_wrong_child);
        //加入web
        QuestionWebview webView = (QuestionWebview) view.findViewById(R.id.question_webview);
        TextView questionPage = (TextView) view.findViewById(R.id.tv_question_page);
        TextView questionNumber = (TextView) view.findViewById(R.id.tv_question_number);
        TextView questionType = (TextView) view.findViewById(R.id.tv_question_type);
        TextView bookName = (TextView) view.findViewById(R.id.tv_book_name);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_is_revised);

        // Origin type 4 treats the body as a URL for the web view; every other origin type renders
        // the body as rich text, and the view not in use is hidden in both cases.
        if (questionBean.getOriginType() == 4) {
            webView.setUrl(questionBean.getContent().getBody());
            webView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);

            textView.setRichText(questionBean.getContent().getBody());

        }

        String number = questionBean.getNumber();
        if (TextUtils.isEmpty(number)) {
            questionNumber.setText(number);
        } else {
            questionNumber.setVisibility(View.GONE);
        }

        questionPage.setText("P" + questionBean.getPage());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQuestionItemClicked(groupPosition, childPosition);
            }
        });


        if (isShowIcon == 1) {
            iv.setVisibility(View.VISIBLE);
            // A reviseIsMarked of 0 shows the waiting icon; any other value shows the
            // marked-correct icon.
            if (questionBean.getReviseIsMarked() == 0) {
                iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.waite_marked));
            } else {
                iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.right_marked));
            }
        } else {
            iv.setVisibility(View.GONE);
        }

        // Concatenating with "" gives a String even when the name is null, which then displays as
        // "null".
        questionType.setText("" + EnumQuestionType.getType(questionBean.getType()).getName());
        //隐藏显示
        questionPage.setVisibility(View.GONE);
        // Page and number end up hidden on every child, whatever the earlier number check and page
        // text set.
        questionNumber.setVisibility(View.GONE);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }
}
