// Replacement of the maker's steed library: ClientUtil, the HTTP client of the app. It keeps three base URL
// slots and POSTs through one loopj AsyncHttpClient to the slot joined with the request url; replies reach
// the SteedHttpResponseHandler on the main thread.
package steed.framework.android.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import steed.framework.android.core.ActivityStack;
import steed.framework.android.util.base.PathUtil;

/**
 * post uses the base URL slot, posts the "s" slot and post_weixin the "es" slot. A url that is
 * already absolute (http or https) is sent as it is.
 */
public class ClientUtil {

    /**
     * Each request runs in a context of its own over the client's shared one: the connection that a request leases is
     * kept in its context, and in the shared one a request running beside it would take it for its own.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    private static String baseUrl = "";
    private static String baseUrls = "";
    private static String baseUrles = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrls(String url) {
        baseUrls = url;
    }

    public static void setBaseUrles(String url) {
        baseUrles = url;
    }

    public static String getBaseUrles() {
        return baseUrles;
    }

    public static void post(String url, RequestParams params, SteedHttpResponseHandler responseHandler, boolean showLoading) {
        post(baseUrl, url, params, responseHandler, showLoading);
    }

    public static void posts(String url, RequestParams params, SteedHttpResponseHandler responseHandler, boolean showLoading) {
        post(baseUrls, url, params, responseHandler, showLoading);
    }

    public static void post_weixin(String url, RequestParams params, SteedHttpResponseHandler responseHandler, boolean showLoading) {
        post(baseUrles, url, params, responseHandler, showLoading);
    }

    /**
     * The loading dialog is shown through the main looper, so a request made on a worker thread
     * (for example a java.util.Timer) can ask for it too. The reply is queued on the same looper
     * after it, and the handler dismisses the dialog in onFinish.
     */
    private static void post(String base, String url, RequestParams params, final SteedHttpResponseHandler responseHandler, boolean showLoading) {
        if (showLoading || responseHandler.isShow()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    responseHandler.showLoadingDialog(ActivityStack.currentActivity());
                }
            });
        }
        String fullUrl = url.startsWith("http://") || url.startsWith("https://") ? url : PathUtil.mergePath(base, url);
        client.post(fullUrl, params, responseHandler);
    }
}
