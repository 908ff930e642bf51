/*
 * Shows a list of image attachments in one of four grid layouts, chosen by how many attachments
 * there are: one sized image, two or three, exactly four, or five to nine. setData hides every
 * layout, picks the one for the current count, inflates and adds it on first use, and keeps its
 * view holder in the view's tag. It then calls bindImage for each cell. bindImage turns the
 * attachment URL into a Fresco request through toUri, gives the cell a random placeholder, toggles
 * a GIF badge and wires a click that opens PhotoSeeAndSaveActivity at that index. The four layout
 * fields persist across calls, so a reused instance switches between layouts without inflating
 * them again.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * split sudoku layout for multi-pictures
 * Use <LinearLayout> 
 */
public class AutoSudokuLinearLayout extends LinearLayout {

    // viewtype 1
    private View oneView;
    // viewtype 2
    private View twoOrThreeView;
    // viewtype 3
    private View fourView;
    // viewtype 4
    private View fiveToNineView;

    /**
     * Context from the constructor; toUri reads the package name from it, while setData and
     * bindImage use the context passed to them.
     */
    private Context context;
    /**
     * Picks placeholder drawables; created in init and created again in bindImage if it is
     * missing.
     */
    private Random random;

    /**
     * inner class for viewtype 1 
     * one image only 
     */
    class OneViewHolder {
        SimpleDraweeView image1;
        ImageView gifBadge1;
        /**
         * Resolves the single drawee and its GIF badge once; setData stores the holder as the
         * layout's tag so later calls skip these lookups.
         */
        public OneViewHolder(View view) {
            image1 = (SimpleDraweeView) oneView.findViewById(R.id.simpleDraweeView_one);
            gifBadge1 = (ImageView) oneView.findViewById(R.id.img_hasgif);
        }
    }

    /**
     * inner class for viewtype 3 
     * four images
     */
    private class FourViewHolder {
        SimpleDraweeView image1;
        ImageView gifBadge1;

        SimpleDraweeView image2;
        ImageView gifBadge2;

        SimpleDraweeView image3;
        ImageView gifBadge3;

        SimpleDraweeView image4;
        ImageView gifBadge4;

        /**
         * Resolves the four drawee cells and their badges by fixed IDs; all four are bound on
         * every use, since this layout is chosen only for exactly four attachments.
         */
        public FourViewHolder(View view) {
            image1 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_one);
            gifBadge1 = (ImageView) view.findViewById(R.id.img_hasgif_one);

            image2 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_two);
            gifBadge2 = (ImageView) view.findViewById(R.id.img_hasgif_two);

