/*
 * An activity hosting an X5 WebView, with three JavaScript bridges and the app's scripts injected
 * after each page. It registers on the app bus and acts only on events that carry its own pageKey,
 * so events from other open web pages neither reload nor close it. Back walks the page history
 * before closing. Closing opens MainTabActivity first when the intent or the page asked for it.
 */
package com.pelmevex.app167925.webviewlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.web.EmptyParams;
import com.pelmevex.app167925.js.AndroidJsUtil;
import com.pelmevex.app167925.js.CookieUtil;
import com.pelmevex.app167925.js.WapAppInterface;
import com.pelmevex.app167925.js.WebAppInterface;
import com.pelmevex.app167925.request.CategoryRequest;
import com.pelmevex.app167925.util.ResourceUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page in the X5 web engine (when the server's settings ask for it): a bar with back, close
 * and the page's title over the page, a progress line while it loads. The page can call into the
 * app as window.QFH5 / QFNew (js/WebAppInterface): its calls come back on the app bus under this
 * page's key, and this screen acts on those about the page itself (reload, close). Links of the
 * app's own scheme open the screens they name.
 */
public class X5WebviewActivity extends BaseActivity {

    private WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    private boolean goToMain;
    /**
     * Taken from this object's identity hash, so two open pages normally get different keys. It is
     * set as the WebView's tag and matched against event keys in onEvent.
     */
    private final String pageKey = "webview" + System.identityHashCode(this);

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_x5_webview);
        webView = (WebView) findViewById(R.id.web_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        String title = getIntent().getStringExtra("title");
        // A missing title, or the text "null", shows as empty until the page reports its own
        // title.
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
                close(false);
            }
        });
        final String url = getIntent().getStringExtra("url");
        // The tag is set before any page loads, so it is already there for any call the page
        // makes.
        webView.setTag(pageKey);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // QFNew and QFH5 get two separate WebAppInterface objects built with the same arguments;
        // QFNewPost gets WapAppInterface.
        webView.addJavascriptInterface(new WebAppInterface(this, webView, false, ""), "QFNew");
        webView.addJavascriptInterface(new WebAppInterface(this, webView, false, ""), "QFH5");
        webView.addJavascriptInterface(new WapAppInterface(this, webView), "QFNewPost");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith(getString(R.string.app_name_pinyin) + "://")) {
                    ResourceUtils.openDirect(view.getContext(), link, false);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                // Injected on every finished page, since each navigation starts a fresh script
                // context. The second script is added only when it is not empty.
                view.loadUrl("javascript:" + AndroidJsUtil.getAndroidWapJs(X5WebviewActivity.this));
                String appJs = AndroidJsUtil.getAndroidJs(X5WebviewActivity.this);
                if (!TextUtils.isEmpty(appJs)) {
                    view.loadUrl("javascript:" + appJs);
                }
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
        // Registered before loading, so events from the first page are caught; it is unregistered
        // in onDestroy.
        MyApplication.getBus().register(this);
        // Cookies are synced for the URL before it loads, so the first request can carry them.
        CookieUtil.syncBBSCookie(this, url, webView);
        webView.loadUrl(url);
    }

    /** The page asked to be loaded again. */
    public void onEvent(EmptyParams event) {
        // Events meant for other pages are ignored.
        if (pageKey.equals(event.getPageKey())) {
            webView.reload();
        }
    }

    /** The page asked to be closed; 1 goes back to the main screen. */
    public void onEvent(CategoryRequest event) {
        if (pageKey.equals(event.getPageKey())) {
            // A category id of 1 opens the main screen before finishing. Any other id just
            // finishes, unless goToMain was set.
            close(event.getCategoryId() == 1);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            close(false);
        }
    }

    private void close(boolean backToMain) {
        // Either flag opens MainTabActivity before finish, so closing lands on the main screen
        // instead of leaving the app.
        if (goToMain || backToMain) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before destroy, so no bus event reaches a destroyed WebView.
        MyApplication.getBus().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
