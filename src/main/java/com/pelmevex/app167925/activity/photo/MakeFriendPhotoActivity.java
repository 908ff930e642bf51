/*
 * Shows a three-column grid of a user's photos and decides, for each tapped cell, whether to open
 * the photo viewer or show a dialog. initData binds the views, registers with the app event bus
 * and calls initView. initView reads the photos and status flags from the launching intent and
 * builds a matching list of viewer attachments. showPhoto checks the cell index first, then the
 * review status, then the tips status. onEvent can change the review status later, and onDestroy
 * unregisters from the bus.
 */
package com.pelmevex.app167925.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.EditPersonInfoActivity;
import com.pelmevex.app167925.activity.photo.adapter.PhotoGridAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.CountHolder;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.my.PhotoInfoEntity;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class MakeFriendPhotoActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private PhotoGridAdapter adapter;
    private List<PhotoInfoEntity> photoList;
    private TipDialog messageDialog;
    /**
     * Chooses the showPhoto branch for cells after the first; values 0 to 4 are handled, and any
     * other value does nothing.
     */
    private int tipsStatus;
    /**
     * Copied onto every photo entity in initView. A value of 3 lets the first cell open every
     * photo, and 1 with a known review status turns on the review checks.
     */
    private int maskStatus;
    //0 审核中 2 未通过审核
    private int reviewStatus = -1;
    private ConfirmDialog confirmDialog;
    /**
     * Built index for index from the intent photos, so a grid position also indexes this list when
     * it is passed to the viewer.
     */
    private ArrayList<AttachesEntity> attaches;

    @Override
    protected void initData(Bundle view) {
        setContentView(R.layout.activity_make_friend_photo);
        // Binding must happen before initView, which uses rv_content.
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Registered here so onEvent can update reviewStatus; this is balanced by the unregister
        // in onDestroy.
        MyApplication.getBus().register(this);
        initView();
    }

    private void initView() {
        messageDialog = new TipDialog(this);
        confirmDialog = new ConfirmDialog(this);
        photoList = new ArrayList<PhotoInfoEntity>();
        attaches = new ArrayList<AttachesEntity>();
        // May be null when the extra is absent; the copy and the loop below then leave both lists
        // empty, which gives an empty grid.
        final ArrayList<PhotoInfoEntity> photos = (ArrayList<PhotoInfoEntity>) getIntent().getSerializableExtra("PHOTO_DETAIL");
        maskStatus = getIntent().getIntExtra("MASK_STATUS", 0);
        tipsStatus = getIntent().getIntExtra("TIPS_STATUS", 0);
        // The default of -1 skips the review checks in showPhoto entirely.
        reviewStatus = getIntent().getIntExtra("review_status_me", -1);
        if (photos != null) {
            // addAll copies references, so setting the mask status in the loop also changes the
            // entities the adapter displays.
            photoList.addAll(photos);
        }
        for (int i = 0; photos != null && i < photos.size(); i++) {
            // Only the fields the viewer needs are copied: the thumbnail and big URLs, the size
            // and the video URL.
            AttachesEntity entity = new AttachesEntity();
            PhotoInfoEntity info = photos.get(i);
            info.setMaskStatus(maskStatus);
            entity.setUrl(info.getUrl());
            entity.setBig_url(info.getBig_url());
            entity.setWidth(info.getWidth());
            entity.setHeight(info.getHeight());
            entity.setVideo_url(info.getVideo_url());
            attaches.add(entity);
        }
        adapter = new PhotoGridAdapter(this, photoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_content.setLayoutManager(gridLayoutManager);
        rv_content.setAdapter(adapter);
        adapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showPhoto(position);
            }
        });
    }

    @Override
    protected void initLayout() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @OnClick({R.id.rl_finish})
    public void onClick(View view) {
        finish();
    }

    private void showPhoto(final int position) {
        // the first photo is always viewable; with mask status 3 all photos are
        if (position == 0) {
            // The first cell can only be tapped when the grid has items, and attaches is as long
            // as photoList, so get(0) below always finds an element.
            ArrayList<AttachesEntity> newphotolist = new ArrayList<>();
            if (maskStatus != 3) {
                newphotolist.add(attaches.get(0));
            } else {
                newphotolist.addAll(attaches);
            }
            Intent intent = new Intent(MakeFriendPhotoActivity.this, PhotoSeeAndSaveActivity.class);
            intent.putExtra("photo_list", newphotolist);
            // With the single-item list, position 0 points at its only element; with the full
            // list, the viewer opens on the first photo.
            intent.putExtra("position", position);
            startActivity(intent);
            return;
        }
        // Review checks run before tipsStatus. For example, with maskStatus 1 and reviewStatus 0,
        // tapping cell 2 shows the under-review tip and returns without reaching the switch,
        // whatever tipsStatus is. Any other review value falls through to the switch.
        if (this.maskStatus == 1 && this.reviewStatus != -1) {
            if (reviewStatus == 2) {
                // A failed review offers to open EditPersonInfoActivity with type 2 so the user
                // can update their profile.
                confirmDialog.setContent("对不起，您的资料未通过审核。更新资料并且通过，才能查看隐藏信息哦！", "去更新", "取消");
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        Intent intent = new Intent(MakeFriendPhotoActivity.this, EditPersonInfoActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
                return;
            } else if (this.reviewStatus == 0) {
                messageDialog.setContent("资料审核中，请耐心等待", "确定");
                messageDialog.show();
                messageDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                });
                return;
            }
        }
        // Case 0 opens the viewer on the full list at the tapped position. Cases 1 and 2 explain
        // that the photos are private or friends-only, 3 offers to complete the user's own
        // profile, and 4 offers to log in.
        switch (tipsStatus) {
            case 0:
                Intent intent = new Intent(MakeFriendPhotoActivity.this, PhotoSeeAndSaveActivity.class);
                intent.putExtra("photo_list", attaches);
                intent.putExtra("position", position);
                startActivity(intent);
                break;
            case 1:
                messageDialog.setContent("对不起，此信息私密无权查看", "知道了");
                messageDialog.show();
                messageDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                });
                break;
            case 2:
                messageDialog.setContent("对不起，该用户设置了仅好友查看，需要相互关注哦", "知道了");
                messageDialog.show();
                messageDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                });
                break;
            case 3:
                confirmDialog.setContent("查看隐藏信息，需要先完善自己的资料哦！", "去完善", "取消");
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        Intent intent = new Intent(MakeFriendPhotoActivity.this, EditPersonInfoActivity.class);
                        // Unlike the failed-review path, this opens the editor without a type
                        // extra.
                        startActivity(intent);
                    }
                });
                break;
            case 4:
                confirmDialog.setContent("想看隐藏信息，也先登录下嘛~", "立即登录", "取消");
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        Intent intent = new Intent(MakeFriendPhotoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Delivered through the bus registered in initData. The new value only affects later taps,
     * because showPhoto reads reviewStatus each time.
     */
    public void onEvent(CountHolder countHolder) {
        reviewStatus = countHolder.getCount();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this activity after it is
        // destroyed.
        MyApplication.getBus().unregister(this);
    }
}
