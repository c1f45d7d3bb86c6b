/*
 * Shows one goods item fetched by the "goods_id" Intent extra: an auto-turning image banner, its
 * name and price, and a grid of description images, plus buttons for a style popup, a QR-code
 * dialog, a dial prompt and going home. The buy-now path chains asynchronous calls: loadData2
 * lists the cart, carShopShoppingCartDel empties it, carShopJoinShoppingCart adds the first style
 * in hotGoodsData, addLoadData lists the cart again and carShopCreateBills turns its first line
 * into an order for ConfirmActivity. The callbacks share fields such as hotGoodsData, the cart
 * lists and the progress dialog. Opening the screen also calls loadData2 with "1", which deletes
 * every line in the user's cart and adds nothing.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Adapter.GoodsNameAdapter;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.CorpsListInfo;
import cn.zaldarix.createshare.Model.GoodsInfo;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightGridView;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.customView.ObservableScrollView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.GoodSizePopupwindow;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//商品类
//展示商品详情
public class GoodsNameActivity extends BaseActivity2 implements View.OnClickListener, MyDialogFragment.CallBack {
    /**
     * Filled by setPagesforViewpage with one page per URL in imgs.
     */
    private ConvenientBanner convenientBanner;//顶部轮播图
    private ImageView original_img;
    /**
     * xsqg_price is shown with shopPrice, not with xsqgPrice.
     */
    private TextView name, xsqg_price;
    private View mainLayout;
    private RelativeLayout page_btn;
    private ImageView er_btn;//生成个人二维码
    private RelativeLayout phone_btn;
    private ScrollView mScroView;
    private TextView add_car, add_car2;//加入购物车,立刻购买
    /**
     * Current window attributes; showPopFormBottom lowers their alpha while its popup is open.
     */
    private WindowManager.LayoutParams params;
    private CorpsListInfo corpsListInfo;
    private AutoHeightListView listView, mListView;
    /**
     * Server id of the goods, set from info.id in loadData.
     */
    private String id;
    /**
     * Goods id from the launching Intent; it drives loadData and every add to the cart in this
     * screen.
     */
    private String goods_id;
    private String goodsName;//商品名称
    private String originalImg;//轮播
    private String xsqgPrice;
    private String shopPrice;
    /**
     * Quantity text inside the size popup, bound only when showPopupwindow builds that popup;
     * onClickListener reads and rewrites it, so it must be set before those buttons fire.
     */
    private TextView addCartNumTv;
    /**
     * Cleared on each goods load.
     */
    private ArrayList<CorpsListInfo> InviteData = new ArrayList<>();
    /**
     * Cart lines from the second cart fetch in the buy-now chain; only index 0 is billed.
     */
    private ArrayList<MyEventInfo> InviteData3 = new ArrayList<>();
    /**
     * Scratch holder reused by both cart parsers; each row gets a new instance.
     */
    private MyEventInfo myEventInfo;
    /**
     * Description image URLs, produced by splitting desc_img on commas.
     */
    private String[] descImg = new String[]{};//商品详情图片
    private GoodsNameAdapter adapter;
    private String listId;
    private ImageView desc;
    /**
     * Style entries of the goods from goods_style; index 0 is the style added to the cart, and the
     * list is also handed to TakePhotoPopWin.
     */
    private ArrayList<GoodsInfo> hotGoodsData = new ArrayList<>();
    private GoodsInfo goodsInfo;
    /**
     * Comma-separated description image URLs taken from info.desc.
     */
    private String desc_img = new String();
    /**
     * Progress dialog, created only when the goods_id extra is present; the network callbacks
     * dismiss it.
     */
    private CustomProgressDialog dialog;
    private MyDialogFragment dialogFragment = null;
    /**
     * Banner URL list, rebuilt by setPagesforViewpage from goodsImg.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Banner URLs, produced by splitting originalImg on commas.
     */
    private String[] goodsImg = new String[]{};
    /**
     * Quantity stepper for the size popup: minus stops at 1 with a toast, plus has no upper bound.
     * Example: "1" minus stays "1" and toasts; "3" plus becomes "4".
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.goodsRule_minusRelative:
                    // The cast expects the TextView to hold a String; Integer.valueOf throws on
                    // non-numeric text.
                    int i = Integer.valueOf((String) (addCartNumTv.getText()));
                    if (i == 1) {
                        Toast.makeText(GoodsNameActivity.this, "不能再减了哦", Toast.LENGTH_SHORT).show();
                    } else {
                        i--;
                        addCartNumTv.setText(i + "");
                    }
                    break;
                case R.id.goodsRule_addRelative:
                    int j = Integer.valueOf((String) (addCartNumTv.getText())) + 1;
                    addCartNumTv.setText(j + "");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_name);
        mainLayout = findViewById(R.id.mainLayoutId);
        StatusBarUtil.setStatusBarMode(this, false, R.color.daohan_bg);
        // Only with the extra is the progress dialog shown and the goods fetched.
        if (getIntent().getStringExtra("goods_id") != null) {
            goods_id = getIntent().getStringExtra("goods_id");
            dialog = new CustomProgressDialog(this, "正在加载数据信息...", R.drawable.text_loading);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            loadData(goods_id);
        }
        // Views are bound after the request starts; the result reaches them through runOnUiThread,
        // which queues behind this onCreate, so the views exist by then.
        intView();
        // Type "1" deletes every current cart line and then stops, so the cart is empty each time
        // this screen opens.
        loadData2("1");
    }

    //初始化控件
    private void intView() {
        // The view is an ObservableScrollView held through its ScrollView type.
        mScroView = ((ObservableScrollView) findViewById(R.id.scrolview));
        // Starts the page at the top.
        mScroView.smoothScrollTo(0, 0);
        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText("商品详情");
        View backRegion = findViewById(R.id.nav_left_region);
        backRegion.setOnClickListener(this);
        add_car = (TextView) findViewById(R.id.add_car);
        add_car2 = (TextView) findViewById(R.id.add_car2);
        add_car.setOnClickListener(this);
        add_car2.setOnClickListener(this);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        original_img = (ImageView) findViewById(R.id.original_img);
        name = (TextView) findViewById(R.id.name);
        xsqg_price = (TextView) findViewById(R.id.xsqg_price);
        page_btn = (RelativeLayout) findViewById(R.id.page_btn);//主页按钮
        page_btn.setOnClickListener(this);
        er_btn = (ImageView) findViewById(R.id.er_btn);//二维码
        er_btn.setOnClickListener(this);
        phone_btn = (RelativeLayout) findViewById(R.id.phone_btn);//电话按钮
        // Asks for confirmation with flag "0"; on confirm MyDialogFragment calls back into
        // callBack, which dials.
        phone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment = MyDialogFragment.newInstance("0", "是否拨打共创客服服务电话？");
                dialogFragment.show(getSupportFragmentManager(), "退了保证金下次不能正常租车了哦");
                dialogFragment.setCallBack(GoodsNameActivity.this);
            }
        });
    }

    // 弹窗
    public void showPopFormBottom(View view) {
        // The popup gets the goods id, the style list and the quantity stepper.
        TakePhotoPopWin takePhotoPopWin = new TakePhotoPopWin(GoodsNameActivity.this, goods_id, hotGoodsData, onClickListener);
        //showAtLocation(View parent, int gravity, int x, int y)
        //主要有parent来决定PopupWindow所依赖的View,这里的View其实可以不用PopupWindow的contentview的View，也就是不改View。
        takePhotoPopWin.showAtLocation(findViewById(R.id.add_car), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Lowering the window alpha to 0.7 dims the whole activity while the popup shows; the
        // dismiss listener puts it back to 1.
        params = getWindow().getAttributes();
        params.alpha = 0.7f;//背景变暗
        getWindow().setAttributes(params);
        takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;//背景回来
                getWindow().setAttributes(params);
            }
        });
    }

    //显示栏目弹窗
    private void showPopupwindow() {
        GoodSizePopupwindow goodSizePopupwindow = new GoodSizePopupwindow(this, onClickListener);
        // Binds the quantity view from this popup's content so onClickListener can read it.
        addCartNumTv = (TextView) goodSizePopupwindow.getContentView().findViewById(R.id.goodsRule_numTv);
        goodSizePopupwindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 0.4 gives a darker backdrop than the 0.7 used by showPopFormBottom.
        darkenBackgroud(0.4f);
        goodSizePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**设置添加屏幕的背景透明度
     * @param bgAlpha　屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void darkenBackgroud(Float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The dim flag is added on every call, including the restore to 1f; only the alpha goes
        // back.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.page_btn:
                // Returns to AvigationOrActivity with flag "2"; FLAG_ACTIVITY_CLEAR_TOP closes
                // activities stacked above an existing instance of it.
                intent = new Intent(GoodsNameActivity.this, AvigationOrActivity.class);
                intent.putExtra("flag", "2");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.er_btn://二维码
                showCustomDialog();
                break;
            case R.id.add_car://添加到购物车
                showPopFormBottom(v);//底端弹出的窗口
                break;
            case R.id.add_car2://立刻购买
                // "Buy now" flow: fetch the cart with type "2", delete any existing cart lines,
                // add this goods, fetch the cart again, then create a bill from its first line.
                // Type "2" is what makes the delete callback re-add the goods.
                // When the cart already holds lines, the delete callback performs the add. An
                // empty cart adds directly from the fetch callback, so the add runs only once.
                loadData2("2");
                break;
        }
    }

    //生成订单,去结算,返回订单id
    private void carShopCreateBills(String id) {
        // Sends the user id from Global.ID and one cart line id.
        YueDongHttpPost.carShopCreateBills(Global.ID, id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String result) {
                try {
                    ServerAnswer serverAnswer = new ServerAnswer(result);
                    // On result 1, "data" holds the order id passed to ConfirmActivity.
                    if (serverAnswer.result == 1) {
                        String msg = serverAnswer.obj.getString("data");
                        Intent intent = new Intent();
                        intent.setClass(GoodsNameActivity.this, ConfirmActivity.class);
                        intent.putExtra("order_id", msg);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        dialog.dismiss();
                        Global.showToast(GoodsNameActivity.this, serverAnswer.msg);
                        Intent intent = new Intent();
                        intent.setClass(GoodsNameActivity.this, AddressInfoActivity.class);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //添加到购物车
    private void carShopJoinShoppingCart(String id) {
        // Always adds quantity "1" of the first style in hotGoodsData. Nothing is added until
        // loadData has filled at least one goods_style entry.
        if (hotGoodsData.isEmpty()) {
            return;
        }
        // Arguments are goods id, user id, quantity "1" and the first style's id.
        YueDongHttpPost.carShopJoinShoppingCart(id, Global.ID, "1", hotGoodsData.get(0).getId(), new YueDongHttpPostCallback() {
            @Override
            public void callBack(String result) {
                try {
                    ServerAnswer serverAnswer = new ServerAnswer(result);
                    if (serverAnswer.result == 1) {
                        // Success continues the chain by listing the cart again to find the new
                        // line.
                        addLoadData();
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Ids of every current cart line, joined with commas for the delete call.
     */
    private ArrayList<String> payCarid = new ArrayList<>();
    /**
     * Cart lines parsed by loadData2.
     */
    private ArrayList<MyEventInfo> InviteData2 = new ArrayList<>();

    //获取购物车列表
    public void loadData2(final String type) {
        YueDongHttpPost.carShopShoppingCartList(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String result) {
                // Drops the response once the activity is finishing, so no dialog or view is
                // touched after close.
                if (isFinishing()) {
                    return;
                }
                // Parsing and the follow-up calls run on the UI thread.
                GoodsNameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(result);
                            // Cleared before the status check, so a failed response leaves the
                            // list empty.
                            InviteData2.clear();
                            if (serverAnswer.result == 1) {
                                dialog.dismiss();
                                JSONArray data = serverAnswer.getDataArray();
                                for (int index = 0; index < data.length(); index++) {
                                    JSONObject obj = data.getJSONObject(index);
                                    myEventInfo = new MyEventInfo();
                                    myEventInfo.setOriginal_img(obj.getString("original_img"));
                                    myEventInfo.setName(obj.getString("name"));
                                    myEventInfo.setGoods_id(obj.getString("goods_id"));
                                    myEventInfo.setPrice(obj.getString("price"));
                                    myEventInfo.setId(obj.getString("id"));
                                    // "num" must parse as an integer; otherwise the catch
                                    // dismisses the dialog and the chain stops.
                                    myEventInfo.setNum(Integer.valueOf(obj.getString("num")));
                                    InviteData2.add(myEventInfo);
                                }

                                payCarid.clear();
                                for (int index = 0; index < InviteData2.size(); index++) {
                                    payCarid.add(InviteData2.get(index).getId());
                                }
                                // Routing by cart contents and type: lines present go to delete
                                // with the same type; an empty cart with "2" adds directly; an
                                // empty cart with "1" does nothing.
                                if (payCarid.size() > 0) {
                                    carShopShoppingCartDel(payCarid, type);
                                } else if (type.equals("2")) {
                                    carShopJoinShoppingCart(goods_id);
                                }
                            } else {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    //添加加入购物车后再获取购物车列表
    public void addLoadData() {
        YueDongHttpPost.carShopShoppingCartList(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String result) {
                // Same finishing guard as loadData2.
                if (isFinishing()) {
                    return;
                }
                GoodsNameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(result);
                            InviteData3.clear();
                            if (serverAnswer.result == 1) {
                                dialog.dismiss();
                                JSONArray data = serverAnswer.getDataArray();
                                for (int index = 0; index < data.length(); index++) {
                                    JSONObject obj = data.getJSONObject(index);
                                    myEventInfo = new MyEventInfo();

                                    myEventInfo.setOriginal_img(obj.getString("original_img"));
                                    myEventInfo.setName(obj.getString("name"));
                                    myEventInfo.setGoods_id(obj.getString("goods_id"));
                                    myEventInfo.setPrice(obj.getString("price"));
                                    myEventInfo.setId(obj.getString("id"));
                                    myEventInfo.setNum(Integer.valueOf(obj.getString("num")));
                                    InviteData3.add(myEventInfo);
                                }

                                // Because the cart was emptied before the add, the first line is
                                // the one just added, unless something else changed the cart
                                // between the calls.
                                if (InviteData3.size() > 0) {
                                    carShopCreateBills(InviteData3.get(0).getId());
                                }

                            } else {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //删除购物车中的商品  shopping_cart_id单个或多个id,id逗号连
    private void carShopShoppingCartDel(List<String> ids, final String type) {
        // Example: ["12","15"] becomes "12,15".
        String allIds = listToString(ids, ',');
        YueDongHttpPost.carShopShoppingCartDel(Global.ID, allIds, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String result) {
                try {
                    ServerAnswer serverAnswer = new ServerAnswer(result);
                    if (serverAnswer.result == 1) {
                        // Type "1" ends after the delete; any other type re-adds this goods.
                        if (!type.equals("1")) {
                            carShopJoinShoppingCart(goods_id);
                        }
                    } else {
                        // A failed delete shows the server message and the chain stops.
                        Global.showToast(GoodsNameActivity.this, serverAnswer.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends each element's toString plus the separator, then trims the trailing separator.
     * Example: [a, b] with ',' builds "a,b," and returns "a,b".
     */
    public static String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        // The empty case returns before the trim, which would otherwise call substring(0, -1).
        if (list.size() == 0) {
            return "";
        }
        return sb.toString().substring(0, sb.toString().length() - 1);

    }

    //生成二维码
    public void showCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);//点击外部区域关闭
        // The dialog is shown first; setting the window content afterwards replaces its default
        // layout with commodity_er.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.commodity_er);
        ImageView imageView = (ImageView) window.findViewById(R.id.iv);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);//获取资源中的logo图片
        // Encodes the registration page URL carrying Global.USERNAME as a 1000 by 1000 pixel code.
        Bitmap bitmap = createQRImage(Global.static_url_no_port + "/register/index.html?username=" + Global.USERNAME, 1000, 1000, logo, "");
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 生成二维码
     * 要转换的地址或字符串,可以是中文
     */
    //logo100 与 path 参数未被使用
    public static Bitmap createQRImage(String url, final int width, final int height, Bitmap logo100, String path) {
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code survive the most damage of the four ZXing levels.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: pixel (x, y) sits at y * width + x; with width 1000, (5, 2) is
            // index 2005.
            int[] pixels = new int[width * height];
            //下面这里按照二维码的算法，逐个生成二维码的图片，，两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black, all other pixels opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
    获取商品详细信息
     */
    public void loadData(final String goods_id) {
        YueDongHttpPost.carShopGoodsInfo(goods_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String result) {
                // Drops the response once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                GoodsNameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(result);
                            // Both lists are cleared before the status check, so a failed load
                            // leaves hotGoodsData empty and carShopJoinShoppingCart then adds
                            // nothing.
                            InviteData.clear();
                            hotGoodsData.clear();
                            if (serverAnswer.result == 1) {
                                dialog.dismiss();
                                JSONObject data = serverAnswer.getDataObject();
                                JSONObject info = data.getJSONObject("info");
                                id = info.getString("id");
                                desc_img = info.getString("desc");
                                originalImg = info.getString("original_img");
                                goodsName = info.getString("name");
                                xsqgPrice = info.getString("xsqg_price");
                                shopPrice = info.getString("shop_price");
                                // Each style becomes one GoodsInfo in server order; index 0 is the
                                // style later added to the cart.
                                JSONArray goods_style = data.getJSONArray("goods_style");
                                for (int index = 0; index < goods_style.length(); index++) {
                                    JSONObject obj = goods_style.getJSONObject(index);
                                    goodsInfo = new GoodsInfo();
                                    goodsInfo.setId(obj.getString("id"));
                                    goodsInfo.setPrice(obj.getString("price"));
                                    goodsInfo.setGoods_id(obj.getString("goods_id"));
                                    goodsInfo.setNum(obj.getString("num"));
                                    goodsInfo.setStyle(obj.getString("style"));
                                    hotGoodsData.add(goodsInfo);
                                }
                                // This code is already on the UI thread, so runOnUiThread runs the
                                // block at once.
                                GoodsNameActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        name.setText(goodsName);
                                        // Shows shop_price with a yuan sign.
                                        xsqg_price.setText("¥" + shopPrice);
                                        // Example: "a.jpg,b.jpg" gives two banner pages; an empty
                                        // string gives one empty entry.
                                        goodsImg = originalImg.split(",");
                                        setPagesforViewpage();//轮播数组
                                        intList();
                                    }
                                });
                            } else {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void intList() {
        // One grid cell per comma-separated description URL; the adapter is rebuilt on every call.
        descImg = desc_img.split(",");
        List<String> longList = new ArrayList<>();
        for (int index = 0; index < descImg.length; index++) {
            longList.add(descImg[index]);
        }
        // This local grid shadows the listView field.
        AutoHeightGridView listView = (AutoHeightGridView) findViewById(R.id.music_recommend);
        adapter = new GoodsNameAdapter(GoodsNameActivity.this, longList, R.layout.my_intvity_list);
        listView.setAdapter(adapter);
    }

    @Override
    public void callBack(String flag) {
        // Only flag "0", sent by the phone prompt, dials; other flags are ignored.
        if (flag.equals("0")) {
            callPhone("0123-4567890");
        }
    }

    //打开拨号界面
    public void callPhone(String number) {
        Intent intent = new Intent();
        // ACTION_DIAL only fills in the dialer; the user still presses call, so no call permission
        // is needed.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    //轮播
    private void setPagesforViewpage() {
        // Clearing first keeps a reload from appending duplicate pages.
        imgs.clear();
        for (int i = 0; i < goodsImg.length; i++) {
            imgs.add(goodsImg[i]);
        }
        // One LocalImageHolderView per page; the chain sets two indicator drawables, centres them,
        // turns pages every 3000 ms and keeps manual swiping on.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }
                }, imgs)
                //设置指示器是否可见
                .setPointViewVisible(true)
                //设置小点的背景
                .setPageIndicator(new int[]{R.drawable.circular, R.mipmap.yuan})
                        //设置小点位置居中
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        //设置页面滚动时间
                .startTurning(3000)
                        //设置是否手动影响
                .setManualPageable(true);

    }

    //展示图片
    public class LocalImageHolderView implements Holder<String> {
        /**
         * Each holder owns one ImageView, created in createView and filled in UpdateUI.
         */
        private ImageView imageView;

        @Override
        public View createView(final Context context) {
            //你可以通过layout文件来创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches each image to the banner bounds, ignoring aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // data is one URL from imgs; Glide loads it into this holder's view.
            Glide.with(context).load(data).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
