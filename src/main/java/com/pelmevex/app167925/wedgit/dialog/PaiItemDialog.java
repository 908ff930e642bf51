/*
 * Presents a bottom action sheet for one feed post, with admin link, copy, blacklist, delete,
 * report and cancel rows. The constructor copies the post's id, author id, nickname and content
 * into fields, inflates and sizes the layout, and then calls initViews. initViews registers this
 * dialog as the click listener for every row and hides rows according to ownership and admin
 * status. onClick dispatches on the row id. Blacklisting goes through a confirmation dialog and a
 * network call, and deletion builds a confirmation dialog; the callbacks report success to the
 * caller's OnPaiActionListener. Both network actions share one ProgressDialog.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.ReportActivity;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.chat.Chat_BadManEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.util.ChatUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog2;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;

public class PaiItemDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private LinearLayout rootView;

    private LinearLayout managerView;
    private LinearLayout copyView;
    private LinearLayout blacklistView;
    private LinearLayout deleteView;
    private LinearLayout reportView;
    private LinearLayout cancelView;

    /**
     * The whole entity is kept because the delete branch reads its red packet amount. The other
     * post fields are copied out once at construction, so later edits to the entity do not reach
     * them.
     */
    private InfoFlowPaiEntity pai;
    private int paiId;
    private int userId;
    private String nickname;
    private String content;
    private SocialApi chatApi;
    private PostApi2 paiApi;

    /**
     * Both of its callbacks run inside try blocks, so an exception thrown by the listener is
     * printed rather than propagated.
     */
    private PaiItemDialog.OnPaiActionListener listener;

    /**
     * Created once in initViews and shared. addToBlacklist shows it with the message set there,
     * and deletePai overwrites that message before showing it.
     */
    private ProgressDialog progressDialog;

    public PaiItemDialog(Context context, InfoFlowPaiEntity entity, OnPaiActionListener listener) {
        super(context, R.style.DialogTheme);

        this.context = context;
        this.pai = entity;
        paiId = entity.getId();
        userId = entity.getUser_id();
        nickname = entity.getNickname();
        content = entity.getContent();

        this.listener = listener;

        // Created eagerly here. chatApi is instead created lazily on the first blacklist request.
        paiApi = new PostApi2<>();

        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pai_item, null);
        setContentView(rootView);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom );
        // Width is the measured screen width in pixels and height wraps the rows. Together with
        // bottom gravity and the AnimBottom animation, this slides the sheet up from the bottom
        // edge.
        window.setLayout(ResourceUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);

        // A touch outside the rows closes the sheet without any action.
        this.setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {

        // The post author is compared with the current session uid once, when the views are built.
        boolean isOwner = (userId == UserSession.getInstance().getUid());

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); //圆形
        progressDialog.setMessage("正在加入黑名单...");

        managerView = (LinearLayout) rootView.findViewById(R.id.pai_item_manager);
        copyView = (LinearLayout) rootView.findViewById(R.id.pai_item_copy);
        blacklistView = (LinearLayout) rootView.findViewById(R.id.pai_item_blacklist);
        deleteView = (LinearLayout) rootView.findViewById(R.id.pai_item_delete);
        reportView = (LinearLayout) rootView.findViewById(R.id.pai_item_report);
        cancelView = (LinearLayout) rootView.findViewById(R.id.pai_item_cancel);

        managerView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        blacklistView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Owners get delete but not blacklist or report. Everyone else gets blacklist and report
        // but not delete.
        if (isOwner) {
            blacklistView.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // 管理员
        if (!MyApplication.getInstance().getIsAdmin()) {
            managerView.setVisibility(View.GONE);
        } else {
            managerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every case dismisses this sheet, including the early-return paths, so it never stays
        // open behind the next screen or dialog.
        switch (view.getId()) {
            case R.id.pai_item_manager: {
                // The post id becomes a query value, for example id 7 gives adminSide followed by
                // ?id=7. This is the post-level page, while the reply dialogs use adminSideReply.
                String url = ApiUrls.adminSide + "?id=" + paiId;
                IntentNavigator.openWebUrl(context, url, null);
                dismiss();
                break;
            }

            case R.id.pai_item_copy: {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label is a fixed tag. The text is the content captured at construction.
                ClipData clip = ClipData.newPlainText("onItemLongClick", content);
                cmb.setPrimaryClip(clip);
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            }

            case R.id.pai_item_blacklist: {
                // Login is checked before ownership, so a logged-out user is sent to LoginActivity
                // whatever the author id is.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this.context, LoginActivity.class);
                    context.startActivity(intent);
                    dismiss();
                    return;
                } else if (userId == UserSession.getInstance().getUid()) {
                    Toast.makeText(context, "不能把自己加入黑名单哦", Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }

                final ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(context);
                // The author's nickname is passed as the confirmation text.
                confirmDialog2.setup(nickname, "确定", "取消");
                confirmDialog2.getConfirmButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addToBlacklist(Integer.toString(userId));
                        confirmDialog2.dismiss();
                    }
                });
                confirmDialog2.getCancelButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        confirmDialog2.dismiss();
                    }
                });
                // The sheet closes before the confirmation appears, so only one dialog is on
                // screen.
                dismiss();
                confirmDialog2.show();

                break;
            }

            case R.id.pai_item_delete: {
                // A positive red packet amount selects the three-text confirmation that mentions
                // the refund. A zero or negative amount selects the plain two-button one. In both
                // cases the confirm button calls deletePai with the stored post id.
                if (pai != null && pai.getRedpkg() > 0) {
                    // 分享红包删除
                    final ConfirmDialog3 confirmDialog3 = new ConfirmDialog3(context);
                    confirmDialog3.setup("您在内容中设置了“分享红包”，确定要删除此内容吗？", "删除后，删除后，余额将在24小时内原路返回至您的账户中", "确定删除", "我再想想");
                    confirmDialog3.getConfirmButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deletePai(paiId);
                            confirmDialog3.dismiss();
                        }
                    });
                    confirmDialog3.getCancelButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirmDialog3.dismiss();
                        }
                    });
                    // Both buttons of the red packet confirmation are recoloured blue. The plain
                    // confirmation keeps its default colours.
                    confirmDialog3.getConfirmButton().setTextColor(Color.parseColor("#0072FF"));
                    confirmDialog3.getCancelButton().setTextColor(Color.parseColor("#0072FF"));

                } else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setup("确定删除此内容？", "确定", "取消");
                    confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deletePai(paiId);
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                }

                dismiss();
                break;
            }

            case R.id.pai_item_report: {
                // Closing first means neither early return below leaves the sheet open.
                dismiss();
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this.context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                } else if (userId == UserSession.getInstance().getUid()) {
                    Toast.makeText(context, "不能举报自己哦", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("user_id", userId);
                    // The extras carry the author id, belong_type 2, type 1 and the post id as
                    // belong_id. ReplyActionDialog sends type 2 and adds the reply id as
                    // extend_id.
                    intent.putExtra("belong_type", 2);
                    intent.putExtra("type", 1);
                    intent.putExtra("belong_id", paiId);
                    context.startActivity(intent);
                }
                break;
            }

            case R.id.pai_item_cancel: {
                dismiss();
                break;
            }
        }
    }

    /**
     * The id is passed to updateBadman as a string and parsed back to int for the listener. Only
     * when ret is 0 are the local blacklist and the listener updated. Any other ret shows nothing.
     */
    private void addToBlacklist(final String badmanId) {
        // Created on the first blacklist request and reused by later ones from this dialog.
        if (chatApi == null)
            chatApi = new SocialApi<>();

        chatApi.updateBadman("0", badmanId, new ApiCallback<Chat_BadManEntity>() {

            @Override
            public void onSuccess(Chat_BadManEntity data) {
                super.onSuccess(data);

                try {
                    if (data.getRet() == 0) {
                        // The local blacklist is updated before the listener is told, and the
                        // success toast comes last.
                        ChatUtils.addToBlacklist(badmanId);
                        listener.onBlacklisted(Integer.parseInt(badmanId));
                        Toast.makeText(context, "加入黑名单成功", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);

                try {
                    // Showing is wrapped so that a failure to show the spinner only prints a trace
                    // and does not stop the request.
                    progressDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

                try {
                    // The isShowing guard keeps dismiss from running on a spinner that is not
                    // open.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int errorCode) {
                try {
                    // A network error only shows a toast. The local blacklist and the listener are
                    // left untouched.
                    Toast.makeText(context, "网络错误，加入黑名单失败", Toast.LENGTH_SHORT).show();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletion is requested through paiApi.deleteSide. The caller learns of it through
     * onDeleted, and only when ret is 0. The spinner is closed in onSuccess and again in onAfter.
     */
    private void deletePai(final int paiId) {
        paiApi.deleteSide(paiId, new ApiCallback<SimpleReplyEntity>() {

            @Override
            public void onSuccess(SimpleReplyEntity data) {
                super.onSuccess(data);

                try {
                    // The spinner closes whatever ret is. A non-zero ret shows no message, so the
                    // user gets no sign of the failure.
                    progressDialog.dismiss();

                    if (data.getRet() == 0) {
                        listener.onDeleted(paiId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);

                // The shared spinner still holds the blacklist text set in initViews, so the text
                // is replaced before each show.
                progressDialog.setMessage("正在删除中...");
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();

                try {
                    if (progressDialog.isShowing()) {
                        // A second close after onSuccess is harmless because of the isShowing
                        // check.
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int errorCode) {
                try {
                    // On a network error the listener is not called, so the caller keeps showing
                    // the post.
                    Toast.makeText(context, "网络错误，删除失败", Toast.LENGTH_SHORT).show();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }


    /**
     * Implemented by whoever opens the sheet. onDeleted receives the post id and onBlacklisted the
     * user id, each only after the server returns ret 0.
     */
    public interface OnPaiActionListener {
        void onDeleted(int paiId);
        void onBlacklisted(int userId);
    }
}
