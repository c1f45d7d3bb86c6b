/*
 * Builds the shop home page: shortcut buttons that open other activities, an auto-turning ad
 * banner, a strip of promoted goods and a grid of hot goods. onCreateView binds the views and
 * shows the banner empty, then loadData posts one request. Its callback, on the UI thread, refills
 * three shared lists from the JSON reply and sends MSG_DATA_LOADED. The handler answers that
 * message by refreshing the grid adapter, rebuilding the banner from the ad list and rebuilding
 * the promoted strip. Banner clicks read the ad list again at click time, so that list must keep
 * the order its pages were built from.
 */
package cn.zaldarix.createshare.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.ClassificationActivity;
import cn.zaldarix.createshare.Activity.GoodsNameActivity;
import cn.zaldarix.createshare.Activity.NeedBuyActivity;
import cn.zaldarix.createshare.Activity.SearchResultActivity;
import cn.zaldarix.createshare.Activity.ShopCarActivity;
import cn.zaldarix.createshare.Adapter.ShoppingGridAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.Model.ShoppinOneInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightGridView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城
 */
public class ShoppingMallFragment extends Fragment implements View.OnClickListener{

    private View view  ;
    private Context mContext;

    // 商品降价
    private FrameLayout goods_price;

    // 搜索
    private RelativeLayout sousou ;

    // 分类
    private LinearLayout classification;

    // 购物车
    private LinearLayout shopping_cart_btn;

    // 灰常想要 / 最新热恋
    private LinearLayout needbuy, new_goods;

    // 降价清仓
    private LinearLayout empty;

    // 自定义控件
    private ConvenientBanner convenientBanner;

   // 商品
    private ShoppingGridAdapter recommendAdapter;

    /**
     * Promoted goods strip. monthDataChanged empties and refills it after each successful load.
     */
    private LinearLayout monthContainer;

    //是否促销信息
    private ShoppinOneInfo isXsqgInfo;
    /**
     * The three lists are created once and refilled in place by loadData. The grid adapter is
     * given hotGoodsData, and banner clicks index advertiseimgData by page position. The
     * single-object fields beside each list only hold the item being parsed; a new object is made
     * for every JSON element.
     */
    private ArrayList<ShoppinOneInfo> isXsqgData = new ArrayList<ShoppinOneInfo>();

    //广告信息
    private ShoppinOneInfo advertiseimgInfo;
    private ArrayList<ShoppinOneInfo> advertiseimgData = new ArrayList<ShoppinOneInfo>();

    //灰常想要/最新热恋信息
    private ShoppinOneInfo hotGoodsInfo;
    private ArrayList<ShoppinOneInfo> hotGoodsData = new ArrayList<ShoppinOneInfo>();




    /**
     * Sent by loadData once all three lists are rebuilt; it is the only message the handler acts
     * on.
     */
    private static final int MSG_DATA_LOADED = 1000;

