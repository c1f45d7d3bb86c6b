/*
 * Front card for one car listing, showing its image, name, underlined guide price and driving
 * range, with three actions. The next button opens CarIntroActivity for the car, the share button
 * opens a ShareSDK popup, and the like button sends a collect or uncollect request whose reply
 * flips the heart icon. The like state lives in the strings one and isDelete: onClick reads them
 * and the network callback updates them. The Travel comes from the arguments set by newInstance,
 * and several views are also stored in static fields, which hold those of the most recently
 * created instance.
 */
package cn.zaldarix.createshare.Fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldarix.createshare.Activity.CarIntroActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.Travel;
import cn.zaldarix.createshare.Model.TravelInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;
import cn.zaldarix.createshare.sharesdk.ShareModel;
import cn.zaldarix.createshare.sharesdk.SharePopupWindow;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentTop extends Fragment implements View.OnClickListener, PlatformActionListener {


    /**
     * These four fields are filled by ButterKnife.bind in onViewCreated, through
     * FragmentTop_ViewBinding.
     */
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.price_txt)
    TextView price_txt;
    @BindView(R.id.continue_txt)
    TextView continue_txt;
    private ImageButton like_btn, share_btn;
    private SuperButton next;
    static final String ARG_TRAVEL = "ARG_TRAVEL";
    Travel travel;
    //分享窗口框
    private SharePopupWindow shareWindow;
    /**
     * Root view kept for share, which anchors the popup to a view inside it.
     */
    private View v;

    //喜欢和list
    private String isDelete = "0";
    /**
     * one is "0" until the first like click and "2" afterwards; isDelete holds the pending action,
     * "1" to collect and "2" to uncollect, and is "0" before the first click.
     */
    private String one = "0";
    final List<Travel> travels = new ArrayList<>();
    private List<TravelInfo> travelData = new ArrayList<>();
    private TravelInfo travelInfo;
    /**
     * Each onViewCreated overwrites these static views, so they point into the newest instance's
     * layout and are null before any instance has built its view.
     */
    public static LinearLayout all_item;
    public static View img_bg;
    public static LinearLayout share_b;


    //构造方法
    public static FragmentTop newInstance(Travel travel) {
        Bundle arguments = new Bundle();
        FragmentTop fragment = new FragmentTop();
        arguments.putParcelable(ARG_TRAVEL, travel);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is set up here, before any share popup can be opened.
        ShareSDK.initSDK(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            travel = bundle.getParcelable(ARG_TRAVEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_front, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to run before the travel is drawn below, because it assigns image, title,
        // price_txt and continue_txt.
        ButterKnife.bind(this, view);
        v = view;
        all_item = (LinearLayout) view.findViewById(R.id.all_item);
        img_bg = view.findViewById(R.id.img_bg);
        next = (SuperButton) view.findViewById(R.id.next);
        next.setOnClickListener(this);
        share_b = (LinearLayout) view.findViewById(R.id.share_b);
        share_btn = (ImageButton) view.findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);
        like_btn = (ImageButton) view.findViewById(R.id.like_btn);
        like_btn.setOnClickListener(this);
        if (travel != null) {
            Glide.with(getActivity()).load(travel.getImage()).placeholder(R.mipmap.gavatar_circle).dontAnimate().into(image);
            title.setText(travel.getName());
            price_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            price_txt.setText("指导价 : " + travel.getPrice());
            continue_txt.setText("续 航   :   " + travel.getContinues() + " km");
            Resources res = getContext().getResources();
            // is_collect picks the heart: "0" gives the empty one, "1" the filled one, and any
            // other value keeps the layout's background.
            if (travel.getIs_collect().equals("0")) {
                Drawable draw = res.getDrawable(R.drawable.like);
                like_btn.setBackgroundDrawable(draw);
            } else if (travel.getIs_collect().equals("1")) {
                Drawable draw = res.getDrawable(R.drawable.like2);
                like_btn.setBackgroundDrawable(draw);
            }
        }

    }

    /**
     * Works only after some instance's onViewCreated has set all_item.
     */
    public static void setVieble() {
        all_item.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.next) {//我想约这车
            Intent i2 = new Intent();
            i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i2.setClass(getActivity(), CarIntroActivity.class);
            i2.putExtra("car_id", travel.getCar_id());
            startActivity(i2);

        } else if (i == R.id.share_btn) {//分享
            // Only title, link and image are given; the empty message and text fall back to
            // defaults inside share.
            share("热门汽车", "", "", travel.getUrl(), travel.getImage());

        } else if (i == R.id.like_btn) {//维护喜欢
            // The first click reads the server's is_collect to choose the action; later clicks use
            // isDelete, which the callback flips after each success. Example: with is_collect "0",
            // click 1 sets isDelete "1" and sends collect_type ""; on success the heart fills and
            // isDelete becomes "2", so click 2 sends "1" and, on success, empties it. A failed
            // reply leaves isDelete unchanged, so the next click repeats the same request.
            if (one.equals("0")) {
                if (travel.getIs_collect().equals("0")) {
                    isDelete = "1";//表明已点红心
                    carAdvertCollect(travel.getId(), "");
                } else {
                    isDelete = "2";//表明已撤销红心
                    carAdvertCollect(travel.getId(), "1");
                }
                one = "2";
            } else {
                if (isDelete.equals("1")) {
                    carAdvertCollect(travel.getId(), "");
                } else if (isDelete.equals("2")) {
                    carAdvertCollect(travel.getId(), "1");
                }

            }
        }
    }

    /**
     * An empty collect_type asks the server to collect and "1" to uncollect, matching the isDelete
     * values chosen in onClick.
     */
    private void carAdvertCollect(String carAdvertId, String collect_type) {
        YueDongHttpPost.carAdvertCollect(carAdvertId, collect_type, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                try {
                    final ServerAnswer sJson = new ServerAnswer(json);
                    if (sJson.result == 1) {
                        if (isDelete.equals("1")) {
                            // The reply is handled outside the UI work, so icon and toast changes
                            // are posted to the main thread; isDelete is flipped right after
                            // posting.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playStarAnimationTrue(v);
                                    Global.showToast(getActivity(), sJson.msg);
                                }
                            });
                            isDelete = "2";
                        } else if (isDelete.equals("2")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playStarAnimationFalse(v);
                                    Global.showToast(getActivity(), sJson.msg);
                                }
                            });
                            isDelete = "1";
                        }

                    } else {
                        // On any result other than 1 only the server message is shown and isDelete
                        // is kept.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Global.showToast(getActivity(), sJson.msg);
                            }
                        });
                    }

                } catch (Exception e) {
                    // Exceptions, such as an unparsable reply, are only printed and leave the like
                    // state as it was.
                    e.printStackTrace();
                }

            }
        });
    }

    //显示空心
    private void playStarAnimationFalse(View v) {
        Resources res = getContext().getResources();
        Drawable draw = res.getDrawable(R.drawable.like);
        like_btn.setBackgroundDrawable(draw);
    }

    //显示实心
    private void playStarAnimationTrue(View v) {
        Resources res = getContext().getResources();
        Drawable draw = res.getDrawable(R.drawable.like2);
        like_btn.setBackgroundDrawable(draw);
    }

    //分享回调
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Share results are posted to the main thread before the toast is shown.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Global.showToast(getActivity(), "您已成功的分享了一条消息！");
            }
        });

    }

    @Override
    public void onError(Platform platform, final int action, Throwable throwable) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only action codes 8 and 9 produce a failure toast; other errors stay silent.
                if (action == 8 || action == 9) {
                    Global.showToast(getActivity(), "分享失败!");
                }

            }
        });

    }

    @Override
    public void onCancel(Platform platform, int i) {
        Global.showToast(getActivity(), "分享已关闭！");
    }

    //分享方法
    private void share(String title, String ms, String text, String targetUrl, String iconUrl) {
        // An empty title falls back to a default title, an empty ms to the icon URL, which becomes
        // the shared image, and an empty or null text to a default text.
        if (TextUtils.isEmpty(title))
            title = "热门汽车商圈";
        if (TextUtils.isEmpty(ms))
            ms = iconUrl;
        if (text == null || text.equals("")) {
            text = "广东共创新能源汽车有限公司";
        }
        // The popup is created once and reused, so its listener is registered only on first use.
        if (shareWindow == null) {//防止二次打开
            shareWindow = new SharePopupWindow(getActivity());
            shareWindow.setPlatformActionListener(this);
        }

        //分享窗口类
        ShareModel model = new ShareModel();
        model.setImageUrl(ms);
        model.setText(text);
        model.setTitle(title);
        model.setUrl(targetUrl);
        shareWindow.initShareParams(model);
        shareWindow.showShareWindow();
        // The popup is placed at the bottom centre, relative to the share view inside this
        // fragment's layout.
        shareWindow.showAtLocation((View) v.findViewById(R.id.share),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


}
