/*
 * Bottom-anchored reply dialog for a post in an info-flow list. The caller passes the post entity,
 * an optional index into its replies and the list adapter; the fragment then adds itself, opens
 * the soft keyboard and lets the user type text, pick emoji or insert @ mentions. Send posts the
 * text through replyApi with the target ids, the last known coordinates and device details. On
 * success the new reply is prepended to the post's replies, the count is bumped and the adapter is
 * refreshed before the dialog closes. Mention picks and keyboard requests arrive as bus events, so
 * the fragment stays registered on the bus from onCreateView to onDestroyView.
 */
package com.pelmevex.app167925.wedgit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.event.ShowReplyKeyboardEvent;
import com.pelmevex.app167925.common.state.ContactState;
import com.pelmevex.app167925.util.DeviceInfo;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LocationHelper;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

public class PaiReplyView extends DialogFragment {

    @BindView(R.id.et_input)
    PasteEditText etInput;
    @BindView(R.id.cb_emoji)
    CheckBox cbEmoji;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.emoji_viewpager)
    ViewPager emojiViewpager;
    @BindView(R.id.ll_reply_root)
    LinearLayout llReplyRoot;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.ll_emoji_root)
    LinearLayout llEmojiRoot;
    @BindView(R.id.imv_at)
    ImageView imvAt;
    private int paiId = 0; //爬爬ID
    /**
     * 0 means the reply goes to the post itself; otherwise it is the id of the reply being
     * answered, and it also selects the hint and adds reply_nickname and reply_user_id to the
     * local copy.
     */
    private int replyId = 0;
    private int replyUserId = 0;
    private String replyNickname = "";
    com.pelmevex.app167925.wedgit.EmojiPagerAdapter emojiAdapter;
    private PostApi2<SimpleReplyEntity> replyApi;
    private com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity paiEntity;
    private RecyclerView.Adapter recyclerAdapter;
    private IBinder windowToken;
    /**
     * When false, the next text change skips the @ check once and re-arms it; onCreateDialog
     * clears it when the field already holds just "@".
     */
    private boolean showAtPrompt = true;
    private Handler handler = new Handler();
    private LocationClient locationClient;
    private LocationHelper locationHelper;
    /**
     * Both stay null until the location callback delivers a result with one of the accepted error
     * codes.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Posted with a 200 ms delay from showReply and the bus handlers, because showKeyboard does
     * nothing until the input has a window token; removed again in onDestroy.
     */
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reply_view, container, false);
        ButterKnife.bind(this, view);//绑定注解
        // Paired with unregister in onDestroyView; the onEvent handlers receive contact picks and
        // keyboard requests only while registered.
        MyApplication.getBus().register(this);
        replyApi = new PostApi2<>();
        initViews();
        LogUtil.print("onCreateView input=======>" + etInput.getText().toString());
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new Dialog(getContext(), R.style.DialogTheme);
        d.setCanceledOnTouchOutside(true);
        if (etInput != null) {
            // An input holding exactly "@" suppresses the contact-list prompt for the next text
            // change, so the list is not opened again for that same character.
            if ("@".equals(etInput.getText().toString())) {
                showAtPrompt = false;
            } else {
                showAtPrompt = true;
            }
        }
        return d;
    }

    private void initViews() {
        // The emoji pages get the input field so they can write into it; the indicator follows the
        // pager's pages.
        emojiAdapter = new com.pelmevex.app167925.wedgit.EmojiPagerAdapter(getChildFragmentManager(), etInput);
        emojiViewpager.setAdapter(emojiAdapter);
        circleIndicator.setViewPager(emojiViewpager);
        initListeners();
        locationHelper = new LocationHelper();
        // Location is requested as soon as the views exist, so coordinates may already be set by
        // the time the user sends.
        locationClient = new LocationClient(getContext());
        initLocation();
    }

    private void initListeners() {
        cbEmoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The emoji panel and the soft keyboard are exclusive: checking hides the keyboard
                // and shows the panel, and unchecking reverses it.
                if (isChecked) {
                    llEmojiRoot.setVisibility(View.VISIBLE);
                    hideKeyboard();
                } else {
                    llEmojiRoot.setVisibility(View.GONE);
                    showKeyboard();
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(etInput.getText().toString())) {
                    // Disabled before the request so a second tap cannot send twice; it is enabled
                    // again in onError or at the end of handleReply.
                    btnSend.setEnabled(false);
                    hideKeyboard();
                    sendReply();
                } else {
                    Toast.makeText(getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
                }
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Button colour, background and enabled state follow whether the field has text;
                // the click handler still re-checks for emptiness.
                if (!StringUtils.isEmpty(etInput.getText().toString())) {
                    if (btnSend != null) {
                        btnSend.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        btnSend.setBackgroundResource(R.drawable.shape_can_send_btn);
                        btnSend.setEnabled(true);
                    }
                } else {
                    if (btnSend != null) {
                        btnSend.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                        btnSend.setEnabled(false);
                        btnSend.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    }
                }

                String str = s.toString();
                if (showAtPrompt) {
                    // start is where the change began and count is how many characters were
                    // inserted. Typing '@' after "hi" gives start 2 and count 1, which opens the
                    // contact list; pasting "@bob" gives count 4, which does not. The bounds check
                    // keeps charAt inside the text.
                    if (!StringUtils.isEmpty(str) && start >= 0 && start < etInput.getText().length()) {
                        char tempChar = str.charAt(start);
                        if (tempChar == '@' && count == 1) {
                            IntentNavigator.openAtContactList(getContext(), PaiReplyView.this.getClass().getName());
                        }
                    }
                } else {
                    // Re-arming here means that only one change after onCreateDialog is skipped.
                    showAtPrompt = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
            }
        });

        imvAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same contact list as typing '@', tagged with this class name so
                // onEvent can match the result.
                IntentNavigator.openAtContactList(getContext(), PaiReplyView.this.getClass().getName());
            }
        });

    }

    private void initLocation() {
        locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {

            @Override
            public void response(BaiduEntity data) {

                try {
                    // Coordinates are overwritten only for these two error codes; any other result
                    // keeps the previous values, which may still be null. Exceptions, such as
                    // those from a null data, are printed and ignored.
                    if (data.getErrorCode() == 61 || data.getErrorCode() == 161) {
                        latitude = data.getLatitude();
                        longitude = data.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the width to the full screen width and keeps the window's current height attribute;
        // the dialog is pinned to the bottom.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
        // Returns early if the input has no window token yet; the delayed task posted by showReply
        // tries again.
        showKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint comes from replyId as set by showReply and is refreshed only on resume.
        if (replyId == 0) {
            etInput.setHint("回复楼主");
        } else {
            etInput.setHint("回复" + replyNickname);
        }
    }

    /**
     * Passing -1 as the position clears the reply target, so the reply goes to the post.
     */
    public void show(FragmentManager fragmentManager, com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity paiEntity, IBinder windowToken, RecyclerView.Adapter adapter) {

        showReply(fragmentManager, paiEntity, -1, windowToken, adapter);
    }

    public void showReply(FragmentManager fragmentManager, com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity paiEntity,
                          int position, IBinder windowToken, RecyclerView.Adapter adapter) {
        this.paiEntity = paiEntity;
        paiId = paiEntity.getId();
        // With -1, the reply fields are cleared so the reply goes to the post itself. Otherwise
        // position must be a valid index into getReplies().
        if (position != -1) {
            replyId = paiEntity.getReplies().get(position).getId();
            replyNickname = paiEntity.getReplies().get(position).getNickname();
            replyUserId=paiEntity.getReplies().get(position).getReply_user_id();
        } else {
            replyId = 0;
            replyNickname = "";
            replyUserId = 0;
        }
        this.windowToken = windowToken;
        recyclerAdapter = adapter;
        // Only the first call adds the fragment; while it is already added, only the fields
        // change. commitAllowingStateLoss does not throw if the host state was already saved. The
        // keyboard is requested 200 ms later, when the view can have a window token.
        if (!isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, "dialogFragmnet");
            transaction.commitAllowingStateLoss();
            handler.postDelayed(showKeyboardTask, 200);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 主动关闭软键盘
     */
    private void hideKeyboard() {
        // Does nothing before the views are bound or while the input is detached from a window,
        // because hiding needs its window token.
        if (etInput == null) {
            return;
        }
        if (etInput.getWindowToken() == null) {
            return;
        }

        InputMethodManager im = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(etInput.getWindowToken(),
                0);
    }

    private void showKeyboard() {
        if (etInput == null) {
            return;
        }
        if (etInput.getWindowToken() == null) {
            return;
        }
        // showSoftInput acts on the focused view, so the input is made focusable and given focus
        // first.
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        InputMethodManager im = (InputMethodManager) etInput.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(etInput, 0);
    }

    private void sendReply() {
        // The spinner is shown in onBefore and dismissed in onAfter or onError. Each call is
        // wrapped in try/catch, so a failure to show or dismiss only prints a stack trace.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在发送回复");
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object responseData) {
                // Delegates to handleReply, which also calls the base onSuccess.
                SimpleReplyEntity responseEntity = (SimpleReplyEntity) responseData;
                handleReply(responseEntity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {

                try {
                    Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    btnSend.setEnabled(true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }

            public void handleReply(SimpleReplyEntity responseEntity) {
                super.onSuccess(responseEntity);
                try {
                    // A ret of 0 is treated as success; any other value only re-enables the send
                    // button and leaves the dialog open.
                    if (responseEntity.getRet() == 0) {
                        if (MyApplication.getInstance().getHasaffair()==0){
                            Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                        }
                        // Builds a local reply from the sent text and the session user so the list
                        // can show it at once.
                        InfoFlowPaiEntity.Reply reply = new InfoFlowPaiEntity.Reply();
                        UserDataEntity uerDataEntity = UserSession.getInstance().getUserData();
                        reply.setContent(etInput.getAbbContent());
                        // The nickname is the session username in both branches; the reply target
                        // fields are filled only when answering a reply.
                        if (0 == replyId) {
                            reply.setNickname(uerDataEntity.getUsername());
                        } else {
                            reply.setNickname(uerDataEntity.getUsername());
                            reply.setReply_nickname(replyNickname);
                            reply.setReply_user_id(replyUserId);
                        }

                        reply.setId(responseEntity.getData().getId());
                        reply.setUser_id(UserSession.getInstance().getUid());
                        // Inserted at index 0 so the newest reply comes first, and reply_num is
                        // raised by one to match.
                        paiEntity.getReplies().add(0, reply);
                        paiEntity.setReply_num(paiEntity.getReply_num() + 1);
                        recyclerAdapter.notifyDataSetChanged();
                        PaiReplyView.this.dismiss();
                        // Runs after dismiss so a reused instance starts with no post or reply
                        // target.
                        resetReplyState();
                    }
                    btnSend.setEnabled(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The coordinates go through String.valueOf, so before any location result they are sent
        // as the text "null". The literals 2 and "320" and the @ uid list from the input are
        // passed as they stand.
        replyApi.replyPost(paiId, replyId, etInput.getAbbContent(), 2, String.valueOf(latitude),
                String.valueOf(longitude), DeviceInfo.getDeviceId(), DeviceInfo.getDeviceModel(),
                MyApplication.getNetworkName(), "320",etInput.getAtUid(), callback);
    }

    /**
     * 插入所选的@用户
     *
     * @param eventbus 事件模型
     */
    public void onEvent(ContactState eventbus) {
        // Only events whose tag is a suffix of this class name are handled, which matches the name
        // passed to openAtContactList.
        if (getClass().getName().endsWith(eventbus.getTag())) {
            // If the character before the cursor is the '@' that opened the list, it is deleted
            // first. For "hi @" with the cursor at 4, positionHead is 3, which holds '@', so the
            // text becomes "hi " before the mention with its own "@" prefix is handed to the
            // input.
            int positionHead = etInput.getSelectionStart() - 1;
            String all = etInput.getText().toString();
            if (positionHead >= 0 && positionHead < all.length() && all.charAt(positionHead) == '@') {
                etInput.getText().delete(positionHead, positionHead + 1);
            }
            String atContent = "@";
            String name = eventbus.getDetail().getNickname();
            int userId = eventbus.getDetail().getUser_id();
            MentionInfo mention = new MentionInfo();
            mention.setPrefix(atContent);
            mention.setName(name);
            // The user id is stored in the mention's index field.
            mention.setIndex(userId);
            etInput.setObject(mention);
            // The keyboard is brought back after the usual delay, and the emoji panel is hidden so
            // the two do not show together.
            handler.postDelayed(showKeyboardTask, 200);
            llEmojiRoot.setVisibility(View.GONE);
        }

    }

    /**
     * Reopens the keyboard on request from elsewhere, with the same delay and panel hiding as a
     * mention pick.
     */
    public void onEvent(ShowReplyKeyboardEvent eventBus) {
        handler.postDelayed(showKeyboardTask, 200);
        llEmojiRoot.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        LogUtil.printTag("replyView", "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        LogUtil.printTag("replyView", "onPause");
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Pending keyboard tasks are removed first so none of them runs after destruction.
        handler.removeCallbacks(showKeyboardTask);
        super.onDestroy();
        hideKeyboard();
        LogUtil.printTag("replyView", "onDestory");
        // The location client is also stopped in onDestroyView; the null check and reset keep it
        // from being stopped twice.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtil.printTag("replyView", "onDismiss");
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LogUtil.printTag("replyView", "onCancel");
        super.onCancel(dialog);
    }

    @Override
    public void onDetach() {
        LogUtil.printTag("replyView", "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        LogUtil.printTag("replyView", "onDestoryView");
        super.onDestroyView();
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        // Matches the register call in onCreateView.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Clears the post and reply targets, so showReply must be called again before the next send.
     */
    private void resetReplyState() {
        replyId = 0;
        paiId = 0;
        replyNickname = "";
    }
}
