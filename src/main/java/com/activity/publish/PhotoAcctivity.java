/*
 * Lets the user capture or pick an image, crop it with the TakePhoto library into a timestamped
 * file under the app's folder on external storage, compress that file in place and return its
 * path. onCreate calls initData, which first checks write permission; if it is missing, it asks
 * and resumes through onRequestPermissionsResult. It then chooses 16:9 or 1:1 cropping from the
 * "advert" extra and camera or gallery from "ArticleExtra". takeSuccess shows a loading window and
 * posts what 0 to the handler, which runs RunnableCompress on a new thread. The worker reports
 * back through the same handler with 1 plus the path or with 2 on failure, so window and result
 * handling stay on the main thread.
 */
package com.activity.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.ralvero.publish.R;
import com.jph.takephoto.app.TakePhotoFragmentActivity;
import com.jph.takephoto.model.CropOptions;
import com.eltaza.util.ActivityManage;
import com.eltaza.util.BitmapManage;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.ToastWindow;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截取图片--第3方库截取
 */

public class PhotoAcctivity extends TakePhotoFragmentActivity {
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) { // 截图成功，需要压缩图片
                // Decoding and re-encoding run off the main thread.
                new Thread(new RunnableCompress(msg.obj.toString())).start();
            } else if (msg.what == 1) { // 压缩成功
                window.dismiss();
                Intent intent = getIntent();
                intent.putExtra("url", msg.obj.toString());
                setResult(0, intent);
                finish();
            } else if (msg.what == 2) { // 压缩失败
                window.dismiss();
                ToastUtil.show(context, getResources().getString(R.string.compressimagefail));
                finish();
            }
        }
    };
    private String TAG = getClass().getSimpleName();
    private Context context = PhotoAcctivity.this;
    private ToastWindow window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogSwitch.i(TAG, "onStart");
        // Window flags are set before super.onCreate; on Lollipop and later the layout draws
        // behind transparent system bars, while on API 19 and 20 translucent flags are used
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //透明导航栏
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Registered with ActivityManage here and removed in onDestroy.
        ActivityManage.addActivity(this);
        initData();
    }

    @Override
    protected void onStart() {
        LogSwitch.v(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        LogSwitch.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogSwitch.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        LogSwitch.v(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onStop() {
        LogSwitch.v(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogSwitch.i(TAG, "onDestroy");
        super.onDestroy();
        ActivityManage.removeActivity(PhotoAcctivity.this);
    }

    // 取消
    @Override
    public void takeCancel() {
        super.takeCancel();
        finish();
    }

    // 失败结果回调
    @Override
    public void takeFail(String msg) {
        super.takeFail(msg);
        finish();
    }

    // 成功结果返回
    @Override
    public void takeSuccess(String imagePath) {
        super.takeSuccess(imagePath);
        // window was created in initData, which must have run before the library can report
        // success.
        window.showLoadingToParent(getResources().getString(R.string.compressimage));
        Message msg = new Message();
        msg.obj = imagePath;
        msg.what = 0;
        handler.sendMessage(msg);
    }

    // 授权结果：允许后再开始，拒绝则关闭
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission is requested; a grant
        // re-runs initData, which then passes the check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initData();
        } else {
            finish();
        }
    }

    private void initData() {
        // Recreated on every initData call, including the re-run after a permission grant.
        window = new ToastWindow(context);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request code 1 is not checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return; // 等授权结果，见onRequestPermissionsResult
        }

        // The path is shaped like <external>/<package>/<millis>.jpg, so each run gets a new file.
        File file = new File(Environment.getExternalStorageDirectory(), "/" + getPackageName() + "/" + System.currentTimeMillis() + ".jpg");
        // mkdirs is tried only when the folder is missing; if it fails, only a toast appears and
        // the activity stays open.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) { // 文件夹不存在且创建失败
            ToastUtil.show(context, "操作失败");
        } else {
            Uri imageUri = Uri.fromFile(file);
            CropOptions options;
            Intent intent = getIntent();
            // 判断是否需要自定义裁剪处理
            boolean is_advert = intent.getBooleanExtra("advert", false);
            // The "advert" extra defaults to false, giving a square crop.
            if (is_advert) { // 广告图片主要是16:9
                options = new CropOptions.Builder().setAspectX(16).setAspectY(9).setWithOwnCrop(true).create();
            } else {
                options = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
            }
            // 判断是否是相机启用还是相册
            boolean is_capture = intent.getBooleanExtra("ArticleExtra", false);
            // The "ArticleExtra" extra defaults to false, which opens the gallery.
            if (is_capture) {
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, options);
            } else {
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, options);
            }
        }
    }

    /**
     * 压缩图片并覆盖原文件
     */
    private class RunnableCompress implements Runnable {

        private String imagePath;

        public RunnableCompress(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void run() {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // The bitmap is passed to BitmapManage.compressBitmap with 200 and 720; the result
            // replaces the cropped file at the same path.
            bitmap = BitmapManage.compressBitmap(bitmap, 200, 720);
            File file = new File(imagePath);
            try {
                // The old file is deleted and recreated; if either step fails, code 2 is sent so
                // the handler dismisses the window.
                if (file.exists() && !file.delete()) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                if (!file.createNewFile()) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    // The stream is closed even if compress throws.
                    out.close();
                }
                bitmap.recycle();
                Message msg = new Message();
                msg.obj = imagePath;
                msg.what = 1;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }
    }
}
