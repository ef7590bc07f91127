/*
 * Shows a list of strings in a popup positioned over the activity's title view. Item clicks go to
 * the supplied listener, and dismissal is reported through a PopupShowing callback. showPopuw
 * builds a new PopupWindow on every call, replacing the one passed to the constructor. dimssPopupw
 * dismisses that window and clears the field, so it needs a prior showPopuw.
 */
package cn.melnetra.android.student.user.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;

public class ShowMorePopupWindow {

    private AdapterView.OnItemClickListener listener;
	private PopupWindow popupWindow;
    private Activity context;
    private String[] add;

    public ShowMorePopupWindow(Activity context, String[] add, PopupWindow popupWindow, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.add = add;
        this.popupWindow = popupWindow;
        this.listener = listener;
    }

    /**
     * The x offset is the full display width and y is 1.5 times the anchor's bottom, e.g. bottom
     * 100 gives y 150; the popup is a quarter of the display width, e.g. 1080 gives 270.
     */
    public void showPopuw(View view, final CommentInterface.PopupShowing listeners) {
        int top = view.getTop();
        int y= view.getBottom()*3/2;
        int x=context.getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout mLayout= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_dialog,null);
        ListView listView= (ListView) mLayout.findViewById(R.id.lv_dialog);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.popupwindow_text, R.id.tv_text, add);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(context);
        // On older platform versions a PopupWindow needs a background before a touch outside it
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(context.getWindowManager().getDefaultDisplay().getWidth()/4);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(mLayout);

        popupWindow.showAtLocation((View) context.findViewById(R.id.title), Gravity.LEFT |Gravity.TOP, x, y);
        listView.setOnItemClickListener(listener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Passes true only if the window still reports showing when the dismiss callback
                // runs; otherwise it passes false.
                if(null != popupWindow&&popupWindow.isShowing()){
                    listeners.OnPopupShow(true);
                }else {
                    listeners.OnPopupShow(false);
                }
            }
        });
    }

    /**
     * The field is null afterwards, so a second call without another showPopuw throws
     * NullPointerException.
     */
    public void dimssPopupw(){
        popupWindow.dismiss();
        popupWindow=null;
    }
}
