/*
 * Builds its row of chips and input, and the match list below, in code. Each data setter empties
 * its own list, refills it and reruns refreshData, and every edit of the input does the same, so
 * candidates follow the latest data and text. The adapter only reads candidates, selected and
 * originData. Without setHandler, taps on matches and chips do nothing.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.chat.MyGroupEntity;
import com.pelmevex.app167925.entity.chat.ResultContactsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box of the pick-a-chat screens, with the list of matches below it. It searches the
 * contacts, the recent chats and the groups it was given; in multiple choice the chosen ones
 * stand as chips before the input. It talks to its screen through the screen's handler:
 * message 3 with a ChatRecentlyEntity when a match is tapped, message 2 with a uid when a chip
 * is tapped (to unselect it). Uids in the origin data (already taken) are shown but cannot be
 * picked.
 */
public class SearchRecyclerView extends LinearLayout {

    private static final int MSG_UNSELECT = 2;
    private static final int MSG_PICK = 3;
    /**
     * Chat types given to the entries built here: contacts as single chats, groups as group chats.
     * refreshData's duplicate key includes the type.
     */
    private static final int CHAT_SINGLE = 0;
    private static final int CHAT_GROUP = 1;

    private final LinearLayout chipRow;
    private final EditText input;
    private final RecyclerView resultList;
    private final ResultAdapter adapter = new ResultAdapter();
    /**
     * Current matches, rebuilt by refreshData and read by the adapter by position.
     */
    private final List<ChatRecentlyEntity> candidates = new ArrayList<>();
    private final List<ChatRecentlyEntity> recently = new ArrayList<>();
    private final List<ChatRecentlyEntity> contacts = new ArrayList<>();
    private final List<ChatRecentlyEntity> groups = new ArrayList<>();
    /**
     * Chosen chats, drawn as chips in multiple choice and matched against rows by uid alone.
     */
    private final List<ChatRecentlyEntity> selected = new ArrayList<>();
    /**
     * The caller's list itself is kept, so later changes to it show at the next bind; it is never
     * null, since setOriginData turns null into an empty list.
     */
    private List<String> originData = new ArrayList<>();
    private Handler handler;
    private boolean multiChoose;

    public SearchRecyclerView(Context context) {
        this(context, null);
    }

    public SearchRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout searchRow = new LinearLayout(context);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        HorizontalScrollView chipScroll = new HorizontalScrollView(context);
        chipRow = new LinearLayout(context);
        chipScroll.addView(chipRow);
        searchRow.addView(chipScroll, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        input.setHint(R.string.widget_search_hint);
        input.setSingleLine(true);
        input.setTextSize(14);
        // Weight 1 with zero width lets the input take whatever the chip scroll leaves of the row.
        searchRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(searchRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        resultList = new RecyclerView(context);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.setAdapter(adapter);
        resultList.setBackgroundResource(R.color.widget_white);
        // Hidden until the input holds a non-blank query; refreshData toggles it.
        resultList.setVisibility(View.GONE);
        addView(resultList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshData();
            }
        });
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setMultiChoose(boolean multiChoose) {
        this.multiChoose = multiChoose;
        // refresh rebuilds the chips, so turning multiple choice off removes them and turning it
        // on draws the current selection.
        refresh();
    }

    public void setOriginData(ArrayList<String> originData) {
        this.originData = originData == null ? new ArrayList<String>() : originData;
    }

    public void setChatData(ResultContactsEntity.ContactsDataEntity data) {
        contacts.clear();
        if (data != null) {
            // Fixed contacts go in before the list, so among contacts they come first in the
            // matches.
            addContacts(data.getFixed());
            addContacts(data.getList());
        }
        refreshData();
    }

    private void addContacts(List<ContactsDetailEntity> list) {
        if (list == null) {
            return;
        }
        for (ContactsDetailEntity contact : list) {
            // The numeric uid becomes a string so it can be found in originData, a list of
            // strings.
            contacts.add(new ChatRecentlyEntity(String.valueOf(contact.getUid()), contact.getNickname(),
                    contact.getAvatar(), CHAT_SINGLE));
        }
    }

