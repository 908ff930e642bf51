/*
 * Shows a pai and its replies. initData reads the id, sets up views, and calls loadPage(1).
 * loadPage fetches the side/view answer: page 1 clears the replies and re-reads the post from the
 * head items, and every page appends feed replies and moves the page cursor. DetailAdapter reads
 * the shared detail and replies fields directly, so they must be changed before notifying it.
 * Like, reply and delete update detail's counters and lists locally after the server accepts, then
 * redraw. Rewards go out to RewardActivity; a bus ReplyItem comes back and is matched by
 * requestTag.
 */
package com.pelmevex.app167925.activity.Pai;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.common.CommonAttachEntity;
import com.pelmevex.app167925.entity.common.CommonUserEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.entity.pai.TopicEntity;
import com.pelmevex.app167925.entity.pai.newpai.PaiNewDetailEntity;
import com.pelmevex.app167925.entity.pai.ReplyResultEntity;
import com.pelmevex.app167925.entity.pai.newpai.PaiReplyEntity;
import com.pelmevex.app167925.entity.reward.RewardDataEntity;
import com.pelmevex.app167925.fragment.pai.Pai_Detail_EmojiPageFragment;
import com.pelmevex.app167925.reply.ReplyItem;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.video.VideoClickListener;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.PasteEditText;
import com.qianfan.DisplayRules;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * A pai's detail: the post (author, text, pictures or video, place, topics, likes, rewards) and
 * its replies, paged. The bottom bar likes the post or opens the reply box, which has an emoji
 * pager; a tap on a reply answers it, a long press on one's own reply deletes it. The detail
 * answer (side/view) carries the post as the head item and the replies as the feed items.
 */
public class PaiDetailActivity extends BaseActivity {

    /** Item types of the side/view answer. */
    public static final int TYPE_DETAIL = 1, TYPE_REPLY = 2;
    /** Reward target type of a pai. */
    public static final int REWARD_TARGET_PAI = 2;

    /**
     * These views are bound by ButterKnife.bind in initData after setContentView, and are null
     * before that.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.btn_finish)
    RelativeLayout btnFinish;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_pai_detail_like)
    RelativeLayout rlPaiDetailLike;
    @BindView(R.id.lin_poi_detail_bottom)
    LinearLayout linBottom;
    @BindView(R.id.et_pai_face_img)
    ImageView imgFace;
    @BindView(R.id.et_pai_detail_replay)
    PasteEditText etReplay;
    @BindView(R.id.btn_pai_detail_replay)
    TextView btnReplay;
    @BindView(R.id.lin_poi_detail_replay)
    LinearLayout linReplay;
    @BindView(R.id.img_write_comment)
    ImageView imvWriteComment;
    @BindView(R.id.pai_share)
    RelativeLayout relativeShare;
    @BindView(R.id.pai_comment_num)
    TextView paiCommentNum;
    @BindView(R.id.pai_zan_num)
    TextView paiZanNum;
    @BindView(R.id.pai_comment)
    RelativeLayout paiComment;
    @BindView(R.id.emoji_viewpager)
    ViewPager emojiViewpager;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.lin_face)
    LinearLayout linFace;
    @BindView(R.id.img_keyboard)
    ImageView imgKeboard;
    @BindView(R.id.imv_comment)
    ImageView imvComment;
    @BindView(R.id.imv_like)
    ImageView imvLike;
    @BindView(R.id.imv_at)
    ImageView imvAt;
    @BindView(R.id.rl_red_packet_hint)
    RelativeLayout rlRedPacketHint;
    @BindView(R.id.rl_red_packet)
    RelativeLayout rlRedPacket;
    @BindView(R.id.imv_red_packet)
    ImageView imvRedPacket;
    @BindView(R.id.imv_share_new)
    ImageView imvShareNew;

    /**
     * Combines the class name with this instance's identity hash. It is sent as the reward "tag"
     * and checked in onEventMainThread, so bus events meant for other pages are ignored.
     */
    private final String requestTag = PaiDetailActivity.class.getName() + System.identityHashCode(this);
    /**
     * 0 when neither id extra is present or the value is not a whole number.
     */
    private int sideId;
    /**
     * The next page to request for scroll loading, taken from the server cursor when it gives one.
     */
    private int page = 1;
    /**
     * True while a detail request is out, so scrolling doesn't start a second one.
     */
    private boolean loading;
    /**
     * Cleared once a page adds no replies, which stops scroll loading until a page-1 reload sets
     * it again.
     */
    private boolean hasMore = true;
    /**
     * Null until a page-1 answer holds a detail head item. While null, the adapter shows no rows
     * and the bottom bar keeps its defaults.
     */
    private PaiNewDetailEntity detail;
    private final List<PaiReplyEntity> replies = new ArrayList<>();
    private DetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    /** The reply being answered, or null for a reply to the post. */
    private PaiReplyEntity replyTo;
    /**
     * One request object is reused for every detail page load.
     */
    private PostApi2<ModuleDataEntity> detailRequest = new PostApi2<>();

