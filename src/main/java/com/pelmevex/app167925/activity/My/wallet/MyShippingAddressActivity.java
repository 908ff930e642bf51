/*
 * Lists the user's shipping addresses, with a swipe menu on each row offering edit and delete, and
 * shows an empty view when there are none. loadAddresses fetches the list and either fills the
 * adapter or clears it and shows the empty view. deleteAddress removes a row only after the server
 * reports success. The editor and the manage screen are started for a result, and a result code of
 * 101 or 102 reloads the list. The from_js, tag and functionName extras go to the adapter and are
 * reused on exit, where an AddressCancelEvent is posted on the application bus telling whether the
 * list is empty.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.ShippingAddressAdapter2;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.reward.AddressCancelEvent;
import com.pelmevex.app167925.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;

/**
 * 我的收货地址列表页面
 */
public class MyShippingAddressActivity extends BaseActivity  {

    private Toolbar toolbar;
    private SwipeMenuRecyclerView recyclerView;
    private RelativeLayout manageLayout;
    private ViewStub emptyViewStub;
    private Button addButton;
    private LinearLayout emptyLayout;
    /**
     * Created on the first delete tap and reused afterwards. Its button listeners are set again on
     * each use.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Created once on the first delete and shown for every later delete request.
     */
    private ProgressDialog progressDialog;

    private ShippingAddressAdapter2 adapter;
    private ShopApi<MyShippingAddressEntity> addressLoader;
    private ShopApi<BaseResultEntity> deleteLoader;

    private boolean fromJs = false;
    private boolean initialized = false;
    private String tag;
    private String functionName;

    /**
     * Adds two items to the right-hand menu in a fixed order: edit, then delete. Their indexes 0
     * and 1 are the menuPosition values the click listener checks.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both items are 65dp wide, converted to pixels for this context's density.
            int width = ResourceUtils.dp2px(context, 65f);
            SwipeMenuItem editItem = new SwipeMenuItem(context)
                    .setBackground(new ColorDrawable(Color.parseColor("#ff8e33")))
                    .setText("编辑")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(editItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(new ColorDrawable(Color.parseColor("#ff3b30")))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);


        }
    };

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge bridge) {
            // Both values are captured before the menu closes. adapterPosition is final so the
            // dialog's OK listener can use it later.
            final int adapterPosition = bridge.getAdapterPosition(), menuPosition = bridge.getPosition();
            bridge.closeMenu();

            // 0 is the edit item and 1 is the delete item, in the order onCreateMenu adds them.
            if (menuPosition == 0) {
                openAddressEditor(true, adapterPosition);
            } else if (menuPosition == 1) {
                // 弹出删除提示框
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                confirmDialog.showInfo(getString(R.string.address_delete_notes),
                        "确定",
                        "取消");
                // The listener is replaced each time because the dialog is reused. This way OK
                // deletes the row swiped this time and not an earlier one.
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击确定删除
                        confirmDialog.dismiss();
                        deleteAddress(adapterPosition);
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击取消
                        confirmDialog.dismiss();
                    }
                });
            }
        }
    };

    @Override
    protected void initData(Bundle bundle) {
        // The content view must be set before findViews, and toolbar and recyclerView are used
        // only after findViews has bound them.
        setContentView(R.layout.activity_my_shipping_address);
        setSlidrCanBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        adapter = new ShippingAddressAdapter2(this);
        // 设置dataList列表项的Adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setAdapter(adapter);
        // 获取传参 from_js
        try {
            fromJs = getIntent().getBooleanExtra("from_js", false);
            tag = getIntent().getStringExtra("tag");
            functionName = getIntent().getStringExtra("functionName");
        } catch (Exception e) {
            fromJs = false;
            e.printStackTrace();
        }
        // The adapter receives the JS details before the first load fills it.
        adapter.setJsInfo(fromJs, tag, functionName);
        loadAddresses();
        initView();
    }

    private void initView() {
        manageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进入管理页面
                Intent intent = new Intent(context, ManageShippingAddressActivity.class);
                // Uses request code 100, as the editor does; onActivityResult decides only by
                // result code.
                startActivityForResult(intent, 100);
            }
        });
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        manageLayout = (RelativeLayout) findViewById(R.id.rl_manage);
    }

    @Override
    protected void initLayout() {

    }

    /**
     * 加载地址数据
     */
    private void loadAddresses() {
        // Shown on every load, including retries and reloads after returning from another screen.
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        if (addressLoader == null) {
            addressLoader = new ShopApi<MyShippingAddressEntity>();
        }
        addressLoader.loadAddressList(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                handleEntity((MyShippingAddressEntity) o);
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
            public void onError(Request request, Exception e, int errorCode) {
                // 数据加载失败的显示方式
                if (loadingView != null) {
                    loadingView.showFailed(false, errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 点击重试后，重新加载数据
                            loadAddresses();
                        }
                    });
                }
            }

