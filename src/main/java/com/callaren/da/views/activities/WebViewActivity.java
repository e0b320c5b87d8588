/*
 * Opens the URL passed in the "link" intent extra in a WebView with JavaScript and DOM storage
 * enabled, and keeps every followed link inside that view. A custom client logs client
 * certificate, HTTP and SSL errors, and cancels any page load that hits an SSL error. Tapping the
 * top bar closes the screen.
 */
package com.callaren.da.views.activities;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.callaren.da.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    String link, from;
    private RelativeLayout view_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        init();
        getData();
    }

    private void init() {
        webView = findViewById(R.id.webview);
        view_top = findViewById(R.id.view_top);
        view_top.setOnClickListener(this);
    }

    private void getData() {
        link=getIntent().getStringExtra("link");

        webView.getSettings().setJavaScriptEnabled(true);

        // Uses hardware layers from API 19 onward and software rendering below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Uses the inner WebViewClient below, not the framework class of the same name.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top:
                finish();
                break;
        }
    }

    /**
     * If super.onStop throws, the error is logged and super.onStop is called once more.
     */
    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            Log.e("UPMetric", "onStop()", e);
            super.onStop();
        }
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, final String url) {

        }

        /**
         * Loads every requested URL in this same view and returns true, so no link opens in
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            Log.e("page resumed","yes");
            return true;
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            Log.e("client cert error","encountered");
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.e("http error","encountered");
            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * Cancelling the handler stops loading the page whenever its certificate fails validation.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e("ssl error","got ssl error");
            Log.e("error ssl","encountered");
            handler.cancel();
        }
    }
}
