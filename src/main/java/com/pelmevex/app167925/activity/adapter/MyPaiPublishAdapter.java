/*
 * Shows the user's own posts as a date-grouped timeline with one footer row after them. Position 0
 * is drawn as a today entry whose image grid opens PaiPublishActivity. Later rows show day and
 * month plus either a video icon or a photo count, and open PaiDetailActivity. A post on the same
 * day as the one above it blanks its date and uses a thin divider. The constructor registers the
 * adapter on the application bus; onEvent then removes the post whose id matches an event's height
 * value, and unregisterFromBus ends the registration. The footer follows setFooterMode, and a
 * retry tap sends message 1 to the handler.
 */
package com.pelmevex.app167925.activity.adapter;

import com.pelmevex.app167925.entity.my.PaiImageEntity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.entity.my.MyPublishPaiEntity;
import com.pelmevex.app167925.event.SizeConfig;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.wedgit.AutoSquaredUpFour;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爱拍适配器
 */
public class MyPaiPublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * List index equals adapter position for post rows; the footer sits at index items.size().
     */
    private List<MyPublishPaiEntity> items;
    /**
     * Only ever sent message 1, from the footer's retry text.
     */
    private Handler handler;

    // 脚布局加载模式
    private int footerMode = -1;

    public MyPaiPublishAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Registration happens here, so each instance stays reachable from the bus until
        // unregisterFromBus is called.
        MyApplication.getBus().register(this);
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only types 0 and 1 come out of getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_my_pai_publish_detail, parent, false);
            return new PaiViewHolder(view);
        } else if (viewType == 1) {
            // With a null parent the root loses its layout attributes, so full-width, wrap-height
            // params are set by hand.
            View view = inflater.inflate(R.layout.item_footer, null, false);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PaiFooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PaiViewHolder) {
            PaiViewHolder paiHolder = (PaiViewHolder) holder;
            final MyPublishPaiEntity entity = items.get(position);


            paiHolder.dayText.getPaint().setFakeBoldText(true);
            // dateline is in seconds. Appending "000" to the text gives milliseconds, e.g.
            // "1500000000" becomes 1500000000000, the same value the month line gets by
            // multiplying by 1000.
            Long time = Long.valueOf(entity.getDateline() + "000");
            paiHolder.dayText.setText("" + DateUtil.formatDay(time));

            Long month = Long.valueOf(entity.getDateline()) * 1000;
            paiHolder.monthText.setText("" + DateUtil.formatMonth(month));


            // getImages must not be null. A post with images shows the grid panel; a post without
            // images shows the text-only panel.
            if (entity.getImages().size() > 0) {
                paiHolder.rightLayout.setVisibility(View.VISIBLE);
                paiHolder.textOnlyLayout.setVisibility(View.GONE);
                // The grid takes plain URL strings, so the image entities are mapped through
                // imageUrls, keeping their order.
                paiHolder.squareImages.setDatas(imageUrls(entity.getImages()));
                entity.getImages().size();
            } else {
                paiHolder.rightLayout.setVisibility(View.GONE);
                paiHolder.textOnlyLayout.setVisibility(View.VISIBLE);
                paiHolder.textOnlyContent.setText(TextUtil.formatContent(context, paiHolder.textOnlyContent, entity.getContent(), entity.getContent(), false, entity.getTags(), 0, 0, false));
                paiHolder.textOnlyContent.setFocusable(false);
                // This listener is set at every position, including 0, so a text-only post always
                // opens its detail screen.
                paiHolder.textOnlyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiDetailActivity.class);
                        intent.putExtra("id", "" + entity.getId());
                        context.startActivity(intent);
                    }
                });
            }
            // The main content text is set whether or not the post has images.
            paiHolder.contentText.setText(TextUtil.formatContent(context, paiHolder.contentText, entity.getContent(), entity.getContent(), false, entity.getTags(), 0, 0, false));

            if(position != 0){
                // A video needs a non-null object, a non-empty url and a width above 0; otherwise
                // the photo count is shown.
                if(entity.getVideo() != null && !StringUtils.isEmpty(entity.getVideo().getUrl()) && entity.getVideo().getWidth() > 0){
                    paiHolder.videoIcon.setVisibility(View.VISIBLE);
                    paiHolder.photoNumText.setVisibility(View.GONE);
                }else{
                    paiHolder.videoIcon.setVisibility(View.GONE);
                    paiHolder.photoNumText.setVisibility(View.VISIBLE);
                }
                paiHolder.dayText.setVisibility(View.VISIBLE);
                paiHolder.monthText.setVisibility(View.VISIBLE);
                paiHolder.todayText.setVisibility(View.GONE);

                paiHolder.photoNumText.setText(entity.getImgstr());
                // Both the panel and the grid open the same detail screen, passing the id as a
                // string.
                paiHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiDetailActivity.class);
                        intent.putExtra("id","" + entity.getId());
                        context.startActivity(intent);
                    }
                });

                paiHolder.squareImages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiDetailActivity.class);
                        intent.putExtra("id","" + entity.getId());
                        context.startActivity(intent);
                    }
                });
            }

            // These settings override the visibility set in the branch above. The first row gets a
            // 5dp divider, and its grid opens the publish screen instead of the detail screen.
            if (position == 0) {
                paiHolder.dayText.setVisibility(View.GONE);
                paiHolder.monthText.setVisibility(View.GONE);
                paiHolder.todayText.setVisibility(View.VISIBLE);
                paiHolder.photoNumText.setVisibility(View.GONE);
                paiHolder.videoIcon.setVisibility(View.GONE);
                paiHolder.divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(context, 5)));
                paiHolder.squareImages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiPublishActivity.class);
                        context.startActivity(intent);
                    }
                });

            } else {
                // position is at least 1 here, so items.get(position - 1) is the post drawn just
                // above. Example: posts at 09:00 and 18:00 on the same day give the lower one
                // blank day and month text and a 5dp divider; a new day gets a 30dp gap instead.
                if (ResourceUtils.isSameDay(Long.valueOf(entity.getDateline()) * 1000, Long.valueOf(items.get(position - 1).getDateline()) * 1000)) {
                    paiHolder.divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(context, 5)));
                    paiHolder.dayText.setText("");
                    paiHolder.monthText.setText("");
                } else {
                    paiHolder.divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(context, 30)));
                }
            }
        } else {
            // Any holder that is not a PaiViewHolder is treated as the footer.
            PaiFooterViewHolder footerHolder = (PaiFooterViewHolder) holder;
            // Made visible first because the default branch hides it, and a recycled footer holder
            // may still be hidden.
            footerHolder.itemView.setVisibility(View.VISIBLE);
            switch (footerMode) {
                case 1:// 正在加载
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:// 沒有更多
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:// 点击重试 加载失败
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                default:
                    // Covers the starting value -1 and any other unknown mode by hiding the footer
                    // completely.
                    footerHolder.itemView.setVisibility(View.GONE);

                    break;
            }
            // The owner's Handler decides what to reload when message 1 arrives.
            footerHolder.againText.setOnClickListener(new View.OnClickListener() {// 重新加载
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Undoes the registration made in the constructor.
     */
    public void unregisterFromBus() {
        MyApplication.getBus().unregister(this);
    }

    /**
     * The event's height is turned into text and compared with each post's id. Only the first
     * matching post is removed, and the break ends the loop right after the removal, so no index
     * past the shifted ones is read.
     */
    public void onEvent(SizeConfig sizeConfig) {
        String s = sizeConfig.getHeight() + "";
        Log.d("pai_adapter", s);
        for (int i = 0; i < items.size(); i++) {
            if (s.equals(items.get(i).getId())) {
                items.remove(i);
                notifyDataSetChanged();
                break;
            }
        }

    }


    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, counted even when there are no posts.
        return items.size() + 1;
    }

    /**
     * The parameter has the same name as the field, so this.items is needed to reach the adapter's
     * list. Posts are appended with no duplicate check.
     */
    public void addPaiItems(List<MyPublishPaiEntity> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearPaiItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, not just the footer.
     */
    public void setFooterMode(int mode) {
        footerMode = mode;
        notifyDataSetChanged();
    }

    /**
     * The itemView field holds the same view as the base class's itemView. The other views come
     * from item_my_pai_publish_detail, including both the image panel and the text-only panel.
     */
    public class PaiViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        View divider;
        TextView dayText;
        TextView monthText;
        RelativeLayout rightLayout;
        AutoSquaredUpFour squareImages;
        TextView contentText;
        TextView photoNumText;
        TextView todayText;
        RelativeLayout textOnlyLayout;
        TextView textOnlyContent;
        ImageView videoIcon;

        public PaiViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            divider = itemView.findViewById(R.id.divier);
            dayText = (TextView) itemView.findViewById(R.id.day);
            monthText = (TextView) itemView.findViewById(R.id.month);
            rightLayout = (RelativeLayout) itemView.findViewById(R.id.ll_right);
            squareImages = (AutoSquaredUpFour) itemView.findViewById(R.id.squareupfour);
            contentText = (TextView) itemView.findViewById(R.id.content);
            photoNumText = (TextView) itemView.findViewById(R.id.photo_num);
            todayText = (TextView) itemView.findViewById(R.id.tv_today);
            textOnlyLayout = (RelativeLayout) itemView.findViewById(R.id.ll_right_only_text);
            textOnlyContent = (TextView) itemView.findViewById(R.id.tv_content);
            videoIcon=(ImageView)itemView.findViewById(R.id.imv_video);

        }
    }

    /**
     * Wraps the item_footer views; itemView is kept so the whole footer can be shown or hidden.
     */
    public class PaiFooterViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ProgressBar progressBar;
        TextView noMoreText;
        TextView againText;

        public PaiFooterViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
        }
    }

    /** The addresses of the pictures. */
    private static List<String> imageUrls(List<PaiImageEntity> images) {
        // Produces one URL per image in input order, so grid order matches the post's image order;
        // an empty input gives an empty list.
        List<String> urls = new ArrayList<>();
        for (PaiImageEntity image : images) {
            urls.add(image.getUrl());
        }
        return urls;
    }
}
