package com.brameria.horseman.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.brameria.horseman.Constant;
import com.brameria.horseman.base.BaseActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import steed.framework.android.util.LogUtil;

/**
 * A screen that takes a picture from the camera or the album. The subclass opens one of them
 * (openCamaeraTakePhoto / openSystemAlbum) and gets the picture, already made smaller, in
 * onAlbumGet; a picture that could not be read arrives as null. Constant.spotsDialog, when set,
 * is shown while the picture is made smaller; the subclass dismisses it.
 */
public abstract class BaseTakePhotoActivity extends BaseActivity {
    private static final int CAMERA_REQUEST_CODE = 356;
    private static final int ALBUM_REQUEST_CODE = 355;
    /**
     * The album picture is read with at most about this many pixels on its long side.
     */
    private static final int ALBUM_MAX_SIDE = 1000;

    /**
     * Where the camera writes the picture being taken.
     */
    private File tempFile;

    protected abstract void onAlbumGet(Bitmap bigBitmap);

    protected void openCamaeraTakePhoto() {
        File saveDir = new File(Environment.getExternalStorageDirectory() + "/HLSD/");
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        tempFile = new File(saveDir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    protected void openSystemAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            showProcessing();
            Bitmap bitmap = null;
            try {
                bitmap = new Compressor(this).compressToBitmap(tempFile);
            } catch (IOException e) {
                LogUtil.value("拍照图片读取失败" + e);
            }
            tempFile.delete();
            handOver(bitmap);
        } else if (requestCode == ALBUM_REQUEST_CODE && data != null && data.getData() != null) {
            showProcessing();
            Bitmap bitmap = null;
            try {
                bitmap = readAlbumPicture(data.getData());
            } catch (IOException e) {
                LogUtil.value("相册图片读取失败" + e);
            }
            handOver(bitmap);
        }
    }

    private void showProcessing() {
        if (Constant.spotsDialog != null) {
            Constant.spotsDialog.show();
        }
    }

    /**
     * On a failure the dialog is closed here, since the subclass only reports it.
     */
    private void handOver(Bitmap bitmap) {
        if (bitmap == null && Constant.spotsDialog != null) {
            Constant.spotsDialog.dismiss();
        }
        onAlbumGet(bitmap);
    }

    /**
     * Reads the picture scaled down by a power of two, so its long side is near ALBUM_MAX_SIDE.
     * Null when it is no picture.
     */
    private Bitmap readAlbumPicture(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream input = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, bounds);
        input.close();
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(Integer.highestOneBit(longSide / ALBUM_MAX_SIDE), 1);
        input = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }
}
