/*
 * Shows a bottom-anchored action sheet for one item identified by paiId, built from the
 * pai_reply_dialog layout. The constructor runs setupContent, which sets the layout, finds the
 * four text rows, docks the window at the bottom and attaches the cancel and admin handlers. The
 * caller supplies copy and report behaviour afterwards through the setters, which depend on the
 * rows the constructor has already bound.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.util.IntentNavigator;

public class PaiCommentDialog extends Dialog{
    Context context;
    TextView copyView;
    TextView reportView;
    TextView cancelView;
    TextView managerView;
    /**
     * Id used only by the admin row's link; it is fixed at construction.
     */
    int paiId;
    public PaiCommentDialog(Context context,  int paiid) {
        super(context, R.style.DialogTheme);
        this.context=context;
        this.paiId = paiid;
        setupContent();
    }
    /**
     * setContentView must run first so the window lookups in bindViews find the rows, and
     * bindListeners must follow bindViews or the row fields would still be null.
     */
    public void setupContent(){
        setContentView(R.layout.pai_reply_dialog);
        bindViews();
        setupWindow();
        bindListeners();
    }
    private void bindViews(){
        LayoutInflater.from(context).inflate(R.layout.pai_reply_dialog, null);
        copyView= (TextView) getWindow().findViewById(R.id.copy);
        cancelView= (TextView) getWindow().findViewById(R.id.cancel);
        reportView= (TextView) getWindow().findViewById(R.id.report);
        managerView= (TextView) getWindow().findViewById(R.id.tv_manager);

        // 管理员
        if (MyApplication.getInstance().getIsAdmin()) {
            // GONE rather than INVISIBLE, so a non-admin sheet has no empty gap where the admin
            // row would be.
            managerView.setVisibility(View.VISIBLE);
        } else {
            managerView.setVisibility(View.GONE);
        }
    }
    private void setupWindow(){
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Full width with content height plus BOTTOM gravity makes the dialog a strip along the
        // bottom edge.
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity=Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }
    private void bindListeners(){
        cancelView.setOnClickListener(new View.OnClickListener()
                                      {

                                          @Override
                                          public void onClick(View v)
                                          {
                                              PaiCommentDialog.this.dismiss();
                                          }
                                      }
        );
        managerView.setOnClickListener(new View.OnClickListener()
                                      {

                                          @Override
                                          public void onClick(View v)
                                          {
                                              // The id is appended as a query value, so id 42
                                              // gives adminSideReply followed by ?id=42. The sheet
                                              // closes after the link is handed off.
                                              String url = ApiUrls.adminSideReply + "?id=" + paiId;
                                              IntentNavigator.openWebUrl(context, url, null);
                                              PaiCommentDialog.this.dismiss();
                                          }
                                      }
        );
    }
    /**
     * The dialog adds no dismiss for this row, so the supplied listener decides whether the sheet
     * closes.
     */
    public void setCopyListener(View.OnClickListener onClickListener){
        copyView.setOnClickListener(onClickListener);
    }
    public void setReportListener(View.OnClickListener onClickListener){
        reportView.setOnClickListener(onClickListener);
    }

    public TextView getReportView() {
        return reportView;
    }
}
