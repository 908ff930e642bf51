/*
 * Image helpers for list and chat views. They build Fresco URIs from local or remote paths and
 * load them into SimpleDraweeView at a fixed or given decode size. They also decode and downscale
 * bitmaps from files, read EXIF rotation, rotate bitmaps and compute display sizes. The sampling
 * path uses scaleDimension to fit a requested box to the image's aspect ratio, then
 * calculateInSampleSize to pick a power-of-two decode factor, then a final exact scale. The
 * methods keep no state of their own.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.IOException;
import java.util.Random;

public class ImageUtils {

    /**
     * Retrieves the thumbnail path for the given image file.
     */
    public static String getThumbPath(String imagePath) {
        // Takes the text after the last slash, or the whole string if there is none.
        // "/a/b/pic.jpg" gives "thpic.jpg" inside the SDK's image directory.
        String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
        String thumbPath = com.hyphenate.util.PathUtil.getInstance().getImagePath() + "/th" + fileName;
        com.hyphenate.util.EMLog.d("msg", "thum image path:" + thumbPath);
        return thumbPath;
    }

    public static String escapeHash(String str) {
        // A literal # would otherwise be parsed as the start of a URI fragment and cut the path
        // short.
        return str.replace("#", "%23");
    }

    public static void loadImageWithPlaceholder(Context context, SimpleDraweeView imageView, String imageUrl) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        Random random = new Random();
        Drawable[] drawableArray = PlaceholderDrawables.drawables;
        // nextInt(7) yields indexes 0 to 6, so PlaceholderDrawables.drawables needs at least seven
        // entries or this throws ArrayIndexOutOfBoundsException.
        int placeholderIndex = random.nextInt(7);
        Drawable placeholder = drawableArray[placeholderIndex];
        // The same random drawable fills both hierarchy slots
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(placeholder);
        loadImage(context, imageView, imageUrl);
    }

    private static Uri buildStorageUri(String imagePath, Context context) {
        Uri displayUri;
        String imageUrl = imagePath;

        if (imageUrl.contains("file://")) {
            imageUrl = imageUrl.replace("file://", "");
        }

        if (!imageUrl.startsWith("/storage/")) {
            displayUri = Uri.parse("" + imageUrl);
        } else {
            displayUri = Uri.parse("file://" + context.getPackageName() + "/" + escapeHash(imageUrl));
        }
        return displayUri;
    }

    /**
     * Returns "height#width" as truncated ints. Only the bound on the image's short side is
     * recomputed, from the other bound times height/width, and then raised to its minimum.
     * Example: a 400x200 image with maxHeight 300 gives maxWidth 150, so the result is "300#150"
     * when maxWidthMin is below 150. Square images take the first branch.
     */
    public static String formatScaledSize(float imgWidth, float imgHeight, float maxWidth, float maxWidthMin, float maxHeight, float maxHeightMin) {
        float ratio = imgHeight / imgWidth;
        if (imgWidth >= imgHeight) {
            maxWidth = maxHeight * ratio;
            if (maxWidth < maxWidthMin) {
                maxWidth = maxWidthMin;
            }
        } else {
            maxHeight = maxWidth / ratio;
            if (maxHeight < maxHeightMin) {
                maxHeight = maxHeightMin;
            }
        }

        return ((int) maxHeight) + "#" + ((int) maxWidth);
    }

    /**
     * Reads only the bounds first, so no pixels are allocated. It then fits the target to the
     * aspect ratio, decodes at a power-of-two sample, and scales exactly when the decode is still
     * larger. The result can be null when the file does not decode.
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        // Each side is fitted against the other, with the arguments swapped for height. For a
        // 4000x3000 image and an 800x800 request, the width fits to 800 and the height to 600.
        int targetWidthAdjusted = scaleDimension(targetWidth, targetHeight, originalWidth, originalHeight);
        int targetHeightAdjusted = scaleDimension(targetHeight, targetWidth, originalHeight, originalWidth);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(originalWidth, originalHeight, targetWidthAdjusted, targetHeightAdjusted);

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Because the sample size is a power of two, the decode can still be too big. In the
        // example, the sample is 4, giving 1000x750, which is scaled to 800x600; the larger bitmap
        // is then recycled.
        if (bitmap != null && (bitmap.getWidth() > targetWidthAdjusted || bitmap.getHeight() > targetHeightAdjusted)) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidthAdjusted, targetHeightAdjusted, true);
            bitmap.recycle();
            bitmap = scaledBitmap;
        }

        return bitmap;
    }

    public static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        // Taking the smaller ratio keeps both decoded sides at or above the request. The loop
        // doubles while the next power of two still fits, so initSize 5 gives 4 and initSize 1.9
        // gives 1.
        double initSize = Math.min((double) outWidth / (double) reqWidth, (double) outHeight / (double) reqHeight);
        float inSampleSize = 1.0f;

        while (inSampleSize * 2.0f <= initSize) {
            inSampleSize *= 2.0f;
        }

        return (int) inSampleSize;
    }

    /**
     * Maps the EXIF orientation tag to degrees. Flipped or transposed orientations and a missing
     * tag give 0, and an unreadable file prints its stack trace and also gives 0.
     */
    public static int readExifRotation(String imagePath) {
        int rotation = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int exifOrientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle;
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
                default:
                    rotationAngle = 0;
            }
            rotation = rotationAngle;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * Returns a rotated copy and recycles the input, or returns the input itself when allocation
     * runs out of memory. The identity check stops the input from being recycled when it is the
     * bitmap returned, so callers should keep only the returned bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap rotated = null;
        try {
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }

        if (rotated == null) {
            rotated = bitmap;
        }

        if (bitmap != rotated) {
            bitmap.recycle();
        }

        return rotated;
    }

    /**
     * Same mapping as readExifRotation, except that an unreadable file is logged through LogUtil,
     * and a missing tag is read as -1 and leaves degree at 0.
     */
    public static int readExifOrientationDegrees(String filePath) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            LogUtil.logError("yc", "cannot read exif" + e);
            exifInterface = null;
        }

        if (exifInterface == null) {
            return 0;
        }

        int degree = 0;
        int orientation = exifInterface.getAttributeInt("Orientation", -1);
        if (orientation != -1) {
            degree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }

        return degree;
    }

    public static void loadImage(Context context, SimpleDraweeView imageView, String imageUrl) {
        // Goes through buildStorageUri, which, unlike buildImageUri, does not rewrite GIF paths.
        setImageUri(imageView, buildStorageUri(imageUrl, context));
    }

    public static void loadImage(SimpleDraweeView imageView, Uri imageUri) {
        setImageUri(imageView, imageUri);
    }

    public static void setImageUri(SimpleDraweeView imageView, Uri imageUri) {
        // Every load through here is decoded to fit 200x200 and asks for the preview frame to be
        // decoded, which makes it a thumbnail-sized load.
        ImageRequest imageReq = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(200, 200))
                .setImageDecodeOptions(new com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder().setDecodePreviewFrame(true).build())
                .build();
        imageView.setController(com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier().get().setImageRequest(imageReq).build());
    }

    /**
     * Like setImageUri, but with a caller-chosen square resize bound and default decode options.
     */
    public static void setImageUriWithSize(SimpleDraweeView imageView, Uri imageUri, int size) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(size, size))
                .build();
        imageView.setController(com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier().get().setImageRequest(imageRequest).build());
    }

    public static void setDrawableRight(Context context, TextView textView, int drawableResId) {
        // A resId of 0 or below clears all four compound drawables, not just the right one.
        // setBounds is needed because setCompoundDrawables uses the drawable's bounds as set.
        if (drawableResId > 0) {
            Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(context, drawableResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Unlike buildStorageUri, a non-storage path containing ".gif" gets "/format/jpg" appended, so
     * "a.gif" becomes "a.gif/format/jpg"; /storage/ paths are rewritten the same way in both.
     */
    public static Uri buildImageUri(Context context, String imagePath) {
        Uri uri;
        String imageUrl = imagePath;

        if (imageUrl.contains("file://")) {
            imageUrl = imageUrl.replace("file://", "");
        }

        if (!imageUrl.startsWith("/storage/")) {
            if (imageUrl.contains(".gif")) {
                String jpgUrl = imageUrl + "/format/jpg";
                uri = Uri.parse(jpgUrl);
            } else {
                uri = Uri.parse("" + imageUrl);
            }
        } else {
            String packagePrefix = "file://" + context.getPackageName() + "/";
            String escapedPath = escapeHash(imageUrl);
            uri = Uri.parse(packagePrefix + escapedPath);
        }

        return uri;
    }

    /**
     * Returns a width fitted to the original's aspect ratio, where 0 means that side is
     * unconstrained. If both are 0, the original width is returned. If only width is 0, it comes
     * from the height: height 300 on a 1200x900 image gives 400. If only height is 0, the
     * requested width is kept. Otherwise the width shrinks only when it would push the height past
     * the box.
     */
    public static int scaleDimension(int width, int height, int originalWidth, int originalHeight) {
        if (width == 0 && height == 0) {
            return originalWidth;
        }

        if (width == 0) {
            return (int) ((double) originalWidth * ((double) height / (double) originalHeight));
        }

        if (height == 0) {
            return width;
        }

        double scaleRatio = (double) originalHeight / (double) originalWidth;
        double targetHeight = (double) width * scaleRatio;
        if (targetHeight > (double) height) {
            width = (int) ((double) height / scaleRatio);
        }

        return width;
    }
}
