/*
 * Bottom popup for choosing a goods style and a quantity and adding that to the shopping cart. The
 * constructor inflates the layout, wires the buttons and calls loadData. Its reply fills
 * hotGoodsData with the styles, shows the first one and builds the style grid. Picking a grid item
 * updates the shown image, price and stock, along with m_goods_id and m_id.
 * carShopJoinShoppingCart then posts these together with num1 and Global.ID. The context passed in
 * must be a GoodsNameActivity, because the progress dialog, toasts, image loading and navigation
 * all cast it to that type.
 */
package cn.zaldarix.createshare.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.GoodsAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.GoodsInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightGridView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TakePhotoPopWin extends PopupWindow {

    private View view;

    private Button btn_pick_photo;
    private Button btn_take_photo;
    private Button btn_cancel;
    private TextView num;
    private final TextView add_car;
    private final TextView add_num;
    private final TextView reduce_num;
    /**
     * Quantity sent to the cart; it is re-read from the num label before each change, and the
     * buttons keep it between 1 and 999.
     */
    private int num1 = 1;
    private GoodsAdapter recommendAdapter;
    private GoodsInfo goodsInfo;
    private ArrayList<GoodsInfo> hotGoodsData = new ArrayList<GoodsInfo>();
    private final ImageView goods_img;
    private final TextView goods_money;
    private final TextView stock_num;
    private final ImageView close_btn;
    /**
     * m_id and m_goods_id hold the chosen style's id and its goods id. They are set from the first
     * style on load and replaced on each grid selection.
     */
    private String m_id;
    private String id;
    private String m_goods_id;
    private Context mContext;
    /**
     * Progress dialog created when add-to-cart starts and dismissed in that request's UI-thread
     * handler.
     */
    private CustomProgressDialog dialog;

    /**
     * @param itemsOnClick 这个类就是自定义的点击监听器
     */
    public TakePhotoPopWin(final Context mContext, String id, ArrayList<GoodsInfo> goodsInfoArrayList, View.OnClickListener itemsOnClick) {
        view = LayoutInflater.from(mContext).inflate(R.layout.take_photo_pop, null);
        this.mContext = mContext;
        //初始化控件

        add_num = (TextView) view.findViewById(R.id.add_num);
        add_num.setOnClickListener(itemsOnClick);
        num = (TextView) view.findViewById(R.id.num);
        reduce_num = (TextView) view.findViewById(R.id.reduce_num);
        reduce_num.setOnClickListener(itemsOnClick);
        goods_img = (ImageView) view.findViewById(R.id.goods_img);
        goods_money = (TextView) view.findViewById(R.id.goods_money);
        stock_num = (TextView) view.findViewById(R.id.stock_num);
        close_btn = (ImageView) view.findViewById(R.id.close_btn);
        add_car = (TextView) view.findViewById(R.id.add_car);
        // This replaces the itemsOnClick listener set above, because a view keeps only one click
        // listener; reduce_num's listener is replaced the same way below.
        add_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNum();

            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        reduce_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reduceNum();

            }
        });

        add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast requires mContext to be a GoodsNameActivity. Touches outside do not
                // cancel the dialog, so it stays up until the cart reply dismisses it.
                dialog = new CustomProgressDialog((GoodsNameActivity) mContext, "正在加入购物车...", R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();


                carShopJoinShoppingCart();


            }
        });

        // Starts fetching the styles for id; the reply fills the header and the grid.
        loadData(id);
        setOutsideTouchable(true);
        // Dismisses only when a finger lifts above pop_layout's top edge, in the root view's
        // coordinates. For example, with that top at 300, lifting at y=120 dismisses and lifting
        // at 500 does not. Returning true consumes every touch that reaches the root view.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //触摸位置在弹窗内容上方时关闭
                final int start = view.findViewById(R.id.pop_layout).getTop();
                final int currY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (currY < start) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        //设置弹出窗体的高
        this.setHeight(1200);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Translucent black background with alpha 0xb0; PopupWindow on older platform versions
        // only dismisses on outside touches or the back key when a background is set.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        this.setAnimationStyle(R.style.take_photo_anim);
    }

    /**
     * Reads the current count from the label rather than num1, then lowers it by one with a floor
     * of 1; for example "3" becomes 2 and "1" stays 1.
     */
    public void reduceNum() {
        num1 = Integer.parseInt(num.getText().toString());
        if (num1 > 1) {
            num1--;
        }
        num.setText(Integer.toString(num1));
    }

    /**
     * Same read-and-write as reduceNum but with a ceiling of 999; for example "998" becomes 999
     * and "999" stays.
     */
    public void addNum() {

        num1 = Integer.parseInt(num.getText().toString());
        if (num1 < 999) {
            num1++;
        }
        num.setText(Integer.toString(num1));
    }

    /**
     * Posts the chosen style and quantity; m_goods_id and m_id come from loadData's reply or from
     * the last grid selection.
     */
    private void carShopJoinShoppingCart() {
        YueDongHttpPost.carShopJoinShoppingCart(m_goods_id, Global.ID, String.valueOf(num1), m_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {

                // Skips UI work if the activity is finishing; a context that is not an Activity
                // would fail at the cast below.
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Dismissed before parsing, so the spinner closes even if the reply
                            // cannot be parsed.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            // On success the server message is shown and AvigationOrActivity
                            // opens. Otherwise only the message is shown and the popup stays open.
                            if (answer.result == 1) {
                                Global.showToast((GoodsNameActivity) mContext, answer.msg);
                                Intent intent = new Intent();
                                intent.setClass((GoodsNameActivity) mContext, AvigationOrActivity.class);

                                ((GoodsNameActivity) mContext).startActivity(intent);
                            } else {
                                Global.showToast((GoodsNameActivity) mContext, answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void loadData(String id) {
        YueDongHttpPost.carShopGoodsInfo(id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // A null context leaves nothing to post UI work to, so the reply is dropped.
                if (mContext == null) {
                    return;
                }
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // Cleared before the result check, so a non-1 reply leaves no styles
                            // and the grid is not rebuilt.
                            hotGoodsData.clear();
                            if (answer.result == 1) {

                                // Styles come from the goods_style array of the data object. An
                                // empty array makes get(0) below throw, and the catch swallows it,
                                // so the header and grid stay unset.
                                JSONArray array = answer.getDataObject().getJSONArray("goods_style");
                                for (int i = 0; i < array.length(); i++) {


                                    JSONObject jsonObject = array.getJSONObject(i);
                                    goodsInfo = new GoodsInfo();
                                    goodsInfo.setId(jsonObject.getString("id"));
                                    goodsInfo.setGoods_id(jsonObject.getString("goods_id"));
                                    goodsInfo.setStyle(jsonObject.getString("style"));
                                    goodsInfo.setNum(jsonObject.getString("num"));
                                    goodsInfo.setImg(jsonObject.getString("img"));
                                    goodsInfo.setPrice(jsonObject.getString("price"));
                                    hotGoodsData.add(goodsInfo);
                                }


                                // The first style is shown by default, and its ids become the cart
                                // target until the user picks another.
                                Global.loadIntoUseFitWidth2((GoodsNameActivity) mContext,  hotGoodsData.get(0).getImg(), R.mipmap.bai_xi, goods_img);
                                goods_money.setText("¥" + hotGoodsData.get(0).getPrice());

                                stock_num.setText("库存:" + hotGoodsData.get(0).getNum());
                                m_goods_id = hotGoodsData.get(0).getGoods_id();

                                m_id = hotGoodsData.get(0).getId();

                                intList();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the style grid over hotGoodsData and keeps at most one item marked as selected.
     */
    private void intList() {
        AutoHeightGridView gView5 = (AutoHeightGridView) view.findViewById(R.id.music_recommend);
        recommendAdapter = new GoodsAdapter(mContext, hotGoodsData, gView5, R.layout.item_music_two);
        gView5.setAdapter(recommendAdapter);
        gView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the selected item only clears its mark, and the header and ids keep
                // showing it. Tapping another item clears every mark, marks that one and calls
                // updateUi. For example, picking style 2 and then tapping it again leaves nothing
                // marked while m_id still holds style 2's id.
                if (hotGoodsData.get(position).isSelected()) {
                    hotGoodsData.get(position).setSelected(false);

                    recommendAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < hotGoodsData.size(); i++) {
                        hotGoodsData.get(i).setSelected(false);

                    }
                    hotGoodsData.get(position).setSelected(true);
                    recommendAdapter.notifyDataSetChanged();
                    updateUi(position);
                }

            }
        });
    }

    /**
     * Mirrors the default display in loadData for the given position, so the header and the cart
     * target follow the selection.
     */
    private void updateUi(int position) {

        Global.loadIntoUseFitWidth2((GoodsNameActivity) mContext, hotGoodsData.get(position).getImg(), R.mipmap.bai_xi, goods_img);
        goods_money.setText("¥" + hotGoodsData.get(position).getPrice());

        stock_num.setText("库存:" + hotGoodsData.get(position).getNum());
        m_goods_id = hotGoodsData.get(position).getGoods_id();

        m_id = hotGoodsData.get(position).getId();
    }
}
