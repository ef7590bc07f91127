/*
 * Binds one numbered, non-clickable CheckBox per answer-sheet cell, in one of two modes chosen on
 * each bind. When list is non-empty, a cell is checked if the Util.map entry for its list string
 * has a non-null getList(). Otherwise the cell's string in integerList decides: "100" gives a
 * checked cell in the CheckBox's original look, and any other value gives an unchecked cell on the
 * red option background with white text. Labels come from intIndex when it is non-empty, else from
 * the position.
 */
package cn.melnetra.android.student.reconstruct.adapter;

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

/**
 * 选择题答题情况
 */
public class SheetAdapter extends ArrayListAdapter<String> {
    private List<String> list;
    private List<String> integerList;
    private List<Integer> intIndex;
    private Activity context;
    private Drawable.ConstantState normalBackground;
    private ColorStateList normalTextColors;

    public SheetAdapter(Activity activity, List<String> list, List<String> integerList, List<Integer> intIndex) {
        super(activity);
        this.context = activity;
        this.list = list;
        this.integerList = integerList;
        this.intIndex = intIndex;
    }

    /**
     * Leaves integerList and intIndex null, so rows are labelled by position and only the list
     * mode can be used; callers give a non-empty list.
     */
    public SheetAdapter(Activity activity, List<String> list) {
        super(activity);
        this.context = activity;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.option_practice_item, null);
        }

        CheckBox checkBox = ViewHolder.get(convertView, R.id.choiceCheckBox);
        // Runs on the first bind only, before any red styling has touched a CheckBox, so the saved
        // state is the layout's untouched look; keeping the ConstantState lets each restore build
        // its own Drawable.
        if (normalTextColors == null) {
            Drawable background = checkBox.getBackground();
            normalBackground = background == null ? null : background.getConstantState();
            normalTextColors = checkBox.getTextColors();
        }
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);

        if (list != null && list.size() > 0) {
            if (Util.map.get(list.get(position)).getList() != null) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

        } else {
            switch (integerList.get(position)) {
                case "100": {
                    checkBox.setChecked(true);
                    // Both background and text color are reset because a recycled view may still
                    // carry the red style from an earlier position.
                    checkBox.setBackgroundDrawable(normalBackground == null ? null : normalBackground.newDrawable());
                    checkBox.setTextColor(normalTextColors);
                    break;
                }
                default: {
                    checkBox.setChecked(false);
                    checkBox.setBackgroundResource(R.drawable.option_normal_red);
                    checkBox.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                }
            }
        }

        if (intIndex != null && intIndex.size() > 0) {
            // The Integer and 1 are added before string concatenation, so a stored index of 4
            // shows "5".
            checkBox.setText(intIndex.get(position) + 1 + "");
        } else {
            checkBox.setText(position + 1 + "");
        }
        return convertView;
    }
}
