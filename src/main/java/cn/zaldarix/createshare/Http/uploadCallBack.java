/*
 * Single-method callback that receives an ArrayList of String values as images.
 */
package cn.zaldarix.createshare.Http;

import java.util.ArrayList;

/**
 * 上传多张图片后的接口回调
 */
public interface uploadCallBack {
    void callback(ArrayList<String> images);
}
