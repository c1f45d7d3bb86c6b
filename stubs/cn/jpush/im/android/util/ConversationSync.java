// Stand-in for the IM SDK's user name lookup (the SDK and its server are not there): names come from the local user cache only.
package cn.jpush.im.android.util;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.dao.UserCache;
import cn.jpush.im.android.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public final class ConversationSync {
    public interface UserNamesCallback {
        void gotResult(int responseCode, String responseMessage, List<String> userNames);
    }

    public interface SyncCallback extends UserNamesCallback {
    }

    public static long toUserId(String userName, String appKey) {
        return UserCache.getUserIdByName(userName, appKey);
    }

    public static String getUserName(long userId) {
        UserEntity user = UserCache.getUser(userId);
        return user == null ? null : user.getUserName();
    }

    public static void onUserChanged(String userName, String appKey, long userId) {
    }

    public static void fetchUserNames(List<Long> userIds, UserNamesCallback callback) {
        List<String> names = new ArrayList<String>();
        for (UserEntity user : UserCache.getUsers(userIds)) {
            names.add(user.getUserName());
        }
        if (names.size() == userIds.size()) {
            callback.gotResult(0, "", names);
        } else {
            callback.gotResult(JMessageClient.NO_SERVICE, JMessageClient.NO_SERVICE_DESC, null);
        }
    }

    public static void sync(List<Long> userIds, SyncCallback callback) {
        fetchUserNames(userIds, callback);
    }
}
