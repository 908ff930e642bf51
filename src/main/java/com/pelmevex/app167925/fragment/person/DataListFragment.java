/*
 * Shows one user's meet card and likers on a home page tab. initData reads the profile from the
 * arguments, attaches the horizontal photo list and the liker grid, then starts two independent
 * requests: loadMeetCard fills friendsData and photos, and loadLikers fills likers. Each adapter
 * reads its list field directly, so every refresh refills that list in place and then notifies.
 * The voice clip, the folded info block and the photo viewer all read friendsData or photos, so
 * they do nothing until the meet card has arrived. At most one MediaPlayer is held at a time, and
 * it is released on stop, completion, failure or destroy.
 */
package com.pelmevex.app167925.fragment.person;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.MyLikeStrangerActiivty;
import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.my.MakeFriendsData;
import com.pelmevex.app167925.entity.my.MakeFriendsEntity;
import com.pelmevex.app167925.entity.my.MyLikeEntity;
import com.pelmevex.app167925.entity.my.PhotoInfoEntity;
import com.pelmevex.app167925.entity.my.ResultUserInformationEntity;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.labelLayout.LabelLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * The data tab of a home page (the dating tab for a user who joined meeting people): the meet
 * card's gender, age and sign, declaration, voice introduction, tags and photos, and who likes
 * this user. The profile comes in the "bundle_userinfo" argument.
 */
public class DataListFragment extends BaseFragment implements CanScrollVerticallyDelegate {
    ScrollView svRoot;
    TextView tv_photo_num;
    RecyclerView rv_jiaoyou_photo;
    TextView tv_like_num;
    GridView gv_liker;
    ImageView iv_empty;
    TextView tv_text;
    TextView tv_declaration;
    RelativeLayout rl_yuyin;
    View div_yuyin;
    RelativeLayout rl_jiaoyou;
    View div_jiaoyou;
    View div_jiaoyou2;
    LinearLayout ll_yuyintiao;
    Button btn_play_anim;
    TextView tv_yuyin_time;
    ImageView iv_loading;
    TextView tv_constellation;
    TextView tv_age;
    TextView tv_gender;
    LabelLayout lbl_label;
    TextView tv_more;
    ViewStub vs_info;
    RelativeLayout rl_liker;
    RelativeLayout rl_photo;
    LinearLayout ll_tags;
    TextView tv_like_text;
    LinearLayout ll_jiaoyou_photo;
    LinearLayout ll_jiaoyou_info;
    View div_jiaoyou_info;
    LinearLayout ll_age;
    View div_jiaoyou_age;
    RelativeLayout rl_constellation;
    View v_like_line;
    RelativeLayout rl_like_content;
    View v_like_line_bold;

