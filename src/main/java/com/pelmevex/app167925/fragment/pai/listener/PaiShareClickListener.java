/*
 * Opens a share dialog for a pai, filled from the entity's fields. The report option is always
 * shown, and it launches the report screen with the author's id. The delete option is shown only
 * to the logged-in author.
 */
package com.pelmevex.app167925.fragment.pai.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.ReportActivity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.dialog2.ShareDialog;

public class PaiShareClickListener implements View.OnClickListener {

    private Context context;
    private ShareDialog shareDialog;
    private InfoFlowPaiEntity paiEntity;

    public PaiShareClickListener(Context context, InfoFlowPaiEntity paiEntity) {
        this.context = context;
        this.paiEntity = paiEntity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is created once per listener and reused, so its visibility settings are
        // rewritten on each click.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
        }

        // Appending "" turns each value into a string; a null field becomes the text "null".
        String id = paiEntity.getId() + "";
        // The subject joins the author's nickname and the pai name string.
        String subject = "来自" + paiEntity.getNickname() + "的" + context.getString(R.string.pai_name);
        String messageBody = paiEntity.getTextViewContent() + "";
        String url = paiEntity.getShare_url() + "";
        String imagePath = paiEntity.getShare_img() + "";

        shareDialog.showRedPacketDialog(id, subject, url, messageBody, imagePath, 1, 0
                , paiEntity.getRedpkg(), 1, paiEntity.getDirect());
        shareDialog.setReportVisibility(View.VISIBLE);
        // Delete is visible only when a user is logged in and their uid equals the pai's user_id.
        if (UserSession.getInstance().isLoggedIn()) {
            if (UserSession.getInstance().getUid() == paiEntity.getUser_id()) {
                shareDialog.setDeleteVisibility(View.VISIBLE);
            } else {
                shareDialog.setDeleteVisibility(View.GONE);
            }
        } else {
            shareDialog.setDeleteVisibility(View.GONE);
        }

        // The report handler is set again on every click. It passes the author as user_id and the
        // pai id as belong_id, and closes the dialog before starting the report screen.
        shareDialog.getReportLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("user_id", paiEntity.getUser_id());
                intent.putExtra("belong_type", 2);
                intent.putExtra("type", 1);
                intent.putExtra("belong_id", paiEntity.getId());
                shareDialog.dismiss();
                context.startActivity(intent);
            }
        });
    }
}
