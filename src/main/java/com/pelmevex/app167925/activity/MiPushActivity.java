/*
 * Handles notification clicks delivered through the Umeng push library: onMessage hands the
 * message body to a Handler, which parses it as JSON and routes the app. A message with extra data
 * goes to MyApplication.dealWithUmengMessage, while one without it, or a body that fails to parse,
 * opens MainTabActivity. The activity finishes itself after each handled message.
 */
package com.pelmevex.app167925.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushActivity extends UmengNotifyClickActivity {

    private static String className = MiPushActivity.class.getName();
    /**
     * Built with the current thread's looper, so messages are processed on the thread that created
     * the activity.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            String body = (String) msg.obj;
            try {
                JSONObject json = new JSONObject(body);
                UMessage message = new UMessage(json);
                if (message.extra != null) {
                    MyApplication.dealWithUmengMessage(MiPushActivity.this, message, true);
                } else {
                    Intent intent = new Intent(MiPushActivity.this, MainTabActivity.class);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Intent intent = new Intent(MiPushActivity.this, MainTabActivity.class);
                startActivity(intent);
            } finally {
                // Runs in finally, so the activity closes whether parsing succeeded or not.
                finish();
            }
            return false;
        }


    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The body extra is posted to the handler rather than processed inline.
        String body = intent.getStringExtra("body");
        Message msg = Message.obtain();
        msg.obj = body;
        messageHandler.sendMessage(msg);
    }
}
