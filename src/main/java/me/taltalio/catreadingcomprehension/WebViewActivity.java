/*
 * Shows the URL passed in an Intent extra in a WebView that fills the activity. Callers build that
 * Intent through createIntent, since the extra key is private.
 */
package me.taltalio.catreadingcomprehension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one card's article in a WebView that keeps every page it follows inside the app.
 */
public class WebViewActivity extends Activity {
    private static final String EXTRA_URL = "me.taltalio.catreadingcomprehension.url";

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without a WebViewClient, WebView hands followed links to an outside browser; the default
        // client loads them here instead.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
