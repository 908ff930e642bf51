/*
 * Bottom-anchored dialog fragment that loads a paged gift list, lets the user choose a gift and a
 * count, and sends it. initData registers on the app bus and loads the list once the root is laid
 * out; the first gift is then selected through the shared GiftSelectionManager, whose listeners
 * from initListeners enable or grey the stepper and give controls. The give button sends the
 * selection to the target held in giftSource, so show must run first. A paid result or a bus
 * ChatMessageState with status 9000 posts a GiftItemState, shows a GiftDisplayManager toast and
 * dismisses; onDismiss resets the selection and unregisters.
 */
package com.pelmevex.app167925.wedgit.dialog.gift;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app167925.activity.My.wallet.PayActivity;
import com.pelmevex.app167925.activity.WebviewActivity;
import com.pelmevex.app167925.api.GiftApi;
import com.pelmevex.app167925.base.BaseDialogFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.common.state.ChatMessageState;
import com.pelmevex.app167925.entity.gift.GiftDialogApiEntity;
import com.pelmevex.app167925.entity.gift.GiftDialogEntity;
import com.pelmevex.app167925.entity.gift.GiftDisplayEntity;
import com.pelmevex.app167925.entity.gift.GiftSendApiEntity;
import com.pelmevex.app167925.entity.gift.GiftSourceEntity;
import com.pelmevex.app167925.gift.state.GiftItemState;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.dialog.TitleItemsDialog;
import com.squareup.okhttp.Request;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GiftDialog extends BaseDialogFragment {
    /**
     * Filled by GiftDialog_ViewBinding from layout_gift_dialog and set back to null by its unbind.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.tv_rest)
    TextView tvRest;
    @BindView(R.id.rl_reduce)
    RelativeLayout rlReduce;
    @BindView(R.id.imv_reduce)
    ImageView imvReduce;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.imv_add)
    ImageView imvAdd;
    @BindView(R.id.btn_give)
    Button btnGive;

    /**
     * Taken in initData and used for the adapter, intents and the gold-not-enough dialog; null
     * before initData runs.
     */
    private Context context;
    /**
     * Created once in initData and reused by every retry from the failed or empty state.
     */
    private GiftApi<GiftDialogApiEntity> giftListRequest;
    /**
     * Created on the first tap of the give button and reused for later sends.
     */
    private GiftApi<GiftSendApiEntity> sendRequest;
    /**
     * Exists only while a stepper button is held: startRepeat creates it on touch down and
     * stopRepeat shuts it down and nulls it, so each press gets a new executor.
     */
    private ScheduledExecutorService repeatExecutor;
    private ProgressDialog progressDialog;
    /**
     * Set by show; supplies the type, target id, to-uid and fid passed to sendGift and is attached
     * to posted GiftItemState events.
     */
    private GiftSourceEntity giftSource;
    /**
     * Set by showWithIds and copied into each posted GiftItemState; an empty sourceId stops
     * onDismiss from posting the not-sent event.
     */
    private String sourceId, sourceTag;

    /**
     * Tied to the looper of the thread that builds the dialog, so messages sent from the executor
     * thread are handled there; msg.what holds the pressed view id, where rl_add adds one to the
     * shared count and rl_reduce takes one away.
     */
    private Handler repeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.rl_add:
                    GiftSelectionManager.getInstance().increment();
                    break;
                case R.id.rl_reduce:
                    GiftSelectionManager.getInstance().decrement();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gift_dialog;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Registers for bus events here, and onDismiss undoes that, so each showing registers and
     * unregisters exactly once.
     */
    @Override
    protected void initData() {
            context = getContext();
            MyApplication.getBus().register(GiftDialog.this);
            // Keeps every gift page alive so page views are not rebuilt while the user swipes
            // between pages.
            viewpager.setOffscreenPageLimit(Integer.MAX_VALUE);
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("赠送中...");
            if (giftListRequest == null) {
                giftListRequest = new GiftApi<>();
            }
            // Posted so llRoot already has its measured height; the loading view is made that tall
            // and moved 7 dp down to cover the gift area before the first load starts.
            llRoot.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLoadingView().getLayoutParams();
                    layoutParams.height = llRoot.getHeight();
                    layoutParams.topMargin = ResourceUtils.dpToPx(context, 7f);
                    getLoadingView().setLayoutParams(layoutParams);
                    loadGiftList();
                }
            });
            // The failed and empty states both retry by running the same load again.
            getLoadingView().setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadGiftList();
                }
            });
            getLoadingView().setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadGiftList();
                }
            });
    }

    /**
     * Shows the loading state, then fetches the list; success goes to handleGiftList and errors
     * show the failed state with the callback's code.
     */
    private void loadGiftList() {
        getLoadingView().showLoading(false);
        giftListRequest.fetchGiftList(new ApiCallback<GiftDialogApiEntity>() {
            @Override
            public void onSuccess(GiftDialogApiEntity entity) {
                handleGiftList(entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                getLoadingView().showFailed(code);
            }

            // Runs super.onSuccess first. A ret of 0 with at least one gift builds the pages; a
            // ret of 0 with an empty list shows the empty state; any other ret shows the failed
            // state with that ret as its code.
            public void handleGiftList(final GiftDialogApiEntity entity) {
                super.onSuccess(entity);
                // Returns early when the fragment's view is gone, for example after the dialog
                // closed during loading, so the bound views are not touched.
                if (getView() == null) {
                    return;
                }
                if (entity.getRet() == 0) {
                    //礼物列表
                    if (entity.getData().getGifts().size() > 0) {
                        final GiftPagerAdapter pagerAdapter = new GiftPagerAdapter(context, entity.getData().getGifts());
                        viewpager.setAdapter(pagerAdapter);
                        circleIndicator.setViewPager(viewpager);
                        // INVISIBLE rather than GONE keeps the indicator's space, so the layout
                        // height stays the same whether there is one page or several.
                        if (pagerAdapter.getPageCount() <= 1) {
                            circleIndicator.setVisibility(View.INVISIBLE);
                        } else {
                            circleIndicator.setVisibility(View.VISIBLE);
                        }
                        // Deferred to a later main-thread pass after the adapter is attached; the
                        // selection listeners then reset the stepper and enable the give button.
                        viewpager.post(new Runnable() {
                            @Override
                            public void run() {
                                if (entity.getData().getGifts().size() > 0) {
                                    GiftSelectionManager.getInstance().select(entity.getData().getGifts().get(0));
                                }
                            }
                        });
                        tvRest.setText(entity.getData().getGold());
                        getLoadingView().dismissLoadingView();
                    } else {
                        getLoadingView().showEmpty(false, "没有可选择的礼物哦");
                    }
                } else {
                    getLoadingView().showFailed(entity.getRet());
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Each button gets its own listener instance, so each keeps its own press start time.
        rlReduce.setOnTouchListener(new RepeatTouchListener());
        rlAdd.setOnTouchListener(new RepeatTouchListener());
        // A count of 1 or less greys the reduce icon and marks it disabled, and a higher count
        // restores it; for example, stepping from 2 to 1 greys it and the text shows 1.
        GiftSelectionManager.getInstance().setCountListener(new GiftSelectionManager.CountListener() {
            @Override
            public void onCountChanged(int selection) {
                if (selection <= 1) {
                    imvReduce.setEnabled(false);
                    imvReduce.setImageResource(R.mipmap.icon_gift_reduce_grey);
                } else {
                    imvReduce.setEnabled(true);
                    imvReduce.setImageResource(R.mipmap.icon_gift_reduce);
                }
                tvGiftNum.setText(selection+"");
            }

            @Override
            public void onBoundary() {
                imvReduce.setEnabled(false);
            }
        });
        // A new selection puts the controls back to their starting state, with reduce grey and add
        // and give active; a deselection greys and disables all three.
        GiftSelectionManager.getInstance().addListener(0, new GiftSelectionManager.SelectionListener() {
            @Override
            public void onSelected(GiftDialogEntity data) {
                imvReduce.setImageResource(R.mipmap.icon_gift_reduce_grey);
                imvAdd.setImageResource(R.mipmap.icon_gift_add);
                btnGive.setBackgroundResource(R.drawable.bg_corner_send_gift);
                imvReduce.setEnabled(false);
                imvAdd.setEnabled(true);
                btnGive.setEnabled(true);
            }

            @Override
            public void onDeselected() {
                imvReduce.setImageResource(R.mipmap.icon_gift_reduce_grey);
                imvAdd.setImageResource(R.mipmap.icon_gift_add_grey);
                btnGive.setBackgroundResource(R.drawable.bg_corner_send_gift_grey);
                imvReduce.setEnabled(false);
                imvAdd.setEnabled(false);
                btnGive.setEnabled(false);
            }
        });
        //赠送
        btnGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the gift and count when the button is tapped; both are kept final so the
                // result handler uses that same gift for the toast. This needs a selected gift and
                // a giftSource set by show.
                if (sendRequest == null) {
                    sendRequest = new GiftApi<>();
                }
                final GiftSelectionManager selection = GiftSelectionManager.getInstance();
                final GiftDialogEntity selected = selection.getSelectedGift();
                sendRequest.sendGift(selected.getGid(), selection.getCount(), giftSource.getType(),
                        giftSource.getTargetId(), giftSource.getToUid(), giftSource.getFid(),
                        new ApiCallback<GiftSendApiEntity>() {
                            @Override
                            public void onSuccess(GiftSendApiEntity entity) {
                                handleSendResult(entity);
                            }

                            @Override
                            public void onBefore(Request request) {
                                btnGive.setEnabled(false);
                                btnGive.setBackgroundResource(R.drawable.bg_corner_send_gift_grey);
                                btnGive.setText("赠送中");
                                super.onBefore(request);
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                btnGive.setEnabled(true);
                                btnGive.setBackgroundResource(R.drawable.bg_corner_send_gift);
                                btnGive.setText("赠送");
                            }

                            @Override
                            public void onError(Request request, Exception e, int code) {
                                super.onError(request, e, code);
                            }

                            // With a ret of 0 and is_pay 1 it shows the toast, dismisses and posts
                            // an event with gift id 1. With a ret of 0 and any other is_pay it
                            // opens PayActivity with the order id as pay_info and leaves the
                            // dialog open. A ret of 815 opens the gold-not-enough dialog, and any
                            // other ret changes nothing here.
                            public void handleSendResult(GiftSendApiEntity entity) {
                                super.onSuccess(entity);
                                if (entity.getRet() == 0) {
                                    if (entity.getData().getIs_pay() == 1) {
                                        GiftDisplayEntity displayEntity = new GiftDisplayEntity();
                                        displayEntity.setAvatar(UserSession.getInstance().getFaceUrl());
                                        displayEntity.setGiftName(selected.getName());
                                        displayEntity.setUserName(UserSession.getInstance().getUsername());
                                        displayEntity.setGiftCover(selected.getCover());
                                        displayEntity.setGiftCount(selection.getCount());
                                        GiftDisplayManager.getInstance().show(displayEntity, getFragmentManager());
                                        // Set before dismiss so that onDismiss, which runs after
                                        // the removal, does not post the not-sent event.
                                        giftSent = true;
                                        dismiss();
                                        // Subscribers receive gift id 1 together with the display
                                        // data, the source and sourceTag.
                                        GiftItemState giftItem = new GiftItemState();
                                        giftItem.setSourceTag(sourceTag);
                                        giftItem.setGiftId(1);
                                        giftItem.setMessage(entity.getData().getOrder_id());
                                        giftItem.setDisplay(displayEntity);
                                        giftItem.setSource(giftSource);
                                        giftItem.setMessage(sourceId);
                                        MyApplication.getBus().post(giftItem);
                                    } else {
                                        Intent intent = new Intent(context, PayActivity.class);
                                        intent.putExtra("pay_info", entity.getData().getOrder_id());
                                        startActivity(intent);
                                    }
                                } else if (entity.getRet() == 815) {//余额不足
                                    showGoldNotEnoughDialog();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        dialog.getWindow().setLayout(ResourceUtils.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores the source, then adds the fragment under its simple class name only if it is not
     * already added; commitAllowingStateLoss lets this run even after the host has saved its
     * state. A second call while the dialog is showing only replaces giftSource.
     */
    public void show(FragmentManager fragmentManager, GiftSourceEntity source) {
        giftSource = source;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!isAdded()) {
            transaction.add(this, getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    public void showWithIds(FragmentManager fragmentManager, GiftSourceEntity source,
                            String sourceId, String sourceTag) {
        // The commit is asynchronous, so assigning the ids right after show still happens before
        // the fragment's lifecycle reads them.
        show(fragmentManager, source);
        this.sourceId = sourceId;
        this.sourceTag = sourceTag;
    }

    /**
     * Set by the paid-send path and the status-9000 event path, and read by onDismiss.
     */
    private boolean giftSent = false;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!giftSent && !StringUtils.isEmpty(sourceId)) {
            GiftItemState item = new GiftItemState();
            item.setGiftId(0);
            item.setMessage(sourceId);
            item.setSourceTag(sourceTag);
            MyApplication.getBus().post(item);
        }
        GiftSelectionManager.getInstance().reset();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When open_buy_gold is 1, there are three items: item one opens MyWalletDetailActivity and
     * item three closes. Otherwise there are two items and item one just closes. In both layouts,
     * item two opens the configured gold_url in WebviewActivity.
     */
    public void showGoldNotEnoughDialog() {
        final TitleItemsDialog dialog = new TitleItemsDialog(getContext());
        if (BaseSettingManager.getInstance().loadBaseSetting().getOpen_buy_gold() == 1) {
            dialog.setItems("", "您的" + BaseSettingManager.getInstance().getGoldName() + "不足，可以通过以下方式获取哦~",
                    "赚" + BaseSettingManager.getInstance().getGoldName(), "去购买", "算了");
            dialog.setItemOneListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context, MyWalletDetailActivity.class));
                    dialog.dismiss();
                }
            });
            dialog.setItemThreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setItems("", "您的" + BaseSettingManager.getInstance().getGoldName() + "不足，可以通过以下方式获取哦~",
                    "赚" + BaseSettingManager.getInstance().getGoldName(), "算了");
            dialog.setItemOneListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setItemTwoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gold_url = BaseSettingManager.getInstance().loadBaseSetting().getGold_url();
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", gold_url);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Waits 1000 ms, then sends the pressed view id to repeatHandler every 100 ms after the
     * previous run ends. For example, holding add for 1.5 s fires at about 1000, 1100 and so on up
     * to 1500 ms, which is about six steps.
     */
    private void startRepeat(final int what) {
        if (repeatExecutor == null) {
            repeatExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        repeatExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = what;
                repeatHandler.sendMessage(message);
            }
        }, 1000, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels repeats that are still pending; nulling the field matters because a
     * shut-down executor rejects new tasks, so the next press must build a new one.
     */
    private void stopRepeat() {
        if (repeatExecutor != null) {
            repeatExecutor.shutdownNow();
            repeatExecutor = null;
        }
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isAdded()) {
                transaction.remove(GiftDialog.this);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Bus callback that, for status 9000, repeats the paid-send path: it posts a gift id 1 event,
     * sets giftSent, shows the toast and dismisses. It reads the current selection, so it relies
     * on a gift being selected.
     */
    public void onEvent(ChatMessageState chatState) {
        if (chatState.getStatus() == 9000) {
            GiftSelectionManager selection = GiftSelectionManager.getInstance();
            GiftDialogEntity selected = selection.getSelectedGift();
            GiftDisplayEntity displayEntity = new GiftDisplayEntity();
            displayEntity.setAvatar(UserSession.getInstance().getFaceUrl());
            displayEntity.setGiftName(selected.getName());
            displayEntity.setUserName(UserSession.getInstance().getUsername());
            displayEntity.setGiftCover(selected.getCover());
            displayEntity.setGiftCount(selection.getCount());
            GiftItemState item = new GiftItemState();
            item.setGiftId(1);
            item.setMessage(chatState.getUnread());
            item.setDisplay(displayEntity);
            item.setMessage(sourceId);
            item.setSource(giftSource);
            item.setSourceTag(sourceTag);
            MyApplication.getBus().post(item);
            giftSent = true;
            GiftDisplayManager.getInstance().show(displayEntity, getFragmentManager());
            dismiss();
        }
    }

    /**
     * A press of 1000 ms or less counts as one tap: repeats are stopped before any fires and one
     * step is sent. A longer press has already been repeating, so release only stops it; for
     * example, 400 ms gives one step and 1300 ms gives about three. Returning true consumes every
     * event, so ordinary click handling never runs.
     */
    private class RepeatTouchListener implements View.OnTouchListener {
        private long downTime;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    startRepeat(view.getId());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (System.currentTimeMillis() - downTime <= 1000) {
                        stopRepeat();
                        Message message = new Message();
                        message.what = view.getId();
                        repeatHandler.sendMessage(message);
                    } else {
                        stopRepeat();
                    }
                    // Cleared so a stray up or cancel without a down measures from 0 and falls
                    // into the long-press branch, which only stops repeating.
                    downTime = 0;
                    break;
            }
            return true;
        }
    }

    /**
     * Same as show, but without source ids, so onDismiss never posts the not-sent event.
     */
    public void showGift(FragmentManager fragmentManager, GiftSourceEntity source) {
        show(fragmentManager, source);
    }
}
