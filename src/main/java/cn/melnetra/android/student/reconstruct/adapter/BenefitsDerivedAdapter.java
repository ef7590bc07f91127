/*
 * Builds each row of a list of groups: a grid of choices per row, plus date fields and correction
 * checkboxes whose values are written straight into the static Util.beanList. Rows come from
 * getItem. The grid data, the count used for the divider, the dates at index 1 and the correction
 * codes at index 2 all come from Util.beanList, so it needs at least three entries before the
 * first getView. Each getView makes a new TimePickerView and a new DisciplineAdapter for the row's
 * grid. The checkbox listener keeps at least one correction box checked and mirrors the choice
 * into the code list.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.BenefitsDerivedBean;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.ui.widget.CustomGridView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.user.ArrayListAdapter;
import cn.melnetra.android.student.user.view.ViewHolder;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BenefitsDerivedAdapter extends ArrayListAdapter<BenefitsDerivedBean> {

    /**
     * Reassigned from Util.beanList on each getView, so it points to the shared list rather than
     * to the adapter's own items.
     */
    private List<BenefitsDerivedBean> beanList;
    private boolean revised = false;
    private Activity context;
    /**
     * Holds the grid adapter of the row bound last. The next getView hands it to the new
     * DisciplineAdapter before replacing it.
     */
    private DisciplineAdapter adapter;
    /**
     * Shared by both date fields. Whichever field was clicked last installs the select listener,
     * so the picked date goes to that field.
     */
    private TimePickerView pwTime;
    private boolean isBeginTime;

    public BenefitsDerivedAdapter(Activity context) {
        super(context);
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Rows are reused, so every view below is reset on each call, not only on inflation.
        if (convertView == null) {

            view = inflater.inflate(R.layout.item_bebefits_derive, null);
        }
        beanList = Util.beanList;
        // A new picker is made on each getView. The click handlers read this field when clicked,
        // so they use the picker from the latest getView.
        pwTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);

        BenefitsDerivedBean item = getItem(position);
        TextView textView = (TextView) ViewHolder.get(view, R.id.xtDiscipline);
        ImageView imageView = (ImageView) ViewHolder.get(view, R.id.titleImg);
        final CustomGridView xtGridView = (CustomGridView) ViewHolder.get(view, R.id.gridVbefitv);

        LinearLayout linearCorrection = (LinearLayout) ViewHolder.get(view, R.id.linearCorrection);
        LinearLayout linearTime = (LinearLayout) ViewHolder.get(view, R.id.linear_time);
        TextView tvBeginTime = (TextView) ViewHolder.get(view, R.id.tv_begin_time);
        TextView tvEndTime = (TextView) ViewHolder.get(view, R.id.tv_end_time);
        CheckBox cbHasBeenRevised = (CheckBox) ViewHolder.get(view, R.id.cbHasBeenRevised);
        CheckBox cbNoCorrection = (CheckBox) ViewHolder.get(view, R.id.cbNoCorrection);

        // The constructor takes the no-correction box first, following its parameter order rather
        // than the field order.
        MyClicklistener onClickListener = new MyClicklistener(cbNoCorrection, cbHasBeenRevised);
        // Every row shows the dates from index 1 of the shared list.
        tvBeginTime.setText(Util.beanList.get(1).getBeginTime());
        tvEndTime.setText(Util.beanList.get(1).getEndTime());
        cbHasBeenRevised.setOnClickListener(onClickListener);
        cbNoCorrection.setOnClickListener(onClickListener);
        tvBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The current text presets the picker; DateFormat.parse reads a leading
                    // yyyy-MM-dd and ignores any trailing characters. If parsing fails, the picker
                    // is not shown, though the select listener below is still set.
                    Date date = dateFormat.parse(tvBeginTime.getText().toString());
                    pwTime.setTime(date);
                    pwTime.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The formatted text is copied back into index 1, so the stored value is
                        // exactly what the field shows.
                        tvBeginTime.setText(DateUtils.formatNormDateTime(date));
                        Util.beanList.get(1).setBeginTime(tvBeginTime.getText().toString());
                    }


                });
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = dateFormat.parse(tvEndTime.getText().toString());
                    pwTime.setTime(date);
                    pwTime.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        tvEndTime.setText(DateUtils.formatNormDateTime(date));
                        Util.beanList.get(1).setEndTime(tvEndTime.getText().toString());
                    }
                });
            }
        });


        View fenGeTiao = ViewHolder.get(view, R.id.view);
        imageView.setImageResource(item.getImg());
        textView.setText(item.getDiscipline());
        // Passes the row's position and type, the previous row's grid adapter (null on the first
        // call), and the row's correction and time views.
        adapter = new DisciplineAdapter(context, beanList, position,
                beanList.get(position).getType(), adapter, linearCorrection, linearTime, cbHasBeenRevised, cbNoCorrection);
        adapter.setList(beanList.get(position).getData());
        xtGridView.setAdapter(adapter);
        // When codes are present, both boxes are cleared, then "2" checks cbNoCorrection and "3"
        // checks cbHasBeenRevised; other codes are ignored. Example: ["3","2"] checks both, and
        // ["2"] checks only cbNoCorrection. An empty list shows cbHasBeenRevised checked even
        // though no "3" is stored.
        if (Util.beanList.get(2).getCorrection().size() != 0) {
            cbHasBeenRevised.setChecked(false);
            cbNoCorrection.setChecked(false);
            for (int i = 0; i < Util.beanList.get(2).getCorrection().size(); i++) {
                String correction = Util.beanList.get(2).getCorrection().get(i);
                switch (correction) {

                    case "2":
                        cbNoCorrection.setChecked(true);
                        break;
                    case "3":
                        cbHasBeenRevised.setChecked(true);
                        break;
                }
            }

        } else {
            cbHasBeenRevised.setChecked(true);
            cbNoCorrection.setChecked(false);
        }
        // The divider is hidden only at the last index of Util.beanList, not of the adapter's
        // items.
        if (beanList.size() - 1 == position) {
            fenGeTiao.setVisibility(View.GONE);
        } else {
            fenGeTiao.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * A CheckBox has already flipped its checked state when onClick runs, so each branch sees the
     * new state.
     */
    class MyClicklistener implements View.OnClickListener {
        private CheckBox cbHasBeenRevised;
        private CheckBox cbNoCorrection;

        MyClicklistener(CheckBox cbNoCorrection, CheckBox cbHasBeenRevised) {
            this.cbHasBeenRevised = cbHasBeenRevised;
            this.cbNoCorrection = cbNoCorrection;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cbHasBeenRevised:
                    // A newly checked box adds "3" at the front. An unchecked box removes "3" if
                    // the other box is still checked, and remove(Object) drops only the first "3".
                    // If unchecking would leave both boxes unchecked, the box is checked again and
                    // the list is left untouched.
                    if (cbHasBeenRevised.isChecked())
                        Util.beanList.get(2).getCorrection().add(0, "3");
                    else if (cbNoCorrection.isChecked()) {
                        Util.beanList.get(2).getCorrection().remove("3");
                    } else {
                        cbHasBeenRevised.setChecked(true);
                    }

                    break;

                case R.id.cbNoCorrection:
                    // The same rule applies to "2", except it is appended. Example: with an empty
                    // list, cbHasBeenRevised shows checked, and checking cbNoCorrection stores
                    // only "2", so the next bind shows cbNoCorrection alone.
                    if (cbNoCorrection.isChecked())
                        Util.beanList.get(2).getCorrection().add("2");
                    else if (cbHasBeenRevised.isChecked()) {
                        Util.beanList.get(2).getCorrection().remove("2");
                    } else {
                        cbNoCorrection.setChecked(true);
                    }
                    break;
                case R.id.tv_begin_time:
                    //作业开始时间
                    isBeginTime = true;
                    pwTime.setTime(DateUtil.getNextAssignTime());
                    pwTime.show();
                    break;
                case R.id.tv_end_time:
                    //作业结束时间
                    isBeginTime = false;
                    pwTime.setTime(DateUtil.getNextAssignTime());
                    pwTime.show();
                    break;

            }
        }
    }
}
