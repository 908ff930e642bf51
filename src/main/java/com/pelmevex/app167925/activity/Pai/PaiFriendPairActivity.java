/*
 * Shows a pairing between the signed-in user and another user, whose details arrive as intent
 * extras, and offers to start a chat or to close the screen. initData wires the views by hand with
 * findViewById, copies the extras into fields with default values, and loads both avatars. onClick
 * later forwards those same fields to ChatActivity, so the extras read here decide what the chat
 * screen receives.
 */
package com.pelmevex.app167925.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

public class PaiFriendPairActivity extends BaseActivity implements View.OnClickListener{

    private Button pairButton;
    private Button rejectButton;
    private SimpleDraweeView leftAvatar , rightAvatar;
    private TextView nameText;
    /**
     * Filled from extras in initData. Each one defaults to an empty string when its extra is
     * absent, so onClick never forwards null for these once an intent is present.
     */
    private String userName, userAvatar,distance,age,height;
    /**
     * uid and isJoin default to 0 when their int extras are missing.
     */
    private int uid;
    private int isJoin;

    private Toolbar toolbar;
    private ImageView ivFinish;
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_friend_pair);
        ivFinish = (ImageView) findViewById(R.id.iv_finish);
        toolbar = (Toolbar) findViewById(R.id.pai_friend_tool_bar);
        pairButton = (Button)findViewById(R.id.btn_pair);
        rejectButton = (Button)findViewById(R.id.btn_reject);
        leftAvatar = (SimpleDraweeView)findViewById(R.id.smv_left);
        rightAvatar = (SimpleDraweeView)findViewById(R.id.smv_right);
        nameText = (TextView)findViewById(R.id.tv_name);
        // Sets the toolbar's start and end content insets to zero so its content can reach both
        // edges.
        toolbar.setContentInsetsAbsolute(0,0);

        pairButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        ivFinish.setOnClickListener(this);

        if (getIntent()!= null){
            uid = getIntent().getIntExtra("uid", 0);
            isJoin = getIntent().getIntExtra("is_join",0);
            if(getIntent().getStringExtra("user_name") != null){
                userName = getIntent().getStringExtra("user_name");
            }else {
                userName = "";
            }
            // The extra key is spelled user_avater. Senders must use that exact spelling, or the
            // avatar stays empty.
            if(getIntent().getStringExtra("user_avater") != null){
                userAvatar = getIntent().getStringExtra("user_avater");
            }else{
                userAvatar = "";
            }

            if(getIntent().getStringExtra("age") != null){
                age = getIntent().getStringExtra("age");
            }else{
                age = "";
            }
            if(getIntent().getStringExtra("distance") != null){
                distance = getIntent().getStringExtra("distance");
            }else{
                distance = "";
            }
            if(getIntent().getStringExtra("height") != null){
                height = getIntent().getStringExtra("height");
            }else{
                height = "";
            }
        }

        // The left avatar is the signed-in user's face URL from UserSession and the right one is
        // the other user's. Both go through ImageUtils.escapeHash before loading.
        ImageUtils.loadImage(context,leftAvatar,ImageUtils.escapeHash(UserSession.getInstance().getFaceUrl()));
        ImageUtils.loadImage(context,rightAvatar,ImageUtils.escapeHash(userAvatar));
        nameText.setText(userName);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_pair:
                // Only a logged-in user reaches ChatActivity. Otherwise LoginActivity opens, and
                // this screen is not finished, so it stays beneath the login screen.
                if(UserSession.getInstance().isLoggedIn()){
                    Intent intent = new Intent(context,ChatActivity.class);
                    // uid was read as an int but is sent as a String, so 42 becomes "42".
                    // isFromPaiFriend marks the chat as opened from this screen.
                    intent.putExtra("uid",String.valueOf(uid));
                    intent.putExtra("nickname",userName);
                    intent.putExtra("headimagename",userAvatar);
                    intent.putExtra("isFromPaiFriend",true);
                    intent.putExtra("is_join",isJoin);
                    intent.putExtra("age", age);
                    intent.putExtra("distance", distance);
                    intent.putExtra("height",height);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(context,LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Reject and the close icon both just finish the screen; nothing is reported back.
            case R.id.btn_reject:
                finish();
                break;
            case R.id.iv_finish:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
