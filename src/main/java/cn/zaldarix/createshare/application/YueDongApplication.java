/*
 * Holds a static update-prompt flag and stores the login state in CacheTool as "1" or "0".
 */
package cn.zaldarix.createshare.application;

import cn.zaldarix.createshare.ntool.CacheTool;

/**
 * 应用级状态：是否提示更新、是否已登录
 */
public class YueDongApplication {
    /** 用户拒绝一次更新后本次运行不再提示 */
    public static boolean shouldUpdata = true;

    public static void setLoginStatus(boolean login) {
        CacheTool.setCache("login_status", login ? "1" : "0");
    }
}
