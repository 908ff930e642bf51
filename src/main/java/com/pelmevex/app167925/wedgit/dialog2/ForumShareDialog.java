/*
 * Shows a bottom sheet with two horizontal lists, one of share targets and one of forum actions,
 * both built from a single ForumShareEntity. The constructor inflates the layout, sizes and places
 * the window, copies the entity into a ShareEntity, finds the views, builds both adapters and then
 * shows itself. Both adapters get the same handler, and each item tap arrives as a message whose
 * what code decides which listener callback runs and whether the dialog closes. The public methods
 * called later pass refresh requests on to one or both adapters, so they need setupAdapters to
 * have run.
 */
package com.pelmevex.app167925.wedgit.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.forum.ForumShareEntity;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.dialog2.adapter.ForumShareAdapter;
import com.pelmevex.app167925.wedgit.dialog2.adapter.ShareAdapter;

public class ForumShareDialog extends Dialog {


    /**
     * Codes 1 to 5 and 200 close the dialog, while 6 and 7 leave it open. For 3, 4 and 6, arg1
     * carries the tapped position. Unknown codes do nothing. Returning false lets the Handler also
     * run its own handleMessage, which the base Handler leaves empty.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //dismiss
                    dismiss();
                    break;
                case 2:
                    // The listener stays null until setListener is called, so a message that comes
                    // earlier still runs dismiss but calls nothing.
                    if (listener != null)
                        listener.onCancel();
                    dismiss();
                    break;
                case 3:
                    if (listener != null)
                        listener.onShareTo(msg.arg1);
                    dismiss();
                    break;
                case 4:
                    if (listener != null)
                        listener.onSelect(msg.arg1);
                    dismiss();
                    break;
                case 6:
                    if (listener != null)
                        listener.onForumSelect(msg.arg1);
                    break;
                case 7:
                    if (listener != null)
                        listener.onRefresh();
                    break;
                case 200:
                    // This uses the shareEntity from the latest bindEntity, so after updateEntity
                    // it opens the chat with the newer thread.
                    IntentNavigator.openRecentChat(context, shareEntity);
                    dismiss();
                    break;
                case 5:
                    if (listener != null)
                        listener.onClose();
                    dismiss();
                    break;
                default:
                    break;
            }

            return false;
        }
    });
    private Context context;
    private LinearLayout contentView;
    private ShareAdapter shareAdapter;
    private ForumShareAdapter forumAdapter;
    private ShareEntity shareEntity;
    private ForumShareEntity forumEntity;
    RecyclerView shareList;
    RecyclerView forumList;
    Button cancelButton;

    public ForumShareDialog(Context context, ForumShareEntity entity) {
        super(context, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = (LinearLayout) inflater.inflate(R.layout.dialog_forum_share, null);
        setContentView(contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Full screen width, height wrapped to the content, and bottom gravity make the dialog sit
        // against the bottom edge as a sheet.
        window.setLayout(ResourceUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);

        // This must run before setupAdapters, which passes context to both adapters. Set any
        // later, the adapters would receive null.
        this.context = context;

        setCanceledOnTouchOutside(true);
        // bindEntity has to run before setupAdapters, which reads shareEntity and forumEntity.
        // initViews also has to come first, because setupAdapters needs the two RecyclerViews.
        bindEntity(entity);

        initViews();
        setupAdapters();
        // Building the dialog also displays it, so callers do not call show themselves.
        show();
    }

    /**
     * This replaces both adapters with new instances. Flags set earlier through updateShareStatus
     * or refreshCollectState are not carried over, so they must be applied again.
     */
    public void updateEntity(ForumShareEntity entity) {
        bindEntity(entity);
        setupAdapters();
    }

    private void bindEntity(ForumShareEntity forumEntity) {
        this.forumEntity = forumEntity;

        // Ten fields are copied one by one, so a field that is added to ForumShareEntity reaches
        // the share list only if it is also added here.
        shareEntity = new ShareEntity(forumEntity.getTid(),
                forumEntity.getTitle(),
                forumEntity.getLink(),
                forumEntity.getContent(),
                forumEntity.getImageUrl(),
                forumEntity.getFrom(),
                forumEntity.getPid(),
                forumEntity.getRedPacketStatus(),
                forumEntity.getShareType(),
                forumEntity.getDirect()
        );
        // The tid is appended directly to viewThreadTid with no separator; a tid of "123" gives
        // viewThreadTid followed by "123".
        shareEntity.setWebviewUrl(ApiUrls.viewThreadTid + forumEntity.getTid());

    }

    private void initViews() {
        shareList = (RecyclerView) contentView.findViewById(R.id.share_recyclerView);
        forumList = (RecyclerView) contentView.findViewById(R.id.forum_recyclerView);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes the dialog directly, without a handler message, so no listener
                // callback runs.
                dismiss();
            }
        });
    }

    private void setupAdapters(){
        // Each call builds fresh adapters and drops the previous ones together with any state they
        // held.
        shareAdapter = new ShareAdapter(context, handler);
        shareList.setAdapter(shareAdapter);
        LinearLayoutManager shareLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        shareList.setLayoutManager(shareLayoutManager);
        shareList.setItemAnimator(new DefaultItemAnimator());
        shareAdapter.setShareData(shareEntity, forumEntity.getBitmap());
        // Direct share is shown on every setup here, with no condition.
        shareAdapter.showDirectShare();

        // The forum adapter takes the entity in its constructor, while the share adapter gets its
        // data through setShareData.
        forumAdapter = new ForumShareAdapter(context, handler, forumEntity);
        forumList.setAdapter(forumAdapter);
        LinearLayoutManager forumLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        forumList.setLayoutManager(forumLayoutManager);
        forumList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * A sortType of 0 shows the normal order, and any other value the reverse. A filterType of 0
     * shows all floors, and any other value only the author's. This needs the adapters from
     * setupAdapters.
     */
    public void updateShareStatus(int sortType, int filterType) {
        // For example, a sortType of 1 calls setNormalOrder(false).
        if (sortType == 0){
            forumAdapter.setNormalOrder(true);
        }else {
            forumAdapter.setNormalOrder(false);
        }

        if (filterType == 0){
            forumAdapter.setAuthorOnly(false);
        }
        else
            forumAdapter.setAuthorOnly(true);

        // Both flags are set before this single redraw, so the list is rebuilt once rather than
        // twice.
        forumAdapter.updateItems();
    }

    private ForumShareListener listener;

    public void setListener(ForumShareListener listener) {
        this.listener = listener;
    }

    public interface ForumShareListener {

        void onCancel();

        void onShareTo(int position);

        void onClose();

        void onSelect(int position);

        void onRefresh();

        void onForumSelect(int position);
    }

    public void resetAdapters(){
        // WeChat items are refreshed in both adapters.
        shareAdapter.refreshWeChatItems();
        forumAdapter.refreshWeChatItems();
    }

    public void refreshItems() {
        // Link items are refreshed in both adapters.
        shareAdapter.refreshLinkItems();
        forumAdapter.refreshLinkItems();
    }

    public void refreshCollectState(){
        forumAdapter.updateItems();
    }

    public void stopShare(){
        // Only the share adapter is affected by stopShare and finishShare; the forum list is left
        // as it is.
        shareAdapter.stopItems();
    }

    public void finishShare(){
        shareAdapter.finishItems();
    }
}
