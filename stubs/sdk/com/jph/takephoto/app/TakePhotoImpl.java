// Stand-in for the TakePhoto library's worker: starts the camera or gallery, then centre-crops the picture.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class TakePhotoImpl implements TakePhoto {
    // request codes of its own; PhotoAcctivity only uses 1 (permissions)
    private static final int REQUEST_CAPTURE = 0x7c01;
    private static final int REQUEST_GALLERY = 0x7c02;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPut;
    private CropOptions options;

    TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPut, CropOptions options) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPut),
                REQUEST_CAPTURE, outPut, options);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPut, CropOptions options) {
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY, outPut, options);
    }

    private void start(Intent intent, int requestCode, Uri outPut, CropOptions options) {
        this.outPut = outPut;
        this.options = options;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) { // no camera / gallery app, or the output Uri refused
            listener.takeFail("无法打开" + (requestCode == REQUEST_CAPTURE ? "相机" : "相册"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) return;
        if (resultCode != Activity.RESULT_OK || (requestCode == REQUEST_GALLERY && (data == null || data.getData() == null))) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == REQUEST_CAPTURE ? outPut : data.getData();
        Bitmap bitmap = null;
        try {
            InputStream in = activity.getContentResolver().openInputStream(source);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            listener.takeFail("无法读取图片");
            return;
        }
        // This stub always crops by itself, taking the middle part at the options' aspect without
        // showing any screen. TakePhoto instead opens a crop screen where the user picks the area.
        bitmap = centreCrop(bitmap, options.getAspectX(), options.getAspectY());
        try {
            OutputStream out = new FileOutputStream(outPut.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            listener.takeFail("无法保存图片");
            return;
        }
        listener.takeSuccess(outPut.getPath());
    }

    /** Largest middle part of the bitmap with the ratio x:y. */
    private static Bitmap centreCrop(Bitmap b, int x, int y) {
        if (x <= 0 || y <= 0) return b;
        int w = b.getWidth(), h = b.getHeight();
        int cw = w, ch = h;
        if ((long) w * y > (long) h * x) cw = (int) ((long) h * x / y);
        else ch = (int) ((long) w * y / x);
        if (cw == w && ch == h) return b;
        return Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
    }
}
