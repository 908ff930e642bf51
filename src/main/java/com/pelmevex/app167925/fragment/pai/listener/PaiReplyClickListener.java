/*
 * Opens the reply input for a pai, but only for logged-in users who pass the authority check;
 * anyone else is sent to login. The reply view receives the fragment manager, window token and
 * adapter so it can show itself and refresh the list.
 */
package com.pelmevex.app167925.fragment.pai.listener;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.PaiReplyView;

public class PaiReplyClickListener implements View.OnClickListener {

    private Context context;
    private InfoFlowPaiEntity paiEntity;
    private FragmentManager fragmentManager;
    private IBinder windowToken;
    private RecyclerView.Adapter adapter;

    private PaiReplyView replyView;

    public PaiReplyClickListener(InfoFlowPaiEntity paiEntity, Context context,
                                 IBinder windowToken, FragmentManager fragmentManager, RecyclerView.Adapter adapter) {
        this.paiEntity = paiEntity;
        this.context = context;
        this.windowToken = windowToken;
        this.fragmentManager = fragmentManager;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            // When the check fails, the click ends here and no reply view is created or shown.
            if (!ResourceUtils.checkAuthority(context, 3)) {
                return;
            }
            // Created once per listener and reused on later clicks, so repeated taps show the same
            // instance.
            if (replyView == null) {
                replyView = new PaiReplyView();
            }
            replyView.show(fragmentManager, paiEntity, windowToken, adapter);
        } else {
            // Users who are not logged in go to the login screen instead of the reply view.
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
}
