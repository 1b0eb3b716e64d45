// Stand-in for the TakePhoto library's interface (com.jph.takephoto.app.TakePhoto):
// pick or shoot a picture, centre-crop it to the options' aspect and write it as JPEG to outPut.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;

public interface TakePhoto {
    void onPickFromCaptureWithCrop(Uri outPut, CropOptions options);

    void onPickFromGalleryWithCrop(Uri outPut, CropOptions options);

    /** The activity hands its results here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(String imagePath);

        void takeFail(String msg);

        void takeCancel();
    }
}
