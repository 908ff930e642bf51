/*
 * Shows a centered dialog for sending one shared item (a text, a link card or an image) to one or
 * more recent chats, with an optional extra message. showShare must be used to open it: it copies
 * the recipient list, stores the ShareEntity and context, and reads the pixel size of a local
 * image, then shows the fragment. onStart validates the share and fills the preview, using a
 * single avatar and name for one recipient or an avatar grid for several. Send either sends
 * directly or, for a remote image preview, downloads the image first and continues from the
 * handler with the local path. sendToChats sends to each recipient, dismisses the dialog and posts
 * ShareChatSentEvent.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseDialogFragment;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.event.chat.ShareChatSentEvent;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.adapter.ChatAvatarAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ShareChatDialog extends BaseDialogFragment {
    /**
     * The dialog's own copy of the recipients, filled by showShare. Each entry gives uid, name,
     * avatar and whether it is a single or a group chat.
     */
    private List<ChatRecentlyEntity> recentChats;
    private ShareEntity shareEntity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView smvAvatar;
    @BindView(R.id.smv_image)
    SimpleDraweeView smvImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private GridLayoutManager gridLayoutManager;
    private ChatAvatarAdapter chatAdapter;
    /**
     * Pixel size of a local image, read in showShare. It stays 0 for remote images, which makes
     * loadImagePreview use a default box.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Set in showShare, which may run before the fragment is attached. It falls back to the
     * current activity when getContext() is still null.
     */
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Receives the result of the FileUtils.downloadFile call started by the send button. The
     * no-argument Handler binds to the thread that builds the dialog, so the messages are handled
     * there.
     */
    private Handler handler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // image downloaded, msg.obj holds its local path
                case 101:
                    if (progressDialog!=null&&progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Replacing the URL with the local path makes sendToChats send the downloaded
                    // file.
                    shareEntity.setImageUrl((String) msg.obj);
                    sendToChats();
                    break;
                // image download failed
                case 102:
                    if (progressDialog!=null&&progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Clears any message left over from an earlier showing.
        etContent.setText("");
        // One recipient is shown as a single avatar and name; two or more are shown in the
        // six-column grid.
        if (recentChats.size()==1) {
            smvAvatar.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ImageUtils.setImageUri(smvAvatar, Uri.parse(recentChats.get(0).getUserAvatar()));
            tvName.setText(recentChats.get(0).getUserName());
        } else {
            smvAvatar.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            chatAdapter.setChats(recentChats);
        }

        // A share with no title, no content and no image URL is rejected, and the dialog closes
        // before anything is previewed.
        if (TextUtils.isEmpty(shareEntity.getTitle()) && TextUtils.isEmpty(shareEntity.getContent())
                && TextUtils.isEmpty(shareEntity.getImageUrl())) {
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        // Share type 2 is image-only and needs an image URL. Types 0 and 1 preview the first
        // non-empty value of title, content and image. Any other type closes the dialog.
        if (shareEntity.getShareType() == 2) {
            if (TextUtils.isEmpty(shareEntity.getImageUrl())) {
                Toast.makeText(getContext(), "图片地址不能为空", Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }
            loadImagePreview();
        }
        else if (shareEntity.getShareType() == 0 || shareEntity.getShareType() == 1) {
            if (!TextUtils.isEmpty(shareEntity.getTitle())) {
                smvImage.setVisibility(View.GONE);
                tvContent.setText("" + shareEntity.getTitle());
            } else if (!TextUtils.isEmpty(shareEntity.getContent())){
                smvImage.setVisibility(View.GONE);
                tvContent.setText("" + shareEntity.getContent());
            } else if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
                loadImagePreview();
            }
        } else {
            Toast.makeText(getContext(), "暂不支持该类型", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        if (recentChats.size()>1) {
            tvSend.setText(""+recentChats.size()+")");
        } else {
            tvSend.setText("");
        }
    }

    private void loadImagePreview() {
        smvImage.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = smvImage.getLayoutParams();
        int maxWidth = (int) (ResourceUtils.getScreenWidth(MyApplication.getInstance().getCurrentActivity())*0.55f);
        int maxHeight = (int) (ResourceUtils.getScreenHeight(MyApplication.getInstance().getCurrentActivity())*0.3f);
        // With a known size, a narrower image keeps its width, and a wider one shrinks to maxWidth
        // with its height scaled by the same ratio; the height is then capped at maxHeight. On a
        // 1080 × 1920 screen maxWidth is 594 and maxHeight is 576, so a 1200 × 800 image becomes
        // 594 wide and 594 × 800 / 1200 = 396 high. The scaled height is written back into
        // imageHeight.
        if (imageHeight>0&&imageWidth>0) {
            if (imageWidth<maxWidth) {
                layoutParams.width = imageWidth;
            }else {
                layoutParams.width = maxWidth;
                imageHeight = maxWidth*imageHeight/imageWidth;
            }
            layoutParams.height = imageHeight<maxHeight?imageHeight: maxHeight;
        } else {
            // An unknown size (a remote image, or a file BitmapFactory could not read, which
            // leaves outWidth at -1) gets a maxWidth by 200 dp box.
            layoutParams.width = maxWidth;
            layoutParams.height = ResourceUtils.dpToPx(context,200);
        }
        smvImage.setLayoutParams(layoutParams);
        // URLs starting with http load remotely. Anything else is treated as a local path and
        // loaded as a file URI built from the package name and that path.
        if (shareEntity.getImageUrl().startsWith("http")) {
            smvImage.setImageURI(Uri.parse(shareEntity.getImageUrl()));
        } else {
            smvImage.setImageURI(Uri.parse("file://"+context.getPackageName()+"/"+shareEntity.getImageUrl()));
        }
        tvContent.setText("");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the input is wrapped so that an exception here cannot stop super.onDismiss from
        // running.
        try {
            etContent.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDismiss(dialog);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        int spacing = ResourceUtils.dpToPx(MyApplication.getInstance().getCurrentActivity(), 9);
        // Six avatars per row; the decoration below must use the same span count for its column
        // math.
        gridLayoutManager = new GridLayoutManager(getContext(), 6);
        chatAdapter = new ChatAvatarAdapter(getContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        // includeEdge is false, so there are gaps between cells but none at the outer edges.
        recyclerView.addItemDecoration(new GridSpacingDecoration(6, spacing, false));
        recyclerView.setAdapter(chatAdapter);
    }

    @Override
    protected void initListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();

            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // 下载图片再发送
                if (smvImage.getVisibility() == View.VISIBLE  && shareEntity.getImageUrl().startsWith("http")) {
                    // Only a visible preview of a remote image is downloaded first, after which
                    // the handler's case 101 calls sendToChats. Local images and text shares skip
                    // this branch. The progress dialog is created once and reused on later sends.
                    if (progressDialog==null) {
                        progressDialog = new ProgressDialog(context);
                    }
                    progressDialog.setMessage("正在下载图片");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    FileUtils.downloadFile(shareEntity.getImageUrl(), handler);
                } else {
                    sendToChats();
                }
            }
        });
    }

    /**
     * Works through every recipient in list order. Each one gets the main message, then the typed
     * text as a separate text message if it is not blank after trimming.
     */
    private void sendToChats() {
        String content = etContent.getText().toString().trim();
        for (ChatRecentlyEntity recently: recentChats) {
            EMMessage.ChatType type;
            // Chat type 0 is a one-to-one chat; every other value is sent as a group chat.
            if (recently.getChatType() == 0) {
                type = EMMessage.ChatType.Chat;
            } else {
                type = EMMessage.ChatType.GroupChat;
            }
            // Image-only shares (type 2) always go as image messages. The image URL is a local
            // path by now if it was downloaded.
            if (shareEntity.getShareType() == 2) {
                EaseMessageUtils.sendImageMessage(type, recently.getUid(), recently.getUserName(),
                        recently.getUserAvatar(), 0, 0, false, shareEntity.getImageUrl());
            } else if (TextUtils.isEmpty(shareEntity.getTitle()) && TextUtils.isEmpty(shareEntity.getContent())
                    && !TextUtils.isEmpty(shareEntity.getImageUrl())) {
                // a share with only an image is sent as an image message
                EaseMessageUtils.sendImageMessage(type, recently.getUid(), recently.getUserName(),
                        recently.getUserAvatar(), 0, 0, false, shareEntity.getImageUrl());
            } else {
                int from;
                // Maps the entity's source code to the QFShareFromType index sent with the card.
                // The codes differ from the indices: source 0 sends 2 and source 4 sends 5, and
                // any code without a case, 3 included, sends 0.
                switch (shareEntity.getFrom()) {
                    case 0:
                        from = QFShareFromType.QFShareFromTypeForum.getIndex();
                        break;
                    case 1:
                        from = QFShareFromType.QFShareFromTypeLocal.getIndex();
                        break;
                    case 2:
                        from = QFShareFromType.QFShareFromTypeTopic.getIndex();
                        break;
                    case 4:
                        from = QFShareFromType.QFShareFromTypeHomepage.getIndex();
                        break;
                    case 5:
                        from = QFShareFromType.QFShareFromTypeSpecialTopic.getIndex();
                        break;
                    default:
                        from = QFShareFromType.QFShareFromTypeOther.getIndex();
                        break;
                }
                EaseMessageUtils.sendShareMessage("" + shareEntity.getTitle(), type, recently.getUid(), recently.getUserName(),
                        recently.getUserAvatar(), 0, 0, false,
                        shareEntity.getTitle(),
                        shareEntity.getContent(),
                        shareEntity.getImageUrl(),
                        shareEntity.getDirect(),
                        shareEntity.getLink(),
                        from);
            }
            if (!TextUtils.isEmpty(content)) {
                EaseMessageUtils.sendTextMessage(content,type, recently.getUid(), recently.getUserName(),
                        recently.getUserAvatar(), 0, 0, false);
            }
        }
        // After all sends the dialog closes, and ShareChatSentEvent is posted on the application
        // bus for its subscribers.
        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        dismiss();
        MyApplication.getBus().post(new ShareChatSentEvent());
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // getActivity() is null once the fragment is detached, and the keyboard step is then
        // skipped.
        if (getActivity() !=  null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null) {
                // Fixed at 310 dp wide and as tall as its content. The null checks and the catch
                // keep window setup from failing the dialog; any exception is only logged.
                dialog.getWindow().setLayout(ResourceUtils.dpToPx(context, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits the gap between grid cells by column so that every cell loses the same width and each
     * gap between neighbours adds up to the full spacing.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Column is the position within its row. With includeEdge false, 6 columns and 18 px
            // spacing, column 0 gets left 0 and right 15, column 1 gets left 3 and right 12, and
            // column 5 gets left 15 and right 0. Each cell therefore loses 15 px, and 15 + 3 = 18
            // between the first two columns.
            int column = position % spanCount;
            if (includeEdge) {
                // With edges included, the outer sides also get the full gap. At 6 columns and 18
                // px, column 0 gets left 18 and right 3, column 5 gets left 3 and right 18, and
                // the first row also gets a top gap.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Without edges, only rows after the first get a top gap, so rows are spaced apart
                // but nothing sits above the grid.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
    /**
     * Source categories sent with a share card. sendToChats passes on the number from getIndex(),
     * not the ordinal.
     */
    enum QFShareFromType {
        /**
         * 其它
         */
        QFShareFromTypeOther(0),
        /**
         * 同城
         */
        QFShareFromTypeLocal(1),
        /**
         * 版块
         */
        QFShareFromTypeForum(2),
        /**
         * 最新话题
         */
        QFShareFromTypeTopic(3),
        /**
         * 图片
         */
        QFShareFromTypeImage(4),
        /**
         * 首页推荐
         */
        QFShareFromTypeHomepage(5),
        /**
         * 专题
         */
        QFShareFromTypeSpecialTopic(6);

        private int index;
        QFShareFromType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Entry point for showing the dialog. A null or empty recipient list, or a null share, gets a
     * toast and returns without showing anything.
     */
    public void showShare(FragmentManager manager, List<ChatRecentlyEntity> entities, ShareEntity entity) {
        // 对象为空判断
        if (entities == null || entities.size()<=0 || entity==null) {
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            return;
        }

        // Recipients are copied into the dialog's own list, so changes to the caller's list after
        // this call do not affect it.
        if (recentChats==null) {
            recentChats = new ArrayList<>();
        } else {
            recentChats.clear();
        }
        recentChats.addAll(entities);
        this.shareEntity = entity;
        context = getContext() !=null?getContext(): MyApplication.getInstance().getCurrentActivity();
        // For a local image share, only the bounds are decoded (inJustDecodeBounds). This reads
        // the width and height without loading the pixels, so loadImagePreview can size the box.
        if (entity.getShareType() == 2 && !TextUtils.isEmpty(shareEntity.getImageUrl())
                && !shareEntity.getImageUrl().startsWith("http")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(shareEntity.getImageUrl(), options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        }

        // The class's simple name is used as the fragment tag.
        super.show(manager, ShareChatDialog.class.getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_chat;
    }
}
