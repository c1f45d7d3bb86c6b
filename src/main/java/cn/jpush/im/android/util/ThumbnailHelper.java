/*
 * Makes small PNG copies of images. decodeSampledBitmap reads only the bounds first,
 * calculateInSampleSize turns the requested size, scaled by screen density, into a subsampling
 * factor, and the decoded bitmap is written under the app's files directory. createThumbnail
 * chains these with a size of 150, saves the result to one cache subdirectory and recycles the
 * bitmap, while saveBitmap writes a caller's bitmap to another. Static initialization reads
 * ContextHolder.context, so it must be set before this class is first used. Decoding and file
 * writes lock on the class object, so one thread's decode or write never overlaps another's.
 */
package cn.jpush.im.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import cn.jpush.im.android.ContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ThumbnailHelper {
    /**
     * Screen metrics captured once at class load; their density scales the requested size in
     * calculateInSampleSize.
     */
    public static DisplayMetrics displayMetrics;
    /**
     * Files directory of the application context plus a fixed suffix, the root under which both
     * save methods create their subdirectories.
     */
    private static final String cacheDir;
    private static final Object lock;

    private static final String[] strings;

    static  {
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
        // If ContextHolder.context is still null here, class initialization fails and the class
        // cannot be used.
        cacheDir = new StringBuilder().append(ContextHolder.context.getFilesDir()).append(decode("")).toString();
        displayMetrics = ContextHolder.context.getApplicationContext().getResources().getDisplayMetrics();
        lock = new Object();
    }

    public ThumbnailHelper() {
        super();
    }

    // Reverses the XOR obfuscation of the string table; the first character is always transformed.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch(index % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while(index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Computes a subsampling factor for a target square side of imgSize times density. For
     * example, imgSize 150 at density 2 gives a 300-pixel side and 90,000 pixels. A 1200x900 image
     * then needs ceil(sqrt(1,080,000 / 90,000)) = 4, and a 4000x3000 image needs 12, which is
     * rounded up to 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int imgSize) {
        float density = ThumbnailHelper.displayMetrics.density;
        Logger2.debug(ThumbnailHelper.strings[2], ThumbnailHelper.strings[6] + density + ThumbnailHelper.strings[5] + imgSize);
        imgSize = ((int)(((float)imgSize) * density));
        double minSide = ((double)imgSize);
        int maxPixels = ((int)Math.pow(minSide, 2));
        double width = ((double)options.outWidth);
        double height = ((double)options.outHeight);
        int sampleSize = -1;
        if(maxPixels == sampleSize) {
            sampleSize = 1;
        }
        else {
            sampleSize = ((int)Math.ceil(Math.sqrt(width * height / ((double)maxPixels))));
        }

        int lowerBound;
        if(imgSize == -1) {
            lowerBound = 128;
        }
        else {
            // lowerBound is how many whole target sides fit along the shorter direction. When it
            // is at least the area-based factor it replaces that factor, e.g. 1200x1200 at a side
            // of 300 gives 4 both ways.
            lowerBound = ((int)Math.min(Math.floor(width / minSide), Math.floor(height / minSide)));
        }

        if(lowerBound >= sampleSize) {
            if(maxPixels == -1 && imgSize == -1) {
                sampleSize = 1;
            }
            else if(imgSize != -1) {
                sampleSize = lowerBound;
            }
        }

        // Round up to a power of two, or to a multiple of 8 for larger values
        if(sampleSize <= 8) {
            // Reuses imgSize as the loop variable: it doubles from 1 until it reaches sampleSize,
            // so 3 becomes 4 and 5 becomes 8. Above 8, (n + 7) / 8 * 8 rounds 12 up to 16.
            for(imgSize = 1; imgSize < sampleSize; imgSize <<= 1) {
            }

            sampleSize = imgSize;
        }
        else {
            sampleSize = (sampleSize + 7) / 8 * 8;
        }

        String tag = ThumbnailHelper.strings[2];
        Logger2.debug(tag, ThumbnailHelper.strings[4] + options.outWidth + ThumbnailHelper.strings[1] + options.outHeight);
        tag = ThumbnailHelper.strings[2];
        Logger2.debug(tag, ThumbnailHelper.strings[3] + sampleSize);
        return sampleSize;
    }

    /**
     * The caller's options serve only the bounds pass and are left with inJustDecodeBounds set to
     * true. The real decode uses a fresh Options object carrying just the computed sample size and
     * the measured dimensions. Returns null when BitmapFactory cannot decode the file.
     */
    public static synchronized Bitmap decodeSampledBitmap(String filepath, BitmapFactory.Options options, int imgSize) {
        if(options == null) {
            options = new BitmapFactory.Options();
        }

        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.decodeFile(filepath, options);
        BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
        sampledOptions.inSampleSize = ThumbnailHelper.calculateInSampleSize(options, imgSize);
        sampledOptions.outWidth = options.outWidth;
        sampledOptions.outHeight = options.outHeight;
        sampledOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filepath, sampledOptions);
    }

    public static String saveBitmap(Bitmap bm, String tempName) {
        synchronized(ThumbnailHelper.class) {
            return ThumbnailHelper.writeBitmapFile(bm, ThumbnailHelper.strings[7], tempName);
        }
    }

    /**
     * Returns the absolute path of the written file, or null when the bitmap is null or an I/O
     * error occurs. The stream is closed in finally whether or not compression succeeded.
     */
    private static String writeBitmapFile(Bitmap bm, String subDir, String tempName) {
        synchronized(ThumbnailHelper.class) {
            String path = null;
            FileOutputStream temp = null;
            if(bm == null) {
                return null;
            }

            try {
                File directory = new File(ThumbnailHelper.cacheDir + "" + subDir);
                if(!directory.exists()) {
                    // Creates any missing parent directories as well.
                    directory.mkdirs();
                }

                File tempFile = new File(directory.getAbsoluteFile() + "" + tempName);
                // createNewFile does nothing if the file already exists; the stream opened below
                // then truncates it, so an existing file with the same name is overwritten.
                tempFile.createNewFile();
                temp = new FileOutputStream(tempFile);
                bm.compress(Bitmap.CompressFormat.PNG, 80, temp);
                temp.flush();
                path = tempFile.getAbsolutePath();
            }
            catch(FileNotFoundException ex) {
                ex.printStackTrace();
            }
            catch(IOException ex) {
                ex.printStackTrace();
            }
            finally {
                if(temp != null) {
                    try {
                        temp.close();
                    }
                    catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            return path;
        }
    }

    /**
     * Returns null when decoding fails or the file cannot be written. The bitmap is recycled right
     * after the save attempt, so its pixels are freed before returning.
     */
    public static String createThumbnail(String path, BitmapFactory.Options options, String tempName) {
        String thumbnailPath = null;
        Bitmap bitmap = ThumbnailHelper.decodeSampledBitmap(path, options, 150);
        if(bitmap != null) {
            thumbnailPath = ThumbnailHelper.saveBitmapToCache(bitmap, tempName);
            bitmap.recycle();
        }

        return thumbnailPath;
    }

    /**
     * Same as saveBitmap but writes into the subdirectory named by strings[0] instead of
     * strings[7].
     */
    private static String saveBitmapToCache(Bitmap bm, String tempName) {
        synchronized(ThumbnailHelper.class) {
            return ThumbnailHelper.writeBitmapFile(bm, ThumbnailHelper.strings[0], tempName);
        }
    }
}
