// Stand-in for the IM SDK's file helper (the SDK is not served): avatars live in the app's files folder.
package cn.jpush.im.android.util;

import cn.jpush.im.android.ContextHolder;

import java.io.File;

public final class FileUtil {
    public static String getAvatarPath(String mediaId) {
        if (mediaId == null) {
            return null;
        }
        return new File(ContextHolder.context.getFilesDir(), new File(mediaId).getName()).getAbsolutePath();
    }
}
