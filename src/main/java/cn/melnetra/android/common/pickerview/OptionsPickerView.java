/*
 * Builds a bottom dialog in code, with no layout file: a title bar with cancel and confirm
 * buttons, and two NumberPicker wheels, each followed by its label. Builder holds the settings,
 * and createDialog reads them once, the first time show() runs. setPicker supplies the data and
 * may be called before or after show. Turning the first wheel refills the second from
 * options2Items at the new position. Confirm closes the dialog and reports the two wheel positions
 * to the listener.
 */
package cn.melnetra.android.common.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A bottom dialog with two linked wheels: the second wheel shows the list that belongs to the
 * item chosen on the first (e.g. years, then the months of that year). The chosen positions go
 * to the listener when the user confirms.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        /**
         * options1 and options2 are positions in the lists given to setPicker, not the items
         * themselves; this picker always passes 0 as options3, and v is the confirm button.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Collects the settings; build() makes the picker.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * An empty title leaves the middle of the title bar blank.
         */
        private String titleText = "";
        /**
         * Both positions default to 0, the first item on each wheel; they are clamped later, so an
         * out-of-range value is never rejected.
         */
        private int option1;
        private int option2;
        private int bgColor = Color.WHITE;
        private int titleBgColor = Color.WHITE;
        private int titleColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private int submitColor = Color.BLACK;
        private String label1 = "";
        private String label2 = "";
        /**
         * Only the alpha byte of this colour is used, as the dim amount: 0x66 is 102, and 102 /
         * 255 gives a dim of 0.4.
         */
        private int backgroundId = 0x66000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * The wheels are the platform NumberPicker, which keeps its own text size.
         */
        public Builder setContentTextSize(int size) {
            return this;
        }

        /**
         * The wheels are the platform NumberPicker, which keeps its own dividers.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * Positions shown first on the two wheels.
         */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /**
         * The wheels are the platform NumberPicker, which keeps its own text colour.
         */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /**
         * Labels are always shown beside their wheel.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * Units shown after each wheel; there are two wheels, so the third label is unused.
         */
        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            return this;
        }

        /**
         * Colour of the shade over the screen behind the picker.
         */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    /**
     * Null until setPicker runs; the wheels then show a single blank entry.
     */
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private Dialog dialog;
    /**
     * Both wheels stay null until createDialog runs, which is how setPicker tells whether the
     * dialog exists yet.
     */
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * options2Items.get(i) holds the second-wheel items for the i-th first-wheel item.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        // Before show, the data is only stored, and createDialog fills the wheels later. After
        // show, both wheels go back to the Builder's starting positions, not the ones the user
        // last chose.
        if (wheel1 != null) {
            fillWheels(builder.option1, builder.option2);
        }
    }

    public void show() {
        // The dialog is built once and reused, so the wheels keep their positions between shows,
        // and Builder changes made after the first show have no effect.
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Context context = builder.context;
        final Dialog d = new Dialog(context);
        // Removing the title must happen before setContentView, or the Dialog throws.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(builder.titleBgColor);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(builder.cancelColor);
        cancel.setBackgroundColor(Color.TRANSPARENT);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setGravity(Gravity.CENTER);
        final Button submit = new Button(context);
        submit.setText("确定");
        submit.setTextColor(builder.submitColor);
        submit.setBackgroundColor(Color.TRANSPARENT);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard, so values change only by scrolling.
        wheel1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel2 = new NumberPicker(context);
        wheel2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel1);
        wheels.addView(label(context, builder.label1));
        wheels.addView(wheel2);
        wheels.addView(label(context, builder.label2));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The second wheel follows the first.
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The second wheel goes back to its first item, because the old position may not
                // exist in the new list.
                setWheel(wheel2, secondItems(newVal), 0);
            }
        });
        // Setting a value in code does not fire the change listener, so fillWheels sets the second
        // wheel itself.
        fillWheels(builder.option1, builder.option2);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels keep their values after dismiss, so reading them afterwards is fine.
                // With an empty list the reported position is 0, which points at the blank entry.
                d.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, submit);
                }
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(builder.bgColor));
            // The alpha of the shade colour becomes the dim behind the dialog.
            window.setDimAmount(Color.alpha(builder.backgroundId) / 255f);
        }
        return d;
    }

    private TextView label(Context context, String text) {
        // Labels are always black; none of the Builder colours apply to them.
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.BLACK);
        return label;
    }

    private void fillWheels(int option1, int option2) {
        setWheel(wheel1, options1Items, option1);
        // The second list is picked with the first wheel's clamped value, not the raw option1.
        // With three first items and option1 = 5, wheel1 shows item 2, and the second wheel gets
        // options2Items.get(2).
        setWheel(wheel2, secondItems(wheel1.getValue()), option2);
    }

    private List<?> secondItems(int option1) {
        // There is no second list here when none was given or when the first position lies past
        // its end; the second wheel then shows one blank entry.
        if (options2Items == null || option1 >= options2Items.size()) {
            return null;
        }
        return options2Items.get(option1);
    }

    private void setWheel(NumberPicker wheel, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        // NumberPicker needs at least one entry, so a null or empty list becomes the single label
        // "". When there are items, the loop overwrites labels[0] anyway.
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = labelOf(items.get(i));
        }
        // The old labels must go before the range shrinks, or NumberPicker rejects the range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        // The selection is clamped into range. With 3 items, selected 7 becomes 2 and selected -1
        // becomes 0.
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        // Turning wrapping off stops the wheel from scrolling past the last item back to the
        // first.
        wheel.setWrapSelectorWheel(false);
    }

    /**
     * Text of one item: a string as it is, a bean by its getPickerViewText() or getName().
     */
    private static String labelOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        for (String name : new String[]{"getPickerViewText", "getName"}) {
            try {
                // getMethod finds public methods only, inherited ones included. A missing method,
                // or one that throws, falls through to the next name, then to toString; a getter
                // that returns null gives the text "null".
                Method method = item.getClass().getMethod(name);
                return String.valueOf(method.invoke(item));
            } catch (Exception ignored) {
                // try the next getter
            }
        }
        return item.toString();
    }
}
