/*
 * Declares one callback through which an implementing view receives a list of BenefitsDerivedBean.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.BenefitsDerivedBean;

import java.util.List;

public interface IBenefitsDerivedView {

    void bendFits(List<BenefitsDerivedBean> benefitsDerivedBeen);

}
