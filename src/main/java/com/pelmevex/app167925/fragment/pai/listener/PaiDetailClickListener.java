/*
 * Opens the detail screen for one pai, passing its id string as the "id" extra.
 */
package com.pelmevex.app167925.fragment.pai.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;

public class PaiDetailClickListener implements View.OnClickListener {

    private Context context;
    private String id;

    public PaiDetailClickListener(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PaiDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
