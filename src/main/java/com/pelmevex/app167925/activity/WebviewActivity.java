/*
 * Takes a URL, either from a deep link on the app's own scheme or from intent extras, and hands it
 * to a WebView screen once base settings report success. A URL that itself begins with the app
 * scheme is sent out again as a view intent instead. Any other non-empty URL makes this activity
 * the listener of BaseSettingManager. A successful callback unregisters it, and openWebview copies
 * the stored values into extras, starts the X5 or system WebView activity, and finishes this one.
 */
package com.pelmevex.app167925.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.webviewlibrary.SystemWebviewActivity;
import com.pelmevex.app167925.webviewlibrary.X5WebviewActivity;

public class WebviewActivity extends BaseActivity implements BaseSettingManager.BaseSettingListener {
    /**
     * True when the launched page should lead back to the main screen; for deep links it is set
     * from isTaskRoot.
     */
    private boolean goToMain = false;
    private boolean fromMianzeNotice = false;
    private String url = null;
    private String title;
    private boolean typeFindPassword = false;
    private String fromType;
    private String newFunctionName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    // The prefix, made of the app_name_pinyin string followed by
                    // "://webview/?url=", is removed and the rest becomes the URL. A deep link
                    // without that prefix leaves the URL null.
                    if (uri.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=")) {
                        url = "" + uri.toString().replace(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=", "");
                    } else {
                        url = null;
                    }

                    // When this activity is the root of its task, nothing of the app lies beneath
                    // it, so goToMain is set.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                } else {
                    url = "" + getIntent().getStringExtra("url");
                    title = "" + getIntent().getStringExtra("title");
                }
            } catch (Exception e) {
                // Any failure while reading the link leaves an empty URL, so no listener is
                // registered and no page opens.
                url = "";
                e.printStackTrace();
            }
        } else {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            url = "" + getIntent().getStringExtra("url");
            title = "" + getIntent().getStringExtra("title");
        }
        // A URL that begins with the app scheme is dispatched as a view intent. This activity
        // finishes only if some activity resolves the intent, and it returns in both cases without
        // registering the listener.
        if(!StringUtils.isEmpty(url)&&url.startsWith(getString(R.string.app_name_pinyin))){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                finish();
            }
            return;
        }
        typeFindPassword = getIntent().getBooleanExtra("type_find_password", false);
        fromMianzeNotice = getIntent().getBooleanExtra("webview_from_mianze_notice", false);
        fromType = getIntent().getStringExtra("FROM_TYPE");
        newFunctionName = getIntent().getStringExtra("newFunctionName");
        // An empty URL never registers the listener, so openWebview is never reached.
        if(!StringUtils.isEmpty(url)) {
            BaseSettingManager.getInstance().setListener(this);
        }
    }

    @Override
    protected void initLayout() {

    }

    private void openWebview() {

        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("title", title);
        data.putBoolean("isGoToMain", goToMain);
        data.putBoolean("type_find_password", typeFindPassword);
        data.putBoolean("webview_from_mianze_notice", fromMianzeNotice);
        data.putString("FROM_TYPE", fromType);
        data.putString("newFunctionName", newFunctionName);

        Intent intent = null;
        // A setting of exactly 1 selects the X5 screen; any other value selects the system WebView
        // screen.
        if(BaseSettingManager.getInstance().getUseX5Core() == 1)
        {
            intent= new Intent(context, X5WebviewActivity.class);
        }
        else
        {
            intent= new Intent(context, SystemWebviewActivity.class);
        }

        intent.putExtras(data);
        // NEW_TASK is added because the activity is started from a context object, and this screen
        // then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();
    }

    @Override
    public void onBaseSettingSucceed(boolean success) {
        // A false result leaves the listener registered, so a later successful callback can still
        // open the page.
        if(success)
        {
            // The listener is cleared before opening, so a repeated success callback does not
            // start a second WebView.
            BaseSettingManager.getInstance().setListener(null);
            openWebview();
        }
    }
}
