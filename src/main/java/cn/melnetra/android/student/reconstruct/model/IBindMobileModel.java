/*
 * Contract for sending an SMS code with a country code, calling checkIsForce, and binding a mobile
 * number.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IBindMobileModel extends BaseModel {
    void sendSms(String mobile, String type ,int countryCode);
    void checkIsForce();
    void bindMobile(String mobile, String verificationCode, String type);
}
