package cn.melnetra.android.student.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.bean.ParamShareBean;

import java.io.File;

/**
 * Bottom sheet for sharing an exported PDF: to WeChat (where it is usually printed from), to any
 * other app through the system chooser, or cancel. The file goes out as a stream with read access
 * granted to the receiving app.
 */
public class CustomShareBoard extends PopupWindow {

    /**
     * Told once the file was handed to another app.
     */
    public interface ShareListener {
        void onShareBoardShareSuccess();
    }

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;
    private final ShareListener listener;
    private ParamShareBean bean;

    /**
     * An activity that implements ShareListener is told about each share.
     */
    public CustomShareBoard(Activity activity) {
        super(activity);
        this.activity = activity;
        this.listener = activity instanceof ShareListener ? (ShareListener) activity : null;
        setContentView(buildContent());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Opens the board at the bottom of the activity's window for this file.
     */
    public void show(Activity parent, ParamShareBean bean) {
        this.bean = bean;
        showAtLocation(parent.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(item("微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(WECHAT_PACKAGE);
            }
        }));
        root.addView(item("其他应用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(null);
            }
        }));
        root.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        return root;
    }

    private TextView item(String text, View.OnClickListener onClick) {
        TextView textView = new TextView(activity);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(text);
        textView.setOnClickListener(onClick);
        return textView;
    }

    /**
     * Sends the PDF to the given app, or lets the user pick one when targetPackage is null.
     */
    private void share(String targetPackage) {
        dismiss();
        if (bean == null || bean.getFilePath() == null) {
            return;
        }
        String path = bean.getFilePath();
        // From Android 7 the path is already a content URI of the app's FileProvider.
        Uri uri = path.startsWith("content://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, bean.getText());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (targetPackage != null) {
                intent.setPackage(targetPackage);
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, bean.getText()));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, targetPackage != null ? "请先安装微信" : "没有可以分享的应用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onShareBoardShareSuccess();
        }
    }
}
