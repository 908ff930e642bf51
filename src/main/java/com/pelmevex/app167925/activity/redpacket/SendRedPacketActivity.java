/*
 * Hosts the red packet sending screen. It reads a SendPacketEntity from the intent, titles the
 * toolbar by target type, and waits for BaseSettingManager to report the base settings before
 * loading a send fragment into fl_container. It stays registered on the application bus until
 * destroyed, and a ChatMessageState with status 9000 makes it announce the packet's target and
 * close. A failed settings result shows a retry that loads the settings again.
 */
package com.pelmevex.app167925.activity.redpacket;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.packet.SendPacketEntity;
import com.pelmevex.app167925.event.RedPacketTarget;
import com.pelmevex.app167925.common.state.ChatMessageState;
import com.pelmevex.app167925.fragment.chat.AverageRedPacketFragment;
import com.pelmevex.app167925.fragment.chat.RedPacketSendFragment;
import com.pelmevex.app167925.util.BaseSettingManager;

public class SendRedPacketActivity extends BaseActivity implements BaseSettingManager.BaseSettingListener{
    public final static String TAG = "SendRedPacketActivity";
    private Toolbar toolbar;
    private SendPacketEntity packetEntity;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_red_packet);
        setSlidrCanBack();
        // Registered before initViews, so the unregister in onDestroy stays balanced even when
        // initViews finishes early.
        MyApplication.getBus().register(this);
        if (loadingView != null){
            loadingView.showLoading();
        }
        findViews();
        initViews();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    private void initViews() {
        if (getIntent() != null){
            // Without the entity the activity closes before the settings listener is set, so
            // onBaseSettingSucceed never sees a null packetEntity.
            packetEntity = (SendPacketEntity) getIntent().getSerializableExtra("red_packet_entity");
        }
        if (packetEntity == null){
            finish();
            return;
        }

        // Chat and group targets get the plain title; every other target type is titled as a share
        // red packet.
        if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT || packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
            setupToolbar(toolbar,"发红包");
        } else {
            setupToolbar(toolbar,"发分享红包");
        }

        BaseSettingManager.getInstance().setListener(this);

        // Tapping the fragment container closes the soft keyboard.
        findViewById(R.id.fl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });

    }

    @Override
    public void onBackPressed() {
        hideSoftInput();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener so the singleton manager no longer calls back into this finished
        // activity.
        BaseSettingManager.getInstance().setListener(null);
        MyApplication.getBus().unregister(this);
    }


    public void onEvent(ChatMessageState state) {
        // Status 9000 is the only state acted on; the RedPacketTarget event passes the packet's
        // target type and id to other bus subscribers.
        if (state != null && state.getStatus() == 9000) {
            if (packetEntity != null) {
                MyApplication.getBus().post(new RedPacketTarget(packetEntity.getTargetType(),packetEntity.getTargetId()));
            }
            finish();
        }

    }

    @Override
    public void onBaseSettingSucceed(boolean isChange) {
        if (isChange){
            // Detached once settings arrive, so a later settings callback cannot load a second
            // root fragment.
            BaseSettingManager.getInstance().setListener(null);
            if (loadingView != null){
                loadingView.dismissLoadingView();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("red_packet_entity",packetEntity);
            // Only chat targets use RedPacketSendFragment. Groups and all other types use
            // AverageRedPacketFragment.
            if(packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT) {
                loadRootFragment(R.id.fl_container, RedPacketSendFragment.newInstance(bundle));
            } else {
                loadRootFragment(R.id.fl_container, AverageRedPacketFragment.newInstance(bundle));
            }
        }else{
            // The listener stays set on failure, so the result of the retry's loadBaseSetting
            // comes back to this method.
            if (loadingView != null) {
                loadingView.showFailed(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseSettingManager.getInstance().loadBaseSetting();
                    }
                });
            }
        }
    }
}
