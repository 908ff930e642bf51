/*
 * Reads, resizes and saves images, and finds the file path behind a picked image's uri.
 * getBitmapOptions decodes only a file's size, not its pixels, and both readImageSize and
 * compressImageFile build on it. compressImageFile uses that size to pick a power-of-two sample
 * rate, decodes at that rate, scales to the exact target and asks getImageType whether to write
 * PNG or JPEG. getPath handles file uris directly, asks MediaStore for the others, and falls back
 * to the uri's own path; getPathFromUri and getFilePathFromUri are plain aliases of it.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reading, scaling and saving images. */
public class BitmapUtils {
    /**
     * These are the values getImageType returns; compressImageFile only tells TYPE_PNG apart from
     * the rest.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_GIF = 1;
    public static final int TYPE_JPEG = 2;
    public static final int TYPE_PNG = 3;

    /** A picture's size in pixels. */
    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** The file's format from its first bytes: TYPE_GIF, TYPE_JPEG, TYPE_PNG or TYPE_UNKNOWN. */
    public static int getImageType(String path) {
        // Only the first four bytes are read. A file shorter than that, a read that returns fewer
        // bytes, or a file that can't be opened all give TYPE_UNKNOWN.
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) < 4) {
                return TYPE_UNKNOWN;
            }
        } catch (IOException e) {
            return TYPE_UNKNOWN;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return TYPE_GIF;
        }
        // Java bytes are signed, so each byte is masked with 0xff before it is compared with a
        // value above 127.
        if ((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8) {
            return TYPE_JPEG;
        }
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return TYPE_PNG;
        }
        return TYPE_UNKNOWN;
    }

    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap; Android sets both to -1 when the file can't be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static ImageSize readImageSize(String path) {
        BitmapFactory.Options options = getBitmapOptions(path);
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /**
     * Writes the image at about width x height into outputDir (PNG stays PNG, the rest becomes
     * JPEG at the quality) and returns the new file's path; the input path if it can't be read.
     */
    public static String compressImageFile(String inputPath, String outputDir, float width, float height, int quality) {
        BitmapFactory.Options bounds = getBitmapOptions(inputPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample is doubled while the image would still be at least the target size, so the
        // decode never comes out smaller than the target. For a 4000x3000 file and a 1000x750
        // target: 4000/2 >= 1000 and 3000/2 >= 750 gives 2, then 4000/4 and 3000/4 still meet the
        // target and give 4, and 4000/8 falls short, so the image is decoded at 1000x750. Unknown
        // bounds (-1) stop the loop at 1.
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(inputPath, options);
        // When the file can't be decoded, the caller gets the untouched input path back.
        if (decoded == null) {
            return inputPath;
        }
        // The bitmap is stretched to exactly width x height, truncated to whole pixels and at
        // least 1 each, so the aspect ratio comes from the arguments, not from the image.
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, (int) width), Math.max(1, (int) height), true);
        boolean png = getImageType(inputPath) == TYPE_PNG;
        File dir = new File(outputDir);
        dir.mkdirs();
        // The name is the current milliseconds, "_", the input name without its last extension,
        // and the new extension: "IMG_1.jpeg" becomes "<millis>_IMG_1.jpg".
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(inputPath).getName().replaceAll("\\.\\w+$", "")
                + (png ? ".png" : ".jpg"));
        try (OutputStream stream = new FileOutputStream(out)) {
            // Android ignores the quality for PNG, which is lossless.
            scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return inputPath;
        }
        return out.getAbsolutePath();
    }

    public static Bitmap decodeAsset(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The bitmap scaled by the factor. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, int width, int height) {
        // width and height mark the source region starting at (0,0) and must fit inside the
        // bitmap; the result is that region times scale. A 200x100 region at 0.5 gives 100x50.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String dir, String name) {
        new File(dir).mkdirs();
        // The file is always written as JPEG at quality 90, whatever extension the name has.
        return saveBitmap(bitmap, new File(dir, name), 90);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The file path behind a picked image's uri. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path; any other scheme is looked up through the DATA column
        // of the content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogUtil.d("BitmapUtils", "no path for " + uri + ": " + e);
        }
        // Reached when the query finds no row or throws.
        return uri.getPath();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
