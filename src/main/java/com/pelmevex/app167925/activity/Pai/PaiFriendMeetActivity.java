/*
 * Shows a stack of people to meet, fetched page by page from the server, and sends a like or a
 * pass for each card that leaves the stack. loadCards asks for the page after the lastUserId
 * cursor, and showCards stacks the returned people so the first one sits on top. A card leaves
 * either through chooseTop (the buttons) or by being dragged out; both routes end in choose, which
 * posts the choice and opens the pair screen on a mutual like. The card view's hierarchy listener
 * reloads whenever the stack empties, and showState switches between the cards, the no-more view
 * and the profile prompt.
 */
package com.pelmevex.app167925.activity.Pai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.EditPersonInfoActivity;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseIntEntity;
import com.pelmevex.app167925.entity.my.MyMeetEntity;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.DragCardsView;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * Meeting people: one card per person, the top one first. Like or pass with the buttons or by
 * dragging the card off to the right (like) or the left (pass). When both people like each
 * other, the pair screen opens. With no cards left the screen offers to look again; a user
 * without a meeting profile is asked to fill it in.
 */
public class PaiFriendMeetActivity extends BaseActivity {

    /** Choices sent to the server. */
    public static final int CHOICE_LIKE = 1, CHOICE_PASS = 2;
    /** The server's ret when the user has no meeting profile yet. */
    public static final int RET_NO_PROFILE = 2;

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.dragCardsView)
    DragCardsView mDragCardsView;
    @BindView(R.id.btn_dislike)
    ImageView btn_dislike;
    @BindView(R.id.btn_like)
    ImageView btn_like;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.btn_again)
    Button btn_again;
    @BindView(R.id.rl_edit)
    RelativeLayout rl_edit;
    @BindView(R.id.btn_edit)
    Button btn_edit;
    @BindView(R.id.smv_pai_friend)
    SimpleDraweeView smv_pai_friend;
    @BindView(R.id.rl_tips)
    RelativeLayout rl_tips;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @BindView(R.id.iv_magnifying_glass)
    ImageView iv_magnifying_glass;
    @BindView(R.id.sdw_edit_data)
    ImageView sdw_edit_data;
    @BindView(R.id.iv_pai_friend_meet)
    ViewStub iv_pai_friend_meet;

    /**
     * Reused for every card page; lookAgain and choose build their own request objects instead.
     */
    private PostApi2<MyMeetEntity> cardRequest = new PostApi2<>();
    /**
     * Next page number to ask for: starts at 1 and goes up by one after each non-empty batch;
     * lookAgain puts it back to 1.
     */
    private int page = 1;
    /**
     * Cursor sent with each page request: the user_id of the last person in the most recent
     * non-empty batch, or 0 after lookAgain.
     */
    private int lastUserId;
    /**
     * Running count of choices made on this screen, sent along with every choice.
     */
    private int times;
    /**
     * True from the moment a card request is sent until its onAfter, so the empty-stack reload and
     * onRestart cannot start a second request while one is open.
     */
    private boolean loading;
    /** Set while a button removes the top card, so the removal isn't taken for a drag. */
    private boolean removingByButton;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_friend_meet);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // The login check comes before any listener or request is set up, so a user who is not
        // logged in only sees the login screen, and this activity closes.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        tool_bar.setContentInsetsAbsolute(0, 0);
        String face = UserSession.getInstance().getFaceUrl();
        if (!TextUtils.isEmpty(face)) {
            smv_pai_friend.setImageURI(Uri.parse(face));
        }
        rl_tips.setVisibility(View.GONE);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTop(CHOICE_LIKE);
            }
        });
        btn_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTop(CHOICE_PASS);
            }
        });
        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookAgain();
            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PaiFriendMeetActivity.this, EditPersonInfoActivity.class));
            }
        });
        // Fires on every card removal, including the ones chooseTop makes itself, which is why
        // removingByButton is checked before treating a removal as a drag.
        mDragCardsView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (!removingByButton && child.getTag() instanceof MyMeetEntity.MyMeetList) {
                    // The drag direction is read from the card's left edge at the moment it is
                    // removed: a positive left means it went right and counts as a like, while
                    // left 0 or less counts as a pass.
                    choose((MyMeetEntity.MyMeetList) child.getTag(), child.getLeft() > 0 ? CHOICE_LIKE : CHOICE_PASS);
                }
                // This check runs on both routes, so removing the last card with a button also
                // fetches the next batch.
                if (mDragCardsView.getChildCount() == 0) {
                    loadCards();
                }
            }
        });
        if (loadingView != null) {
            loadingView.showLoading();
        }
        loadCards();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from filling in the meeting profile
        if (rl_edit.getVisibility() == View.VISIBLE) {
            loadCards();
        }
    }

    private void loadCards() {
        // Drops the call while a request is still open instead of queuing it.
        if (loading) {
            return;
        }
        loading = true;
        cardRequest.getMeetView(page, lastUserId, new ApiCallback<MyMeetEntity>() {
            @Override
            public void onSuccess(MyMeetEntity result) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                // The no-profile ret is tested before the general non-zero check, so it shows the
                // prompt rather than a toast.
                if (result.getRet() == RET_NO_PROFILE) {
                    showState(rl_edit);
                    return;
                }
                if (result.getRet() != 0) {
                    Toast.makeText(PaiFriendMeetActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                showCards(result.getData());
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                if (loadingView != null) {
                    loadingView.showFailed(code);
                    // The retry button shows the spinner again and repeats the same request with
                    // the unchanged page and cursor.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading();
                            loadCards();
                        }
                    });
                }
            }

            @Override
            public void onAfter() {
                loading = false;
            }
        });
    }

    /** Starts over with the people already passed. */
    private void lookAgain() {
        // Always asks for page 1; only on success are page and lastUserId reset, so the next
        // loadCards continues from the start. A non-zero ret leaves the cursor untouched.
        new PostApi2<MyMeetEntity>().getMeetViewAgain(1, new ApiCallback<MyMeetEntity>() {
            @Override
            public void onSuccess(MyMeetEntity result) {
                if (result.getRet() != 0) {
                    Toast.makeText(PaiFriendMeetActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                page = 1;
                lastUserId = 0;
                showCards(result.getData());
            }
        });
    }

    private void showCards(List<MyMeetEntity.MyMeetList> users) {
        // An empty batch shows the no-more view only if no cards remain; cards still on screen
        // stay as they are.
        if (users == null || users.isEmpty()) {
            if (mDragCardsView.getChildCount() == 0) {
                tv_time.setText(R.string.pai_meet_no_more);
                showState(rl_nodata);
            }
            return;
        }
        showState(null);
        page++;
        // For a batch whose last user has user_id 57, the next loadCards sends lastUserId 57 along
        // with the already incremented page.
        lastUserId = users.get(users.size() - 1).getUser_id();
        LayoutInflater inflater = LayoutInflater.from(this);
        // the first person goes on top, that is last
        for (int i = 0; i < users.size(); i++) {
            MyMeetEntity.MyMeetList user = users.get(i);
            View card = inflater.inflate(R.layout.item_pai_meet_card, mDragCardsView, false);
            SimpleDraweeView avatar = (SimpleDraweeView) card.findViewById(R.id.sdv_avatar);
            if (!TextUtils.isEmpty(user.getAvatar())) {
                avatar.setImageURI(Uri.parse(user.getAvatar()));
            }
            ((TextView) card.findViewById(R.id.tv_name)).setText(user.getUser_name());
            ((TextView) card.findViewById(R.id.tv_info)).setText(getString(R.string.pai_meet_info,
                    nonNull(user.getAge()), nonNull(user.getHeight()), nonNull(user.getDistance())));
            // The tag carries the person, so both the removal listener and chooseTop can tell whom
            // the removed card showed.
            card.setTag(user);
            mDragCardsView.addView(card, 0);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** rl_edit, rl_nodata, or null for the cards. */
    private void showState(View state) {
        // Exactly one state is visible at a time: rl_nodata also brings up rl_time, and null shows
        // the card stack together with both buttons.
        rl_edit.setVisibility(state == rl_edit ? View.VISIBLE : View.GONE);
        rl_nodata.setVisibility(state == rl_nodata ? View.VISIBLE : View.GONE);
        rl_time.setVisibility(state == rl_nodata ? View.VISIBLE : View.GONE);
        boolean cards = state == null;
        mDragCardsView.setVisibility(cards ? View.VISIBLE : View.GONE);
        btn_like.setVisibility(cards ? View.VISIBLE : View.GONE);
        btn_dislike.setVisibility(cards ? View.VISIBLE : View.GONE);
    }

    private void chooseTop(int choice) {
        int count = mDragCardsView.getChildCount();
        if (count == 0) {
            return;
        }
        // The last child is the card drawn on top.
        View top = mDragCardsView.getChildAt(count - 1);
        // The hierarchy listener runs inside removeView, so the flag must be set before the call
        // and cleared after it for the listener to skip this removal.
        removingByButton = true;
        mDragCardsView.removeView(top);
        removingByButton = false;
        if (top.getTag() instanceof MyMeetEntity.MyMeetList) {
            choose((MyMeetEntity.MyMeetList) top.getTag(), choice);
        }
    }

    private void choose(final MyMeetEntity.MyMeetList user, final int choice) {
        // Incremented before sending, so the first choice on this screen sends 1.
        times++;
        new PostApi2<BaseIntEntity>().sendMeetChoice(user.getUser_id(), choice, times, 0, new ApiCallback<BaseIntEntity>() {
            @Override
            public void onSuccess(BaseIntEntity result) {
                if (result.getRet() != 0) {
                    Toast.makeText(PaiFriendMeetActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The pair screen opens only for a like that the server answers with data 1; a
                // pass never opens it.
                if (choice == CHOICE_LIKE && result.getData() == 1) {
                    Intent intent = new Intent(PaiFriendMeetActivity.this, PaiFriendPairActivity.class);
                    intent.putExtra("uid", user.getUser_id());
                    intent.putExtra("is_join", 1);
                    intent.putExtra("user_name", user.getUser_name());
                    intent.putExtra("user_avater", user.getAvatar());
                    intent.putExtra("age", user.getAge());
                    intent.putExtra("distance", user.getDistance());
                    intent.putExtra("height", user.getHeight());
                    startActivity(intent);
                }
            }
        });
    }
}
