/*
 * Popup panel of share targets, built on the ShareSDK library. initShareParams copies a ShareModel
 * into Platform.ShareParams, and showShareWindow inflates the panel layout and wires its buttons.
 * Both must run before a tap, because onClick shares whatever shareParams holds on the platform
 * chosen by the tapped view. Every tap, cancel included, dismisses the popup.
 */
package cn.zaldarix.createshare.sharesdk;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.zaldarix.createshare.R;

/**
 * Bottom share panel: WeChat friends, Moments and QQ. A tap shares the ShareModel on that
 * platform; the result goes to the PlatformActionListener.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private PlatformActionListener platformActionListener;
    private Platform.ShareParams shareParams;

    public SharePopupWindow(Context context) {
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background set, lets a touch outside the
        // popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void initShareParams(ShareModel model) {
        shareParams = new Platform.ShareParams();
        shareParams.setTitle(model.getTitle());
        shareParams.setText(model.getText());
        shareParams.setImageUrl(model.getImageUrl());
        shareParams.setUrl(model.getUrl());
    }

    public void showShareWindow() {
        // The layout is inflated again on every call, replacing the previous content view.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_moments).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the cancel view or any other id, so nothing is shared and the popup just
        // dismisses.
        String name = null;
        if (v.getId() == R.id.share_wechat) {
            name = "Wechat";
        } else if (v.getId() == R.id.share_moments) {
            name = "WechatMoments";
        } else if (v.getId() == R.id.share_qq) {
            name = "QQ";
        }
        if (name != null) {
            // The name strings are the platform keys that ShareSDK looks up.
            Platform platform = ShareSDK.getPlatform(name);
            // The listener set earlier receives this share's outcome.
            platform.setPlatformActionListener(platformActionListener);
            platform.share(shareParams);
        }
        dismiss();
    }
}
