/*
 * Shows a queue of red packets one at a time and opens the current one through MemberApi when the
 * gold view is tapped. A tap starts an endless one-second rotation and the network request
 * together. The callback fills openResult and sets requestDone, and each rotation repeat checks
 * requestDone, so the result appears only on a turn boundary. switchState moves between three
 * panels: 0 unopened, 1 reward shown and 2 empty. Results, the packet list and dismiss requests
 * travel over the application event bus, which the dialog joins in initData and leaves in
 * onDestroy.
 */
package com.pelmevex.app167925.wedgit.dialog.RedPacketDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.My.RedPacketListActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.common.state.BooleanFlagHolder;
import com.pelmevex.app167925.common.state.RedPacketListState;
import com.pelmevex.app167925.event.RedPacketOpenState;
import com.pelmevex.app167925.event.DismissDialogEvent;
import com.pelmevex.app167925.entity.RedPacketJsEntity;
import com.pelmevex.app167925.entity.my.OpenRedPacketEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.GoldRotationView;
import com.pelmevex.app167925.wedgit.dialog2.WebviewShareDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.okhttp.Request;

import java.util.List;

public class OpenRedPacketDialog extends BaseRedPacketDialog implements View.OnClickListener {

    @BindView(R.id.imv_bg)
    ImageView imvBg;
    @BindView(R.id.goldRotationView)
    GoldRotationView goldRotationView;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_reward_content)
    TextView tvRewardContent;
    @BindView(R.id.rl_open_red_packet)
    RelativeLayout rlOpenRedPacket;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.rl_empty_red_packet)
    RelativeLayout rlEmptyRedPacket;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_display_reward)
    TextView tvDisplayReward;
    @BindView(R.id.tv_display_reward_content_virtual)
    TextView tvDisplayRewardContentVirtual;
    @BindView(R.id.tv_display_reward_content_real)
    TextView tvDisplayRewardContentReal;
    @BindView(R.id.tv_sponsor)
    TextView tvSponsor;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.imv_close)
    ImageView imvClose;
    @BindView(R.id.imv_empty_close)
    ImageView imvEmptyClose;
    @BindView(R.id.rl_root)
    RelativeLayout llRoot;
    @BindView(R.id.tv_rest)
    TextView tvRest;
    @BindView(R.id.tv_empty_rest)
    TextView tvEmptyRest;
    @BindView(R.id.tv_view_list)
    TextView tvViewList;
    @BindView(R.id.ll_view_list)
    LinearLayout llViewList;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_source)
    TextView tvSource;
    private ProgressDialog progressDialog;

    /**
     * Rebuilt by each startRotation call; its repeat listener is what turns a finished request
     * into a shown result.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Created on the first reward and reused after that; onDestroyView releases it if it is still
     * playing.
     */
    private MediaPlayer mediaPlayer;
    private boolean autoOpen = false;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.rl_display_red_pocket)
    RelativeLayout rlDisplayRedPocket;

    /**
     * Set by showPackets or showPacketsFrom and posted back in onDismiss, carrying the open flags
     * that showResult set.
     */
    private List<RedPacketJsEntity> packets;
    private MemberApi<OpenRedPacketEntity> openApi;
    private RedPacketJsEntity currentPacket;
    /**
     * Position of currentPacket in packets; only tv_rest and tv_empty_rest move it forward.
     */
    private int index = 0;
    /**
     * Written by the request callback and read by the rotation listener; switchState(0) clears
     * both, so the next packet starts without the previous result.
     */
    private OpenRedPacketEntity openResult;
    private boolean requestDone = false;
    private OpenRedPacketEntity.RedPacketContentEntity content;
    /**
     * Reported as the callback name in onDismiss. showPackets leaves it unset, and the string
     * concatenation there then yields "null".
     */
    private String sourceTag;

    @Override
    protected void initViews() {
    }

    /**
     * Runs switchState(0) for the first packet before any listener is attached; with a null
     * currentPacket the exception is caught inside switchState.
     */
    @Override
    protected void initData() {
        MyApplication.getBus().register(this);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在开启");
        switchState(0);

        setClickListeners();
        resizeTexts();
    }

    private void setClickListeners() {
        llRoot.setOnClickListener(this);
        imvClose.setOnClickListener(this);
        imvEmptyClose.setOnClickListener(this);
        llViewList.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvRest.setOnClickListener(this);
        tvEmptyRest.setOnClickListener(this);
    }

    /**
     * Entry point without auto-open; the first packet becomes current. An empty list shows a toast and
     * dismisses a dialog already shown; show() still runs, so onResume dismisses because currentPacket
     * stays null.
     */
    public void showPackets(List<RedPacketJsEntity> packets, FragmentManager fm, String tag) {
        this.autoOpen = false;
        this.packets = packets;
        if (this.packets.size() > 0){
            currentPacket = this.packets.get(0);
        }else {
            Toast.makeText(MyApplication.getInstance(), "红包数据异常", Toast.LENGTH_SHORT).show();
            if (isAdded()) dismiss();
        }
        super.show(fm, tag);
    }

    /**
     * Works like showPackets but also records autoOpen and the sourceTag that onDismiss reports
     * back.
     */
    public void showPacketsFrom(List<RedPacketJsEntity> packets, FragmentManager fm, String tag,boolean autoOpen,String sourceTag) {
        this.autoOpen = autoOpen;
        this.sourceTag = sourceTag;
        this.packets = packets;
        if (this.packets.size() > 0){
            currentPacket = this.packets.get(0);
        }else {
            Toast.makeText(MyApplication.getInstance(), "红包数据异常", Toast.LENGTH_SHORT).show();
            if (isAdded()) dismiss();
        }
        super.show(fm, tag);
    }

    /**
     * Chooses top margins in dp from which rows are visible when it runs, and it is only called
     * from initData. With tvRest visible: reward 15, sponsor 15, note 13 after a sponsor or 19
     * without one. With tvRest gone: reward 42, sponsor 16, note 13 or 42.
     */
    private void resizeTexts() {
        if (tvRest.getVisibility() == View.VISIBLE) {
            setTopMargin(tvDisplayReward, 15);
            if (tvSponsor.getVisibility() == View.VISIBLE) {
                setTopMargin(tvSponsor, 15);
            }
            if (tvNote.getVisibility() == View.VISIBLE) {
                if (tvSponsor.getVisibility() == View.VISIBLE) {
                    setTopMargin(tvNote, 13);
                } else {
                    setTopMargin(tvNote, 19);
                }
            }
        } else {
            setTopMargin(tvDisplayReward, 42);
            if (tvSponsor.getVisibility() == View.VISIBLE) {
                setTopMargin(tvSponsor, 16);
            }
            if (tvNote.getVisibility() == View.VISIBLE) {
                if (tvSponsor.getVisibility() == View.VISIBLE) {
                    setTopMargin(tvNote, 13);
                } else {
                    setTopMargin(tvNote, 42);
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        goldRotationView.setOnClickListener(this);
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        super.setupDialog(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goldRotationView:
                // The open only proceeds when ResourceUtils.checkAccess passes. The disabled view
                // gets no clicks until the rotation listener re-enables it, so a second request
                // can't start mid-spin.
                if (ResourceUtils.checkAccess(getContext(),5)) {
                    goldRotationView.setEnabled(false);
                    // startRotation must come first so that rotateAnimator is a fresh instance,
                    // with its repeat listener attached, before start().
                    startRotation();
                    rotateAnimator.start();
                    requestOpen();
                }
                break;
            case R.id.imv_close:
            case R.id.imv_empty_close:
                dismiss();
                break;
            case R.id.ll_view_list:
                // When the list activity is already current the dialog just closes; otherwise the
                // list opens and the dialog stays.
                if (!(MyApplication.getInstance().getCurrentActivity() instanceof RedPacketListActivity)) {
                    Intent intent = new Intent(getContext(), RedPacketListActivity.class);
                    getContext().startActivity(intent);
                }else {
                    dismiss();
                }
                break;
            case R.id.rl_root:
                dismiss();
                break;
            case R.id.tv_empty_rest:
            case R.id.tv_rest:
                // index is raised before the bounds check. E.g. with 3 packets and index 2 it
                // becomes 3, 3 <= 3 shows the toast, and each later tap raises it again and shows
                // the toast again.
                index++;
                if (packets.size()<=index){
                    Toast.makeText(getContext(), "没有更多红包了", Toast.LENGTH_SHORT).show();
                }else {
                    currentPacket = packets.get(index);
                    switchState(0);
                }
                break;
            case R.id.tv_share:
                WebviewShareDialog shareDialog = new WebviewShareDialog(getContext());
                // Reads the share data from the last openResult; the share dialog appears only
                // when the response carried share data.
                OpenRedPacketEntity.RedPacketContentEntity.ShareEntity share = openResult.getData().getShare();
                if (share!=null) {
                    shareDialog.getRefreshLayout().setVisibility(View.GONE);
                    shareDialog.showWebviewShare("",
                            share.getUrl(),
                            share.getTitle(),
                            share.getUrl(),
                            share.getContent(),
                            share.getLogo(),
                            3,
                            null,
                            1,
                            share.getDirect(),
                            null);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and frees the gold sound if it is still playing when the views are torn down.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports the packet list, with the open flags set by showResult, under the sourceTag
        // name, however the dialog was closed.
        RedPacketListState state = new RedPacketListState();
        state.setCallbackName(sourceTag+"");
        state.setPackets(packets);
        MyApplication.getBus().post(state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in initData so the bus stops delivering events to this
        // dialog.
        MyApplication.getBus().unregister(this);
    }

    private void requestOpen() {

        // One MemberApi is created on first use and reused for later packets.
        if (openApi == null) {
            openApi = new MemberApi<>();
        }
        openApi.consumeEnvelope(
                currentPacket.getUser_envelope_id(),
                currentPacket.getPacketId(),
                currentPacket.getSource(),
                currentPacket.getScheme(),
                new ApiCallback() {
                    // Only stores the response; its ret code is checked later in showResult.
                    @Override
                    public void onSuccess(Object o) {
                        saveOpenResult((OpenRedPacketEntity) o);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    // The rotation listener polls requestDone, so the result shows on the next
                    // repeat after this point, at least one full 1-second turn after the tap.
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        requestDone = true;
                    }

                    @Override
                    public void onError(Request request, Exception e, int code) {
                        super.onError(request, e, code);
                    }

                    // Hands the result to the base callback's onSuccess before keeping it for
                    // showResult.
                    public void saveOpenResult(OpenRedPacketEntity content) {
                        super.onSuccess(content);
                        openResult = content;
                    }
                });
    }

    private void showResult() {
        // On a missing response, a non-zero ret or no data, nothing changes here. The spin still
        // stops and the view re-enables, leaving the unopened panel ready for another tap.
        if (openResult != null && openResult.getRet() == 0 && openResult.getData() != null) {
            content = openResult.getData();
            // Marks the shared packet object so that the list posted in onDismiss reflects the
            // open.
            currentPacket.setOpen(true);
            // has_item 1 together with an item means a reward; any other response shows the empty
            // panel with the server's desc.
            if (openResult.getData().getHas_item()==1 && content.getItem()!=null) {
                playGoldSound();

                switchState(1);
                tvTip.setText(currentPacket.getSource());
                if (!StringUtils.isEmpty(content.getItem().getVirtual_name())) {
                    tvDisplayRewardContentVirtual.setVisibility(View.VISIBLE);
                    tvDisplayRewardContentVirtual.setText(content.getItem().getVirtual_name());
                } else {
                    tvDisplayRewardContentVirtual.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(content.getItem().getReal_name())) {
                    tvDisplayRewardContentReal.setVisibility(View.VISIBLE);
                    tvDisplayRewardContentReal.setText(content.getItem().getReal_name());
                } else {
                    tvDisplayRewardContentReal.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(content.getItem().getSponsor())) {
                    tvSponsor.setVisibility(View.VISIBLE);
                    tvSponsor.setText(content.getItem().getSponsor());
                } else {
                    tvSponsor.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(content.getItem().getNotice())) {
                    tvNote.setVisibility(View.VISIBLE);
                    tvNote.setText(content.getItem().getNotice());
                } else {
                    tvNote.setVisibility(View.GONE);
                }
                // A non-empty real_name switches the hint to mention how to claim the item in the
                // list.
                if (!StringUtils.isEmpty(content.getItem().getReal_name())) {
                    tvViewList.setText("到红包列表查看领取方式");
                } else {
                    tvViewList.setText("到红包列表查看");
                }

                // Tells bus listeners whether the server reports another envelope waiting.
                BooleanFlagHolder booleanFlagHolder = new BooleanFlagHolder();
                booleanFlagHolder.setEnabled(content.isHas_new_envelope());
                MyApplication.getBus().post(booleanFlagHolder);
                postPacketResult(content);
            } else {
                tvEmptyContent.setText(content.getDesc());
                switchState(2);

                // For an empty result the event carries the envelope id as type and position 2.
                RedPacketOpenState state = new RedPacketOpenState();
                state.setType(currentPacket.getUser_envelope_id());
                state.setPosition(2);
                MyApplication.getBus().post(state);
            }
        }

    }

    /**
     * Copies the current packet's ids onto the content before posting, so the RedPacketOpenState
     * names the packet that was opened.
     */
    private void postPacketResult(OpenRedPacketEntity.RedPacketContentEntity openRedPacketContentEntity) {
        openRedPacketContentEntity.setPacketId(currentPacket.getPacketId());
        openRedPacketContentEntity.setUser_envelope_id(currentPacket.getUser_envelope_id());

        RedPacketOpenState state = new RedPacketOpenState();
        state.setContent(openRedPacketContentEntity);
        MyApplication.getBus().post(state);
    }

    private void playGoldSound() {
        // Skipped once the fragment has no context, e.g. after it is detached.
        if (getContext() == null) return;
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.gold);
        }
        mediaPlayer.start();
    }

    private void switchState(int state) {
        // The catch prints exceptions instead of crashing, such as a null currentPacket after an
        // empty list.
        try {
            switch (state) {
                case 0:
                    tvRewardContent.setText(currentPacket.getPacketName());
                    tvSource.setText(currentPacket.getSource());
                    // tvRest shows only when another packet follows index; with 3 packets, index 1
                    // gives 2 >= 3 false, so it shows, and index 2 gives 3 >= 3, so it hides.
                    if (index + 1 >= packets.size()) {
                        tvRest.setVisibility(View.GONE);
                    } else {
                        tvRest.setVisibility(View.VISIBLE);
                    }
                    // Builds an animator but does not start it; the next tap builds and starts its
                    // own.
                    startRotation();
                    requestDone = false;
                    openResult = null;
                    goldRotationView.setDegree(0);
                    rlOpenRedPacket.setScaleX(.1f);
                    rlOpenRedPacket.setScaleY(.1f);
                    // Pops the unopened panel from 10% to full size with an overshoot over 400 ms.
                    rlOpenRedPacket.animate().scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator()).setDuration(400);
                    rlOpenRedPacket.setVisibility(View.VISIBLE);
                    rlDisplayRedPocket.setVisibility(View.GONE);
                    rlEmptyRedPacket.setVisibility(View.GONE);
                    break;
                case 1:
                    rlOpenRedPacket.setVisibility(View.GONE);
                    rlDisplayRedPocket.setVisibility(View.VISIBLE);
                    rlEmptyRedPacket.setVisibility(View.GONE);
                    break;
                case 2:
                    if (index + 1 >= packets.size()) {
                        tvEmptyRest.setVisibility(View.GONE);
                    } else {
                        tvEmptyRest.setVisibility(View.VISIBLE);
                    }
                    rlOpenRedPacket.setVisibility(View.GONE);
                    rlDisplayRedPocket.setVisibility(View.GONE);
                    rlEmptyRedPacket.setVisibility(View.VISIBLE);
                    // The empty panel grows from 20% to full size over 350 ms.
                    rlEmptyRedPacket.setScaleX(0.2f);
                    rlEmptyRedPacket.setScaleY(0.2f);
                    rlEmptyRedPacket.animate().scaleX(1).scaleY(1).setDuration(350);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRotation() {
        // Animates GoldRotationView's Degree property from 0 to 360 once per second and repeats
        // without end until the listener cancels it.
        rotateAnimator = ObjectAnimator.ofInt(goldRotationView, "Degree", 0, 360).setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            // Once the open request has finished, show its result and stop spinning.
            @Override
            public void onAnimationRepeat(Animator animator) {
                super.onAnimationRepeat(animator);
                if (requestDone) {
                    showResult();
                    // Canceling stops the infinite repeat; re-enabling the view lets the same or
                    // the next packet be tapped again.
                    rotateAnimator.cancel();
                    rotateAnimator.end();
                    goldRotationView.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentPacket == null) dismiss();
    }

    private void setTopMargin(View view, int dp) {
        // The cast needs the view's parent to be a LinearLayout; the left, right and bottom
        // margins are reset to 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, ResourceUtils.dp2px(getContext(), (float) dp), 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Delivered through the bus registration made in initData, so any code posting
     * DismissDialogEvent closes this dialog.
     */
    public void onEvent(DismissDialogEvent event){
        dismiss();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_open_red_packet;
    }
}
