// Replacement of the maker's steed library: FileUtil, writes a bitmap to a new file in the app's cache
// directory (for uploads).
package steed.framework.android.util.base;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import steed.framework.android.core.ContextUtil;

public class FileUtil {

    /**
     * A bitmap with transparency (a signature) is kept as PNG, so its strokes stay readable; any
     * other as JPEG. Returns null when the file cannot be written.
     */
    public static File saveBitmapToFile(Bitmap bitmap) {
        boolean png = bitmap.hasAlpha();
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("IMG_", png ? ".png" : ".jpg", ContextUtil.getContext().getCacheDir());
            out = new FileOutputStream(file);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
