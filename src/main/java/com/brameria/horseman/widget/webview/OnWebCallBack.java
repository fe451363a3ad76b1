/*
 * Callback that receives a page's URL and title as plain strings.
 */
package com.brameria.horseman.widget.webview;

public interface OnWebCallBack {
    //获取Url
    void getUrl(String url);

    //获取标题
    void getTitle(String title);
}
