package com.veltatix.myvideoapp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltatix.base.model.BaseActivity;
import com.veltatix.myvideoapp.R;

/**
 * Shows the web page of the "uri" extra.
 */
public class WebViewActivity extends BaseActivity {
    private String mUri;

    @Override
    public int bindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle intentBundle) {
        mUri = intentBundle == null ? null : intentBundle.getString("uri");
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        if (mUri != null) {
            webView.loadUrl(mUri);
        }
    }
}
