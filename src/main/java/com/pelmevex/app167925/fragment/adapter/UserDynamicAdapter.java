/*
 * Backs a ListView of a user's posts with a BaseAdapter: one row per entry in dynamics plus one
 * trailing footer row. getDynamics hands out the live list, the only shown way to add entries, and
 * a refresh is needed after changing it. setFooterState switches the footer between loading, no
 * more and retry and refreshes the whole list. getView inflates a row or reuses one by its type,
 * keeps the views in a DynamicViewHolder or DynamicFooterHolder stored as the view's tag, then
 * binds avatar, name, time, hits, text and up to three thumbnails. Taps open a detail screen
 * chosen by the entry's source or a photo viewer for a thumbnail; a retry tap on the footer calls
 * the RetryListener.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.my.ResultUserDynamicEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDynamicAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    // 1:加载中  2:没有更多  3:重试
    private int footerState = 1;
    /**
     * TYPE_FOOTER and TYPE_ITEM are the only values getItemViewType returns, and getView branches
     * on them.
     */
    private static int TYPE_FOOTER = 1;
    private static int TYPE_ITEM = 0;
    /**
     * Set through setRetryListener. When it is null, the footer's retry tap does nothing.
     */
    private RetryListener retryListener;

    /**
     * Created here and never reassigned, so the reference returned by getDynamics stays valid for
     * the adapter's whole life.
     */
    private List<ResultUserDynamicEntity.UserDynamicEntity> dynamics = new ArrayList<>();

    public UserDynamicAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // One extra row for the footer, so an empty list still gives a count of 1.
        return dynamics.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The footer has no data behind it, so the last position returns null instead of reading
        // past the list.
        if (position + 1 == getCount()){
            return null;
        }
        return dynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes whenever entries are inserted
        // before it.
        return position;
    }

    //1.1 设置条目类型
    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; every earlier one is an item, e.g. with 3 entries
        // positions 0–2 are items and 3 is the footer.
        if (position + 1 == getCount()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    //2.1 设置条目类型的数量
    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType, here 0 or 1, to be below this count;
        // it also keeps separate recycled views per type.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching type is filled below; the other stays null and is not used.
        DynamicViewHolder dynamicViewHolder = null;
        DynamicFooterHolder dynamicFooterHolder = null;
        int type = getItemViewType(position);
        // A row is inflated only when ListView has nothing to recycle. A recycled view comes from
        // the same type's pool, so its tag already holds the matching holder class and the casts
        // in the else branch hold.
        if (null == convertView){
            if (type == TYPE_FOOTER){
                dynamicFooterHolder = new DynamicFooterHolder();
                convertView = inflater.inflate(R.layout.item_footer, parent, false);
                dynamicFooterHolder.noMoreText = (TextView) convertView.findViewById(R.id.tv_footer_nomore);
                dynamicFooterHolder.retryText = (TextView) convertView.findViewById(R.id.tv_footer_again);
                dynamicFooterHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pro_footer);
                convertView.setTag(dynamicFooterHolder);
            }else if (type == TYPE_ITEM){
                dynamicViewHolder = new DynamicViewHolder();
                convertView = inflater.inflate(R.layout.item_homepage_dynamic, parent, false);

                dynamicViewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_head);
                dynamicViewHolder.username = (TextView) convertView.findViewById(R.id.tv_username);
                dynamicViewHolder.postTime = (TextView) convertView.findViewById(R.id.tv_post_time);
                dynamicViewHolder.viewNum = (TextView) convertView.findViewById(R.id.tv_view_num);
                dynamicViewHolder.subject = (TextView) convertView.findViewById(R.id.tv_subject);
                dynamicViewHolder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_image);
                dynamicViewHolder.firstImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_image_first);
                dynamicViewHolder.firstImage = (SimpleDraweeView) convertView.findViewById(R.id.image_first);
                dynamicViewHolder.firstGifIcon = (SimpleDraweeView) convertView.findViewById(R.id.icon_gif_first);
                dynamicViewHolder.secondImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_image_second);
                dynamicViewHolder.secondImage = (SimpleDraweeView) convertView.findViewById(R.id.image_second);
                dynamicViewHolder.secondGifIcon = (SimpleDraweeView) convertView.findViewById(R.id.icon_gif_second);
                dynamicViewHolder.thirdImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_image_third);
                dynamicViewHolder.thirdImage = (SimpleDraweeView) convertView.findViewById(R.id.image_third);
                dynamicViewHolder.thirdGifIcon = (SimpleDraweeView) convertView.findViewById(R.id.icon_gif_third);
                dynamicViewHolder.imageCountText = (TextView) convertView.findViewById(R.id.tv_image_num);
                convertView.setTag(dynamicViewHolder);

            }

        }else{
            if (type == TYPE_FOOTER){
                dynamicFooterHolder = (DynamicFooterHolder) convertView.getTag();
            }else{
                dynamicViewHolder = (DynamicViewHolder) convertView.getTag();
            }
        }

        //设置内容
        if (type == TYPE_FOOTER){
            // A state outside 1–3 matches no case and leaves the recycled footer's visibilities
            // unchanged.
            switch (footerState){
                case 1:
                    dynamicFooterHolder.progressBar.setVisibility(View.VISIBLE);
                    dynamicFooterHolder.retryText.setVisibility(View.GONE);
                    dynamicFooterHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    dynamicFooterHolder.progressBar.setVisibility(View.GONE);
                    dynamicFooterHolder.retryText.setVisibility(View.GONE);
                    dynamicFooterHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    dynamicFooterHolder.progressBar.setVisibility(View.GONE);
                    dynamicFooterHolder.retryText.setVisibility(View.VISIBLE);
                    dynamicFooterHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // The listener is set on every bind, but the retry text is visible only in state 3.
            dynamicFooterHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != retryListener) {
                        retryListener.onRetry();
                    }
                }
            });
        }else if (type == TYPE_ITEM){
            // The holder is null only if the type were neither footer nor item, in which case
            // nothing is bound.
            if (dynamicViewHolder != null){
                final ResultUserDynamicEntity.UserDynamicEntity dynamic = dynamics.get(position);

                //head
                String face = dynamic.getFace();
                // Values that StringUtils.isEmpty rejects are replaced with an empty string before
                // being parsed as a Uri; name and time below follow the same pattern.
                if (StringUtils.isEmpty(face)) {
                    face = "";
                }
                ImageUtils.setImageUri(dynamicViewHolder.avatar, Uri.parse(face));

                //username
                String author = dynamic.getAuthor();
                if (StringUtils.isEmpty(author)){
                    author = "";
                }
                dynamicViewHolder.username.setText(author);

                //post time
                String dateline = dynamic.getDateline();
                if (StringUtils.isEmpty(dateline)){
                    dateline = "";
                }
                dynamicViewHolder.postTime.setText(dateline);

                //view num
                String hits = dynamic.getHits() + "";
                if (StringUtils.isEmpty(hits)){
                    hits = "";
                }
                dynamicViewHolder.viewNum.setText(hits);

                String contentStr = "";
                // Source 1 shows the content field and any other source shows the subject. The
                // chosen text then goes through TextUtil.formatText together with the TextView.
                if (dynamic.getSource() == 1) {
                    contentStr = dynamic.getContent();
                } else {
                    contentStr = dynamic.getSubject();
                }

                if (StringUtils.isEmpty(contentStr)){
                    contentStr = "";
                }
                dynamicViewHolder.subject.setText(TextUtil.formatText(context, dynamicViewHolder.subject, contentStr + ""));

                //images
                String firstImageUrl = "";
                String secondImageUrl = "";
                String thirdImageUrl = "";
                List<ResultUserDynamicEntity.UserDynamicEntity.ImgsEntity> imgs = dynamic.getImgs();
                // With at least one image the container is shown, slot one is visible, and slots
                // two and three are INVISIBLE so they keep their space. All GIF badges are reset
                // first so a recycled row does not keep old badges.
                if (null != imgs && imgs.size() != 0){
                    dynamicViewHolder.imageContainer.setVisibility(View.VISIBLE);
                    dynamicViewHolder.firstImageLayout.setVisibility(View.VISIBLE);
                    dynamicViewHolder.secondImageLayout.setVisibility(View.INVISIBLE);
                    dynamicViewHolder.thirdImageLayout.setVisibility(View.INVISIBLE);

                    dynamicViewHolder.firstGifIcon.setVisibility(View.GONE);
                    dynamicViewHolder.secondGifIcon.setVisibility(View.GONE);
                    dynamicViewHolder.thirdGifIcon.setVisibility(View.GONE);

                    int imageSize = dynamic.getImgs().size();

                    int source = dynamic.getSource();
                    // Each slot is filled only when the list is long enough. For example, two
                    // images fill slots one and two, while slot three stays invisible with an
                    // empty URL.
                    if (imageSize >= 1){
                        //first
                        firstImageUrl = imgs.get(0).getAttachurl();
                        if (StringUtils.isEmpty(firstImageUrl)) {
                            firstImageUrl = "";
                        }
                        // A URL that contains ".gif" or ".webp" anywhere shows the badge. For
                        // source 1, "/format/jpg" is also appended to the URL before it is loaded.
                        if (firstImageUrl.contains(".gif")||firstImageUrl.contains(".webp")) {
                            dynamicViewHolder.firstGifIcon.setVisibility(View.VISIBLE);
                            if (source == 1) {
                                //修正url
                                firstImageUrl += "/format/jpg";
                            }
                        }

                    }
                    if (imageSize >= 2) {
                        //second
                        dynamicViewHolder.secondImageLayout.setVisibility(View.VISIBLE);
                        secondImageUrl = imgs.get(1).getAttachurl();
                        if (StringUtils.isEmpty(secondImageUrl)) {
                            secondImageUrl = "";
                        }
                        if (secondImageUrl.contains(".gif")||secondImageUrl.contains(".webp")) {
                            dynamicViewHolder.secondGifIcon.setVisibility(View.VISIBLE);
                            if (source == 1) {
                                //修正url
                                secondImageUrl += "/format/jpg";
                            }
                        }

                    }
                    if (imageSize >= 3){
                        //third
                        dynamicViewHolder.thirdImageLayout.setVisibility(View.VISIBLE);
                        thirdImageUrl = imgs.get(2).getAttachurl();
                        if (StringUtils.isEmpty(thirdImageUrl)) {
                            thirdImageUrl = "";
                        }
                        if (thirdImageUrl.contains(".gif")||thirdImageUrl.contains(".webp")) {
                            dynamicViewHolder.thirdGifIcon.setVisibility(View.VISIBLE);
                            if (source == 1) {
                                //修正url
                                thirdImageUrl += "/format/jpg";
                            }
                        }
                    }
                    // All three slots get a URI on every bind, the unused ones an empty-string
                    // URI, so each slot's URI is replaced even on a recycled row.
                    dynamicViewHolder.firstImage.setImageURI(Uri.parse(firstImageUrl));
                    dynamicViewHolder.secondImage.setImageURI(Uri.parse(secondImageUrl));
                    dynamicViewHolder.thirdImage.setImageURI(Uri.parse(thirdImageUrl));

                    // Each slot gets its own listener built for this position. The listener tells
                    // the slots apart by the clicked view's id.
                    dynamicViewHolder.firstImageLayout.setOnClickListener(new ImageClickListener(position));
                    dynamicViewHolder.secondImageLayout.setOnClickListener(new ImageClickListener(position));
                    dynamicViewHolder.thirdImageLayout.setOnClickListener(new ImageClickListener(position));

                }else{
                    // With no images the whole container is hidden; the slot listeners and URIs
                    // from an earlier bind are left as they were.
                    dynamicViewHolder.imageContainer.setVisibility(View.GONE);
                }

                //image count
                final String imageCount = dynamic.getImgcount();
                if (StringUtils.isEmpty(imageCount)){
                    dynamicViewHolder.imageCountText.setVisibility(View.GONE);
                }else{
                    dynamicViewHolder.thirdGifIcon.setVisibility(View.GONE);
                    dynamicViewHolder.imageCountText.setVisibility(View.VISIBLE);
                    dynamicViewHolder.imageCountText.setText(imageCount);
                }

                // Source 1 opens PaiDetailActivity with extra "id", and source 0 opens
                // PostActivity with extra "tid"; both carry getTid as text. Any other source
                // leaves intent null, so nothing starts.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = null;
                        int sourceType = dynamic.getSource();
                        if (sourceType == 1) {
                            intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id", dynamic.getTid() + "");
                        }else if (sourceType == 0) {
                            intent = new Intent(context, PostActivity.class);
                            intent.putExtra("tid", dynamic.getTid() + "");
                        }
                        if (intent!=null) {
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }


        return convertView;
    }

    /**
     * Returns the live list, not a copy. Changes made to it show only after a refresh such as the
     * notifyDataSetChanged in setFooterState.
     */
    public List<ResultUserDynamicEntity.UserDynamicEntity> getDynamics(){
        return dynamics;
    }

    public void setFooterState(int state){
        footerState = state;
        // BaseAdapter has no per-row notify, so changing the footer refreshes the whole list.
        notifyDataSetChanged();
    }

    public void setRetryListener(RetryListener retryListener){
        this.retryListener = retryListener;
    }




    /**
     * Built at bind time, so it copies the entry's images into AttachesEntity objects at that
     * moment. One Intent is prepared up front and reused on each tap, with its position extra
     * overwritten.
     */
    private class ImageClickListener implements View.OnClickListener{
        List<AttachesEntity> attaches = new ArrayList<>();
        ResultUserDynamicEntity.UserDynamicEntity dynamic;
        Intent intent;

        ImageClickListener(int position){
            dynamic = dynamics.get(position);
            intent = new Intent(context, PhotoSeeAndSaveActivity.class);
            if (dynamic != null){
                // Every image of the entry is added, not only the three shown; each gets type 0
                // and its size, url and big_url.
                for (ResultUserDynamicEntity.UserDynamicEntity.ImgsEntity img:dynamic.getImgs()){
                    AttachesEntity attach = new AttachesEntity();
                    attach.setType(0);
                    attach.setWidth(img.getWidth());
                    attach.setHeight(img.getHeight());
                    attach.setUrl(img.getAttachurl() + "");
                    attach.setBig_url(img.getBig_url() + "");
                    attaches.add(attach);
                }
            }
            // Cast to Serializable so the list can be put into the Intent as an extra; ArrayList
            // implements that interface.
            intent.putExtra("photo_list", (Serializable) attaches);
        }
        @Override
        public void onClick(View view) {
            // The tapped slot's id picks the start index 0, 1 or 2; any other id sets intent to
            // null, so nothing starts.
            switch (view.getId()){
                case R.id.rl_image_first:
                    intent.putExtra("position", 0);
                    break;
                case R.id.rl_image_second:
                    intent.putExtra("position", 1);
                    break;
                case R.id.rl_image_third:
                    intent.putExtra("position", 2);
                    break;
                default:
                    intent = null;
                    break;
            }
            if (null != intent){
                context.startActivity(intent);
            }
        }
    }

    /**
     * A plain tag holder, filled once when the row is inflated and read back from the view's tag
     * when the row is reused.
     */
    public static class DynamicViewHolder{
        SimpleDraweeView avatar;
        TextView username;
        TextView postTime;
        TextView viewNum;
        TextView subject;
        LinearLayout imageContainer;
        RelativeLayout firstImageLayout;
        SimpleDraweeView firstImage;
        SimpleDraweeView firstGifIcon;
        RelativeLayout secondImageLayout;
        SimpleDraweeView secondImage;
        SimpleDraweeView secondGifIcon;
        RelativeLayout thirdImageLayout;
        SimpleDraweeView thirdImage;
        SimpleDraweeView thirdGifIcon;
        TextView imageCountText;
    }

    public static class DynamicFooterHolder{
        ProgressBar progressBar;
        TextView retryText;
        TextView noMoreText;
    }

    /**
     * Set through setRetryListener and called when the footer's retry text is tapped.
     */
    public interface RetryListener{
        public void onRetry();
    }

}
