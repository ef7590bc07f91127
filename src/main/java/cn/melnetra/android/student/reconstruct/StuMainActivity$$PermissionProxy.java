/*
 * Routes permission callbacks for StuMainActivity by request code: for code 2, a grant calls
 * requestSdcardSuccess, a denial calls requestSdcardFailed and a rationale calls whyNeedSdCard,
 * while any other code does nothing.
 */
package cn.melnetra.android.student.reconstruct;

import com.zhy.m.permission.PermissionProxy;

public class StuMainActivity$$PermissionProxy implements PermissionProxy<StuMainActivity> {

  @Override
  public void grant(StuMainActivity source, int requestCode) {
    switch(requestCode) {
      case 2:
        source.requestSdcardSuccess();
        break;
      default:
    }
  }

  @Override
  public void denied(StuMainActivity source, int requestCode) {
    switch(requestCode) {
      case 2:
        source.requestSdcardFailed();
        break;
      default:
    }
  }

  @Override
  public void rationale(StuMainActivity source, int requestCode) {
    switch(requestCode) {
      case 2:
        source.whyNeedSdCard();
        break;
      default:
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      case 2:
        // Only code 2 reports that a rationale should be shown; every other code returns false.
        return true;

      default:
        return false;
    }
  }
}
