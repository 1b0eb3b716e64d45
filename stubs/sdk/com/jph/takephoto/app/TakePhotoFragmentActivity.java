// Stand-in for the TakePhoto library's base activity: owns a TakePhoto, hands it the results
// and is its listener (subclasses override the take* callbacks).
package com.jph.takephoto.app;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class TakePhotoFragmentActivity extends FragmentActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) takePhoto = new TakePhotoImpl(this, this);
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(String imagePath) {
    }

    @Override
    public void takeFail(String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
