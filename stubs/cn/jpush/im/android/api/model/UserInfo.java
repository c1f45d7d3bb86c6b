// Stand-in for the IM SDK's user model (the SDK is not served); the users themselves are entity.UserEntity.
package cn.jpush.im.android.api.model;

public abstract class UserInfo {
    public enum Field {
        nickname, birthday, signature, gender, region, address, extras
    }

    public enum Gender {
        unknown, male, female;

        public static Gender get(int ordinal) {
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : unknown;
        }
    }

    public abstract long getUserID();

    public abstract int getNoDisturb();

    public abstract int getmTime();
}
