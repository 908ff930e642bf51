/*
 * Loads the URL from the "url" extra in a WebView built in code, and passes each http navigation
 * to the Alipay PayTask interceptor. onCreate finishes early when the extras or the URL cannot be
 * read, then builds the layout and settings before loading. In the SDK callback, any return URL is
 * loaded on the UI thread, the result code is stored in resultStatus, and listed codes finish the
 * screen. onStop posts resultStatus on the application bus, so an empty string is posted if no
 * result arrived.
 */
package com.pelmevex.app167925.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.pelmevex.app167925.MyApplication;

/**
 * 承载H5支付页面，并把支付链接交给支付宝SDK拦截处理
 */
public class H5PayWebActivity extends Activity {
	/**
	 * Stays null until onCreate builds it, and is set back to null in onDestroy.
	 */
	public WebView webView;

	public String url = null;
	public String resultStatus = "";

	/**
	 * Back steps through the web history before closing the screen.
	 */
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	public void finish() {
		super.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle param = null;
		try {
			param = getIntent().getExtras();
		} catch (Exception e) {
			finish();
			return;
		}
		if (param == null) {
			finish();
			return;
		}

		try {
			url = param.getString("url");

		} catch (Exception e) {

			finish();
			return;
		}
		// Must precede setContentView; requesting a window feature after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 配置布局
		LinearLayout webParent = new LinearLayout(getApplicationContext());
		// -1 is MATCH_PARENT for both width and height.
		LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(-1, -1);
		// 1 is LinearLayout.VERTICAL.
		webParent.setOrientation(1);
		setContentView(webParent, parentParam);
		webView = new WebView(getApplicationContext());
		// The same params object is reused for the WebView, with weight 1 so that it fills the
		// parent.
		parentParam.weight = 1;
		webView.setVisibility(View.VISIBLE);
		webParent.addView(webView, parentParam);

		// 配置webview
		WebSettings webSettings = webView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setJavaScriptEnabled(true);
		// 关闭密码保存提醒功能
		webSettings.setSavePassword(false);
		// 允许JS自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 调大最小字号
		webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
		webSettings.setAllowFileAccess(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setVerticalScrollbarOverlay(true);
		webView.setWebViewClient(new PayWebViewClient());

		webView.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The check covers screens that finished in onCreate before the WebView was created.
		if (webView != null) {
			webView.removeAllViews();
			try {
				// Any error from destroy is swallowed so that teardown continues.
				webView.destroy();
			} catch (Throwable ex) {

			}
			webView = null;
		}

	}


	@Override
	public void onStop() {
		super.onStop();
		// Posts on every stop, not only after a payment result, so listeners may receive the same
		// or an empty status more than once.
		MyApplication.getBus().post(resultStatus);
	}

	public class PayWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLs not starting with "http", such as custom schemes, are consumed and never
			// loaded.
			if (!(url.startsWith("http") || url.startsWith("https"))) {
				return true;
			}

			PayTask task = new PayTask(H5PayWebActivity.this);
			boolean isIntercepted = task.payInterceptorWithUrl(url, true,
					new H5PayCallback() {
						@Override
						public void onPayResult(final H5PayResultModel h5PayResultModel) {
							// The return URL is loaded through runOnUiThread, so the WebView is
							// touched on the UI thread whichever thread calls back.
							final String url = h5PayResultModel.getReturnUrl();
							if (!TextUtils.isEmpty(url)) {
								H5PayWebActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										view.loadUrl(url);
									}
								});
							}

							try {
								resultStatus = h5PayResultModel.getResultCode();
								// 以下结果码都结束当前页面
								switch (Integer.parseInt(h5PayResultModel.getResultCode())) {
									case 9000:
										finish();
										break;
									case 5000:
										finish();
										break;
									case 6001:
										finish();
										break;
									case 6002:
										finish();
										break;
									case 4000:
										finish();
										break;
									default:
										break;
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}


						}
					});

			// When the SDK does not take the URL, the WebView loads it itself. Returning true in
			// both cases stops the default loading.
			if (!isIntercepted) {
				view.loadUrl(url);
			}
			return true;
		}
	}
}