            image3 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_three);
            gifBadge3 = (ImageView) view.findViewById(R.id.img_hasgif_three);

            image4 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_four);
            gifBadge4 = (ImageView) view.findViewById(R.id.img_hasgif_four);
        }
    }

    /**
     * inner class for viewtupe 4
     * over four images
     */
    private class NineViewHolder {

        /**
         * Sixth cell's container; it is INVISIBLE for five attachments, so it still takes its
         * space in its row.
         */
        RelativeLayout row6;

        SimpleDraweeView image1;
        ImageView gifBadge1;

        SimpleDraweeView image2;
        ImageView gifBadge2;

        SimpleDraweeView image3;
        ImageView gifBadge3;

        SimpleDraweeView image4;
        ImageView gifBadge4;

        SimpleDraweeView image5;
        ImageView gifBadge5;

        SimpleDraweeView image6;
        ImageView gifBadge6;

        SimpleDraweeView image7;
        ImageView gifBadge7;

        SimpleDraweeView image8;
        ImageView gifBadge8;

        SimpleDraweeView image9;
        ImageView gifBadge9;

        /**
         * Container for the third row, cells seven to nine; it is GONE for five or six
         * attachments, so the grid collapses to two rows.
         */
        LinearLayout threeRowLayout;
        /**
         * Third-row cells, made visible one by one as the count reaches seven, eight and nine.
         */
        RelativeLayout row7, row8, row9;

        public NineViewHolder(View view) {
            image1 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_one);
            gifBadge1 = (ImageView) view.findViewById(R.id.img_hasgif_one);

            image2 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_two);
            gifBadge2 = (ImageView) view.findViewById(R.id.img_hasgif_two);

            image3 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_three);
            gifBadge3 = (ImageView) view.findViewById(R.id.img_hasgif_three);

            image4 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_four);
            gifBadge4 = (ImageView) view.findViewById(R.id.img_hasgif_four);

            image5 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_five);
            gifBadge5 = (ImageView) view.findViewById(R.id.img_hasgif_five);

            image6 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_six);
            gifBadge6 = (ImageView) view.findViewById(R.id.img_hasgif_six);

            image7 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_seven);
            gifBadge7 = (ImageView) view.findViewById(R.id.img_hasgif_seven);

            image8 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_eight);
            gifBadge8 = (ImageView) view.findViewById(R.id.img_hasgif_eight);

            image9 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_nine);
            gifBadge9 = (ImageView) view.findViewById(R.id.img_hasgif_nine);

            // row 6
            row6 = (RelativeLayout) view.findViewById(R.id.rel_six);

            // cells of the third row
            row7 = (RelativeLayout) view.findViewById(R.id.rel_seven);
            row8 = (RelativeLayout) view.findViewById(R.id.rel_eight);
            row9 = (RelativeLayout) view.findViewById(R.id.rel_nine);

            threeRowLayout = (LinearLayout) view.findViewById(R.id.ll_three_row);
        }
    }

    /**
     * Holder for the two-or-three layout; row3 holds the third cell and starts INVISIBLE, so a
     * two-image list still keeps that slot's space.
     */
    private class TwoOrThreeViewHolder {
        SimpleDraweeView image1;
        ImageView gifBadge1;

        SimpleDraweeView image2;
        ImageView gifBadge2;

        RelativeLayout row3;

        SimpleDraweeView image3;
        ImageView gifBadge3;

        public TwoOrThreeViewHolder(View view) {
            image1 = (SimpleDraweeView) twoOrThreeView.findViewById(R.id.simpleDraweeView_one);
            gifBadge1 = (ImageView) twoOrThreeView.findViewById(R.id.img_hasgif_one);
            image2 = (SimpleDraweeView) twoOrThreeView.findViewById(R.id.simpleDraweeView_two);
            gifBadge2 = (ImageView) twoOrThreeView.findViewById(R.id.img_hasgif_two);
            row3 = (RelativeLayout) twoOrThreeView.findViewById(R.id.rel_three);
            row3.setVisibility(INVISIBLE);
            image3 = (SimpleDraweeView) twoOrThreeView.findViewById(R.id.simpleDraweeView_three);
            gifBadge3 = (ImageView) twoOrThreeView.findViewById(R.id.img_hasgif_three);

        }
    }

    public AutoSudokuLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public AutoSudokuLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoSudokuLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor routes here, so context and random are set whether the view is built from
     * code or from XML.
     */
    private void init(Context context) {
        this.context = context;
        random = new Random();
    }

    /** set the data for this sudokulinearlayout, wheather to hide some views */
    public void setData(List<AttachesEntity> infos, boolean allowAutoLoadNetWorkImg, final Context context) {
        // count stays 0 for a null or an empty list, so both cases take the hide-everything branch
        // below.
        int count = 0;
        if (infos != null && infos.size() != 0) {
            count = infos.size();
        }

        if (count > 0) {
            this.setVisibility(View.VISIBLE);
        }

        /**
         * set all complicated's view to GONE first
         * then find the complicated's view 
         * and set them to be visible then
         */
        if (oneView != null)
            oneView.setVisibility(View.GONE);
        if (twoOrThreeView != null)
            twoOrThreeView.setVisibility(View.GONE);
        if (fourView != null)
            fourView.setVisibility(View.GONE);
        if (fiveToNineView != null)
            fiveToNineView.setVisibility(View.GONE);

        LogUtil.d("autosudolinearlayout", "setdata infos size===>" + count);

        // With nothing to show the whole layout is GONE; the four child layouts were already
        // hidden above.
        if (count == 0) {
            this.setVisibility(GONE);
        } else if (count == 1) {
            OneViewHolder viewHolder;
            if (oneView == null) {// check if oneView already exists or not
                // Inflated with no parent and then added, once per instance; later calls read the
                // holder back from the tag.
                oneView = LayoutInflater.from(getContext()).inflate(R.layout.layout_autosudoku_one, null);
                addView(oneView);
                viewHolder = new OneViewHolder(oneView);
                oneView.setTag(viewHolder);
            } else {
                viewHolder = (OneViewHolder) oneView.getTag();
            }

            oneView.setVisibility(View.VISIBLE);

            AttachesEntity info = infos.get(0);
            // formatScaledSize gets the image's own width and height plus two width bounds (2/5
            // and 1/15 of the screen width) and two height bounds (2/3 and 1/6 of the screen
            // height), and returns a "width#height" string.
            String wh = ImageUtils.formatScaledSize(info.getWidth(), info.getHeight(),
                    AppConfig.screenWidth
                    * 2 / 5, AppConfig.screenWidth / 15,
                    AppConfig.screenHeight * 2 / 3, AppConfig.screenHeight / 6);

            // for DraweeView Layout Params
            int w = Integer.parseInt(wh.split("#")[0]);
            // For example "320#240" gives w = 320 and h = 240.
            int h = Integer.parseInt(wh.split("#")[1]);
            // A zero dimension falls back to a 200 dp square.
            if (w == 0 || h == 0) {
                w = ResourceUtils.dp2px(context, 200.0F);
                h = w;
            }

            viewHolder.image1.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
            bindImage(viewHolder.image1, viewHolder.gifBadge1, infos, 0, context);
        } else if (count > 1 && count <= 3) {// from 2 to 3
            TwoOrThreeViewHolder viewHolder;
            if (twoOrThreeView == null) {
                twoOrThreeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_autosudoku_2or3, null);
                addView(twoOrThreeView);

                viewHolder = new TwoOrThreeViewHolder(twoOrThreeView);
                twoOrThreeView.setTag(viewHolder);
            } else {
                viewHolder = (TwoOrThreeViewHolder) twoOrThreeView.getTag();
            }

            twoOrThreeView.setVisibility(VISIBLE);
            bindImage(viewHolder.image1, viewHolder.gifBadge1, infos, 0, context);
            bindImage(viewHolder.image2, viewHolder.gifBadge2, infos, 1, context);

            // With exactly two images the third slot is INVISIBLE rather than GONE, so it keeps
            // its space in the row.
            if (count == 3) {
                viewHolder.row3.setVisibility(VISIBLE);
                bindImage(viewHolder.image3, viewHolder.gifBadge3, infos, 2, context);
            } else {
                viewHolder.row3.setVisibility(INVISIBLE);
            }
        } else if (count == 4) {
            FourViewHolder viewHolder;
            if (fourView == null) {
                fourView = LayoutInflater.from(getContext()).inflate(R.layout.layout_autosudoku_four, null);
                addView(fourView);
                viewHolder = new FourViewHolder(fourView);
                fourView.setTag(viewHolder);
            } else {
                viewHolder = (FourViewHolder) fourView.getTag();
            }

            fourView.setVisibility(View.VISIBLE);
            bindImage(viewHolder.image1, viewHolder.gifBadge1, infos, 0, context);
            bindImage(viewHolder.image2, viewHolder.gifBadge2, infos, 1, context);
            bindImage(viewHolder.image3, viewHolder.gifBadge3, infos, 2, context);
            bindImage(viewHolder.image4, viewHolder.gifBadge4, infos, 3, context);

        } else if (count > 4) {
            NineViewHolder viewHolder;
            if (fiveToNineView == null) {
                fiveToNineView = LayoutInflater.from(getContext()).inflate(R.layout.layout_autosudoku_five2nine,
                        null);
                addView(fiveToNineView);

                viewHolder = new NineViewHolder(fiveToNineView);
                fiveToNineView.setTag(viewHolder);
            } else {
                viewHolder = (NineViewHolder) fiveToNineView.getTag();
            }

            fiveToNineView.setVisibility(View.VISIBLE);
            // Optional cells are reset before binding, because a cached holder may still show
            // cells from an earlier, longer list.
            viewHolder.row6.setVisibility(View.INVISIBLE);
            viewHolder.row7.setVisibility(View.INVISIBLE);
            viewHolder.row8.setVisibility(View.INVISIBLE);
            viewHolder.row9.setVisibility(View.INVISIBLE);

            viewHolder.threeRowLayout.setVisibility(View.GONE);

            bindImage(viewHolder.image1, viewHolder.gifBadge1, infos, 0, context);
            bindImage(viewHolder.image2, viewHolder.gifBadge2, infos, 1, context);
            bindImage(viewHolder.image3, viewHolder.gifBadge3, infos, 2, context);
            bindImage(viewHolder.image4, viewHolder.gifBadge4, infos, 3, context);
            bindImage(viewHolder.image5, viewHolder.gifBadge5, infos, 4, context);

            // Cells six to nine appear cumulatively: for 7 images, cells 6 and 7 and the third-row
            // container show, while cells 8 and 9 stay INVISIBLE.
            if (count >= 6) {
                viewHolder.row6.setVisibility(View.VISIBLE);
                bindImage(viewHolder.image6, viewHolder.gifBadge6, infos, 5, context);
            }

            if (count >= 7) {
                viewHolder.threeRowLayout.setVisibility(View.VISIBLE);
                viewHolder.row7.setVisibility(View.VISIBLE);
                bindImage(viewHolder.image7, viewHolder.gifBadge7, infos, 6, context);
            }
            if (count >= 8) {
                viewHolder.threeRowLayout.setVisibility(View.VISIBLE);
                viewHolder.row8.setVisibility(View.VISIBLE);
                bindImage(viewHolder.image8, viewHolder.gifBadge8, infos, 7, context);
            }
            if (count >= 9) {
                viewHolder.threeRowLayout.setVisibility(View.VISIBLE);
                viewHolder.row9.setVisibility(View.VISIBLE);
                bindImage(viewHolder.image9, viewHolder.gifBadge9, infos, 8, context);
            }
        }
    }


    private Uri toUri(String imgPath) {

        if (imgPath.contains("file://")) {
            imgPath = imgPath.replace("file://", "");
        }

        LogUtil.d("AutoSudoLinearLayout", "file exit:" + (new File(imgPath).exists()));

        LogUtil.d("AutoSudoLinearLayout", "getUriWithPath===>" + imgPath);

        if (imgPath.startsWith("/storage/")) {
            // local file , start with storage
            return Uri.parse("file://" + context.getPackageName() + "/" + ImageUtils.escapeHash(imgPath));
        } else if (imgPath.startsWith("/data")) {
            // start with data , use drawee local file
            return Uri.parse("file://" + imgPath);
        } else if (imgPath.contains(".gif")) {
            // gif url , format jpg
            return Uri.parse(imgPath + "/format/jpg");
        } else {// online image
            return Uri.parse("" + imgPath);
        }
    }

    /**
     * Loads the image at the given index into the drawee view and opens the photo viewer on click.
     */
    private void bindImage(SimpleDraweeView imageSdv, ImageView gifBadge, final List<AttachesEntity> infos,
            final int index, final Context context) {

        // String concatenation turns a null URL into the string "null" instead of throwing.
        String imgurl = "" + infos.get(index).getUrl();

        {
            imgurl = ImageUtils.escapeHash(imgurl);

            GenericDraweeHierarchy hierarchy = imageSdv.getHierarchy();
            if (random == null) {
                random = new Random();
            }
            // nextInt(7) returns 0 to 6, so PlaceholderDrawables.DRAWABLES needs at least seven
            // entries; the same drawable serves as both placeholder and failure image.
            int rand = random.nextInt(7);
            Drawable pDrawable = PlaceholderDrawables.DRAWABLES[rand];
            hierarchy.setPlaceholderImage(pDrawable);
            hierarchy.setFailureImage(pDrawable);

            // ResizeOptions caps decoding at 400 by 400 pixels, whatever the cell size.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(toUri(imgurl))
                    .setResizeOptions(new ResizeOptions(400, 400)).build();

            // Passing the old controller lets Fresco reuse it when the view is bound again, as
            // happens on each setData call with a cached holder.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(imageSdv.getController()).setImageRequest(imageRequest).build();

            imageSdv.setController(controller);

        }

        // The listener captures infos and index, so the viewer opens on the list passed to this
        // call.
        imageSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoViewer(infos, index, context);
            }
        });

        // show the gif badge for gif images
        if (imgurl.contains(".gif")) {
            // The check runs on the escaped URL, not on the Uri from toUri, so a .gif URL still
            // shows the badge even though toUri asks for it as jpg.
            gifBadge.setVisibility(VISIBLE);
        } else {
            gifBadge.setVisibility(GONE);
        }
    }

    /** open the photo viewer at the given position */
    private void openPhotoViewer(List<AttachesEntity> infos, int pos, final Context context) {
        Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class );
        // The list is cast to Serializable for the "photo_list" extra, so a list class that is not
        // Serializable throws ClassCastException here; "position" picks the image shown first.
        intent.putExtra("photo_list", (Serializable) infos);
        intent.putExtra("position", pos);
        context.startActivity(intent);
    }
}
