/*
 * Renders a two-tab information feed as one vlayout DelegateAdapter, where each server module
 * becomes its own sub-adapter. bindData turns the module items into sub-adapters through
 * addModuleItem and fills three lists: head adapters shared by both tabs, a tab-1 feed and a tab-2
 * feed. allItems always holds the head list followed by the feed of the tab in tabType, and it is
 * handed to the base class with setAdapters. Two ViewState objects keep page, cursor, scroll
 * position, offset and footer state for each tab, and tabType chooses which one the accessors use.
 * One extra footer row, backed by no sub-adapter, follows every other row and shows views chosen
 * by the current tab's footer state.
 */
package com.pelmevex.app167925.activity.infoflow2;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.BannerAdapter;
import com.pelmevex.app167925.activity.infoflow.DividerAdapter;
import com.pelmevex.app167925.activity.infoflow.EmptyAdapter;
import com.pelmevex.app167925.activity.infoflow.FeedPlaceholderAdapter;
import com.pelmevex.app167925.activity.infoflow.FriendRecommendAdapter;
import com.pelmevex.app167925.activity.infoflow.GoodsAdapter2;
import com.pelmevex.app167925.activity.infoflow.IconEntranceAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowListAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPaiAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPaiHotAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPictureMixAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowPictureSlipAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowRollNoticeAdapter;
import com.pelmevex.app167925.activity.infoflow.InfoFlowWeatherAdapter;
import com.pelmevex.app167925.activity.infoflow.LoginPromptAdapter;
import com.pelmevex.app167925.activity.infoflow.MasterAdapter;
import com.pelmevex.app167925.activity.infoflow.NoImageAdapter;
import com.pelmevex.app167925.activity.infoflow.PaiTabAdapter;
import com.pelmevex.app167925.activity.infoflow.PictureSlipCardAdapter;
import com.pelmevex.app167925.activity.infoflow.RecommendSectionDelegate;
import com.pelmevex.app167925.activity.infoflow.SecondaryViewPagerAdAdapter;
import com.pelmevex.app167925.activity.infoflow.SpecialFootDelegate;
import com.pelmevex.app167925.activity.infoflow.SpecialHeadDelegate;
import com.pelmevex.app167925.activity.infoflow.TasksDelegate;
import com.pelmevex.app167925.activity.infoflow.ThreeImageDelegate;
import com.pelmevex.app167925.activity.infoflow.TopViewPagerAdAdapter;
import com.pelmevex.app167925.activity.infoflow.TopicRecommendDelegate;
import com.pelmevex.app167925.activity.infoflow.TxtEntranceDelegate;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowCardEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMasterEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.entity.pai.ViewState;
import com.pelmevex.app167925.fragment.adapter.FooterAdapter;
import com.pelmevex.app167925.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流Adapter
 */
