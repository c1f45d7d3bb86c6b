// Stand-in for the IM SDK's user record (the SDK is not served): the fields the user table and cache read and write.
package cn.jpush.im.android.entity;

import android.text.TextUtils;

import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.Map;

public class UserEntity extends UserInfo {
    private long userID;
    private String userName;
    private String appKey;
    private String nickname;
    private String notename;
    private String noteText;
    private String signature;
    private String genderString = "";
    private Gender gender = Gender.unknown;
    private String rawInfo;
    private String region;
    private String address;
    private String birthday;
    private String avatar;
    private String avatarPath;
    private int star;
    private int mTime;
    private String extraData;
    private String extraInfo;
    private Map<String, String> userExtras;
    private int blacklist;
    private int noDisturb;
    private boolean friend;
    private int status;
    private int flag;
    private int blocked;
    private boolean muted;

    public long getUserID() { return userID; }
    public void setUserID(long userID) { this.userID = userID; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getNotename() { return notename; }
    public void setNotename(String notename) { this.notename = notename; }
    public String getNoteText() { return noteText; }
    public void setNoteText(String noteText) { this.noteText = noteText; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getGenderString() { return genderString; }
    public void setGenderString(String genderString) { this.genderString = genderString; }
    public void setGender(Gender gender) { this.gender = gender; }
    public String getRawInfo() { return rawInfo; }
    public void setRawInfo(String rawInfo) { this.rawInfo = rawInfo; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setAvatarPath(String avatarPath) { this.avatarPath = avatarPath; }
    public int getStar() { return star; }
    public void setStar(int star) { this.star = star; }
    public int getmTime() { return mTime; }
    public void setmTime(int mTime) { this.mTime = mTime; }
    public String getExtraData() { return extraData; }
    public void setExtraData(String extraData) { this.extraData = extraData; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public void setUserExtras(Map<String, String> userExtras) { this.userExtras = userExtras; }
    public int getBlacklist() { return blacklist; }
    public void setBlacklist(int blacklist) { this.blacklist = blacklist; }
    public int getNoDisturb() { return noDisturb; }
    public void setNoDisturb(int noDisturb) { this.noDisturb = noDisturb; }
    public boolean isFriend() { return friend; }
    public void setFriend(boolean friend) { this.friend = friend; }
    public void setStatus(int status) { this.status = status; }
    public void setFlag(int flag) { this.flag = flag; }
    public void setBlocked(int blocked) { this.blocked = blocked; }
    public void setMuted(boolean muted) { this.muted = muted; }

    public File getAvatarFile() {
        return avatarPath == null ? null : new File(avatarPath);
    }

    public String getDisplayName(boolean withNotename) {
        if (withNotename && !TextUtils.isEmpty(notename)) {
            return notename;
        }
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    public String getUserName(boolean displayName) {
        return displayName ? getDisplayName(true) : userName;
    }

    public void merge(UserEntity other, boolean includeBlacklist, boolean includeNoDisturb, boolean includeFriend) {
        userName = other.userName;
        appKey = other.appKey;
        nickname = other.nickname;
        signature = other.signature;
        genderString = other.genderString;
        gender = other.gender;
        rawInfo = other.rawInfo;
        region = other.region;
        address = other.address;
        avatar = other.avatar;
        star = other.star;
        mTime = other.mTime;
        extraData = other.extraData;
        if (includeBlacklist) {
            blacklist = other.blacklist;
        }
        if (includeNoDisturb) {
            noDisturb = other.noDisturb;
        }
        if (includeFriend) {
            friend = other.friend;
            notename = other.notename;
            noteText = other.noteText;
        }
    }
}
