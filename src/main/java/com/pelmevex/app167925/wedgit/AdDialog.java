package com.pelmevex.app167925.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;

/**
 * The app-wide ad shown once a day: the picture at the ad's width-to-height ratio, an "ad" tag
 * when the server marks it as an ad, and a close button. The caller wires both views.
 */
public class AdDialog extends Dialog {

    private SimpleDraweeView adView;
    private View closeView;
    private View adTag;

    public AdDialog(Context context, int width, int height) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_ad);
        adView = (SimpleDraweeView) findViewById(R.id.sdv_ad);
        closeView = findViewById(R.id.tv_ad_close);
        adTag = findViewById(R.id.tv_ad_tag);
        if (width > 0 && height > 0) {
            // The picture is 4/5 of the screen wide; its height keeps the ad's ratio.
            int shownWidth = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            params.width = shownWidth;
            params.height = shownWidth * height / width;
            adView.setLayoutParams(params);
        }
    }

    /**
     * Loads the picture and shows the dialog; isAd 1 shows the "ad" tag.
     */
    public void showAd(String imageUrl, int isAd) {
        adView.setImageURI(Uri.parse(imageUrl));
        adTag.setVisibility(isAd == 1 ? View.VISIBLE : View.GONE);
        show();
    }

    public SimpleDraweeView getAdView() {
        return adView;
    }

    public View getCloseView() {
        return closeView;
    }
}
