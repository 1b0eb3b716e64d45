// Stand-in for the old WeChat SDK's share message (com.tencent.mm.sdk.modelmsg.WXMediaMessage).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    private static final int THUMB_MAX = 32 * 1024;

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject object) {
        mediaObject = object;
    }

    /** JPEG of the bitmap, lowering quality and then size until it fits in 32 KB */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) return;
        Bitmap b = bitmap;
        while (true) {
            for (int quality = 90; quality > 0; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= THUMB_MAX) {
                    thumbData = out.toByteArray();
                    return;
                }
            }
            b = Bitmap.createScaledBitmap(b, Math.max(1, b.getWidth() / 2), Math.max(1, b.getHeight() / 2), true);
        }
    }

    public interface IMediaObject {
    }
}
