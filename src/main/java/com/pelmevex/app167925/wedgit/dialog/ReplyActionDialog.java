/*
 * Shows a bottom action sheet for one reply inside a feed post, chosen by its index in the post's
 * reply list. The constructor reads that reply up front, then setupContent sets the shared
 * pai_reply_dialog layout, binds the rows, docks the window at the bottom and wires the handlers.
 * The fourth row becomes delete for the reply's own author and report for anyone else. A
 * successful delete edits the post's reply list and count in place and refreshes the given
 * adapter, so that adapter should be the one displaying this list.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.ReportActivity;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.UserSession;

public class ReplyActionDialog extends Dialog {
    private Context context;
    private TextView copyView;
    private TextView reportView;
    private TextView cancelView;
    private TextView managerView;

    private InfoFlowPaiEntity pai;
    private int paiId;
    private InfoFlowPaiEntity.Reply reply;
    /**
     * Index into pai.getReplies(). It must be in range at construction, where get would otherwise
     * throw. It is reused to remove the reply after deletion, so if the list shifts while the
     * dialog is open, a different reply is removed.
     */
    private int position;
    private RecyclerView.Adapter adapter;

    public ReplyActionDialog(Context context, InfoFlowPaiEntity pai, int position, RecyclerView.Adapter adapter) {
        super(context, R.style.DialogTheme);
        this.context = context;

        this.pai = pai;
        paiId = pai.getId();
        this.position = position;
        reply = pai.getReplies().get(position);
        this.adapter = adapter;
        setupContent();
    }

    public void setupContent(){
        // Same order as PaiCommentDialog: the layout first so the window lookups succeed, and the
        // views before the listeners.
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
            // Admin visibility is decided once, when the views are bound.
            managerView.setVisibility(View.VISIBLE);
        } else {
            managerView.setVisibility(View.GONE);
        }
    }

    private void setupWindow(){
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void bindListeners()
    {
        cancelView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        managerView.setOnClickListener(new View.OnClickListener()
                                       {

                                           @Override
                                           public void onClick(View v)
                                           {
                                               // Uses the reply's own id, not the post id, as the
                                               // query value for the reply admin page.
                                               String url = ApiUrls.adminSideReply + "?id=" + reply.getId();
                                               IntentNavigator.openWebUrl(context, url, null);
                                               dismiss();
                                           }
                                       }
        );
        copyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the reply text read at construction under a fixed label.
                ClipData clip = ClipData.newPlainText("reply", reply.getContent());
                cmb.setPrimaryClip(clip);
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        // The row's label and handler are chosen once, by comparing the reply author with the
        // session uid.
        if (reply.getUser_id() == UserSession.getInstance().getUid()) {
            reportView.setText("删除");
            reportView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The sheet stays open while the request runs. deleteReply's onAfter closes it
                    // when the request ends.
                    deleteReply(reply.getId());
                }
            });
        } else {
            reportView.setText("举报");
            reportView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // belong_id stays the post id and extend_id carries the reply id. The sheet
                    // closes before the report screen starts.
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("user_id", reply.getUser_id());
                    intent.putExtra("belong_type", 2);
                    intent.putExtra("type", 2);
                    intent.putExtra("belong_id", paiId);
                    intent.putExtra("extend_id", reply.getId());
                    dismiss();
                    context.startActivity(intent);
                }
            });
        }
    }

    private void deleteReply(int replyId) {
        // A fresh PostApi2 is built for each deletion and nothing else keeps a reference to it.
        PostApi2 paiApi = new PostApi2();
        paiApi.deleteSideReply(replyId, new ApiCallback<SimpleReplyEntity>() {

            @Override
            public void onSuccess(SimpleReplyEntity data) {
                super.onSuccess(data);

                try {
                    if (data.getRet() == 0) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // For example, with 5 replies and position 2, reply_num drops to 4 and the
                        // reply formerly at index 3 moves to index 2. notifyDataSetChanged then
                        // redraws the whole list.
                        pai.setReply_num(pai.getReply_num() - 1);
                        pai.getReplies().remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-zero ret leaves the list and count untouched and only shows a
                        // toast.
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();

                try {
                    // Closing here covers both outcomes. The try block catches a failure if the
                    // window is already gone.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int errorCode) {
                try {
                    // A network error shows the same failure toast as a non-zero ret.
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

}