            public void handleEntity(MyShippingAddressEntity entity) {
                // A non-zero ret shows a retryable failure screen when loadingView exists;
                // otherwise nothing visible changes.
                if (entity.getRet() != 0){
                    // 数据加载失败的显示方式
                    if (loadingView != null) {
                        loadingView.showFailed(false, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 点击重试后，重新加载数据
                                loadAddresses();
                            }
                        });
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }
                    // Hides the empty layout if an earlier load had shown it, for example after an
                    // address is added to an empty list.
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        // 隐藏无地址的页面
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adapter.setAddresses(entity.getData());
                    } else {
                        // Clearing the adapter means a reload that returns no rows leaves no old
                        // rows on screen, and onBackPressed then reports noneAddress true.
                        adapter.clearData();
                        showEmptyView();
                    }
                }
            }

        });
    }

    private void showEmptyView() {
        // The stub is found and inflated only once. After inflation it is no longer in the view
        // hierarchy, so the cached reference is kept, and its setVisibility then applies to the
        // inflated view.
        if (emptyViewStub == null) {
            emptyViewStub = (ViewStub) findViewById(R.id.vs_empty_address);
            emptyViewStub.inflate();
        } else {
            emptyViewStub.setVisibility(View.VISIBLE);
        }
        // The add button exists only after inflation, so it is bound lazily once. It opens the
        // editor in add mode, where pos is not used.
        if (addButton == null) {
            addButton = (Button) findViewById(R.id.btn_add);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 添加收货地址
                    openAddressEditor(false, 0);
                }
            });
        }
        if (emptyLayout == null) {
            emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_address);
        }
    }

    /**
     * 删除收货地址
     * @param pos 操作的列表项位置
     */
    private void deleteAddress(final int pos) {
        // aid stays 0 when the row has no item or the item's aid is 0. The method then returns
        // before creating any request or dialog.
        int aid = 0;
        if (adapter.getItem(pos) != null) {
            aid = adapter.getItem(pos).getAid();
        }
        if (aid == 0) {
            return;
        }
        if (deleteLoader == null) {
            deleteLoader = new ShopApi<BaseResultEntity>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        deleteLoader.deleteAddress(aid, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleEntity((BaseResultEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // On a network error only the dialog is closed, so the row stays in the list.
            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            // The row is removed only when ret is 0. pos is the position captured when the menu
            // was tapped: deleting the only row at position 0 leaves the count at 0, which brings
            // up the empty view.
            public void handleEntity(BaseResultEntity entity) {
                super.onSuccess(entity);
                progressDialog.dismiss();
                if (entity.getRet() == 0) {
                    // 移除列表对应位置的数据
                    adapter.removeItem(pos);
                    // 列表为空时显示无地址的页面
                    if (adapter.getItemCount() == 0) {
                        showEmptyView();
                    }
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked; both launches use 100, and a result code of 101 or 102
        // reloads the list.
        switch (resultCode) {
            case 101:
            case 102:
                // 刷新数据
                loadAddresses();
                break;
            default:
                break;
        }
    }

    /**
     * 打开收货地址编辑器
     */
    private void openAddressEditor(boolean isEditType, int pos) {
        Intent intent = new Intent(context, AddShippingAddressActivity.class);
        // Edit mode sends a flag and the row's address item. Add mode sends no extras.
        if (isEditType) {
            intent.putExtra("type_address_edit", true);
            // 将该地址的数据传递给编辑页面
            intent.putExtra("data_address_edit", adapter.getItem(pos));
        }
        startActivityForResult(intent, 100);
    }

    /**
     * Keep this in step with onBackPressed. Both post AddressCancelEvent, with noneAddress true
     * when adapter.getItemCount() is 0, and then finish.
     */
    public void finish(View v) {
        AddressCancelEvent event = new AddressCancelEvent(tag, functionName);
        if (adapter.getItemCount() == 0) {
            event.setNoneAddress(true);
        } else {
            event.setNoneAddress(false);
        }
        MyApplication.getBus().post(event);
        finish();
    }

    @Override
    public void onBackPressed() {
        AddressCancelEvent event = new AddressCancelEvent(tag, functionName);
        if (adapter.getItemCount() == 0) {
            event.setNoneAddress(true);
        } else {
            event.setNoneAddress(false);
        }
        MyApplication.getBus().post(event);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter before the base class's onDestroy runs.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

}
