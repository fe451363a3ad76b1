// Stand-in for UMeng share (com.umeng.socialize): the picture of a share. Nothing leaves the device here, so
// the picture is not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resId) {
    }
}