    /**
     * Built without a Looper, so it uses the looper of the thread that constructs the fragment.
     * Returning false lets the Handler's own handleMessage run next, which for a plain Handler
     * does nothing.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DATA_LOADED:
                    // Grid, banner and strip each read their own list, so these three refreshes do
                    // not depend on one another's order.
                    recommendAdapter.notifyDataSetChanged();
                    setPagesforViewpage();
                    monthDataChanged();
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.shopping_home_page, container , false) ;
        this.mContext = getContext();

        initView(view) ;

        // The request goes out after initView, so the adapter, banner and strip container already
        // exist when the reply's message is handled.
        loadData() ;

        return view;
    }

    private void initView(View view) {

        // 降价
        goods_price = (FrameLayout) view.findViewById(R.id.goods_price);
        goods_price.setOnClickListener(this);

        // 使页面回到顶部
        ScrollView ScroView = (ScrollView) view.findViewById(R.id.ScroView);
        // Returns the scroll position to the top each time the view is created.
        ScroView.smoothScrollTo(0,0);

        // 搜索
        sousou = (RelativeLayout) view.findViewById(R.id.sousou);
        sousou.setOnClickListener(this);

        // 分类
        classification = (LinearLayout) view.findViewById(R.id.classification);
        classification.setOnClickListener(this);

        // 购物车
        shopping_cart_btn = (LinearLayout) view.findViewById(R.id.shopping_cart_btn);
        shopping_cart_btn.setOnClickListener(this);

        // 灰常喜欢 / 最新热恋
        needbuy = (LinearLayout) view.findViewById(R.id.needbuy);
        needbuy.setOnClickListener(this);
        new_goods = (LinearLayout) view.findViewById(R.id.new_goods);
        new_goods.setOnClickListener(this);

        // 降价清仓
        empty = (LinearLayout) view.findViewById(R.id.empty);
        empty.setOnClickListener(this);

        // 广告
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        monthContainer = (LinearLayout) view.findViewById(R.id.imageContainer) ;

        //商品
        AutoHeightGridView gridView = (AutoHeightGridView) view.findViewById(R.id.music_recommend);
        // The adapter is given hotGoodsData, the list loadData refills. It learns of changes
        // through notifyDataSetChanged in the handler.
        recommendAdapter = new ShoppingGridAdapter(Global.ac, hotGoodsData, R.layout.item_music_two);
        gridView.setAdapter(recommendAdapter);

        // Runs before any data arrives, so the banner starts with zero pages and auto-turning
        // already on. The handler calls it again once ads are loaded.
        setPagesforViewpage() ;
    }

    public void loadData(){
        // This callback is the only place the lists are filled. A reply that arrives after the
        // activity is gone or finishing is dropped without parsing.
        YueDongHttpPost.carShopIndex(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Parsing and list changes run on the UI thread, the same thread that reads
                    // the lists while drawing the grid, banner and strip.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ServerAnswer answer = new ServerAnswer(json);
                                // The three lists are emptied only when result is 1. When result
                                // is not 1 they keep their earlier contents, and when parsing
                                // throws no MSG_DATA_LOADED is sent.
                                if(answer.result == 1) {
                                    // Clearing happens before parsing. If a getString or
                                    // getJSONArray throws midway, for example on a missing
                                    // "shop_price", the lists hold only the items parsed before
                                    // it.
                                    advertiseimgData.clear();
                                    isXsqgData.clear();
                                    hotGoodsData.clear();
                                    JSONObject data = answer.getDataObject();
                                    //广告
                                    JSONArray advertiseimg = data.getJSONArray("advertiseimg");
                                    for (int i = 0; i < advertiseimg.length(); i++) {
                                        JSONObject advertiseimgVal = advertiseimg.getJSONObject(i);
                                        advertiseimgInfo = new ShoppinOneInfo();
                                        advertiseimgInfo.setCreated(advertiseimgVal.getString("created"));
                                        advertiseimgInfo.setId(advertiseimgVal.getString("id"));
                                        advertiseimgInfo.setName(advertiseimgVal.getString("name"));
                                        advertiseimgInfo.setType(advertiseimgVal.getString("type"));
                                        advertiseimgInfo.setImg(advertiseimgVal.getString("img"));
                                        advertiseimgInfo.setOrder(advertiseimgVal.getString("order"));
                                        advertiseimgData.add(advertiseimgInfo);
                                    }
                                    //是否促销
                                    JSONArray is_xsqg = data.getJSONArray("is_xsqg");
                                    for (int i = 0; i < is_xsqg.length(); i++) {
                                        JSONObject is_xsqgVal = is_xsqg.getJSONObject(i);
                                        isXsqgInfo = new ShoppinOneInfo();
                                        isXsqgInfo.setId(is_xsqgVal.getString("id"));
                                        // The "original_img" value is stored through
                                        // setOrigial_img; only promoted items also read
                                        // "xsqg_price".
                                        isXsqgInfo.setOrigial_img(is_xsqgVal.getString("original_img"));
                                        isXsqgInfo.setName(is_xsqgVal.getString("name"));
                                        isXsqgInfo.setShop_price(is_xsqgVal.getString("shop_price"));
                                        isXsqgInfo.setXsqg_price(is_xsqgVal.getString("xsqg_price"));
                                        isXsqgData.add(isXsqgInfo);
                                    }
                                    //灰常想要/最新热恋
                                    JSONArray hot_goods = data.getJSONArray("hot_goods");
                                    for (int i = 0; i < hot_goods.length(); i++) {
                                        JSONObject hot_goodsVal = hot_goods.getJSONObject(i);
                                        hotGoodsInfo = new ShoppinOneInfo();
                                        hotGoodsInfo.setId(hot_goodsVal.getString("id"));
                                        hotGoodsInfo.setOrigial_img(hot_goodsVal.getString("original_img"));
                                        hotGoodsInfo.setName(hot_goodsVal.getString("name"));
                                        hotGoodsInfo.setShop_price(hot_goodsVal.getString("shop_price"));
                                        hotGoodsData.add(hotGoodsInfo);
                                    }
                                    // The views are refreshed by the handler when it handles this
                                    // message, not inside this runnable.
                                    mHandler.sendEmptyMessage(MSG_DATA_LOADED);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Rebuilds the promoted strip from isXsqgData, one inflated item per entry in list order. Old
     * children are removed first, so an empty list leaves the strip empty.
     */
    private void monthDataChanged() {
        monthContainer.removeAllViews();
        if (isXsqgData.size() <= 0) {
            return;
        }
        Context context = MainApplication.getContext();
        // Converts 2 dp to pixels and truncates: density 3.0 gives 6 px, density 1.5 gives 3 px.
        // The value is used on both sides of every item.
        int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        for(int i = 0; i < isXsqgData.size(); i++) {
            // Inflated with no parent, so the root's XML layout params are not applied; addView
            // below supplies LinearLayout default params instead.
            LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_music_three,null);
            // The tag is the item's index in isXsqgData.
            container.setTag(i);
            final ShoppinOneInfo isXsqg = isXsqgData.get(i);
            ImageView img = (ImageView) container.findViewById(R.id.item_music_icon);
            Glide.with(context).load(isXsqg.getOrigial_img()).into(img);
            TextView xsqgPrice = (TextView) container.findViewById(R.id.item_music_name);
            TextView shopPrice = (TextView) container.findViewById(R.id.goods_name);
            // Draws the shop price with a strike-through line, while the xsqg price beside it
            // stays plain.
            shopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            xsqgPrice.setText("¥" + isXsqg.getXsqg_price());
            shopPrice.setText("¥" + isXsqg.getShop_price());
            monthContainer.addView(container);
            // getLayoutParams is read only after addView, which is where the container gets its
            // params. Before that call it returns null, and the cast and setMargins would fail.
            LinearLayout.LayoutParams plp = (LinearLayout.LayoutParams) container.getLayoutParams();
            plp.setMargins(leftMargin,0,leftMargin,0);
            container.setLayoutParams(plp);
            // The captured isXsqg is this item's entry, so the click opens the goods page for that
            // id even if the list is later refilled.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(Global.ac, GoodsNameActivity.class) ;
                    intent.putExtra("goods_id", isXsqg.getId()) ;
                    Global.ac.startActivity(intent) ;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Whichever case matches fills this one Intent. An id with no case builds it and starts
        // nothing.
        Intent intent = new Intent() ;
        switch (v.getId()){
            // 商品降价
            case R.id.goods_price:
                intent.setClass(Global.ac , GoodsNameActivity.class) ;
                startActivity(intent);
                break;
            // 搜索
            case R.id.sousou:
                intent.setClass(Global.ac , SearchResultActivity.class) ;
                intent.putExtra("flag" , "0") ;
                startActivity(intent);
                break;
            // 分类
            case R.id.classification:
                intent.setClass(Global.ac , ClassificationActivity.class) ;
                startActivity(intent);
                break;
            // 购物车
            case R.id.shopping_cart_btn:
                intent.setClass(Global.ac , ShopCarActivity.class) ;
                startActivity(intent);
                break;
            // 灰常想要
            case R.id.needbuy:
                intent.setClass(Global.ac , NeedBuyActivity.class) ;
                // The three NeedBuyActivity cases differ only in their strings: needbuy sends "1",
                // new_goods "2" and empty "3", each as both type and flag.
                intent.putExtra("type" , "1") ;
                intent.putExtra("flag" , "1") ;
                startActivity(intent);
                break;
            // 降价清仓
            case R.id.empty:
                intent.setClass(Global.ac , NeedBuyActivity.class) ;
                intent.putExtra("type" , "3") ;
                intent.putExtra("flag" , "3") ;
                startActivity(intent);
                break;
            // 最新热恋
            case R.id.new_goods:
                intent.setClass(Global.ac , NeedBuyActivity.class) ;
                intent.putExtra("type" , "2") ;
                intent.putExtra("flag" , "2") ;
                startActivity(intent);
                break;

        }
    }

