/*
 * A BaseView that also exposes an onLoad callback.
 */
package cn.melnetra.android.common.view;

public interface OnLoadView extends BaseView{
    void onLoad();
}