    /**
     * Profile from the arguments; null leaves the empty state and skips both requests, since both
     * need its uid.
     */
    private ResultUserInformationEntity.UserInformationEntity userInfo;
    /**
     * Meet card from the last successful load; null until then, which makes playOrStopAudio and
     * toggleInfo return early.
     */
    private MakeFriendsData friendsData;
    /**
     * Backing list of photoAdapter; cleared and refilled in place so the adapter keeps reading the
     * same reference.
     */
    private List<PhotoInfoEntity> photos = new ArrayList<>();
    /**
     * Backing list of likerAdapter, replaced as a whole by each successful liker response.
     */
    private List<MyLikeEntity.MyLikeData> likers = new ArrayList<>();
    private PhotoAdapter photoAdapter = new PhotoAdapter();
    private LikerAdapter likerAdapter = new LikerAdapter();
    /**
     * Non-null only while a clip is preparing or playing, so it doubles as the play/stop toggle
     * state.
     */
    private MediaPlayer player;
    /**
     * Inflated from vs_info on the first toggleInfo; after that only its visibility changes,
     * because a ViewStub can be inflated once.
     */
    private View infoView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            userInfo = (ResultUserInformationEntity.UserInformationEntity) getArguments().getSerializable("bundle_userinfo");
        }
        // Both adapters are set before the null check, so the lists are attached even in the empty
        // state.
        rv_jiaoyou_photo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_jiaoyou_photo.setAdapter(photoAdapter);
        gv_liker.setAdapter(likerAdapter);
        // No profile: show the empty picture and text and issue no request.
        if (userInfo == null) {
            iv_empty.setVisibility(View.VISIBLE);
            tv_text.setVisibility(View.VISIBLE);
            return;
        }
        loadMeetCard();
        loadLikers();
    }

    private void loadMeetCard() {
        new MemberApi<MakeFriendsEntity>().loadJiaoyouInfo(userInfo.getUid(), new ApiCallback<MakeFriendsEntity>() {
            @Override
            public void onSuccess(MakeFriendsEntity result) {
                super.onSuccess(result);
                // A non-zero ret, missing data or a view that no longer exists hides the meet card
                // and shows the server's text, or blank text when it sends none.
                if (result.getRet() != 0 || result.getData() == null || getView() == null) {
                    rl_jiaoyou.setVisibility(View.GONE);
                    iv_empty.setVisibility(View.VISIBLE);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(result.getText() == null ? "" : result.getText());
                    return;
                }
                showMeetCard(result.getData());
            }
        });
    }

    private void showMeetCard(MakeFriendsData data) {
        // Kept for the audio toggle and the info fold, which read it later.
        friendsData = data;
        iv_empty.setVisibility(View.GONE);
        tv_text.setVisibility(View.GONE);
        MakeFriendsData.UserInfo info = data.getList();
        if (info != null) {
            tv_gender.setText(info.getGender() == null ? "" : info.getGender());
            String birthday = info.getBirthday();
            // Age and sign need at least the four-character year prefix; an empty or shorter
            // birthday hides both rows.
            if (StringUtils.isEmpty(birthday) || birthday.length() < 4) {
                ll_age.setVisibility(View.GONE);
                rl_constellation.setVisibility(View.GONE);
            } else {
                // Age counts years only: the current year minus the first four characters of the
                // birthday, without looking at month or day.
                int age = DateUtil.getCurrentYear() - Integer.parseInt(birthday.substring(0, 4));
                tv_age.setText(getString(R.string.person_age, age));
                tv_constellation.setText(DateUtil.getConstellation(birthday));
            }
        }
        // An empty declaration falls back to a fixed placeholder string.
        tv_declaration.setText(StringUtils.isEmpty(data.getDeclaration()) ? getString(R.string.person_no_declaration) : data.getDeclaration());
        // The voice row shows only with a non-empty audio url; its length is attach_time followed
        // by a double quote, so 12 is shown as 12".
        if (data.getAudio() != null && !StringUtils.isEmpty(data.getAudio().getUrl())) {
            rl_yuyin.setVisibility(View.VISIBLE);
            div_yuyin.setVisibility(View.VISIBLE);
            tv_yuyin_time.setText(data.getAudio().getAttach_time() + "\"");
        } else {
            rl_yuyin.setVisibility(View.GONE);
            div_yuyin.setVisibility(View.GONE);
        }
        // The tag row hides when tags are null or empty.
        if (data.getTags() != null && !data.getTags().isEmpty()) {
            ll_tags.setVisibility(View.VISIBLE);
            lbl_label.setTags(data.getTags(), false);
        } else {
            ll_tags.setVisibility(View.GONE);
        }
        // Photos are replaced, not appended, so a repeated load doesn't duplicate them; the count
        // and the section's visibility follow the new size.
        photos.clear();
        if (data.getPhotos() != null) {
            photos.addAll(data.getPhotos());
        }
        photoAdapter.notifyDataSetChanged();
        tv_photo_num.setText("" + photos.size());
        ll_jiaoyou_photo.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadLikers() {
        // Requests likers for this uid with the fixed argument 1; the shown count is the size of
        // that one response.
        new FeedApi<MyLikeEntity>().fetchStrangerLikers(userInfo.getUid(), 1, new ApiCallback<MyLikeEntity>() {
            @Override
            public void onSuccess(MyLikeEntity result) {
                super.onSuccess(result);
                // Failure is silent here: the liker grid keeps whatever it already showed.
                if (result.getRet() != 0 || result.getData() == null || getView() == null) {
                    return;
                }
                likers.clear();
                likers.addAll(result.getData());
                likerAdapter.notifyDataSetChanged();
                tv_like_num.setText("" + likers.size());
                rl_like_content.setVisibility(likers.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Dispatches by view id: the voice bar toggles playback, tv_more folds the extra info, the
     * liker row opens the liker list for this uid, and the photo row opens the viewer at the first
     * photo.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yuyintiao:
                playOrStopAudio();
                break;
            case R.id.tv_more:
                toggleInfo();
                break;
            case R.id.rl_liker:
                if (userInfo != null) {
                    Intent intent = new Intent(mContext, MyLikeStrangerActiivty.class);
                    intent.putExtra("uid", userInfo.getUid());
                    startActivity(intent);
                }
                break;
            case R.id.rl_photo:
                openPhoto(0);
                break;
        }
    }

    private void playOrStopAudio() {
        // A live player means stop: release it, clear the field and unselect the button; a tap
        // while it is still preparing also stops it.
        if (player != null) {
            player.release();
            player = null;
            btn_play_anim.setSelected(false);
            return;
        }
        // Nothing to play before the meet card arrives or when it has no audio url.
        if (friendsData == null || friendsData.getAudio() == null || StringUtils.isEmpty(friendsData.getAudio().getUrl())) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(friendsData.getAudio().getUrl());
            // Completion releases the player and clears the field, so the next tap builds a fresh
            // player.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    player = null;
                    btn_play_anim.setSelected(false);
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation runs asynchronously and playback starts in onPrepared; the button shows
            // the playing state right away.
            player.prepareAsync();
            btn_play_anim.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (player != null) {
                player.release();
            }
            player = null;
        }
    }

    /**
     * The rest of the meet card (height, weight, education, job, income, house, car, marital
     * status) opens below on the first tap and folds away on the next.
     */
    private void toggleInfo() {
        // First tap inflates and fills the block once; later taps only flip its visibility and the
        // link text.
        if (infoView == null) {
            // Without the meet card's user info nothing is inflated, so a later tap tries again.
            if (friendsData == null || friendsData.getList() == null) {
                return;
            }
            infoView = vs_info.inflate();
            MakeFriendsData.UserInfo userInfo = friendsData.getList();
            // values and the label array are matched by index, so the string array must list its
            // labels in this same order of eight.
            String[] values = {userInfo.getHeight(), userInfo.getWeight(), userInfo.getEducation(), userInfo.getJob(), userInfo.getIncome(), userInfo.getHouse(), userInfo.getCar(), userInfo.getMarital_status()};
            String[] labels = getResources().getStringArray(R.array.person_info_labels);
            StringBuilder text = new StringBuilder();
            for (int n = 0; n < values.length; n++) {
                // Empty values are skipped, giving one "label: value" line per filled field; trim
                // then drops the final newline.
                if (!StringUtils.isEmpty(values[n])) {
                    text.append(labels[n]).append(": ").append(values[n]).append('\n');
                }
            }
            ((TextView) infoView.findViewById(R.id.tv_info)).setText(text.toString().trim());
            tv_more.setText(R.string.person_less_info);
        } else {
            boolean shown = infoView.getVisibility() == View.VISIBLE;
            infoView.setVisibility(shown ? View.GONE : View.VISIBLE);
            tv_more.setText(shown ? R.string.person_more_info : R.string.person_less_info);
        }
    }

    /**
     * Converts all photos into the viewer's entries and opens the viewer at position; with no
     * photos nothing opens.
     */
    private void openPhoto(int position) {
        if (photos.isEmpty()) {
            return;
        }
        ArrayList<AttachesEntity> attaches = new ArrayList<>();
        for (PhotoInfoEntity p : photos) {
            AttachesEntity a = new AttachesEntity();
            a.setUrl(p.getUrl());
            // The large url falls back to the small one when empty, so each entry has an image url
            // for the full view.
            a.setBig_url(StringUtils.isEmpty(p.getBig_url()) ? p.getUrl() : p.getBig_url());
            a.setVideo_url(p.getVideo_url());
            attaches.add(a);
        }
        Intent intent = new Intent(mContext, PhotoSeeAndSaveActivity.class);
        intent.putExtra(PhotoSeeAndSaveActivity.PHOTO_LIST, (Serializable) attaches);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Lets the scrollable host ask whether the inner ScrollView can still move in direction;
        // false before the view exists.
        return svRoot != null && svRoot.canScrollVertically(direction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Horizontal strip of square thumbnails built in code, without an item layout file.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
            int size = getResources().getDimensionPixelSize(R.dimen.person_photo_size);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            // The gap is a tenth of the side, so a 100 px thumbnail gets a 10 px right margin.
            params.rightMargin = size / 10;
            image.setLayoutParams(params);
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Prefixing "" turns a null url into the text "null" rather than passing null to the
            // loader.
            ImageUtils.loadImage(mContext, (SimpleDraweeView) holder.itemView, "" + photos.get(position).getUrl());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the item's current place
                    // in the list rather than the one it was bound at.
                    openPhoto(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    /**
     * Grid of square liker avatars, also built in code.
     */
    private class LikerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return likers.size();
        }

        @Override
        public Object getItem(int position) {
            return likers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused only when it is already an avatar view; the size params are
            // set again on every call.
            SimpleDraweeView avatar = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(parent.getContext());
            int size = getResources().getDimensionPixelSize(R.dimen.person_liker_size);
            avatar.setLayoutParams(new GridView.LayoutParams(size, size));
            ImageUtils.loadImage(mContext, avatar, "" + likers.get(position).getAvatar());
            return avatar;
        }
    }
}
