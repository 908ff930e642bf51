/*
 * Shows info-flow modules in a RecyclerView laid out by a VirtualLayoutManager. initData builds
 * the layout and adapter, then requests data through PostApi2.getSideIndex; on success the module
 * list in the returned ModuleDataEntity is bound to the adapter.
 */
package com.pelmevex.app167925.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.activity.infoflow2.InfoFlowAdapter3;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.squareup.okhttp.Request;

public class VLayoutDisplayActivity extends BaseActivity {
    private RecyclerView recyclerView;

    private InfoFlowAdapter3 moduleAdapter;
    private VirtualLayoutManager layoutManager;
    private PostApi2<ModuleDataEntity> dataLoader = new PostApi2<>();

    /**
     * Empty; all setup happens in initData.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vlayout_display);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        layoutManager = new VirtualLayoutManager(this);
        // The adapter gets the RecyclerView's recycled view pool and the same layout manager that
        // the list uses.
        moduleAdapter = new InfoFlowAdapter3(this,recyclerView.getRecycledViewPool(),layoutManager,true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(moduleAdapter);

        // The arguments 1, 1, 0 are passed as they are; the other callback overrides only call
        // ApiCallback, so on error the adapter stays empty.
        dataLoader.getSideIndex(1, 1, 0, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onModuleLoaded((ModuleDataEntity) o);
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
                super.onError(request, e, id);
            }

            // Calls ApiCallback.onSuccess with the model, then binds its module list to the
            // adapter.
            public void onModuleLoaded(ModuleDataEntity model) {
                super.onSuccess(model);
                moduleAdapter.bindData(model.getData());
            }
        });

    }

}
