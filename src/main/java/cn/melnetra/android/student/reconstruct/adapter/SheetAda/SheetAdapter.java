/*
 * List adapter that renders numbered check boxes the user cannot click or focus. When list is
 * non-empty, a box is checked if Util.map's entry for that key has a non-null list; otherwise
 * integerList decides, where "2" restores the box's original look and checks it, and any other
 * value leaves it unchecked with a red background and white text. Labels come from intIndex plus
 * one when intIndex is non-empty, else from position plus one.
 */
package cn.melnetra.android.student.reconstruct.adapter.SheetAda;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.user.ArrayListAdapter;
import cn.melnetra.android.student.user.view.ViewHolder;

import java.util.List;

public class SheetAdapter extends ArrayListAdapter<String> {


    private List<String> list;
    private Activity context;
    private List<String> integerList;
    private List<Integer> intIndex;

    public SheetAdapter(Activity context, List<String> list, List<String> integerList, List<Integer> intIndex) {
        super(context);
        this.context = context;
        this.list = list;
        this.integerList = integerList;
        this.intIndex = intIndex;
    }

    /**
     * This constructor leaves integerList and intIndex null, so list must be non-empty for getView
     * to work.
     */
    public SheetAdapter(Activity context, List<String> list) {
        super(context);
        this.context = context;
        this.list = list;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a recycled box keeps the tag set during
        // its earlier use.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.option_practice_item,
                    null);
        }
        CheckBox choiceCheckBox = ViewHolder.get(convertView,
                R.id.choiceCheckBox);
        // Saves the original background and text colors once per view under the box's id, so the
        // "2" case can restore them after an earlier row painted the box red.
        if (choiceCheckBox.getTag(R.id.choiceCheckBox) == null) {
            choiceCheckBox.setTag(R.id.choiceCheckBox, new Object[]{choiceCheckBox.getBackground(), choiceCheckBox.getTextColors()});
        }

        // Keeps the box display-only so it does not take clicks or focus away from the row.
        choiceCheckBox.setClickable(false);
        choiceCheckBox.setFocusable(false);
        choiceCheckBox.setFocusableInTouchMode(false);

        if (list != null && list.size() > 0) {
            // Every key in list needs an entry in Util.map, since the result is dereferenced
            // directly.
            if (Util.map.get(list.get(position)).getList() != null) {
                choiceCheckBox.setChecked(true);
            } else {
                choiceCheckBox.setChecked(false);
            }
        } else {
            switch (integerList.get(position)) {
                case "2":
                    Object[] defaults = (Object[]) choiceCheckBox.getTag(R.id.choiceCheckBox);
                    choiceCheckBox.setBackgroundDrawable((Drawable) defaults[0]);
                    choiceCheckBox.setTextColor((ColorStateList) defaults[1]);
                    choiceCheckBox.setChecked(true);
                    break;
                default:
                    choiceCheckBox.setChecked(false);
                    choiceCheckBox.setBackgroundResource(R.drawable.option_normal_red);
                    choiceCheckBox.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
            }

        }
        if (intIndex != null && intIndex.size() > 0) {
            // intIndex holds zero-based numbers; for example, a value of 4 at this position shows
            // "5".
            choiceCheckBox.setText(intIndex.get(position) + 1 + "");
        } else {
            choiceCheckBox.setText((position + 1) + "");
        }

        return convertView;
    }

}
