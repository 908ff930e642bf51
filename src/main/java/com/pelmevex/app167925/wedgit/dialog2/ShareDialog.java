/*
 * Shows a bottom sheet with a horizontal share list and a fixed set of action rows, such as copy
 * link, refresh, collect, report, delete, follow, manage, rename, red packet and blacklist. The
 * constructor sets up the window and views but does not show the dialog. showDialog, or its
 * aliases showShare and setShareData, builds the ShareEntity and a new adapter, hides the optional
 * rows, decides whether the manager row appears and then shows the dialog. Callers switch rows on
 * afterwards with the visibility setters and attach their own click listeners through the getters.
 * The dialog itself handles clicks only on copy link, refresh, cancel and manager, and its handler
 * reacts only to codes 1 and 200.
 */
package com.pelmevex.app167925.wedgit.dialog2;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.dialog2.adapter.ShareAdapter;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShareDialog extends Dialog {

    private Context context;
    private LinearLayout contentView;
    private RecyclerView shareList;
    private Button cancelButton;
    private LinearLayout refreshLayout;
    private LinearLayout copyUrlLayout;
    private LinearLayout collectLayout;
    private LinearLayout reportLayout;
    private LinearLayout deleteLayout;
    private LinearLayout followLayout;
    private LinearLayout managerLayout;
    private LinearLayout renameLayout;
    private LinearLayout addRedPacketLayout;
    private LinearLayout redPacketRecordLayout;
    private LinearLayout blacklistAddLayout;
    private LinearLayout blacklistRemoveLayout;
    private SimpleDraweeView collectIcon;
    private SimpleDraweeView followIcon;
    private TextView collectText;
    private TextView followText;
    private SimpleDraweeView deleteIcon;
    private ImageView newImage;

    /**
     * This holds the link from the latest showDialog call and is what the copy row puts on the
     * clipboard.
     */
    private String shareUrl;
    private ShareEntity shareEntity;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only code 1, which dismisses, and code 200, which opens the recent chat and then
            // dismisses, are handled. Any other code the adapter sends is ignored.
            switch (msg.what) {
                case 1: //dismiss
                    dismiss();
                    break;

                case 200:
                    IntentNavigator.openRecentChat(context, shareEntity);
                    dismiss();
                    break;
            }

            return false;
        }
    });

    public ShareDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = (LinearLayout) inflater.inflate(R.layout.dialog_share, null);
        setContentView(contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ResourceUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The constructor does not show the dialog; showDialog does that.
        setCanceledOnTouchOutside(true);

        initViews();


    }


    private void initViews() {
        shareList = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        refreshLayout = (LinearLayout) contentView.findViewById(R.id.ll_refresh);
        copyUrlLayout = (LinearLayout) contentView.findViewById(R.id.ll_copy_url);
        collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_collect);
        reportLayout = (LinearLayout) contentView.findViewById(R.id.ll_report);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.ll_delete);
        followLayout = (LinearLayout) contentView.findViewById(R.id.ll_follow);
        managerLayout = (LinearLayout) contentView.findViewById(R.id.ll_manager);
        renameLayout = (LinearLayout) contentView.findViewById(R.id.ll_bak_name);
        addRedPacketLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_red_packet);
        redPacketRecordLayout = (LinearLayout) contentView.findViewById(R.id.ll_red_packet_record);
        blacklistAddLayout = (LinearLayout) contentView.findViewById(R.id.ll_pull_into_blacklist);
        blacklistRemoveLayout = (LinearLayout)contentView.findViewById(R.id.ll_pull_out_blacklist);
        collectIcon = (SimpleDraweeView) contentView.findViewById(R.id.icon_collect);
        collectText = (TextView) contentView.findViewById(R.id.text_collect);
        followText = (TextView) contentView.findViewById(R.id.tv_follow);
        deleteIcon = (SimpleDraweeView) contentView.findViewById(R.id.icon_delete);
        followIcon = (SimpleDraweeView) contentView.findViewById(R.id.icon_follow);
        newImage = (ImageView) contentView.findViewById(R.id.imv_new);


        // Builds the hierarchy with btn_dialog_delete as its placeholder. It is set on deleteIcon before
        // the image URI.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(ContextCompat.getDrawable(context, R.drawable.btn_dialog_delete))
                .build();

        deleteIcon.setHierarchy(hierarchy);

        Uri uri = Uri.parse("res://" + context.getPackageName() + "/2131493254");
        deleteIcon.setImageURI(uri);


        // The listeners are attached once, here, and showDialog does not attach them again. They
        // read shareUrl and shareEntity when a row is clicked, so they always use the latest
        // showDialog values.
        setClickListeners();
    }

    public void showDialog(String tid, String title, String link, String description, String imageUrl,
                           int from, int isnew, String direct) {

        // A new entity replaces the previous one on every call.
        shareEntity = new ShareEntity(tid, title, link, description, imageUrl, from, isnew, direct);

        LogUtil.d("ShareDialog", "showDialog===>>> " + shareEntity);

            shareUrl = link;

            // Each call builds a new adapter that gets the entity in its constructor, so no state
            // from an earlier adapter carries over.
            ShareAdapter adapter = new ShareAdapter(context, handler, shareEntity);
            shareList.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            shareList.setLayoutManager(layoutManager);
            shareList.setItemAnimator(new DefaultItemAnimator());

            // Direct share is shown for any from value except 2; for example, from 1 shows it and
            // from 2 leaves it unshown.
            if (from != 2) {
                adapter.showDirectShare();
            }

            // These seven rows are reset to GONE on every call, so a caller must set their
            // visibility after showDialog, not before. The rename, red packet, red packet record
            // and new marker views are not reset and keep whatever state they had.
            setRefreshVisibility(View.GONE);
            setCollectVisibility(View.GONE);
            setReportVisibility(View.GONE);
            setDeleteVisibility(View.GONE);
            setFollowVisibility(View.GONE);
        setBlacklistAddVisibility(View.GONE);
        setBlacklistRemoveVisibility(View.GONE);

        // The manager row is visible only when the user is an admin and from is 1; in every other
        // case it is hidden.
        if (MyApplication.getInstance().getIsAdmin() && shareEntity.getFrom() == 1)
            managerLayout.setVisibility(View.VISIBLE);
        else
            managerLayout.setVisibility(View.GONE);


            // Because the dialog is already showing when this returns, visibility changes made
            // after the call update the open dialog.
            show();

    }

    public void showRedPacketDialog(String tid, String title, String link, String description, String imageUrl, int from, int pid, int redPacketStatus, int shareType, String status) {
        // showDialog runs first, so the entity exists when pid and redPacketStatus are set on it.
        // Those two values are set after show() has already been called.
        showDialog(tid, title, link, description, imageUrl, from, shareType, status);
        shareEntity.setPid(pid);
        shareEntity.setRedPacketStatus(redPacketStatus);
    }


    /**
     * Each setter passes its argument straight to setVisibility, so it expects View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public void setRefreshVisibility(int visibility) {
        refreshLayout.setVisibility(visibility);
    }

    public void setReportVisibility(int visibility) {
        reportLayout.setVisibility(visibility);
    }

    public void setRenameVisibility(int visibility) { renameLayout.setVisibility(visibility); }

    public void setCollectVisibility(int visibility) {
        collectLayout.setVisibility(visibility);
    }

    public void setDeleteVisibility(int visibility) {
        deleteLayout.setVisibility(visibility);
    }

    public void setFollowVisibility(int visibility) {
        followLayout.setVisibility(visibility);
    }

    public void setNewVisibility(int visibility) {
        newImage.setVisibility(visibility);
    }

    public void setRedPacketVisibility(int visibility) {
        addRedPacketLayout.setVisibility(visibility);
    }

    public void setRedPacketRecordVisibility(int visibility) {redPacketRecordLayout.setVisibility(visibility);}

    public void setBlacklistAddVisibility(int visibility) {blacklistAddLayout.setVisibility(visibility);}

    public void setBlacklistRemoveVisibility(int visibility){blacklistRemoveLayout.setVisibility(visibility);}

    private void setClickListeners() {
        copyUrlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                // The URL is copied as plain text under a fixed label, and unlike the web share
                // dialog, this row leaves the dialog open.
                ClipData cd = ClipData.newPlainText("label", shareUrl);

                cm.setPrimaryClip(cd);

                Toast.makeText(context, "拷贝链接成功", Toast.LENGTH_SHORT).show();
            }
        });

        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh row only shows a toast; it does not close the dialog or call
                // anything else.
                Toast.makeText(context, "刷新", Toast.LENGTH_SHORT).show();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        managerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admin page URL is built as adminSide + "?id=" + tid; for example, a tid of
                // "42" gives adminSide followed by "?id=42". The page opens with a null third
                // argument before the dialog closes.
                String url = ApiUrls.adminSide + "?id=" + shareEntity.getTid();
                IntentNavigator.openWebUrl(context, url, null);
                dismiss();
            }
        });
    }


    /**
     * Callers attach their own click listeners through these getters, because the dialog sets no
     * listener on these rows.
     */
    public LinearLayout getReportLayout() {
        return  reportLayout;
    }

    public LinearLayout getRenameLayout() { return renameLayout; }

    public LinearLayout getCollectLayout() {return collectLayout;}

    public LinearLayout getDeleteLayout() {return deleteLayout;}

    public LinearLayout getCopyUrlLayout() { return copyUrlLayout; }

    public RecyclerView getRecyclerView() { return shareList; }

    public LinearLayout getBlacklistAddLayout() { return blacklistAddLayout; }

    public LinearLayout getBlacklistRemoveLayout() { return blacklistRemoveLayout; }

    public LinearLayout getAddRedPacketLayout() { return addRedPacketLayout; }

    public LinearLayout getRedPacketRecordLayout() { return redPacketRecordLayout; }

    //收藏状态
    public void setCollectState(int favState){
        // A favState of exactly 1 shows the collected icon and text. Any other value, including 0
        // and negative numbers, shows the uncollected state.
        if (favState==1){
            collectIcon.setImageURI(Uri.parse("res://"+context.getPackageName()+"/2131493291"));
            collectText.setText("已收藏");
        }
        else {
            collectIcon.setImageURI(Uri.parse("res://"+context.getPackageName()+"/2131493290"));
            collectText.setText("收藏");
        }
    }

    public void setFollowState(int favState){
            // As with the collect state, only a value of 1 shows the followed icon and text. Any
            // other value shows the unfollowed one, with the labels taken from string resources.
            if (favState == 1) {
                followIcon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493606"));
                followText.setText(context.getString(R.string.dialog_has_follow_topic));
            } else {
                followIcon.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493610"));
                followText.setText(context.getString(R.string.dialog_follow_topic));
            }
    }

    /*
     * The names below are those the pages use for the methods above.
     */

    public void showShare(String tid, String title, String link, String description, String imageUrl,
                          int from, int isnew, String direct) {
        // Both aliases call showDialog, so setShareData also builds the adapter, resets the rows
        // and shows the dialog.
        showDialog(tid, title, link, description, imageUrl, from, isnew, direct);
    }

    public void setShareData(String tid, String title, String link, String description, String imageUrl,
                             int from, int isnew, String direct) {
        showDialog(tid, title, link, description, imageUrl, from, isnew, direct);
    }

    public LinearLayout getCopyLinkView() {
        // This returns the same view as getCopyUrlLayout, and each alias below returns or sets the
        // same view as its counterpart above.
        return copyUrlLayout;
    }

    public LinearLayout getReportView() {
        return reportLayout;
    }

    public LinearLayout getBakNameView() {
        return renameLayout;
    }

    public LinearLayout getAddBlacklistView() {
        return blacklistAddLayout;
    }

    public LinearLayout getRemoveBlacklistView() {
        return blacklistRemoveLayout;
    }

    public void setBakNameVisibility(int visibility) {
        setRenameVisibility(visibility);
    }

    public void setAddBlacklistVisibility(int visibility) {
        setBlacklistAddVisibility(visibility);
    }

    public void setRemoveBlacklistVisibility(int visibility) {
        setBlacklistRemoveVisibility(visibility);
    }
}
