/*
 * Compound view for entering one question's type and answer. Five radio buttons choose short
 * answer, fill-in-the-blank, single choice, multiple choice or true/false; subjective types show
 * the rich-edit panel, the others a checkbox grid backed by optionsLists and drawn by
 * ItemTopicAdapter. OPTIONS_TYPR holds the current type code and map holds the selected option
 * positions; the radio handler, the checkbox listener, setData and cleanView all change both.
 * setData loads an existing QuestionBean, getAnswer serialises the current state, and isData
 * compares that state with the loaded answer or with the empty default.
 */
package cn.melnetra.android.student.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.BenefitsGridview;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.AddAndSubView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.user.ArrayListAdapter;
import cn.melnetra.android.student.user.view.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemTopicView extends LinearLayout {
    private RadioGroup radio_group;
    private RadioButton rbtn1, rbtn2, rbtn3, rbtn4, rbtn5;
    private RichEditScratchableView scratchable_richEdit;

    private BenefitsGridview gridVbefitv;
    private AddAndSubView addAndSubView;
    private TextView tv_sum;
    private LinearLayout linearToplicAnswer, linearSubjectiveTopic;


    /**
     * Type code: 8 short answer, 5 fill-in, 2 single choice, 3 multiple choice, 1 true/false,
     * matching the radio buttons. It starts at 8, and cleanView resets it to 8.
     */
    private int OPTIONS_TYPR = 8;//question type
    /**
     * Option labels; an option count is used as an index bound into this array, so asking for more
     * than 11 options throws ArrayIndexOutOfBoundsException.
     */
    private String[] strings = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    /**
     * The same list object is handed to each ItemTopicAdapter, so changing it and then calling
     * notifyDataSetChanged redraws the grid.
     */
    private List<String> optionsLists = new ArrayList<>();
    /**
     * Selected options keyed by position, with the label as value; getAnswer serialises it, and
     * the adapter checks a box when its label is among the values.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * Receives the same entries as map while setData parses a stored answer.
     */
    private Map<Integer, String> mapFirst = new HashMap<>();
    private ItemTopicAdapter adapter;

    EnumQuestionType enumQuestionType;
    /**
     * Filled by getAnswer and compared with the stored answer in isData.
     */
    private String answerType;
    private QuestionBean bean;

    public ItemTopicView(Context context) {

        super(context);
        initView(context);
    }

    public ItemTopicView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }


    public ItemTopicView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated without a parent and added as this layout's child at the end of initView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, null);

        radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        rbtn1 = (RadioButton) view.findViewById(R.id.button_type_1);
        rbtn2 = (RadioButton) view.findViewById(R.id.button_type_2);
        rbtn3 = (RadioButton) view.findViewById(R.id.button_type_3);
        rbtn4 = (RadioButton) view.findViewById(R.id.button_type_4);
        rbtn5 = (RadioButton) view.findViewById(R.id.button_type_5);
        scratchable_richEdit = (RichEditScratchableView) view.findViewById(R.id.scratchable_richEdit);
        linearSubjectiveTopic = (LinearLayout) view.findViewById(R.id.linearSubjectiveTopic);
        linearToplicAnswer = (LinearLayout) view.findViewById(R.id.linearToplicAnswer);
        addAndSubView = (AddAndSubView) view.findViewById(R.id.count);
        gridVbefitv = (BenefitsGridview) view.findViewById(R.id.gridVbefitv);
        tv_sum = (TextView) view.findViewById(R.id.tv_sum);

        scratchable_richEdit.setImgeSize(8);
        // The hint says, in English: take a photo to upload the correct solution or type the
        // answer in the box (optional).
        scratchable_richEdit.setClearEditHint("拍照上传正确解答或在输入框输入答案（选填）");
        scratchable_richEdit.setType(2);
        MyClicklistener clicklistener = new MyClicklistener();
        rbtn1.setOnClickListener(clicklistener);
        rbtn2.setOnClickListener(clicklistener);
        rbtn3.setOnClickListener(clicklistener);
        rbtn4.setOnClickListener(clicklistener);
        rbtn5.setOnClickListener(clicklistener);

        // Because of this cast, the view must be created with an Activity context, or construction
        // throws ClassCastException.
        adapter = new ItemTopicAdapter((Activity) getContext(), optionsLists);
        adapter.setList(optionsLists);
        gridVbefitv.setAdapter(adapter);

        addView(view);
    }

    /**
     * Sets up the option grid for p options: four columns, the counter set to p and shown, and a
     * fresh adapter over optionsLists. It returns at once for true/false (code 1), whose
     * two-option list is fixed.
     */
    private void initData(int p) {

        if (OPTIONS_TYPR == 1) {
            return;
        }

        gridVbefitv.setNumColumns(4);
        addAndSubView.setNum(p);
        addAndSubView.setVisibility(VISIBLE);
        if (adapter != null) {
            adapter = null;
        }
        adapter = new ItemTopicAdapter((Activity) getContext(), optionsLists);
        adapter.setList(optionsLists);
        gridVbefitv.setAdapter(adapter);

        // When the counter changes, the options are rebuilt as the first num letters and every
        // selection is dropped; for num 5 the grid shows A to E with nothing checked.
        addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {

                optionsLists.clear();
                map.clear();
                for (int i = 0; i < num; i++) {
                    optionsLists.add(strings[i].toString());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Like initData but keeps the existing adapter; the radio handler calls it with 4 after
     * switching to a choice type.
     */
    private void initCount(int p) {

        if (OPTIONS_TYPR == 1) {
            return;
        }
        addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {

                optionsLists.clear();
                map.clear();
                for (int i = 0; i < num; i++) {
                    optionsLists.add(strings[i].toString());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        gridVbefitv.setNumColumns(4);//four
        addAndSubView.setNum(p);
        addAndSubView.setVisibility(VISIBLE);
    }

    //question info set value
    public void setData(QuestionBean b) {

        // A null bean is ignored and leaves the current state as it is.
        if (b == null) {
            return;
        }
        bean = b;
        enumQuestionType = EnumQuestionType.getType(b.getType());

        // The stored answer is parsed by type. When the name matches a subjective type the text
        // goes to the rich editor; true/false becomes entry 0 for "T" and entry 1 for anything
        // else; any other type is read one character at a time.
        if (b.getContent() != null && bean.getContent().getAnswer() != null) {
            String answer = bean.getContent().getAnswer();
            if (enumQuestionType.getName() == "简答题" || enumQuestionType.getName() == "填空题") {
                scratchable_richEdit.setRichText(bean.getContent().getAnswer());
            } else if (enumQuestionType.getName() == "判断题") {
                if (TextUtils.equals(answer, "T")) {
                    map.put(0, "对");
                    mapFirst.put(0, "对");
                } else {
                    map.put(1, "错");
                    mapFirst.put(1, "错");
                }
            } else {
                // Each character is matched against strings and stored at its index, so "AC" gives
                // {0: A, 2: C}; characters outside A to K add nothing.
                for (int i = 0; i < answer.length(); ) {
                    int j = i + 1;
                    String s = answer.substring(i, j);
                    for (int k = 0; k < strings.length; k++) {
                        if (TextUtils.equals(this.strings[k], s)) {
                            map.put(k, s);
                            mapFirst.put(k, s);
                        }
                    }
                    i = j;
                }
            }
        }

        // Options become the first getOptionCount letters; with no content the loop condition
        // fails at once and the list stays empty.
        optionsLists.clear();
        for (int i = 0; bean.getContent() != null && i < bean.getContent().getOptionCount(); i++) {
            optionsLists.add(strings[i].toString());
        }

        // showCheck runs after initData so its true/false branch can replace the letter options
        // with the two fixed labels.
        initData(optionsLists.size());
        showCheck(enumQuestionType.getName());
    }

    /**
     * Maps the type name to one of five cases, then sets OPTIONS_TYPR, the matching radio button
     * and the visible panel; an unknown name changes nothing.
     */
    private void showCheck(String name) {

        int index;

        switch (name) {
            case "简答题":
                index = 0;
                break;
            case "填空题":
                index = 1;
                break;
            case "单项选择题":
                index = 2;
                break;
            case "多项选择题":
                index = 3;
                break;
            case "判断题":
                index = 4;
                break;
            default:
                index = -1;
                break;
        }

        switch (index) {
            case 0://简答题
                OPTIONS_TYPR = 8;
                linearToplicAnswer.setVisibility(GONE);
                linearSubjectiveTopic.setVisibility(VISIBLE);
                radio_group.check(R.id.button_type_1);
                break;

            case 1:
                OPTIONS_TYPR = 5;
                linearToplicAnswer.setVisibility(GONE);
                linearSubjectiveTopic.setVisibility(VISIBLE);
                radio_group.check(R.id.button_type_5);
                break;

            case 2:
                OPTIONS_TYPR = 2;
                tv_sum.setVisibility(VISIBLE);
                linearToplicAnswer.setVisibility(VISIBLE);
                linearSubjectiveTopic.setVisibility(GONE);
                radio_group.check(R.id.button_type_2);
                break;

            case 3:
                tv_sum.setVisibility(VISIBLE);
                OPTIONS_TYPR = 3;
                linearToplicAnswer.setVisibility(VISIBLE);
                linearSubjectiveTopic.setVisibility(GONE);
                radio_group.check(R.id.button_type_3);
                break;

            case 4:
                OPTIONS_TYPR = 1;
                tv_sum.setVisibility(GONE);
                addAndSubView.setVisibility(GONE);
                linearToplicAnswer.setVisibility(VISIBLE);
                linearSubjectiveTopic.setVisibility(GONE);
                radio_group.check(R.id.button_type_4);
                // In this branch the letter options are replaced by the two labels 对 and 错 (true,
                // false).
                if (optionsLists.size() != 0) optionsLists.clear();
                optionsLists.add("对");//判断题 只有两个答案
                optionsLists.add("错");
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the answer from the selected labels in HashMap iteration order, writing 对 as T and 错
     * as F. It passes that string through Util.mySort and appends the rich editor's getCount()
     * text, so a true/false choice of 对 gives Util.mySort("T") followed by the editor text.
     */
    public String getAnswer() {

        StringBuilder sbuilder = new StringBuilder();
        String s = "";
        if (map.size() > 0) {
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                if (TextUtils.equals(entry.getValue(), "对")) { //判断题
                    s = s + "T";
                } else if (TextUtils.equals(entry.getValue(), "错")) {
                    s = s + "F";
                } else {
                    s = s + entry.getValue();
                }
            }
        }
        StringBuilder sd = new StringBuilder();
        // The same value is kept in answerType for isData to compare.
        answerType = sd
                .append(Util.mySort(s))
                .append(scratchable_richEdit.getCount())
                .toString();

        sbuilder
                .append(Util.mySort(s))
                .append(scratchable_richEdit.getCount());

        return sbuilder.toString();
    }

    public int getQuestionType() {
        return OPTIONS_TYPR;
    }

    /**
     * Without a bean, true only when the editor text is empty, nothing is selected and the type is
     * still short answer. With a bean, it recomputes the answer and is true when
     * scratchable_richEdit.isCount() holds and the answer equals the stored one; null content
     * compares against "".
     */
    public boolean isData() {
        boolean flag = false;
        if (bean == null) {
            flag = TextUtils.isEmpty(scratchable_richEdit.getCount())
                    && map.size() == 0
                    && OPTIONS_TYPR == 8;

        } else {
            getAnswer();
            flag = scratchable_richEdit.isCount()
                    && TextUtils.equals(bean.getContent() != null ? bean.getContent().getAnswer() : "", answerType);
        }
        return flag;
    }

    /**
     * Returns to the short-answer default: editor emptied, options and selections cleared, first
     * radio button checked; bean and mapFirst keep their values.
     */
    public void cleanView() {
        scratchable_richEdit.removeAllView();
        optionsLists.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        radio_group.check(R.id.button_type_1);
        OPTIONS_TYPR = 8;
    }

    public int getOptionsSize() {
        return optionsLists.size();
    }


    /**
     * Renders each entry of list, the same object as optionsLists, as a checkbox.
     */
    class ItemTopicAdapter extends ArrayListAdapter<String> {

        private List<String> list;

        public ItemTopicAdapter(Activity activity, List<String> list) {

            super(activity);
            this.list = list;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Reuses the recycled row when there is one; ViewHolder.get finds the checkbox inside
            // it.
            if (view == null) {
                view = inflater.inflate(R.layout.item_discipline_befit, null);
            }

            CheckBox checkBox = (CheckBox) ViewHolder.get(view, R.id.checkbox);
            checkBox.setText(list.get(position).toString());
            checkBox.setTextSize(14);
            // A new listener is set on each bind so that the position it captures matches the row
            // now shown.
            checkBox.setOnClickListener(new MyClickListener(position, checkBox));
            // Check state is rebuilt from map on every bind instead of being kept in the recycled
            // checkbox.
            if (map.containsValue(checkBox.getText().toString())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            return view;
        }

        /**
         * Single selection: keeps only position i in map and removes every other position in
         * optionsLists' range; with four options, a tap on position 2 leaves {2: C}.
         */
        public void checkPosition(int i, String s) {
            for (int j = 0; j < optionsLists.size(); j++) {
                if (i == j) {
                    map.put(j, s);
                } else {
                    map.remove(j);
                }
            }
            notifyDataSetChanged();
        }
        class MyClickListener implements OnClickListener {
            private CheckBox checkBox;
            private int position;

            MyClickListener(int position, CheckBox checkBox) {
                this.position = position;
                this.checkBox = checkBox;
            }
            @Override
            public void onClick(View view) {
                // Codes 1 and 2 allow one choice, code 3 toggles the tapped position, and other
                // codes ignore taps.
                switch (OPTIONS_TYPR) {
                    case 1://判断题
                    case 2://单项选择题
                        checkPosition(position, checkBox.getText().toString());
                        break;
                    case 3://多项选择题
                        if (map.containsKey(position)) {
                            map.remove(position);
                        } else {
                            map.put(position, checkBox.getText().toString());
                        }
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Radio-button handler: each type change clears the selections. Choice types reset the options
     * to A to D with the counter at 4, true/false uses its two fixed labels and hides the counter,
     * and the subjective types show the editor panel.
     */
    class MyClicklistener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.button_type_1://简答题
                    OPTIONS_TYPR = 8;
                    optionsLists.clear();
                    map.clear();
                    linearToplicAnswer.setVisibility(GONE);
                    linearSubjectiveTopic.setVisibility(VISIBLE);
                    break;
                case R.id.button_type_5://填空题
                    OPTIONS_TYPR = 5;
                    map.clear();
                    optionsLists.clear();
                    linearToplicAnswer.setVisibility(GONE);
                    linearSubjectiveTopic.setVisibility(VISIBLE);
                    break;
                case R.id.button_type_2://单项选择题
                    OPTIONS_TYPR = 2;
                    map.clear();
                    // Switching to a choice type also empties the rich editor.
                    scratchable_richEdit.removeAllView();
                    linearToplicAnswer.setVisibility(VISIBLE);
                    linearSubjectiveTopic.setVisibility(GONE);
                    if (optionsLists.size() != 0) optionsLists.clear();
                    optionsLists.add("A");
                    optionsLists.add("B");
                    optionsLists.add("C");
                    optionsLists.add("D");
                    adapter.notifyDataSetChanged();
                    initCount(4);
                    break;
                case R.id.button_type_3://多项选择题
                    map.clear();
                    OPTIONS_TYPR = 3;
                    scratchable_richEdit.removeAllView();
                    linearToplicAnswer.setVisibility(VISIBLE);
                    linearSubjectiveTopic.setVisibility(GONE);
                    if (optionsLists.size() != 0) optionsLists.clear();
                    optionsLists.add("A");
                    optionsLists.add("B");
                    optionsLists.add("C");
                    optionsLists.add("D");
                    adapter.notifyDataSetChanged();
                    initCount(4);
                    break;

                case R.id.button_type_4://判断题
                    map.clear();
                    OPTIONS_TYPR = 1;
                    scratchable_richEdit.removeAllView();
                    tv_sum.setVisibility(GONE);
                    addAndSubView.setVisibility(GONE);
                    linearToplicAnswer.setVisibility(VISIBLE);
                    linearSubjectiveTopic.setVisibility(GONE);
                    if (optionsLists.size() != 0) optionsLists.clear();
                    optionsLists.add("对");//判断题 只有两个答案
                    optionsLists.add("错");
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }
}
