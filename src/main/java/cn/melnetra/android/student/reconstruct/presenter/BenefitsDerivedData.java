/*
 * Builds the default filter rows for the wrong-question book and hands them to the view. For each
 * of four headings (subject, time, range, question type) it pairs an icon, a plus-sign flag, the
 * option labels and an id array into a BenefitsDerivedBean, with the first option of each row
 * selected. On a reload it keeps the subject selections from the shared Util.beanList, then resets
 * the time entry there to the last 30 days.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.bean.BenefitsDerivedBean;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.reconstruct.view.IBenefitsDerivedView;

import java.util.ArrayList;
import java.util.List;

//  错题本默认数据
public class BenefitsDerivedData {
    private Context mContext;
    private IBenefitsDerivedView view;
    //第一行图片
    private int[] img = new int[]{R.drawable.xueke_icn, R.drawable.time_icn,
            R.drawable.fanwei_icn, R.drawable.tixing_icn};
    //第一行图标对应的名字
    private String[] discipline = new String[]{"选择学科", "选择时间", "选择范围", "选择题型"};
    //是否有加号
    private int[] type = new int[]{1, 1, 1, 0};
    //各项选项名字
    private List<String[]> list = new ArrayList<>();
    //各项选项对应的id
    private List<Integer[]> listInt = new ArrayList<>();
    //学科名字
    private List<String> sList;
    // 默认数据
    private boolean firstItemSelected;

    public BenefitsDerivedData(Context mContext, IBenefitsDerivedView view) {
        this.mContext = mContext;
        this.view = view;
    }

    /**
     * sList must not be null. An empty list only shows a toast, so the view gets nothing and
     * Util.beanList is left untouched. For example, with sList ["数学","英语"] the subject row has two
     * options and 数学 starts selected.
     */
    public void getData(List<String> sList, boolean istrue) {
        List<BenefitsDerivedBean> lists = new ArrayList<>();
        this.sList = sList;
        if (this.sList.size() == 0) {
            ToastUtil.showToast("暂无数据");
        } else {
            String[] a = sList.toArray(new String[sList.size()]);
            String[] b = new String[]{"最近7天", "最近15天", "最近30天", "自定义"};
            String[] c = new String[]{"作业错题", "我的关注", "我的录题"};
            String[] d = new String[]{"全部", "简答题", "单选题", "多选题", "判断题", "填空题"};
            // 选项对应的id
            Integer[] ca = new Integer[]{4, 1, 0, 2, 3};
            Integer[] cb = new Integer[]{4, 1, 0, 2, 3};
            Integer[] cc = new Integer[]{4, 1, 0, 2, 3};
            // Ids line up with d by index, so 全部 pairs with null and 简答题 pairs with 8.
            Integer[] cd = new Integer[]{null, 8, 2, 3, 1, 5};

            listInt.clear();
            list.clear();
            listInt.add(ca);
            listInt.add(cb);
            listInt.add(cc);
            listInt.add(cd);

            list.add(a);
            list.add(b);
            list.add(c);
            list.add(d);



            // 订正
            List<String> correction = new ArrayList<>();
            correction.add("2");
            for (int i = 0; i < discipline.length; i++) {
                BenefitsDerivedBean bean = new BenefitsDerivedBean();
                bean.setDiscipline(discipline[i]);
                bean.setImg(img[i]);
                bean.setType(type[i]);
                bean.setIntegers(listInt.get(i));
                // 订正选中
                bean.setCorrection(correction);
                // 默认数据赋值
                List<BenefitsDerivedBean.DataBean> mlist = new ArrayList<>();
                String[] strings = list.get(i);
                for (int ii = 0; ii < strings.length; ii++) {
                    BenefitsDerivedBean.DataBean dataBean = new BenefitsDerivedBean.DataBean();
                    if (ii == 0) {
                        firstItemSelected = true;
                    } else {
                        firstItemSelected = false;
                    }
                    dataBean.setB(firstItemSelected);
                    dataBean.setString(strings[ii]);
                    mlist.add(dataBean);
                }
                bean.setData(mlist);
                lists.add(bean);
            }
            // When istrue is set, only row 0's selection flags are copied from Util.beanList, so
            // its first entry must have no more options than sList, or get(i) throws. The other
            // rows keep their defaults.
            if (istrue) {
                //不加载默认数据  赋值本地需要的数据即可重新赋值给list
                for (int i = 0; i < Util.beanList.get(0).getData().size(); i++) {
                    lists.get(0).getData().get(i).setB(Util.beanList.get(0).getData().get(i).isB());
                }
                view.bendFits(lists);
            } else {
                view.bendFits(lists);
            }

            //选择时间默认最近30天
            Util.beanList.get(1).setBeginTime(DateUtil.getNormDateBeforeAssignTimeString(-30));
            Util.beanList.get(1).setEndTime(DateUtil.getNormDateRightNowTime());
        }

    }
}