public class InfoFlowAdapter4 extends com.alibaba.android.vlayout.DelegateAdapter
        implements com.pelmevex.app167925.activity.infoflow.adapter.InfoFlowDelegateAdapter {

    /**
     * View type returned for the extra last row. It is handled here rather than by any
     * sub-adapter.
     */
    private static final int TYPE_FOOTER = 9999;
    /**
     * Set by the most recent module of type 207 that parses. A later one overwrites it, together
     * with weatherItem.
     */
    private InfoFlowWeatherEntity weatherEntity;
    private InfoFlowWeatherAdapter weatherItem;
    private Context context;
    /**
     * Shared with the nested horizontal adapters. addModuleItem raises the pool's capacity for
     * specific view types before it creates those adapters.
     */
    private RecyclerView.RecycledViewPool viewPool;

    // 统一数据列表
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> allItems = new ArrayList<>();

    // Tab状态管理
    private int tabType = 1;

    // 不同类型数据列表
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> headItems = new ArrayList<>();
    /**
     * Feed adapters for tab 1. bindData appends to this list and clearFeed or clearAll empties it.
     */
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> feedItems = new ArrayList<>();
    /**
     * Feed adapters for tab 2. For a user who is not logged in, it holds only a
     * LoginPromptAdapter.
     */
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> secondFeedItems = new ArrayList<>();

    // 监听器
    private FooterAdapter.OnFooterClickListener listener;

    // 状态管理
    private ViewState firstViewState = new ViewState();
    /**
     * Each tab keeps its own paging, cursor, scroll and footer state, so switching tabs can
     * restore where the user was.
     */
    private ViewState secondViewState = new ViewState();
    /**
     * Passed to every InfoFlowPaiAdapter, so it has to be set before bindData creates those
     * adapters.
     */
    private FragmentManager fragmentManager;

    // 去重标记
    private boolean friendHeaderAdded = false;

    /**
     * Read only when bindData builds the PaiTabAdapter. A listener set after bindData reaches only
     * adapters built by later bindData calls.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * The layout manager and atTop go to the vlayout base class. The context inflates the footer
     * and builds every sub-adapter, and the pool is shared with nested lists.
     */
    public InfoFlowAdapter4(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager, boolean atTop) {
        super(layoutManager, atTop);
        this.context = context;
        this.viewPool = viewPool;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position always belongs to the footer, because getItemCount adds one row after
        // the rows of all sub-adapters. Every other position is resolved by the base class.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer type is inflated here. Every other type is created by the sub-adapter
        // that owns it.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The footer reflects the tab currently shown, not the tab whose data last arrived.
            int footerState = tabType == 1 ? firstViewState.getFootState() : secondViewState.getFootState();

            // Each known state shows exactly one child view, except 1107, which hides all four.
            // Any other value leaves the views as they were from the previous bind.
            switch (footerState) {
                case 1103:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 1104:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                    break;
                case 1106:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.VISIBLE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 1105:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.VISIBLE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 1107:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // The retry click is attached again on every bind and does nothing while no footer
            // listener is set.
            footerHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFooterClick();
                    }
                }
            });
        } else {
            // Rows that are not the footer go through the base class, which routes them to the
            // owning sub-adapter with local positions.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // The one extra row is the footer. With no sub-adapters at all, the count is 1 and
        // position 0 is the footer.
        return super.getItemCount() + 1;
    }

    /**
     * Returns 1 for the first tab. Any other value is treated as the second tab throughout this
     * class.
     */
    public int getTabType() {
        return tabType;
    }

    /**
     * 切换Tab
     *
     * @return 当前Tab的列表为空、需要加载时返回true
     */
    public boolean switchTab(int newTabType, int headPosition, int headOffset) {
        // tabType changes first, so the setFootState call below writes into the state of the tab
        // being entered.
        tabType = newTabType;

        if (tabType == 1) {
            // 保存第二个tab的状态
            if (headPosition >= headItems.size()) {
                // Scroll state is saved only when the given position lies at or past the head
                // adapters. For example, with 5 head adapters, position 7 is saved and position 3
                // leaves the stored value untouched. This branch enters tab 1, so the values go
                // into the state of the tab being left.
                secondViewState.setPosition(headPosition);
                secondViewState.setOffset(headOffset);
            }

            // An empty feed gets a placeholder so the area below the head is not blank, and the
            // method returns true so the caller starts a load.
            if (feedItems != null && feedItems.size() == 0) {
                allItems.clear();
                feedItems.add(new FeedPlaceholderAdapter(context));
                allItems.addAll(headItems);
                allItems.addAll(feedItems);

                setAdapters(allItems);
                notifyItemRangeInserted(headItems.size(), secondFeedItems.size());

                return true;
            } else {
                allItems.clear();
                allItems.addAll(headItems);
                allItems.addAll(feedItems);

                setAdapters(allItems);
                notifyItemRangeChanged(headItems.size(), feedItems.size());

                return false;
            }
        } else {
            // 保存第一个tab的状态
            if (headPosition >= headItems.size()) {
                // Entering tab 2 stores the outgoing tab 1 position and offset under the same
                // past-the-head rule.
                firstViewState.setPosition(headPosition);
                firstViewState.setOffset(headOffset);
            }

            // Tab 2 content depends on the login session. Without a login, any stored tab 2 feed
            // is thrown away in favour of a single login prompt.
            if (UserSession.getInstance().isLoggedIn()) {
                if (secondFeedItems != null && secondFeedItems.size() == 0) {
                    allItems.clear();
                    secondFeedItems.add(new FeedPlaceholderAdapter(context));
                    allItems.addAll(headItems);
                    allItems.addAll(secondFeedItems);

                    setAdapters(allItems);
                    notifyItemRangeInserted(headItems.size(), feedItems.size());

                    return true;
                } else {
                    allItems.clear();
                    allItems.addAll(headItems);
                    allItems.addAll(secondFeedItems);

                    setAdapters(allItems);
                    notifyItemRangeChanged(headItems.size(), secondFeedItems.size());

                    return false;
                }
            } else {
                allItems.clear();
                secondFeedItems.clear();
                secondFeedItems.add(new LoginPromptAdapter(context));
                // Footer state 1107 hides all footer views, so no load-more or retry control
                // appears under the login prompt.
                setFootState(1107);
                allItems.addAll(headItems);
                allItems.addAll(secondFeedItems);

                setAdapters(allItems);
                notifyItemRangeInserted(headItems.size(), feedItems.size());

                return false;
            }
        }
    }

    /**
     * Acts only when the current tab's feed starts with a placeholder, that is, after switchTab
     * inserted one and before real data replaced it. In that case the placeholder shows the error
     * with the given click handler and the footer is hidden with state 1107.
     */
    public void setEmptyClickListener(int errorCode, View.OnClickListener listener) {
        if (tabType == 1) {
            if (feedItems.size() > 0 && feedItems.get(0) instanceof FeedPlaceholderAdapter) {
                FeedPlaceholderAdapter placeholder = (FeedPlaceholderAdapter) feedItems.get(0);
                placeholder.showError(errorCode, listener);
                setFootState(1107);
            }
        } else {
            if (secondFeedItems.size() > 0 && secondFeedItems.get(0) instanceof FeedPlaceholderAdapter) {
                FeedPlaceholderAdapter placeholder = (FeedPlaceholderAdapter) secondFeedItems.get(0);
                placeholder.showError(errorCode, listener);
                setFootState(1107);
            }
        }
    }

    // ==================== 状态访问方法 ====================

    public int getPage() {
        // Page and cursor are both read from the state of the tab currently shown.
        return tabType == 1 ? firstViewState.getPage() : secondViewState.getPage();
    }

    public int getCursor() {
        return tabType == 1 ? firstViewState.getCursor() : secondViewState.getCursor();
    }

    /**
     * The explicit tabType parameter shadows the field, so a response can update the cursor of a
     * tab that is not on screen.
     */
    public void setCursor(int cursor, int tabType) {
        if (tabType == 1) {
            firstViewState.setCursor(cursor);
        } else {
            secondViewState.setCursor(cursor);
        }
    }

    /**
     * Unlike setCursor, this follows the field, so it always advances the page of the visible tab.
     */
    public void incrementPage() {
        if (tabType == 1) {
            firstViewState.setPage(firstViewState.getPage() + 1);
        } else {
            secondViewState.setPage(secondViewState.getPage() + 1);
        }
    }

    public boolean isFootLoading() {
        int footState = tabType == 1 ? firstViewState.getFootState() : secondViewState.getFootState();
        // True only for footer state 1104, the state in which onBindViewHolder shows the load-more
        // text.
        return footState == 1104;
    }

    /**
     * Empties every list, then restores paging and scroll values to their starting point: page 1,
     * cursor 0, position 0, offset 0. Footer states keep their last values.
     */
    public void resetState() {
        clearAll();
        firstViewState.setPage(1);
        firstViewState.setCursor(0);
        firstViewState.setPosition(0);
        firstViewState.setOffset(0);
        secondViewState.setPage(1);
        secondViewState.setCursor(0);
        secondViewState.setPosition(0);
        secondViewState.setOffset(0);
    }

    public void setTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public ViewState getCurrentViewState() {
        if (tabType == 1) {
            // If the other tab's saved position is not past the head list, this tab's position
            // falls back to the last head index, where bindData places the tab bar, with offset 0.
            // For example, with 5 head adapters and the other position at 4, 4 - 5 = -1, so
            // position becomes 4.
            if (secondViewState.getPosition() - headItems.size() <= 0) {
                firstViewState.setPosition(headItems.size() - 1);
                firstViewState.setOffset(0);
            }
            return firstViewState;
        } else {
            if (firstViewState.getPosition() - headItems.size() <= 0) {
                secondViewState.setPosition(headItems.size() - 1);
                secondViewState.setOffset(0);
            }
            return secondViewState;
        }
    }

    public int getHeadSize() {
        return headItems.size();
    }

    /**
     * Writes the state of the current tab, then asks the last sub-adapter in allItems to redraw.
     * When allItems is empty only the state is stored.
     */
    public void setFootState(int state) {
        if (tabType == 1) {
            firstViewState.setFootState(state);
        } else {
            secondViewState.setFootState(state);
        }
        int lastIndex = allItems.size() - 1;
        if (lastIndex >= 0) {
            allItems.get(lastIndex).notifyDataSetChanged();
        }
    }

    /**
     * 绑定数据
     */
    public void bindData(ModuleDataEntity.DataEntity dataEntity, int getTabType) {
        // The data entity can carry top, head and feed module lists. Only the head and feed lists
        // change adapters below.
        List<ModuleItemEntity> tops = dataEntity.getTop();
        List<ModuleItemEntity> heads = dataEntity.getHead();
        List<ModuleItemEntity> feeds = dataEntity.getFeed();

        if (tops != null && tops.size() > 0) {
            ModuleItemEntity topItem = tops.get(0);
        }

        // A null or empty head list keeps the existing head adapters, so a page-2 response with
        // only feed items leaves the header intact.
        if (heads != null && heads.size() > 0) {
            headItems.clear();
            for (int i = 0; i < heads.size(); i++) {
                ModuleItemEntity moduleItem = heads.get(i);
                addModuleItem(headItems, moduleItem);
            }

            // The tab bar is always the last head adapter. Both tabs start their scroll position
            // on it, so switching tabs begins just at the tabs.
            headItems.add(new PaiTabAdapter(context, tabSelectedListener));
            firstViewState.setPosition(headItems.size() - 1);
            secondViewState.setPosition(headItems.size() - 1);
        }

        // New feed adapters are appended after the existing ones, which is how later pages extend
        // the list. clearFeed or clearAll has to run first for a full reload.
        if (feeds != null) {
            if (getTabType == 1) {
                for (int i = 0; i < feeds.size(); i++) {
                    addModuleItem(feedItems, feeds.get(i));
                }
            } else {
                // A response for tab 2 without a login replaces that feed with the login prompt,
                // and the feed items in the response are not used.
                if (UserSession.getInstance().isLoggedIn()) {
                    for (int i = 0; i < feeds.size(); i++) {
                        addModuleItem(secondFeedItems, feeds.get(i));
                    }
                } else {
                    secondFeedItems.clear();
                    secondFeedItems.add(new LoginPromptAdapter(context));
                    setFootState(1107);
                }
            }
        }

        // Data for the tab not on screen is stored in its list but not shown. switchTab later
        // shows it.
        if (tabType == getTabType) {
            if (getTabType == 1) {
                allItems.clear();
                allItems.addAll(headItems);
                allItems.addAll(feedItems);
                setAdapters(allItems);
                notifyDataSetChanged();
            } else {
                allItems.clear();
                allItems.addAll(headItems);
                allItems.addAll(secondFeedItems);
                setAdapters(allItems);
                notifyDataSetChanged();
            }
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void clearAll() {
        // Resetting the flag lets the next bound module of type 122 add its leading EmptyAdapter
        // again.
        friendHeaderAdded = false;
        allItems.clear();
        headItems.clear();
        feedItems.clear();
        secondFeedItems.clear();
    }

    /**
     * Only the stored list is emptied. allItems and the adapters already given to the base class
     * still hold the old feed until bindData or switchTab rebuilds them.
     */
    public void clearFeed(int tabType) {
        if (tabType == 1) {
            feedItems.clear();
        } else {
            secondFeedItems.clear();
        }
    }

    public void refresh() {
        // Gives the current allItems back to the base class and redraws every row, including the
        // footer.
        setAdapters(allItems);
        notifyDataSetChanged();
    }

    private void addModuleItem(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> itemAdapters, ModuleItemEntity moduleItem) {
        // Maps each module type to one sub-adapter, usually followed by a divider chosen by the
        // module's line style. Types not listed, and modules whose data fails to parse, add
        // nothing.
        switch (moduleItem.getType()) {
            case 101:
                InfoFlowViewPagerAdEntity infoFlowViewPagerAdEntity = parseEntity(moduleItem.getData(), InfoFlowViewPagerAdEntity.class);
                // Types 101 with an empty item list are skipped, and a sub-type other than 1, 2 or
                // 3 adds nothing.
                if (infoFlowViewPagerAdEntity != null && infoFlowViewPagerAdEntity.getItems().size() > 0) {
                    if (infoFlowViewPagerAdEntity.getType() == 1) {
                        itemAdapters.add(new TopViewPagerAdAdapter(context, infoFlowViewPagerAdEntity));
                        addDivider(itemAdapters, moduleItem.getLine());
                    } else if (infoFlowViewPagerAdEntity.getType() == 2) {
                        // The extra int is the screen width divided by 3.3023 and truncated. For
                        // example, 1080 / 3.3023 ≈ 327.04, which gives 327.
                        itemAdapters.add(new SecondaryViewPagerAdAdapter(context, infoFlowViewPagerAdEntity, (int) (AppConfig.screenWidth / 3.3023)));
                        addDivider(itemAdapters, moduleItem.getLine());
                    } else if (infoFlowViewPagerAdEntity.getType() == 3) {
                        itemAdapters.add(new SecondaryViewPagerAdAdapter(context, infoFlowViewPagerAdEntity, (int) (AppConfig.screenWidth / 3.3023)));
                        addDivider(itemAdapters, moduleItem.getLine());
                    }
                }
                break;

            case 111:
                InfoFlowListEntity blockEntity111 = parseEntity(moduleItem.getData(), InfoFlowListEntity.class);
                if (blockEntity111 != null) {
                    itemAdapters.add(new NoImageAdapter(context, blockEntity111));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 112:
                InfoFlowListEntity blockEntity112 = parseEntity(moduleItem.getData(), InfoFlowListEntity.class);
                if (blockEntity112 != null) {
                    itemAdapters.add(new InfoFlowListAdapter(context, blockEntity112));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 113:
                InfoFlowListEntity blockEntity113 = parseEntity(moduleItem.getData(), InfoFlowListEntity.class);
                if (blockEntity113 != null) {
                    itemAdapters.add(new ThreeImageDelegate(context, blockEntity113));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 114:
                InfoFlowListEntity blockEntity114 = parseEntity(moduleItem.getData(), InfoFlowListEntity.class);
                if (blockEntity114 != null) {
                    itemAdapters.add(new BannerAdapter(context, blockEntity114));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 115:
                InfoFlowSpecialEntity blockEntity115 = parseEntity(moduleItem.getData(), InfoFlowSpecialEntity.class);
                if (blockEntity115 != null) {
                    // A module of type 115 wraps its nested modules between a title and a footer
                    // adapter, with fixed dividers of styles 1 and 3 around them.
                    itemAdapters.add(new SpecialHeadDelegate(context, blockEntity115.getTitle()));
                    itemAdapters.add(new DividerAdapter(context, 1));
                    // Nested modules are added to the same list through this same method, so any
                    // supported type, including another 115, can appear inside.
                    for (ModuleItemEntity item : blockEntity115.getItems()) {
                        addModuleItem(itemAdapters, item);
                    }
                    itemAdapters.add(new SpecialFootDelegate(context, blockEntity115));
                    itemAdapters.add(new DividerAdapter(context, 3));
                }
                break;

            case 121:
                InfoFlowPaiEntity blockEntity121 = parseEntity(moduleItem.getData(), InfoFlowPaiEntity.class);
                if (blockEntity121 != null) {
                    itemAdapters.add(new InfoFlowPaiAdapter(context, blockEntity121, fragmentManager, this));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 122:
                InfoFlowFriendRecommendEntity blockEntity122 = parseEntity(moduleItem.getData(), InfoFlowFriendRecommendEntity.class);
                if (blockEntity122 != null) {
                    // Only the first friend-recommend module after clearAll gets a leading
                    // EmptyAdapter. Later ones add just their own adapter and divider.
                    if (!friendHeaderAdded) {
                        friendHeaderAdded = true;
                        itemAdapters.add(new EmptyAdapter(context));
                    }
                    itemAdapters.add(new FriendRecommendAdapter(context, blockEntity122));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 201:
                InfoFlowIconEntranceEntity blockEntity201 = parseEntity(moduleItem.getData(), InfoFlowIconEntranceEntity.class);
                if (blockEntity201 != null) {
                    // Raises how many recycled views of this nested view type the shared pool
                    // keeps before the adapter that uses the pool is created. The same pattern
                    // repeats with other type ids and counts below.
                    viewPool.setMaxRecycledViews(1000, 20);
                    itemAdapters.add(new IconEntranceAdapter(context, blockEntity201, viewPool));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 202:
                InfoFlowPictureSlipEntity blockEntity202 = parseEntity(moduleItem.getData(), InfoFlowPictureSlipEntity.class);
                if (blockEntity202 != null) {
                    viewPool.setMaxRecycledViews(1001, 5);
                    itemAdapters.add(new InfoFlowPictureSlipAdapter(context, blockEntity202, viewPool));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 203:
                InfoFlowPictureMixEntity blockEntity203 = parseEntity(moduleItem.getData(), InfoFlowPictureMixEntity.class);
                // Picture-mix modules need at least three items, and modules with fewer, or with
                // no item list, are dropped.
                if (blockEntity203 != null && blockEntity203.getItems() != null && blockEntity203.getItems().size() >= 3) {
                    itemAdapters.add(new InfoFlowPictureMixAdapter(context, blockEntity203));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 204:
                InfoFlowCardEntity blockEntity204 = parseEntity(moduleItem.getData(), InfoFlowCardEntity.class);
                if (blockEntity204 != null) {
                    viewPool.setMaxRecycledViews(1002, 5);
                    itemAdapters.add(new PictureSlipCardAdapter(context, blockEntity204, viewPool));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 205:
                InfoFlowTxtEntranceEntity blockEntity205 = parseEntity(moduleItem.getData(), InfoFlowTxtEntranceEntity.class);
                // Text-entrance modules have the same at-least-three-items requirement as type
                // 203.
                if (blockEntity205 != null && blockEntity205.getItems() != null && blockEntity205.getItems().size() >= 3) {
                    itemAdapters.add(new TxtEntranceDelegate(context, blockEntity205));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 206:
                InfoFlowRollNoticeEntity blockEntity206 = parseEntity(moduleItem.getData(), InfoFlowRollNoticeEntity.class);
                if (blockEntity206 != null) {
                    itemAdapters.add(new InfoFlowRollNoticeAdapter(context, blockEntity206));
                    // Roll notices always get a style-1 divider, and may get a second divider from
                    // the module's line style.
                    itemAdapters.add(new DividerAdapter(context, 1));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 207:
                // Assigned to the field even when parsing returns null, which clears any earlier
                // weather entity.
                weatherEntity = parseEntity(moduleItem.getData(), InfoFlowWeatherEntity.class);
                if (weatherEntity != null) {
                    weatherItem = new InfoFlowWeatherAdapter(context, weatherEntity);
                    itemAdapters.add(weatherItem);
                    itemAdapters.add(new DividerAdapter(context, 1));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 211:
                InfoFlowMasterEntity blockEntity211 = parseEntity(moduleItem.getData(), InfoFlowMasterEntity.class);
                if (blockEntity211 != null) {
                    viewPool.setMaxRecycledViews(1003, 5);
                    itemAdapters.add(new MasterAdapter(context, blockEntity211, viewPool));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 212:
                InfoFlowTopicRecommendEntity blockEntity212 = parseEntity(moduleItem.getData(), InfoFlowTopicRecommendEntity.class);
                if (blockEntity212 != null) {
                    viewPool.setMaxRecycledViews(1004, 5);
                    itemAdapters.add(new TopicRecommendDelegate(context, blockEntity212, viewPool));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 213:
                InfoFlowPaiHotEntity blockEntity213 = parseEntity(moduleItem.getData(), InfoFlowPaiHotEntity.class);
                if (blockEntity213 != null) {
                    viewPool.setMaxRecycledViews(1011, 10);
                    itemAdapters.add(new InfoFlowPaiHotAdapter(context, blockEntity213, viewPool));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 214:
                InfoFlowSectionRecommendEntity blockEntity214 = parseEntity(moduleItem.getData(), InfoFlowSectionRecommendEntity.class);
                if (blockEntity214 != null) {
                    viewPool.setMaxRecycledViews(1005, 7);
                    itemAdapters.add(new RecommendSectionDelegate(context, blockEntity214, viewPool));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 215:
                InfoFlowGoodsEntity blockEntity215 = parseEntity(moduleItem.getData(), InfoFlowGoodsEntity.class);
                if (blockEntity215 != null) {
                    viewPool.setMaxRecycledViews(1006, 7);
                    itemAdapters.add(new GoodsAdapter2(context, blockEntity215, viewPool));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;

            case 216:
                InfoFlowTasksEntity blockEntity216 = parseEntity(moduleItem.getData(), InfoFlowTasksEntity.class);
                if (blockEntity216 != null) {
                    itemAdapters.add(new TasksDelegate(context, blockEntity216));
                    addDivider(itemAdapters, moduleItem.getLine());
                }
                break;
        }
    }

    /**
     * Re-serialises the fastjson object and parses the text into the requested class. Data that is
     * not a fastjson JSONObject makes the cast throw ClassCastException, which is turned into
     * null, and every caller skips null results.
     */
    private <T> T parseEntity(Object data, Class clazz) {
        try {
            String json = ((JSONObject) data).toJSONString();
            return (T) JSON.parseObject(json, clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    private void addDivider(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> itemAdapters, int lineStyle) {
        // Styles 1 to 3 add a DividerAdapter of the same style, and any other value, such as 0,
        // adds no divider.
        switch (lineStyle) {
            case 1:
                itemAdapters.add(new DividerAdapter(context, 1));
                break;
            case 2:
                itemAdapters.add(new DividerAdapter(context, 2));
                break;
            case 3:
                itemAdapters.add(new DividerAdapter(context, 3));
                break;
        }
    }

    public List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> getAllItems() {
        // Returns the live list, not a copy, so changes made by a caller affect what the next
        // setAdapters call shows.
        return allItems;
    }

    public List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> getFeedItems() {
        // Also the live tab-1 list. Callers can inspect it, for example to tell whether a
        // placeholder is still first.
        return feedItems;
    }

    public List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> getSecondFeedItems() {
        return secondFeedItems;
    }

    /**
     * Holds the four footer children that onBindViewHolder toggles, plus the enclosing layout.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreView;
        TextView retryView;
        TextView loadMoreView;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // The ids must exist in R.layout.item_footer. Otherwise these fields would be null and
            // the visibility calls in onBindViewHolder would fail.
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
