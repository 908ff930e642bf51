/*
 * Lets the user page through the twelve backgrounds in bgResIds, starting at the index from the
 * SELECT_BG_INDEX extra, and save the one showing. The title shows the 1-based position over the
 * total. The change button sends that 1-based number through MemberApi.selectCover. On ret 0 it
 * stores the number as the session user's cover, posts PersonBgChangedEvent on the app bus and
 * finishes. The button is disabled while the request runs and enabled again on a non-zero ret or
 * an error.
 */
package com.pelmevex.app167925.activity.My;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.event.PersonBgChangedEvent;
import com.pelmevex.app167925.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

/**
 * 修改背景的具体页面
 */

public class PersonBgChangeActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    public static final String SELECT_BG_INDEX = "select_bg_index";

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_change)
    RelativeLayout rl_change;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    private BgPagerAdapter pagerAdapter;


    private MemberApi<SimpleReplyEntity> changeRequest;



    private int selectedIndex = 0;
    /**
     * Array order defines the cover number sent to the server: the image at position p is saved as
     * p + 1.
     */
    private int[] bgResIds = { // 设置webp图片
            R.mipmap.bg_webp_1,
            R.mipmap.bg_webp_2,
            R.mipmap.bg_webp_3,
            R.mipmap.bg_webp_4,
            R.mipmap.bg_webp_5,
            R.mipmap.bg_webp_6,
            R.mipmap.bg_webp_7,
            R.mipmap.bg_webp_8,
            R.mipmap.bg_webp_9,
            R.mipmap.bg_webp_10,
            R.mipmap.bg_webp_11,
            R.mipmap.bg_webp_12
    };

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg_change);
        setSlidrCanBack();
        ButterKnife.bind(this);
        // Defaults to 0, the first background, when the extra is absent.
        selectedIndex = getIntent().getIntExtra(SELECT_BG_INDEX, 0);
        initView();
    }

    private void initView() {
        // Example: an index of 2 gives the title "3/12". The initial title is set here because
        // setCurrentItem runs before the page listener is added.
        updateTitle(selectedIndex + 1);
        changeRequest = new MemberApi<>();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pagerAdapter = new BgPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position + 1);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //做修改背景的网络请求
                saveBackground();
            }
        });

    }

    private void updateTitle(int index) {
        String indexString = index + "/" + bgResIds.length;
        tv_title.setText(indexString);
    }

    private void saveBackground() {
        // Example: the pager on position 4 sends "5" and, on success, stores setCover(5).
        final int newIndex = viewPager.getCurrentItem() + 1;
        changeRequest.selectCover(newIndex + "", new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);
                if (simpleReplyEntity.getRet() == 0){
                    // The session cover is updated only after the server accepts the change, so
                    // the event listeners read the new value.
                    UserSession.getInstance().getUserData().setCover(newIndex);
                    MyApplication.getBus().post(new PersonBgChangedEvent());
                    finish();
                }else{
                    // A rejected change re-enables the button and keeps the screen open for
                    // another try.
                    rl_change.setEnabled(true);
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Disabling the button before the request goes out means a second tap cannot send
                // another request while this one is pending.
                rl_change.setEnabled(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request call, Exception e, int id) {
                rl_change.setEnabled(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class BgPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public BgPagerAdapter(Context context){
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return bgResIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.item_select_bg_detail, container, false);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView)view.findViewById(R.id.img_bg);
            //即使是webp格式也一样work fine~
            simpleDraweeView.setImageURI(Uri.parse("res:///" + bgResIds[position]));
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }
    }



}
