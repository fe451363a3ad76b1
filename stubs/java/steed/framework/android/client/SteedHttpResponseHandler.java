// Replacement of the maker's steed library: SteedHttpResponseHandler, the reply handler of ClientUtil. It is a
// loopj AsyncHttpResponseHandler bound to the main looper, so every reply is delivered on the main thread,
// whichever thread sent the request.
package steed.framework.android.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import steed.framework.android.util.LogUtil;

/**
 * HTTP 2xx goes to onSuccess(Header[], byte[], int), any other status or a network error to
 * onFailureWhithNocache; onFinish follows either and closes the loading dialog.
 */
public class SteedHttpResponseHandler extends AsyncHttpResponseHandler {

    /**
     * When true, the loading dialog is shown for this request even if the caller of ClientUtil
     * did not ask for it.
     */
    private final boolean isShow;
    private ProgressDialog loadingDialog;

    public SteedHttpResponseHandler() {
        this(false);
    }

    public SteedHttpResponseHandler(boolean isShow) {
        super(Looper.getMainLooper());
        this.isShow = isShow;
    }

    boolean isShow() {
        return isShow;
    }

    /**
     * Runs on the main thread. Nothing is shown when no live activity is known.
     */
    void showLoadingDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = ProgressDialog.show(activity, null, "加载中...", true, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(headers, responseBody, statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailureWhithNocache(statusCode, headers, responseBody, error);
    }

    public void onSuccess(Header[] headers, byte[] responseBody, int statusCode) {
    }

    public void onFailureWhithNocache(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.value("请求失败：" + statusCode + " " + error);
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