    /**
     * Image URLs for the banner, rebuilt from advertiseimgData on each call so that banner page i
     * shows ad i.
     */
    private List<String> imgs = new ArrayList<>();

    private void setPagesforViewpage() {
        // 自定义展示样式
        imgs.clear(); //一定要清空
        for (int i = 0; i < advertiseimgData.size(); i++) {
            imgs.add(advertiseimgData.get(i).getImg()) ;
        }
        // setPages gets a fresh holder creator on every call. The chain then shows the dot
        // indicator, centers it, starts auto-turning every 3000 ms and allows swiping.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LocalImageHolderView();
            }
        }, imgs)
                // 设置小点
                .setPointViewVisible(true)
                // 底部圆点图片
                .setPageIndicator(new int[]{R.drawable.circular, R.mipmap.yuan})
                // 指示器水平居中
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                // 开始自动轮播 (毫秒为单位)
                .startTurning(3000)
                // 设置是否可以手动切换
                .setManualPageable(true);
    }

    /**
     * One banner page: a single ImageView made once per holder and given a new URL each time the
     * banner binds the holder to a position.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //自定义viewItem及相关事件
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the view on both axes, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {

            // data is the URL from imgs at this position.
            Glide.with(context).load(data).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(Global.ac, GoodsNameActivity.class) ;
                    // The lookup happens at click time, not bind time. It relies on imgs and
                    // advertiseimgData having the same order, which holds because
                    // setPagesforViewpage builds imgs from that list.
                    intent.putExtra("goods_id", advertiseimgData.get(position).getId()) ;
                    Global.ac.startActivity(intent) ;
                }
            });
        }
    }

}
