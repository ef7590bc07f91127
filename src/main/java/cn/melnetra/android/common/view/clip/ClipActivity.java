/*
 * Shows an image chosen by path in a full-screen clipping view. When the user confirms, it writes
 * the clipped bitmap to a new PNG in the image cache and returns that file's path. onCreate checks
 * the "path" extra, decodes the file through ImageTools and hands the bitmap to ClipImageLayout.
 * The confirm button clips and saves on a worker thread, then sets RESULT_OK with the new path in
 * the same "path" extra and finishes.
 */
package cn.melnetra.android.common.view.clip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.util.DirContext;
import cn.melnetra.android.common.util.ImageTools;

import java.io.File;
import java.io.IOException;

public class ClipActivity extends Activity {
    private ClipImageLayout mClipImageLayout;
    private ProgressDialog loadingDialog;
    private String path;
    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this call stays
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_clipimage);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("请稍后...");
        path = getIntent().getStringExtra("path");
        // An empty extra or a missing file shows the toast and ends setup here, so neither button
        // gets a listener.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = ImageTools.convertToBitmap(path, 800, 800, 200);

        // A null decode result takes the same early exit.
        if (bitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        mClipImageLayout.setBitmap(bitmap);

        Button mBtnOk = (Button) findViewById(R.id.id_action_clip);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Clipping, file creation and the PNG write all run off the main thread,
                        // and the dialog shown above covers that work.
                        Bitmap bitmap = mClipImageLayout.clip();
                        String imagePath = DirContext.getImageCachePath();
                        String fileName = System.currentTimeMillis() + ".png";
                        // The cache path is joined with no separator, so the file name is appended
                        // to it exactly as given, for example the cache path followed by
                        // "<millis>.png".
                        String photoPath = imagePath + fileName;
                        try {
                            File fileDirectory = new File(imagePath);
                            if(!fileDirectory.exists()){
                                fileDirectory.mkdirs();
                            }
                            File file = new File(photoPath);
                            // A failure here is logged and the clip stops without returning a
                            // result.
                            file.createNewFile();
                        } catch (IOException e) {
                              e.printStackTrace();
                              loadingDialog.dismiss();
                              return;
                        }
                        ImageTools.savePhotoToSDCard(bitmap, photoPath);
                        loadingDialog.dismiss();
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("path", photoPath);
                        // The result is set before finish so the caller's onActivityResult sees
                        // RESULT_OK together with the saved path.
                        ClipActivity.this.setResult(RESULT_OK, resultIntent);
                        ClipActivity.this.finish();
                    }
                }).start();
            }
        });
        back = (TextView) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // Finishing without setResult leaves the default canceled result for the
                    // caller.
                    finish();
                }
            }
        );
    }
}
