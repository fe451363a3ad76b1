// Replacement of the maker's jiemai elecat library: BitMapUtils, shrinks a bitmap until its JPEG form fits a
// size in KB.
package jiemai.com.elecatlibrary.utils.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class BitMapUtils {

    /**
     * A bitmap whose JPEG (quality 100) is at most maxSizeKb is returned as it is; a larger one is
     * scaled down on both sides by the square root of the excess, since the size follows the area.
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        double sizeKb = out.toByteArray().length / 1024.0;
        if (sizeKb <= maxSizeKb) {
            return bitmap;
        }
        float scale = (float) Math.sqrt(maxSizeKb / sizeKb);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
