/*
 * Shows a list of attachments as a three-column image grid. setAttaches grows or shrinks a pool of
 * SimpleDraweeView children to match the list size and requests layout. onMeasure derives the cell
 * size from the available width. onLayout places the cells row by row, binds each attachment's URL
 * through Fresco and wires taps to the AlbumClickListener with the cell index. The attachment list
 * and the view pool are read with the same index, so list entry i feeds cell i.
 */
package com.pelmevex.app167925.wedgit.AlbumLayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.labelLayout.LabelLayoutUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AlbumLayout extends ViewGroup {
    /**
     * Gap in pixels between cells, both across and down, fixed at 8dp when the view is
     * constructed.
     */
    private final int spacing;
    private int itemWidth;
    private int itemHeight;
    /**
     * Pool of cell views in child order; setAttaches keeps its size equal to the attachment count.
     */
    private List<SimpleDraweeView> photoViews;
    /**
     * Created lazily on the first image load and used to pick a placeholder.
     */
    private Random random;
    private Context context;
    private List<AttachesEntity> attaches;
    private AlbumClickListener listener;

    public AlbumLayout(Context context) {
        this(context, null);
    }

    public AlbumLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = LabelLayoutUtils.dp2px(getContext(), 8.0F);
        this.context = context;
        photoViews = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Three cells share the width minus two gaps; for a width of 1080 and spacing of 24, cells
        // are (1080-48)/3 = 344 wide and (int)(344*1.113) = 382 tall.
        itemWidth = (getMeasuredWidth() - (2 * spacing)) / 3;
        itemHeight = (int) (itemWidth * 1.113f);

        // Rows are (n-1)/3+1 with integer division, with one gap between consecutive rows: 5
        // images give 2 rows and 2*382+24 = 788 px. With no images, (-1)/3 truncates to 0, so one
        // row's height is still reserved.
        setMeasuredDimension(getMeasuredWidth(), ((photoViews.size() - 1) / 3 + 1) * itemHeight
                + ((photoViews.size() - 1) / 3) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cells start at this view's top-left corner, independent of the l, t, r, b arguments.
        int left = 0;
        int top = 0;
        int right = left + itemWidth;
        int bottom = top + itemHeight;
        for (int i = 0; i < photoViews.size(); i++) {
            final SimpleDraweeView child = photoViews.get(i);
            child.measure(itemWidth, itemHeight);
            child.layout(left, top, right, bottom);
            // The third cell of a row (i % 3 == 2) sends the next cell back to column 0, one row
            // and one gap lower; any other cell shifts the next one right by a cell plus a gap.
            if (i % 3 == 2) {
                left = 0;
                top += itemHeight + spacing;
                right = left + itemWidth;
                bottom = top + itemHeight;
            } else {
                left += itemWidth + spacing;
                right += itemWidth + spacing;
            }
            // A null entry leaves the cell's existing hierarchy and controller untouched.
            if (attaches.get(i) != null) {
                loadImage(child, attaches.get(i).getUrl());
            }
            // Copied into a final local so each anonymous listener reports its own index.
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position);
                }
            });
        }
    }

    public void setAttaches(List<AttachesEntity> list) {
        attaches = list;
        // Missing views are appended to the end of both the pool and the children.
        if (attaches != null && attaches.size() > photoViews.size()) {
            int size = attaches.size() - photoViews.size();
            for (int i = 0; i < size; i++) {
                SimpleDraweeView child = new SimpleDraweeView(context);
                photoViews.add(child);
                addView(child);
            }
        } else {
            // Otherwise surplus views are removed from the end, and a null list removes all of
            // them. For example, 5 views and 2 attachments remove indices 4, 3 and 2, keeping the
            // children and the pool aligned.
            int itemCount = photoViews.size();
            int size = photoViews.size() - (attaches == null ? 0 : attaches.size());
            for (int i = 0; i < size; i++) {
                removeViewAt(itemCount - i - 1);
                photoViews.remove(itemCount - i - 1);
            }
        }

        requestLayout();
    }


    private void loadImage(SimpleDraweeView imageView, String imageUrl) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        if (random == null) {
            random = new Random();
        }

        // Picks one of the first seven placeholder drawables at random and uses it for both the
        // loading and the failure state.
        Drawable drawable = PlaceholderDrawables.placeholders[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);

        // An empty URL leaves only the placeholder showing.
        if (StringUtils.isEmpty(imageUrl)) {
            return;
        }

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
        // Passing the old controller lets Fresco reuse it when the same view is rebound.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(imageView.getController())
                .setImageRequest(request).build();
        imageView.setController(controller);

    }

    public void setOnAlbumClickListener(AlbumClickListener listener) {
        this.listener = listener;
    }


}
