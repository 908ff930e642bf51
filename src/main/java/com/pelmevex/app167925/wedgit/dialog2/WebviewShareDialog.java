/*
 * Shows a bottom sheet for sharing a web page, with one horizontal share list, a copy-link row, a
 * refresh row and a cancel button. The share adapter is created once, in initViews. Each
 * showWebviewShare call builds a new ShareEntity, loads it and a bitmap into that same adapter,
 * shows or hides direct share and then shows the dialog. The handler reacts only to codes 1 and
 * 200. The last four methods let callers change the state of the adapter's items while the dialog
 * is open.
 */
package com.pelmevex.app167925.wedgit.dialog2;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.WxParams;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.dialog2.adapter.ShareAdapter;

public class WebviewShareDialog extends Dialog {
    private Context context;
    private LinearLayout contentView;
    private RecyclerView shareList;
    private Button cancelButton;
    private LinearLayout refreshLayout;
    private LinearLayout copyUrlLayout;
    /**
     * This caches the entity's webview URL so the copy row can read it when clicked.
     */
    private String webviewUrl;
    private ShareEntity shareEntity;
    private LinearLayoutManager layoutManager;
    private ShareAdapter adapter;
    /**
     * Only code 1, which dismisses, and code 200, which opens the recent chat and then dismisses,
     * are handled. Other codes from the adapter fall through.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1: //dismiss
                    dismiss();
                    break;

                case 200: //最近聊天
                    IntentNavigator.openRecentChat(context, shareEntity);
                    dismiss();
                    break;
            }

            return false;
        }
    });

    public WebviewShareDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        contentView = (LinearLayout) inflater.inflate(R.layout.dialog_webview_share, null);
        setContentView(contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ResourceUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        shareList = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        refreshLayout = (LinearLayout) contentView.findViewById(R.id.ll_refresh);
        copyUrlLayout = (LinearLayout) contentView.findViewById(R.id.ll_copy_url);

        // The adapter is built once here and reused by every showWebviewShare call; only its data
        // is replaced.
        adapter = new ShareAdapter(context, handler);
        shareList.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        shareList.setLayoutManager(layoutManager);
        shareList.setItemAnimator(new DefaultItemAnimator());

        setClickListeners();
    }

    public void showWebviewShare(String tid, String webUrl, String title, String link,
                                 String summary, String imageUrl, int from, Bitmap bitmap, int shareType, String direct, WxParams wxParams) {
        // an empty tid is replaced by "0"
        if (StringUtils.isEmpty(tid))
            tid = "0";


        shareEntity = new ShareEntity(tid, title, link, summary, imageUrl, from, shareType, direct);
        // String concatenation turns a null webUrl into the text "null", so the entity never holds
        // a null URL.
        shareEntity.setWebviewUrl("" + webUrl);
        shareEntity.setWxParams(wxParams);

        // The URL is read back from the entity so that the copy row and the entity hold the same
        // string.
        webviewUrl = shareEntity.getWebviewUrl();

        adapter.setShareData(shareEntity, bitmap);
        // Direct share is shown only when direct is neither null nor empty. The else branch hides
        // it explicitly, so a state set by an earlier call does not carry over to the reused
        // adapter.
        if (!TextUtils.isEmpty(direct))
            adapter.showDirectShare();
        else
            adapter.hideDirectShare();

        show();
    }

    private void setClickListeners() {
        copyUrlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData cd = ClipData.newPlainText("label", webviewUrl);

                cm.setPrimaryClip(cd);

                // The dialog closes before the toast appears. The toast uses the stored context
                // rather than the dialog, so it still shows.
                dismiss();

                Toast.makeText(context, "拷贝链接成功", Toast.LENGTH_SHORT).show();

                LogUtil.d("copy_cilciListener", "link: " + webviewUrl);

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The dialog sets no listener on the refresh row; callers attach their own through this
     * getter.
     */
    public LinearLayout getRefreshLayout() {
        return refreshLayout;
    }

    public LinearLayout getCopyUrlLayout() {
        return copyUrlLayout;
    }


    public void refreshWeChatItems(){
        // These four methods pass straight through to the shared adapter, so they also work after
        // the dialog has been shown again with new data.
        adapter.refreshWeChatItems();
    }

    public void refreshLinkItems(){
        adapter.refreshLinkItems();
    }

    public void stopItems(){
        adapter.stopItems();
    }

    public void finishItems(){
        adapter.finishItems();
    }
}
