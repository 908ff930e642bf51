/*
 * Inflates its layout into the bar itself and wires three inputs to one optional listener. A text
 * watcher shows or hides the clear button and reports each edit. The search button and the
 * keyboard's search action both go through search(). With no listener set, the bar still toggles
 * the clear button, but every callback is dropped.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * Search bar: an input, a clear button shown while there is text, and a search button. The
 * search button or the keyboard's search key passes the text to onSearch; clearing the text
 * calls onClear.
 */
public class SearchForumBar extends LinearLayout {

    public interface OnSearchListener {
        void onSearch(String query);

        /**
         * Fired whenever the text becomes empty, whether through the clear button or by deleting
         * every character, and before onTextChanged receives the empty string.
         */
        void onClear();

        /** The text typed so far, after each change. */
        default void onTextChanged(String newText) {
        }
    }

    private final EditText input;
    private final View clearButton;
    private OnSearchListener listener;

    public SearchForumBar(Context context) {
        this(context, null);
    }

    public SearchForumBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchForumBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_search_forum_bar, this, true);
        input = (EditText) findViewById(R.id.et_search_bar_input);
        clearButton = findViewById(R.id.tv_search_bar_clear);
        // Starts hidden; the watcher added below updates it only on later edits.
        clearButton.setVisibility(View.GONE);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = TextUtils.isEmpty(s);
                clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
                // onClear runs first, then onTextChanged("") for the same edit, so a listener
                // implementing both gets two calls when the text is emptied.
                if (empty && listener != null) {
                    listener.onClear();
                }
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action; any other action id returns false
                    // and keeps the editor's default handling.
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the text watcher, which hides this button and calls onClear.
                input.setText("");
            }
        });
        findViewById(R.id.tv_search_bar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        if (listener != null) {
            // The raw text, not trimmed, so an empty or blank query still reaches onSearch.
            listener.onSearch(getSearchText());
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public String getSearchText() {
        return input.getText().toString();
    }
}
