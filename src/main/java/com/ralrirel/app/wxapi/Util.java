/*
 * Encodes a bitmap as PNG bytes, optionally recycling it.
 */
package com.ralrirel.app.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /** 位图的 PNG 字节（做微信缩略图）；需要时回收位图 */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The bitmap is recycled only after compress has read it. The caller must not use it
        // afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
