/*
 * Shows a short toast using the application context from StuApp, so no activity is needed.
 */
package cn.melnetra.android.student;

import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String message){
        Toast.makeText(StuApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
