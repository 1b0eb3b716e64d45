/*
 * Shrinks a bitmap in two steps: first to a maximum edge, then by lowering JPEG quality toward a
 * size limit. The JPEG bytes are decoded again and returned.
 */
package com.eltaza.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class BitmapManage
{
	/**
	 * 压缩图片，原图不回收
	 * @param src 原图
	 * @param maxKB JPEG大小上限 KB
	 * @param maxEdge 最长边上限 px
	 * @return 新图片，src为null时返回null
	 */
	public static Bitmap compressBitmap(Bitmap src, int maxKB, int maxEdge)
	{
		if (src == null)
			return null;
		// Never enlarges. A 4000x3000 image with maxEdge 1000 gets scale 0.25 and becomes
		// 1000x750, while a smaller image keeps scale 1.
		float scale = Math.min(1f, (float) maxEdge / Math.max(src.getWidth(), src.getHeight()));
		int width = Math.max(1, Math.round(src.getWidth() * scale));
		int height = Math.max(1, Math.round(src.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops 100, 90 and so on down to 10, and stops there even if the size is still
		// over maxKB.
		while (baos.size() > maxKB * 1024 && quality > 10)
		{
			quality -= 10;
			baos.reset();
			scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// createScaledBitmap may hand back src itself, which must stay usable, so only a new copy
		// is recycled.
		if (scaled != src)
			scaled.recycle();
		byte[] bytes = baos.toByteArray();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