    /**
     * Groups are known by their id only here, so a group is found by its number.
     */
    public void setGroupData(List<MyGroupEntity.MyGroupList.MyGroupData> data) {
        groups.clear();
        if (data != null) {
            for (MyGroupEntity.MyGroupList.MyGroupData group : data) {
                String gid = String.valueOf(group.getGid());
                // The gid fills both uid and name, with no avatar, so the name search matches
                // digits: group 1203 is found by typing "20".
                groups.add(new ChatRecentlyEntity(gid, gid, "", CHAT_GROUP));
            }
        }
        refreshData();
    }

    public void setRecentlyData(List<ChatRecentlyEntity> data) {
        recently.clear();
        if (data != null) {
            recently.addAll(data);
        }
        refreshData();
    }

    public void setSelectedData(List<ChatRecentlyEntity> data) {
        selected.clear();
        if (data != null) {
            selected.addAll(data);
        }
        refresh();
    }

    public void updateSelected(List<ChatRecentlyEntity> data) {
        setSelectedData(data);
    }

    /**
     * Shows the chips of the chosen chats again and updates the matches.
     */
    public void refresh() {
        chipRow.removeAllViews();
        if (multiChoose) {
            for (final ChatRecentlyEntity chat : selected) {
                TextView chip = new TextView(getContext());
                chip.setText(chat.getUserName());
                chip.setTextColor(getResources().getColor(R.color.widget_accent));
                // 6dp in pixels: at density 3 this is 18px.
                int padding = (int) (6 * getResources().getDisplayMetrics().density);
                chip.setPadding(padding, padding, padding, padding);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only asks the screen to unselect; the chip stays until setSelectedData,
                        // updateSelected or refresh runs with the new selection.
                        send(MSG_UNSELECT, chat.getUid());
                    }
                });
                chipRow.addView(chip);
            }
        }
        refreshData();
    }

    /**
     * The matches of the current input by name (or group number); no input hides the list.
     */
    public void refreshData() {
        // Trimmed, so input of only spaces counts as empty and hides the list. The match itself is
        // a case-sensitive substring test on the name.
        String query = input.getText().toString().trim();
        candidates.clear();
        if (!TextUtils.isEmpty(query)) {
            List<String> seen = new ArrayList<>();
            // Sources are scanned in this order, and only the first entry with a given type and
            // uid is kept, so a recent chat shadows a contact or group with the same key. A
            // contact and a group both numbered 5 both appear, as 0:5 and 1:5 differ.
            for (List<ChatRecentlyEntity> source : new List[]{recently, contacts, groups}) {
                for (ChatRecentlyEntity chat : source) {
                    String key = chat.getChatType() + ":" + chat.getUid();
                    // Entries with a null name never match.
                    if (chat.getUserName() != null && chat.getUserName().contains(query) && !seen.contains(key)) {
                        seen.add(key);
                        candidates.add(chat);
                    }
                }
            }
        }
        resultList.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private boolean isSelected(ChatRecentlyEntity chat) {
        for (ChatRecentlyEntity one : selected) {
            // Compares uids only, whatever the chat type; a selected entry with a null uid matches
            // nothing.
            if (one.getUid() != null && one.getUid().equals(chat.getUid())) {
                return true;
            }
        }
        return false;
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            // obtainMessage sets what and obj; with no handler the event is dropped.
            Message message = handler.obtainMessage(what, obj);
            handler.sendMessage(message);
        }
    }

    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(15);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // bare TextView row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ChatRecentlyEntity chat = candidates.get(position);
            TextView row = (TextView) holder.itemView;
            // Taken uids come from originData and get a check mark and gray text in either mode,
            // while the chosen mark needs multiple choice.
            boolean taken = originData.contains(chat.getUid());
            boolean chosen = multiChoose && isSelected(chat);
            row.setText((chosen || taken ? "\u2713 " : "") + chat.getUserName());
            row.setTextColor(getResources().getColor(taken ? R.color.widget_text_gray : R.color.widget_text_dark));
            // Setting null on taken rows also clears a listener left from an earlier binding of
            // the recycled view. Chosen rows keep theirs, so tapping one sends MSG_PICK again.
            row.setOnClickListener(taken ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(MSG_PICK, chat);
                }
            });
        }

        @Override
        public int getItemCount() {
            return candidates.size();
        }
    }
}
