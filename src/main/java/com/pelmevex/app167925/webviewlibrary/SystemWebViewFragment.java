/*
 * A fragment tab hosting a system WebView for one URL, passed in through newInstance's arguments.
 * init reads the arguments, wires the optional title bar and back button, and starts loading with
 * the loading view shown. The WebViewClient hides the loading view when a page finishes and
 * decides whether back is visible. Links of the app's own scheme go to ResourceUtils.openDirect
 * instead of loading. initListener and refresh reload the page, and onDestroy tears the WebView
 * down.
 */
package com.pelmevex.app167925.webviewlibrary;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.util.ResourceUtils;

/**
 * A web page as a main tab, in the system's web view. With showTitle a bar above it shows the
 * page's title; with allowGoBack its back button steps back through the pages opened in it. Links
 * of the app's own scheme open the screens they name.
 */
public class SystemWebViewFragment extends BaseFragment2 {
    /**
     * Argument keys: newInstance writes them and init reads them back.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SHOW_TITLE = "show_title";
    private static final String ARG_GO_BACK = "allow_go_back";

    private WebView webView;
    private TextView titleView;
    private TextView backView;

    public static SystemWebViewFragment newInstance(String url, String title, boolean showTitle, boolean allowGoBack) {
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_SHOW_TITLE, showTitle);
        args.putBoolean(ARG_GO_BACK, allowGoBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_system;
    }

    @Override
    protected void init() {
        // Without arguments an empty bundle is used, so both flags read false and the URL is null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        webView = (WebView) contentView.findViewById(R.id.web_view);
        titleView = (TextView) contentView.findViewById(R.id.web_title);
        backView = (TextView) contentView.findViewById(R.id.web_back);
        contentView.findViewById(R.id.web_title_bar).setVisibility(args.getBoolean(ARG_SHOW_TITLE) ? View.VISIBLE : View.GONE);
        titleView.setText(args.getString(ARG_TITLE));
        // Final so the page-finished callback can read it.
        final boolean allowGoBack = args.getBoolean(ARG_GO_BACK);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when there is no earlier page to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The scheme is the app_name_pinyin string plus "://". Returning true keeps the
                // WebView from loading the link, while false lets it load any other link itself.
                if (url.startsWith(ResourceUtils.getString(R.string.app_name_pinyin) + "://")) {
                    ResourceUtils.openDirect(view.getContext(), url, false);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Checked after each page finishes, when canGoBack reflects the new page.
                // INVISIBLE keeps the button's space in the bar.
                backView.setVisibility(allowGoBack && view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                loadingView.dismissLoadingView();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title replaces the one passed in.
                titleView.setText(title);
            }
        });
        // Shown before loadUrl, so it is up before the first onPageFinished can hide it.
        loadingView.showLoading(false);
        webView.loadUrl(args.getString(ARG_URL));
    }

    /** Shown again: nothing to resume, the page keeps its state. */
    @Override
    public void initView() {
    }

    /** Tapped again: the page loads again. */
    @Override
    public void initListener() {
        // Null after onDestroy, so a tap then does nothing.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void bindData() {
    }

    @Override
    public void refresh() {
        // Refresh and a repeated tab tap both reload the page.
        initListener();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loading stops before destroy. The field is then nulled so initListener can't reach a
            // destroyed view.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
