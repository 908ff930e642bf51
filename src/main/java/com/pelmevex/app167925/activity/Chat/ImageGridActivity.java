/*
 * Hosts a single ImageGridFragment as the whole content view and closes on Back.
 */
package com.pelmevex.app167925.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class ImageGridActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tag lookup keeps a recreated activity, whose fragment is restored from saved state,
        // from adding a second copy.
        if (getSupportFragmentManager().findFragmentByTag("ImageGridActivity") == null) {
            FragmentTransaction imageGridActivityp = getSupportFragmentManager().beginTransaction();
            imageGridActivityp.add(android.R.id.content, new ImageGridFragment(), "ImageGridActivity");
            imageGridActivityp.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass runs, which passes results on to fragments that started activities
        // themselves.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
