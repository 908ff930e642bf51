/*
 * Lists the user's shipping addresses in a RecyclerView and lets them add new ones. loadAddresses
 * fetches the list through ShopApi. A non-empty result is compared with the adapter's current list
 * by DiffUtil on a worker thread, and the result is sent as message 1 to ActivityHandler, which
 * applies it on the main thread. AddressDiffCallback matches entries by getAid and compares seven
 * fields, and for changed entries it builds a Bundle holding only those fields. An empty list, or
 * deleting the last entry, inflates a ViewStub empty view and hides the bottom add button. Adding,
 * deleting or changing the default sets dataChanged, and leaving the screen then reports result
 * 101.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.ShippingAddressAdapter;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.wallet.MyShippingAddressEntity;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 收货地址管理页
 */

public class ManageShippingAddressActivity extends BaseActivity {
    /**
     * Holds the displayed list: getAddresses supplies the old side of each diff, and setAddresses
     * stores the new side once the updates are dispatched.
     */
    private ShippingAddressAdapter adapter;
    private Button addButton;
    private RecyclerView addressList;
    /**
     * Set by a delete, a default change or a matching result from the add screen, and read only by
     * onBackPressed to decide the result code.
     */
    private boolean dataChanged;
    private Toolbar toolBar;
    /**
     * Built during field initialization, so its Looper is the thread that constructs the activity;
     * worker threads post diff results to it.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * These three stay null until showEmptyView first runs, which is why handleResult checks
     * emptyLayout before hiding it.
     */
    private ViewStub emptyStub;
    private LinearLayout emptyLayout;
    private Button emptyAddButton;
    /**
     * Created on the first load and reused by every retry and reload.
     */
    private ShopApi<MyShippingAddressEntity> dataRequest;
    /**
     * Latest non-empty server list; the handler reads it when applying a diff.
     */
    private List<MyShippingAddressEntity.MyShippingAddressData> addresses;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters. The content view must be set before findViews looks up views.
        // initView needs addressList and creates the adapter. bindListeners needs that
        // adapter. Only then does loading start.
        setContentView(R.layout.activity_manage_shipping_address);
        setSlidrCanBack();
        findViews();
        // Removes the toolbar's start and end content insets so its custom content can reach both
        // edges.
        toolBar.setContentInsetsAbsolute(0, 0);
        initView();
        bindListeners();
        loadAddresses();
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
       adapter = new ShippingAddressAdapter(this);
        // The RecyclerView's own size does not depend on its items, so item changes do not force a
        // relayout of the whole view.
        addressList.setHasFixedSize(true);
        addressList.setItemAnimator(new DefaultItemAnimator());
        addressList.setAdapter(adapter);
        addressList.setLayoutManager(new LinearLayoutManager(context));
    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        addButton = (Button) findViewById(R.id.btn_add_address);
        addressList = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void bindListeners() {
        /** 新增地址点击 */
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddAddress();
            }
        });

        /** 设置地址操作监听 */
        adapter.setAddressChangeListener(new ShippingAddressAdapter.AddressChangeListener() {
            @Override
            public void onAddressDeleted() {
                // Deleting the last entry switches to the empty view locally, without a reload
                // from the server.
                if (adapter.getItemCount() == 0){
                    showEmptyView();
                }
                dataChanged = true;
            }

            @Override
            public void onDefaultChanged() {
                dataChanged = true;
            }
        });
    }

    /**
     * 加载地址
     */
    private void loadAddresses() {
        // loadingView comes from BaseActivity and may be absent, so every use is guarded.
        if (loadingView != null) {
            loadingView.showLoading(false);
        }

        if (dataRequest == null) {
            dataRequest = new ShopApi<>();
        }

        dataRequest.loadAddressList(new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                MyShippingAddressEntity entity = (MyShippingAddressEntity) t;
                handleResult(entity);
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
            public void onError(Request request, Exception e, int id) {
                // A network failure shows the failed state; tapping it calls loadAddresses again,
                // which reuses dataRequest.
                if (loadingView != null) {
                    loadingView.showFailed(false, id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAddresses();
                        }
                    });
                }
            }

            // ret != 0 shows the failed state with ret as its code. ret == 0 dismisses loading and
            // then branches on the data: null changes nothing, an empty list clears the adapter
            // and shows the empty view, and a non-empty list is diffed. For example, old [A, B]
            // and new [B, C] give a removal of A and an insertion of C.
            public void handleResult(MyShippingAddressEntity entity) {
                // super here is ApiCallback's own onSuccess, not the override above, so the base
                // handling runs without calling handleResult again.
                super.onSuccess(entity);
                if (entity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailed(false, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadAddresses();
                            }
                        });
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }

                    if (entity.getData() != null) {
                        if (entity.getData().size() > 0) {
                            // emptyLayout exists only if the empty view was inflated earlier;
                            // hiding it lets a reload after an empty state show the list again.
                            if (emptyLayout != null) {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            if (addButton.getVisibility() != View.VISIBLE){
                                addButton.setVisibility(View.VISIBLE);
                            }
                            addresses = entity.getData();
                            // Both lists are captured as finals so the worker thread diffs fixed
                            // references while the adapter keeps showing oldList.
                            final List<MyShippingAddressEntity.MyShippingAddressData> oldList = adapter.getAddresses();
                            final List<MyShippingAddressEntity.MyShippingAddressData> newList = addresses;
                            // 后台计算列表差异，结果交给 handler 在主线程分发
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Passing true asks DiffUtil to detect moves, so a reordered
                                    // entry is reported as a move rather than a removal plus an
                                    // insertion.
                                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AddressDiffCallback(
                                            oldList, newList), true);
                                    // Uses what = 1, which ActivityHandler's case 1 expects, and
                                    // obtainMessage binds the message to handler so sendToTarget
                                    // delivers it on handler's thread.
                                    Message message = handler.obtainMessage(1);
                                    message.obj = diffResult;
                                    message.sendToTarget();
                                }
                            }).start();
                        } else {
                            // The adapter is emptied directly here; no diff is computed for an
                            // empty result.
                            adapter.clearAddresses();
                            showEmptyView();
                        }
                    }
                }
            }
        });
    }

    /**
     * The first call finds the stub and inflates it. Later calls set the stub visible again, which
     * ViewStub passes on to its inflated view.
     */
    private void showEmptyView() {
        if (emptyStub == null) {
            emptyStub = (ViewStub) findViewById(R.id.vs_empty_address);
            emptyStub.inflate();
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
        if (emptyAddButton == null) {
            // btn_add only exists after inflation, so it is looked up here and its listener is
            // bound only once.
            emptyAddButton = (Button) findViewById(R.id.btn_add);
            emptyAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddAddress();
                }
            });
        }
        if (emptyLayout == null) {
            emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_address);
        }
        // The bottom add button stays hidden while the empty view shows its own add button;
        // handleResult shows it again when data arrives.
        addButton.setVisibility(View.GONE);
    }

    private void openAddAddress() {
        Intent intent = new Intent(context, AddShippingAddressActivity.class);
        // Only resultCode is checked in onActivityResult, so the request code 100 is not compared
        // there.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 101, 102 and 106 reload the list and mark it changed; any other code,
        // including a cancel, leaves the list as it is.
        switch (resultCode) {
            case 101:
            case 102:
            case 106:
                loadAddresses();
                dataChanged = true;
                break;
        }
    }


    /**
     * Goes through onBackPressed so the result code is set the same way as for the back key.
     */
    public void finish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With no change, setResult is never called, so the caller gets the default result.
        if (dataChanged) {
            setResult(101);
        }
        finish();
    }

    /**
     * Holds the activity through a WeakReference and applies diff results on the Looper that
     * handler was built on.
     */
    private class ActivityHandler extends Handler {
        private WeakReference<ManageShippingAddressActivity> activityRef;

        ActivityHandler(ManageShippingAddressActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ManageShippingAddressActivity activity = activityRef.get();
            // Once the activity is gone or finishing, every pending message is dropped and this
            // message is ignored.
            if (activity == null || activity.isFinishing()) {
                removeCallbacksAndMessages(null);
                return;
            }

            switch (msg.what) {
                case 1:
                    if (addresses != null) {
                        DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) msg.obj;
                        // The diff runs from the adapter's previous list to addresses. Its
                        // notifications go out first and the adapter's list is replaced right
                        // after, in the same message, so the next layout pass binds items from the
                        // new list.
                        diffResult.dispatchUpdatesTo(adapter);
                        adapter.setAddresses(addresses);
                    }
                    break;
            }
        }
    }


    /**
     * Compares two address lists for DiffUtil: getAid decides which entries match, and the field
     * checks decide whether a matched entry changed.
     */
    class AddressDiffCallback extends DiffUtil.Callback {
        private List<MyShippingAddressEntity.MyShippingAddressData> oldList;
        private List<MyShippingAddressEntity.MyShippingAddressData> newList;

        public AddressDiffCallback(List<MyShippingAddressEntity.MyShippingAddressData> oldList, List<MyShippingAddressEntity.MyShippingAddressData> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as size 0, so diffing against it reports every entry on the other
            // side as inserted or removed.
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getAid() == newList.get(newItemPosition).getAid();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Returns false at the first differing field, checking name, mobile, province, city,
            // area and detail, then is_default; if all match, the entry gets no change
            // notification.
            MyShippingAddressEntity.MyShippingAddressData oldData = oldList.get(oldItemPosition);
            MyShippingAddressEntity.MyShippingAddressData newData = newList.get(newItemPosition);
            if (!oldData.getName().equals(newData.getName())) {
                return false;
            }
            if (!oldData.getMobile().equals(newData.getMobile())) {
                return false;
            }
            if (!oldData.getProvince().equals(newData.getProvince())) {
                return false;
            }

            if (!oldData.getCity().equals(newData.getCity())) {
                return false;
            }

            if (!oldData.getArea().equals(newData.getArea())) {
                return false;
            }

            if (!oldData.getDetail().equals(newData.getDetail())) {
                return false;
            }
            return oldData.getIs_default() == newData.getIs_default();
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            MyShippingAddressEntity.MyShippingAddressData oldData = oldList.get(oldItemPosition);
            MyShippingAddressEntity.MyShippingAddressData newData = newList.get(newItemPosition);

            Bundle diffBundle = new Bundle();
            if (!oldData.getName().equals(newData.getName())) {
                diffBundle.putString("name", newData.getName());
            }

            if (!oldData.getMobile().equals(newData.getMobile())) {
                diffBundle.putString("mobile", newData.getMobile());
            }

            if (!oldData.getProvince().equals(newData.getProvince())) {
                diffBundle.putString("province", newData.getProvince());
            }

            if (!oldData.getCity().equals(newData.getCity())) {
                diffBundle.putString("city", newData.getCity());
            }

            if (!oldData.getArea().equals(newData.getArea())) {
                diffBundle.putString("area", newData.getArea());
            }

            if (!oldData.getDetail().equals(newData.getDetail())) {
                diffBundle.putString("detail", newData.getDetail());
            }

            if (oldData.getIs_default() != newData.getIs_default()) {
                diffBundle.putInt("is_default", newData.getIs_default());
            }

            // With no differing field the payload is null, and the adapter gets a change without a
            // payload.
            if (diffBundle.size() == 0) {
                return null;
            }

            return diffBundle;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and drops any diff message still queued; a diff posted later is
        // discarded by the isFinishing check in handleMessage.
        addressList.setAdapter(null);
        handler.removeCallbacksAndMessages(null);
    }
}
