package com.brameria.horseman.utils.downloadapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;

/**
 * Forced update: a dialog that cannot be closed, whose button downloads the new APK. The
 * download-complete receiver of MyApplication then opens the installer.
 */
public class UploadApp {

    private Activity mActivity;
    private AlertDialog mDialog;

    /**
     * Shows the forced-update dialog, once per screen; the button calls listener.onSummit().
     */
    public void uploadApp(Activity activity, String description, final UpDateListener listener) {
        if (mActivity == activity && mDialog != null && mDialog.isShowing()) {
            return;
        }
        mActivity = activity;
        mDialog = new AlertDialog.Builder(activity).create();
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_version_control_update);
        TextView tvDownLoad = (TextView) window.findViewById(R.id.tvDownLoad);
        TextView tvNotDownLoad = (TextView) window.findViewById(R.id.tvNotDownLoad);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        TextView tvUpdateContent = (TextView) window.findViewById(R.id.tvUpdateContent);
        tvTitle.setText("当前版本已停用，请更新后使用");
        tvUpdateContent.setText(description);
        tvNotDownLoad.setVisibility(View.GONE);
        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSummit();
            }
        });
    }

    /**
     * Downloads the APK with the DownloadManager to the same place as the normal update; the
     * dialog stays, so pressing again starts the download again.
     */
    public void startToLoad(String url) {
        if (Constant.APKfile != null && Constant.APKfile.exists()) {
            Constant.APKfile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(true);
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "hulianqishou.apk");
        Constant.mTaskId = Constant.downloadManager.enqueue(request);
        Constant.isDownAPKing = true;
        Constant.toastShow.showShort("已在后台下载,完毕后会提示安装");
    }

    public interface UpDateListener {
        void onSummit();
    }
}
