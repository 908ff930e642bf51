package com.pelmevex.app167925.activity.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * The footer row (item_footer) of the my-area lists: a spinner while loading, "no more" at the
 * end, a retry text after a failure that sends what == 1 to the list's handler, or nothing.
 */
public class ListFooterHolder extends RecyclerView.ViewHolder {
    public static final int LOADING = 1, NO_MORE = 2, RETRY = 3, IDLE = 4;

    private ProgressBar progressBar;
    private TextView noMoreText;
    private TextView againText;

    public ListFooterHolder(ViewGroup parent, final Handler handler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false));
        progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
        noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
        againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
        againText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    public void bind(int state) {
        progressBar.setVisibility(state == LOADING ? View.VISIBLE : View.GONE);
        noMoreText.setVisibility(state == NO_MORE ? View.VISIBLE : View.GONE);
        againText.setVisibility(state == RETRY ? View.VISIBLE : View.GONE);
    }
}
