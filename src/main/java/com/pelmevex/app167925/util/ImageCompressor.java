/*
 * Prepares images for upload. compressImage strips file URI prefixes, hands GIF paths back
 * untouched, and computes a target size from the source dimensions before passing the work to
 * BitmapUtils.compressImageFile. parseQuality turns a fraction string into the integer quality
 * that compressImage takes. getImageSuffix picks the extension from the detected image type.
 */
package com.pelmevex.app167925.util;

public class ImageCompressor {

    /**
     * Returns inputPath unchanged for TYPE_GIF images. Other images go through compressImageFile,
     * whose result is returned. The long side is capped at 1280. Images with a side ratio above 3
     * are capped at 2048 if wide or 10000 if tall. Smaller images keep their size.
     */
    public static String compressImage(String inputPath, String outputPath, int quality) {
        // The output directory is prepared before any other check, so this happens even when a GIF
        // path is returned.
        com.pelmevex.app167925.util.ResourceUtils.ensureDirectory(outputPath);

        if (inputPath.startsWith("file://")) {
            inputPath = inputPath.replace("file://", "");
        }
        if (inputPath.startsWith("file:/")) {
            inputPath = inputPath.replace("file:/", "");
        }

        int imageType = BitmapUtils.getImageType(inputPath);
        if (imageType == BitmapUtils.TYPE_GIF) {
            return inputPath;
        }

        // Out-of-range quality falls back to 80. This includes 0 and the values parseQuality makes
        // from inputs above 1.0, e.g. "1.5" gives 150, which is reset here.
        if (quality <= 0 || quality > 100) {
            quality = 80;
        }

        float scale = 1.0F;
        BitmapUtils.ImageSize imageSize = BitmapUtils.readImageSize(inputPath);

        float srcWidth = imageSize.getWidth();
        float srcHeight = imageSize.getHeight();
        // The 1.0 starting targets are placeholders; every branch below overwrites both.
        float targetWidth = 1.0F;
        float targetHeight = 1.0F;

        // Very long images (ratio above 3) get a larger cap on their long side
        if (srcWidth > srcHeight) {
            if (srcWidth / srcHeight > 3.0F) {
                if (srcWidth > 2048.0F) {
                    scale = srcWidth / 2048.0F;
                    targetHeight = srcHeight / scale;
                    targetWidth = 2048.0F;
                } else {
                    targetWidth = srcWidth;
                    targetHeight = srcHeight;
                }
            } else if (srcWidth <= 1280.0F) {
                targetWidth = srcWidth;
                targetHeight = srcHeight;
            } else {
                scale = srcWidth / 1280.0F;
                targetHeight = srcHeight / scale;
                targetWidth = 1280.0F;
            }
        } else if (srcHeight / srcWidth > 3.0F) {
            if (srcHeight > 10000.0F) {
                scale = srcHeight / 10000.0F;
                targetHeight = 10000.0F;
                targetWidth = srcWidth / scale;
            } else {
                targetWidth = srcWidth;
                targetHeight = srcHeight;
            }
        } else if (srcHeight <= 1280.0F) {
            targetWidth = srcWidth;
            targetHeight = srcHeight;
        } else {
            scale = srcHeight / 1280.0F;
            targetHeight = 1280.0F;
            targetWidth = srcWidth / scale;
        }

        return BitmapUtils.compressImageFile(inputPath, outputPath, targetWidth, targetHeight, quality);
    }

    /**
     * Expects a fraction: "0.75" yields 75, and the int cast truncates any remainder. Unparseable
     * input, null included, is caught and keeps 80. The result is not clamped here.
     */
    public static int parseQuality(String qualityStr) {
        int quality = 80;
        try {
            float val = Float.parseFloat(qualityStr);
            quality = (int) (val * 100.0F);
        } catch (Exception e) {
            // Use default
        }
        return quality;
    }

    /**
     * Strips the same URI prefixes as compressImage so that BitmapUtils reads a plain file path.
     */
    public static String getImageSuffix(String path) {
        if (path.startsWith("file://")) {
            path = path.replace("file://", "");
        }
        if (path.startsWith("file:/")) {
            path = path.replace("file:/", "");
        }

        String suffix = ".jpg";
        // Only TYPE_PNG gets ".png"; every other type gets ".jpg".
        if (BitmapUtils.getImageType(path) != BitmapUtils.TYPE_PNG) {
            suffix = ".jpg";
        } else {
            suffix = ".png";
        }
        return suffix;
    }
}
