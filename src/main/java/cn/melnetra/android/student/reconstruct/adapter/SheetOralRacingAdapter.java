/*
 * Shows each item string as a numbered, non-interactive CheckBox, checked when the answer map
 * holds a non-empty value under that string. For example, with answer {"q1":"A","q2":""}, the item
 * "q2" at position 1 is unchecked and labelled "2".
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.user.ArrayListAdapter;
import cn.melnetra.android.student.user.view.ViewHolder;

import java.util.LinkedHashMap;

public class SheetOralRacingAdapter extends ArrayListAdapter<String> {

    /**
     * Keyed by the same strings the adapter holds as items; a null or empty map leaves every cell
     * unchecked.
     */
    LinkedHashMap<String, String> answer;

    public SheetOralRacingAdapter(Activity context, LinkedHashMap<String, String> answer) {
        super(context);
        this.answer = answer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.sheet_oralracing_item, null);
        }
        String s = getItem(position);

        CheckBox checkBox = ViewHolder.get(convertView, R.id.choiceCheckBox);
        // The box takes neither clicks nor focus, so taps reach the list row instead of toggling
        // it.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);

        // The check state and the number are set on every binding; a cell is checked only when answer holds a value for it.
        if (answer != null && answer.size() > 0) {
            if (answer.containsKey(s) && !TextUtils.isEmpty(answer.get(s))) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            checkBox.setText(position + 1 + "");
        } else {
            checkBox.setChecked(false);
            checkBox.setText(position + 1 + "");
        }

        return convertView;
    }
}
