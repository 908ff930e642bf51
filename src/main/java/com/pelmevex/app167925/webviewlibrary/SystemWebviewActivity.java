package com.pelmevex.app167925.webviewlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.ResourceUtils;

/**
 * A web page in the system's web view (when the server's settings don't ask for the X5 engine):
 * a bar with back, close and the page's title over the page, a progress line while it loads.
 * Back steps back through the pages opened in it; links of the app's own scheme open the screens
 * they name. Opened from a link while the app was not running, closing it opens the main screen.
 */
public class SystemWebviewActivity extends BaseActivity {

    private WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    private boolean goToMain;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_webview);
        webView = (WebView) findViewById(R.id.web_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        String title = getIntent().getStringExtra("title");
        titleView.setText(TextUtils.isEmpty(title) || "null".equals(title) ? "" : title);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(getString(R.string.app_name_pinyin) + "://")) {
                    ResourceUtils.openDirect(view.getContext(), url, false);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    private void close() {
        if (goToMain) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
