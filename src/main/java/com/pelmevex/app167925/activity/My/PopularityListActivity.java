/*
 * initData builds the screen: it inflates the layout, registers with the app-wide event bus, and
 * passes the uid to a PopularityPagerAdapter whose pages are joined to the TabLayout. Each page
 * change posts a GiftIdHolder carrying the page position on the bus. ShareInfo events arrive
 * through onEvent and fill in the viewer's rank, heat, top-rank line and avatar. onDestroy
 * releases the bus registration.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.fragment.adapter.PopularityPagerAdapter;
import com.pelmevex.app167925.gift.state.GiftIdHolder;
import com.pelmevex.app167925.gift.state.ShareInfo;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.StringUtils;

/**
 * The popularity lists (week and total) of the user given by the int extra "uid", with the
 * viewer's own place below them. "Send a gift" closes with RESULT_OK, and the home page then
 * opens its gift dialog.
 */
public class PopularityListActivity extends BaseActivity {
    /**
     * Assigned in initData; onEvent writes into them, so a ShareInfo event must not be handled
     * before initData has run.
     */
    private ViewPager viewPager;
    private TextView myRankText, myHotText, hotKingText;
    private SimpleDraweeView myAvatar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_popularity_list);
        setSlidrCanBack();
        // The check keeps a repeated initData from registering this activity on the bus twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // A missing extra yields 0, which is passed on to the adapter unchanged.
        int uid = getIntent().getIntExtra("uid", 0);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        myRankText = (TextView) findViewById(R.id.tv_my_rank);
        myHotText = (TextView) findViewById(R.id.tv_my_hot);
        hotKingText = (TextView) findViewById(R.id.tv_hot_king);
        myAvatar = (SimpleDraweeView) findViewById(R.id.sdv_my_avatar);
        viewPager.setAdapter(new PopularityPagerAdapter(getSupportFragmentManager(), uid));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page's list type equals its position: the shown list announces its rank.
                MyApplication.getBus().post(new GiftIdHolder(position));
            }
        });
        // Closing with finish() alone leaves the result at the default RESULT_CANCELED, which is
        // how the caller tells it apart from the gift button.
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set with no data Intent; the result code alone carries the choice.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Left empty: all setup for this screen happens in initData.
     */
    @Override
    protected void initLayout() {

    }

    /**
     * Each empty field falls back to a placeholder: no rank shows popularity_no_rank, no heat
     * shows "0", and no top-rank text shows an empty line.
     */
    public void onEvent(ShareInfo info) {
        myRankText.setText(StringUtils.isEmpty(info.getRank()) ? getString(R.string.popularity_no_rank) : info.getRank());
        myHotText.setText(StringUtils.isEmpty(info.getHot()) ? "0" : info.getHot());
        hotKingText.setText(StringUtils.isEmpty(info.getHotKing()) ? "" : info.getHotKing());
        // The concatenation with "" turns whatever getAvatar returns into a String before it is
        // loaded into the avatar view.
        ImageUtils.loadImage(this, myAvatar, "" + info.getAvatar());
    }

    /**
     * Unregistering in onDestroy ends the bus events that started in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }
}