    @Override
    protected void initLayout() {
    }

    /**
     * All setup is here rather than in initLayout, which is left empty.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_detail);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Registers for bus events such as ReplyItem; onDestroy unregisters.
        MyApplication.getBus().register(this);
        try {
            // "id" wins over "tid". If both are missing, trim throws and the catch sets 0; " 42 "
            // parses to 42.
            String id = getIntent().getStringExtra("id");
            if (id == null) {
                id = getIntent().getStringExtra("tid");
            }
            sideId = Integer.parseInt(id.trim());
        } catch (Exception e) {
            sideId = 0;
        }
        toolbar.setContentInsetsAbsolute(0, 0);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);
        initListeners();
        initEmoji();
        // loadingView is checked for null each time it is used.
        if (loadingView != null) {
            loadingView.showLoading();
        }
        loadPage(1);
    }

    private void initListeners() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 1, which replaces the replies and re-reads the post.
                loadPage(1);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Loads more when scrolling stops with the last row visible. With the head plus 10
                // replies there are 11 items, so last visible index 10 gives 11 >= 11 and a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() + 1 >= adapter.getItemCount()) {
                    loadPage(page);
                }
            }
        });
        rlPaiDetailLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });
        // One listener for both buttons; a null target makes the reply go to the post.
        View.OnClickListener openReply = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyBox(null);
            }
        };
        paiComment.setOnClickListener(openReply);
        imvWriteComment.setOnClickListener(openReply);
        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        // Swaps the keyboard for the emoji panel and shows the keyboard icon; the keyboard button
        // below reverses each step.
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReplyKeyboard();
                linFace.setVisibility(View.VISIBLE);
                imgFace.setVisibility(View.GONE);
                imgKeboard.setVisibility(View.VISIBLE);
            }
        });
        imgKeboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFace.setVisibility(View.GONE);
                imgKeboard.setVisibility(View.GONE);
                imgFace.setVisibility(View.VISIBLE);
                showReplyKeyboard();
            }
        });
        // The red packet views are always hidden here.
        rlRedPacket.setVisibility(View.GONE);
        rlRedPacketHint.setVisibility(View.GONE);
    }

    private void initEmoji() {
        emojiViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new Pai_Detail_EmojiPageFragment(position, 0);
            }

            @Override
            public int getCount() {
                // Emoji pages of 20, rounded up: (n - 1 + 20) / 20 equals ceil(n / 20). For
                // example, 45 emoji give 3 pages, 40 give 2, and 0 gives 0.
                return (DisplayRules.getAllByType(0).size() - 1 + 20) / 20;
            }
        });
        circleIndicator.setViewPager(emojiViewpager);
    }

    /** Loads a page of the detail; page 1 also reloads the post itself. */
    private void loadPage(final int requestPage) {
        // Set before the request; onAfter clears it.
        loading = true;
        detailRequest.getSideView(requestPage, "" + sideId, 0, new ApiCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity result) {
                // A result arriving while the activity is finishing is dropped.
                if (isFinishing()) {
                    return;
                }
                // A nonzero ret or missing data takes the same path as a network error.
                if (result.getRet() != 0 || result.getData() == null) {
                    showFailure(result.getRet(), requestPage);
                    return;
                }
                if (loadingView != null) {
                    loadingView.hide();
                }
                // Page 1 clears replies first, so a refresh doesn't duplicate them. detail is
                // replaced only if a TYPE_DETAIL head item exists; if several exist, the last one
                // wins, and if none exists the old detail stays.
                if (requestPage == 1) {
                    replies.clear();
                    List<ModuleItemEntity> head = result.getData().getHead();
                    if (head != null) {
                        for (ModuleItemEntity item : head) {
                            if (item.getType() == TYPE_DETAIL) {
                                // The JSON round trip turns the untyped item data into the typed
                                // entity.
                                detail = JSON.parseObject(JSON.toJSONString(item.getData()), PaiNewDetailEntity.class);
                            }
                        }
                    }
                }
                List<ModuleItemEntity> feed = result.getData().getFeed();
                int added = 0;
                if (feed != null) {
                    for (ModuleItemEntity item : feed) {
                        // Feed items of any other type are skipped and don't count toward added.
                        if (item.getType() == TYPE_REPLY) {
                            replies.add(JSON.parseObject(JSON.toJSONString(item.getData()), PaiReplyEntity.class));
                            added++;
                        }
                    }
                }
                hasMore = added > 0;
                // Uses the server cursor when positive, otherwise the next number. From request 2,
                // cursor 0 gives 3 and cursor 15 gives 15.
                page = result.getData().getCursor() > 0 ? result.getData().getCursor() : requestPage + 1;
                showBottomBar();
                // A full refresh, since the head row and any number of reply rows may have
                // changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                showFailure(code, requestPage);
            }

            @Override
            public void onAfter() {
                // Clears the flag and the spinner so the next scroll or pull can load.
                loading = false;
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        });
    }

    private void showFailure(int code, int requestPage) {
        // The failure screen appears only when nothing is shown yet (page 1 with no detail). Later
        // failures leave the current content as it is. Retry shows loading again and reloads page
        // 1.
        if (requestPage == 1 && detail == null && loadingView != null) {
            loadingView.showFailed(code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.showLoading();
                    loadPage(1);
                }
            });
        }
    }

    private void showBottomBar() {
        if (detail == null) {
            return;
        }
        // A positive count shows as a number; zero shows the plain label instead.
        paiZanNum.setText(detail.getLike_num() > 0 ? String.valueOf(detail.getLike_num()) : getString(R.string.pai_like));
        paiCommentNum.setText(detail.getReply_num() > 0 ? String.valueOf(detail.getReply_num()) : getString(R.string.pai_comment));
        imvLike.setSelected(detail.getIs_liked() == 1);
    }

    /** Likes the post, or takes the like back. */
    private void like() {
        // checkLogin opens the login screen when needed. Nothing happens before the post has
        // loaded.
        if (!checkLogin() || detail == null) {
            return;
        }
        // Disabled until onAfter, so a second tap can't send another toggle while one is pending.
        rlPaiDetailLike.setEnabled(false);
        // The same call likes and unlikes. The local state flips based on the current is_liked
        // once the server returns ret 0.
        new PostApi2<SimpleReplyEntity>().likeSide("" + sideId, 0, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity result) {
                if (result.getRet() != 0) {
                    Toast.makeText(PaiDetailActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                int uid = UserSession.getInstance().getUid();
                if (detail.liked_users == null) {
                    detail.liked_users = new ArrayList<>();
                }
                if (detail.getIs_liked() == 1) {
                    detail.is_liked = 0;
                    detail.like_num = Math.max(0, detail.like_num - 1);
                    // Walks backwards so removals don't shift unvisited indices; every entry with
                    // this uid is removed.
                    for (int i = detail.liked_users.size() - 1; i >= 0; i--) {
                        if (detail.liked_users.get(i) != null && detail.liked_users.get(i).uid == uid) {
                            detail.liked_users.remove(i);
                        }
                    }
                } else {
                    detail.is_liked = 1;
                    detail.like_num++;
                    CommonUserEntity me = new CommonUserEntity();
                    me.uid = uid;
                    me.username = UserSession.getInstance().getUserData().getUsername();
                    me.avatar = UserSession.getInstance().getUserData().getFaceurl();
                    // Inserted at the front, so the user's avatar is among the first 8 the head
                    // row shows.
                    detail.liked_users.add(0, me);
                }
                showBottomBar();
                // The post is always row 0, so only that row is redrawn.
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onAfter() {
                rlPaiDetailLike.setEnabled(true);
            }
        });
    }

    private void showReplyBox(PaiReplyEntity target) {
        if (!checkLogin()) {
            return;
        }
        replyTo = target;
        linBottom.setVisibility(View.GONE);
        linReplay.setVisibility(View.VISIBLE);
        // The hint names the user being answered; without a user it falls back to the general
        // hint.
        if (target != null && target.getUser() != null) {
            etReplay.setHint(getString(R.string.pai_reply_to, target.getUser().username));
        } else {
            etReplay.setHint(R.string.pai_reply_hint);
        }
        etReplay.requestFocus();
        showReplyKeyboard();
    }

    private void hideReplyBox() {
        hideReplyKeyboard();
        linFace.setVisibility(View.GONE);
        imgKeboard.setVisibility(View.GONE);
        imgFace.setVisibility(View.VISIBLE);
        linReplay.setVisibility(View.GONE);
        linBottom.setVisibility(View.VISIBLE);
        replyTo = null;
    }

    private void sendReply() {
        // Trimmed, so whitespace-only text is rejected like empty text.
        final String content = etReplay.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.pai_reply_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled until onAfter to prevent sending the same reply twice.
        btnReplay.setEnabled(false);
        // 0 means a reply to the post; otherwise it is the id of the reply being answered.
        int replyId = replyTo == null ? 0 : replyTo.getId();
        new PostApi2<ReplyResultEntity>().replyPost(sideId, replyId, content, 0, "", "", "", "", "", "", null,
                new ApiCallback<ReplyResultEntity>() {
                    @Override
                    public void onSuccess(ReplyResultEntity result) {
                        if (result.getRet() != 0) {
                            Toast.makeText(PaiDetailActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The text is cleared before hideReplyBox resets replyTo.
                        etReplay.setText("");
                        hideReplyBox();
                        if (result.getData() != null && result.getData().getReply() != null
                                && result.getData().getReply().getData() != null) {
                            // The new reply is added to the end of the loaded list only when the
                            // answer carries it; the counter below still goes up.
                            replies.add(result.getData().getReply().getData());
                        }
                        if (detail != null) {
                            detail.reply_num++;
                        }
                        showBottomBar();
                        adapter.notifyDataSetChanged();
                        // The new reply is the last row, so scrolling there shows it.
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }

                    @Override
                    public void onError(Request request, Exception e, int code) {
                        // On failure the box stays open with its text, so the user can send again.
                        Toast.makeText(PaiDetailActivity.this, R.string.pai_reply_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAfter() {
                        btnReplay.setEnabled(true);
                    }
                });
    }

    private void deleteReply(final PaiReplyEntity reply) {
        new PostApi2<SimpleReplyEntity>().deleteSideReply(reply.getId(), new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity result) {
                if (result.getRet() != 0) {
                    Toast.makeText(PaiDetailActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // List.remove(Object) uses equals, so this removes the entity passed in or the
                // first one equal to it.
                replies.remove(reply);
                if (detail != null) {
                    // Clamped so the count never goes below 0.
                    detail.reply_num = Math.max(0, detail.reply_num - 1);
                }
                showBottomBar();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Opens the reward screen for the post's author. */
    private void reward() {
        // Needs login, a loaded post and an author, because the reward data is built from them.
        if (!checkLogin() || detail == null || detail.getAuthor() == null) {
            return;
        }
        RewardDataEntity data = new RewardDataEntity();
        data.setToUid(detail.getAuthor().uid);
        data.setUserName(detail.getAuthor().username);
        data.setFaceUrl(detail.getAuthor().avatar);
        data.setDesc(detail.getContent());
        data.setTargetType(REWARD_TARGET_PAI);
        data.setTargetTid(sideId);
        data.setTargetLink(detail.getShare() == null ? "" : detail.getShare().getUrl());
        data.setTargetSource(0);
        // Each empty step array turns its reward option off below. A missing reward_data gives
        // empty arrays, so both options are off.
        float[] gold = steps(detail.getReward_data() == null ? null : detail.getReward_data().getGold_cfg());
        float[] cash = steps(detail.getReward_data() == null ? null : detail.getReward_data().getCash_cfg());
        data.setGoldStep(gold);
        data.setCashStep(cash);
        data.setOpenGold(gold.length > 0);
        data.setOpenCash(cash.length > 0);
        data.setDefaultReply(detail.getReward_data() == null || detail.getReward_data().getReward_default_txt() == null
                ? getString(R.string.pai_reward_default) : detail.getReward_data().getReward_default_txt());
        Intent intent = new Intent(this, RewardActivity.class);
        intent.putExtra(RewardActivity.DATA, data);
        // requestTag as the tag lets onEventMainThread pick out the result meant for this page.
        intent.putExtra("tag", requestTag);
        intent.putExtra("functionName", "reward");
        startActivity(intent);
    }

    /**
     * Parses each string as a float and drops any that fail, including nulls; ["1", "x", "5.5"]
     * gives [1.0, 5.5], and a null list gives an empty array.
     */
    private static float[] steps(List<String> values) {
        List<Float> out = new ArrayList<>();
        if (values != null) {
            for (String v : values) {
                try {
                    out.add(Float.parseFloat(v));
                } catch (Exception ignored) {
                    // a step that is not a number is left out
                }
            }
        }
        float[] steps = new float[out.size()];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = out.get(i);
        }
        return steps;
    }

    /** A reward made from this page: a paid one shows as a reply of the rewarding user. */
    public void onEventMainThread(ReplyItem item) {
        // The tag travels back in the author name field; events with any other value are ignored.
        if (!requestTag.equals(item.getAuthorName())) {
            return;
        }
        // Type 1 adds the reply locally, then reloads page 1, which clears the list and refills it
        // from the server once that load succeeds. Type 2 with text shows the text. Any other type
        // is ignored.
        if (item.getType() == 1) {
            if (item.getReply() != null) {
                PaiReplyEntity reply = new PaiReplyEntity();
                reply.setId(item.getReply().getId());
                reply.setContent(item.getReply().getContent());
                reply.setTime(item.getReply().getCreated_at());
                CommonUserEntity user = new CommonUserEntity();
                user.uid = item.getReply().getUser_id();
                user.username = item.getReply().getNickname();
                user.avatar = item.getReply().getAvatar();
                reply.setUser(user);
                replies.add(reply);
            }
            loadPage(1);
        } else if (item.getType() == 2 && !TextUtils.isEmpty(item.getContent())) {
            Toast.makeText(this, item.getContent(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false after starting the login screen, so callers just stop.
     */
    private boolean checkLogin() {
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    private void showReplyKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etReplay, 0);
        }
    }

    private void hideReplyKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etReplay.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open reply box and leaves the page only on the next press.
        if (linReplay.getVisibility() == View.VISIBLE) {
            hideReplyBox();
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the bus stops delivering to a destroyed activity.
        MyApplication.getBus().unregister(this);
    }

    private void openUser(int uid) {
        Intent intent = new Intent(this, PersonHomeActivity.class);
        // The uid is sent as a string extra.
        intent.putExtra("uid", "" + uid);
        startActivity(intent);
    }

    /** The post as the first row, then the replies. */
    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEAD = 0, REPLY = 1;

        @Override
        public int getItemCount() {
            // While detail is null there are no rows at all, even if replies are loaded; otherwise
            // there is the head plus one row per reply.
            return detail == null ? 0 : replies.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEAD : REPLY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == HEAD) {
                // Anonymous subclasses because ViewHolder is abstract. Views are looked up again
                // on every bind.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_pai_detail_head, parent, false)) {
                };
            }
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_pai_detail_reply, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                bindHead(holder.itemView);
            } else {
                // Minus one skips the head row, so row 1 shows replies[0].
                bindReply(holder.itemView, replies.get(position - 1));
            }
        }

        private void bindHead(View view) {
            final CommonUserEntity author = detail.getAuthor();
            SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            if (author != null) {
                if (author.avatar != null) {
                    avatar.setImageURI(Uri.parse(author.avatar));
                }
                name.setText(author.username);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUser(author.uid);
                    }
                });
            }
            TextView content = (TextView) view.findViewById(R.id.tv_content);
            if (TextUtils.isEmpty(detail.getContent())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(TextUtil.formatText(PaiDetailActivity.this, content, detail.getContent()));
            }
            LinearLayout images = (LinearLayout) view.findViewById(R.id.ll_images);
            RelativeLayout video = (RelativeLayout) view.findViewById(R.id.rl_video);
            // Cleared first, because each rebind adds the picture views again.
            images.removeAllViews();
            CommonAttachEntity videoAttach = null;
            if (detail.getAttaches() != null) {
                for (CommonAttachEntity attach : detail.getAttaches()) {
                    // An attachment of type 1 is the video and is not shown as a picture; if there
                    // are several, the last one is used.
                    if (attach.type == 1) {
                        videoAttach = attach;
                        continue;
                    }
                    SimpleDraweeView image = new SimpleDraweeView(PaiDetailActivity.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A 4dp gap under each picture.
                    lp.bottomMargin = (int) (4 * getResources().getDisplayMetrics().density);
                    image.setLayoutParams(lp);
                    // Width over height, so 1200x800 gives 1.5. A missing size gives a square.
                    image.setAspectRatio(attach.width > 0 && attach.height > 0 ? (float) attach.width / attach.height : 1f);
                    if (attach.url != null) {
                        image.setImageURI(Uri.parse(attach.url));
                    }
                    images.addView(image);
                }
            }
            if (videoAttach != null) {
                video.setVisibility(View.VISIBLE);
                SimpleDraweeView cover = (SimpleDraweeView) view.findViewById(R.id.sdv_cover);
                // The cover comes from origin_url; when it is empty no image is set, but the click
                // still plays the video.
                String coverUrl = videoAttach.origin_url == null ? "" : videoAttach.origin_url;
                if (!coverUrl.isEmpty()) {
                    cover.setImageURI(Uri.parse(coverUrl));
                }
                video.setOnClickListener(new VideoClickListener(PaiDetailActivity.this, videoAttach.url, coverUrl,
                        videoAttach.width, videoAttach.height));
            } else {
                video.setVisibility(View.GONE);
            }
            TextView address = (TextView) view.findViewById(R.id.tv_address);
            address.setVisibility(TextUtils.isEmpty(detail.getAddress()) ? View.GONE : View.VISIBLE);
            address.setText(detail.getAddress());
            TextView topics = (TextView) view.findViewById(R.id.tv_topics);
            StringBuilder topicText = new StringBuilder();
            if (detail.getTopics() != null) {
                for (TopicEntity.DataEntity topic : detail.getTopics()) {
                    // Each topic becomes "#name# ", and the trailing space is trimmed below; two
                    // topics show as "#a# #b#".
                    topicText.append('#').append(topic.getName()).append("# ");
                }
            }
            topics.setVisibility(topicText.length() == 0 ? View.GONE : View.VISIBLE);
            topics.setText(topicText.toString().trim());
            LinearLayout likeLayout = (LinearLayout) view.findViewById(R.id.ll_like);
            LinearLayout likeAvatars = (LinearLayout) view.findViewById(R.id.ll_like_avatars);
            TextView likeNum = (TextView) view.findViewById(R.id.tv_like_num);
            likeAvatars.removeAllViews();
            List<CommonUserEntity> likers = detail.getLiked_users();
            // The like row is hidden when the count is 0, even if likers are present.
            likeLayout.setVisibility(detail.getLike_num() > 0 ? View.VISIBLE : View.GONE);
            likeNum.setText(getString(R.string.pai_like_count, detail.getLike_num()));
            if (likers != null) {
                int size = (int) (28 * getResources().getDisplayMetrics().density);
                // At most 8 avatars, each 28dp with a sixth of that as a gap; at density 3 that is
                // 84px with a 14px gap.
                for (int i = 0; i < likers.size() && i < 8; i++) {
                    SimpleDraweeView head = new SimpleDraweeView(PaiDetailActivity.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.rightMargin = size / 6;
                    head.setLayoutParams(lp);
                    if (likers.get(i) != null && likers.get(i).avatar != null) {
                        head.setImageURI(Uri.parse(likers.get(i).avatar));
                    }
                    likeAvatars.addView(head);
                }
            }
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PaiDetailActivity.this, PaiLikeListActivity.class);
                    intent.putExtra(PaiLikeListActivity.TARGET_ID, "" + sideId);
                    startActivity(intent);
                }
            });
            TextView rewardButton = (TextView) view.findViewById(R.id.tv_reward);
            TextView rewardInfo = (TextView) view.findViewById(R.id.tv_reward_info);
            // The reward button is hidden on one's own post. With no author, mine is false, so the
            // button shows.
            boolean mine = author != null && author.uid == UserSession.getInstance().getUid();
            rewardButton.setVisibility(mine ? View.GONE : View.VISIBLE);
            rewardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reward();
                }
            });
            // Treated as 0 rewards when reward data is missing, which hides the reward line.
            int rewardNum = detail.getReward_data() == null ? 0 : detail.getReward_data().getReward_num();
            rewardInfo.setVisibility(rewardNum > 0 ? View.VISIBLE : View.GONE);
            rewardInfo.setText(getString(R.string.pai_reward_count, rewardNum));
            TextView replyNum = (TextView) view.findViewById(R.id.tv_reply_num);
            replyNum.setText(getString(R.string.pai_reply_count, detail.getReply_num()));
        }

        private void bindReply(View view, final PaiReplyEntity reply) {
            SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            TextView time = (TextView) view.findViewById(R.id.tv_time);
            TextView content = (TextView) view.findViewById(R.id.tv_content);
            final CommonUserEntity user = reply.getUser();
            if (user != null) {
                if (user.avatar != null) {
                    avatar.setImageURI(Uri.parse(user.avatar));
                }
                name.setText(user.username);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUser(user.uid);
                    }
                });
            }
            time.setText(reply.getTime());
            // A null content becomes empty so the prefix below can still be added.
            String text = reply.getContent() == null ? "" : reply.getContent();
            if (reply.getTo_user() != null) {
                // Adds a prefix naming the user being answered ahead of the text.
                text = getString(R.string.pai_reply_prefix, reply.getTo_user().username) + text;
            }
            content.setText(TextUtil.formatText(PaiDetailActivity.this, content, text));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReplyBox(reply);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int me = UserSession.getInstance().getUid();
                    // Allowed for a logged-in user (uid > 0) who wrote the reply or the post. The
                    // long press is consumed only when a delete is started.
                    boolean canDelete = me > 0 && ((user != null && user.uid == me)
                            || (detail != null && detail.getAuthor() != null && detail.getAuthor().uid == me));
                    if (canDelete) {
                        deleteReply(reply);
                    }
                    return canDelete;
                }
            });
        }
    }
}
