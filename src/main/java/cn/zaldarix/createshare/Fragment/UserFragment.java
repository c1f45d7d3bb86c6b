/*
 * Shows the signed-in user's personal center page: the layout is inflated once, and on every
 * resume the views are bound, two server requests are sent (profile and account list), and the
 * unread-message dot is refreshed. Each network callback returns early if the host activity is
 * gone, then updates views on the UI thread. The profile response stores the ID-card and
 * driving-licence status in fields that the shared click handler reads later to decide between a
 * toast and opening a verification screen. Tapping the avatar starts a screen for result with
 * request code 38, and returning from it reloads the profile. The view lookups in initView must
 * run before the loads, because both callbacks write into the fields it fills.
 */
package cn.zaldarix.createshare.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.AboutUsActivity;
import cn.zaldarix.createshare.Activity.AccountActivity;
import cn.zaldarix.createshare.Activity.BondActivity;
import cn.zaldarix.createshare.Activity.CenterActivity;
import cn.zaldarix.createshare.Activity.DetailsActivity;
import cn.zaldarix.createshare.Activity.DriveCardActivity;
import cn.zaldarix.createshare.Activity.IdentityActivity;
import cn.zaldarix.createshare.Activity.MoleActivity;
import cn.zaldarix.createshare.Activity.MsgActivity;
import cn.zaldarix.createshare.Activity.MyErWeiMaActivity;
import cn.zaldarix.createshare.Activity.OrderActivity;
import cn.zaldarix.createshare.Activity.SettingActivity;
import cn.zaldarix.createshare.Activity.TakeAddressActivity;
import cn.zaldarix.createshare.Activity.UserIActivity;
import cn.zaldarix.createshare.Activity.ViolatedActivity;
import cn.zaldarix.createshare.Activity.gathering;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.DetailsGoldInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.RxProgressBar;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single onClick handler serves every clickable row, switching on the view id; the
 * MyDialogFragment.CallBack method is implemented with an empty body.
 */
public class UserFragment extends Fragment implements View.OnClickListener, MyDialogFragment.CallBack {
    private LinearLayout my_order;
    private LinearLayout my_address;
    private LinearLayout balance;//余额
    private LinearLayout save_money;//保证金
    private LinearLayout setting;
    private LinearLayout my_erweima;
    private LinearLayout id_card;
    private ImageView img;
    private TextView name;
    private TextView red_dot;//小红点
    private LinearLayout my_foul;
    private LinearLayout atom;
    private LinearLayout activity;
    private LinearLayout drive_card;//驾驶证
    private ImageView is_vip;
    private TextView is_vip1;

    private View view;
    private ImageView nav_left_img_btn;//导航栏左图标
    private ImageView nav_right_img_btn;//导航栏右图标
    private TextView nav_title;//标题
    private LinearLayout mole;
    private LinearLayout epm;
    private LinearLayout spm;
    private LinearLayout qe_code;//收款码
    private FrameLayout go_to_pay;

    /**
     * Status strings copied from the profile response; they start empty, so before the first
     * response arrives neither equals "2" and a tap opens the verification screen directly.
     */
    private String driveCard = "";
    private String idCard = "";
    private LinearLayout drive_card_ok;//驾驶证审核
    private LinearLayout id_card_ok;//实名认证审核

    private TextView balance_of;//我的余额
    private TextView atomic;//我的原子币
    private TextView molecular;//我的分子币
    private TextView elec_pkg_money;//我的电赛包
    private TextView service_pkg_money;//我的服务包
    private TextView margin;
    private Context mContext;

    /**
     * Account entries from the latest usersAccount response; the list is cleared before each parse
     * so repeated resumes do not pile up entries.
     */
    private DetailsGoldInfo info;
    private List<DetailsGoldInfo> DataList = new ArrayList<>();
    private RxProgressBar round_flikerbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the widgets are looked up from it later in initView, which runs
        // in onResume rather than here.
        view = inflater.inflate(R.layout.userpage, container, false);
        mContext = getContext();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the lookups and listeners are redone each time the page comes
        // back; it must precede the loads because their callbacks use the fields it assigns.
        initView();
        loadData();
        getMaker();
        // Reads only a global value and needs no request, so the dot updates at once while the two
        // network calls are still pending.
        hadNoRead();
    }

    private void initView() {
        ((LinearLayout) view.findViewById(R.id.gathering)).setOnClickListener(this);
        my_order = (LinearLayout) view.findViewById(R.id.my_order);
        my_order.setOnClickListener(this);
        my_address = (LinearLayout) view.findViewById(R.id.my_address);
        my_address.setOnClickListener(this);
        img = (ImageView) view.findViewById(R.id.img);
        img.setOnClickListener(this);
        balance = (LinearLayout) view.findViewById(R.id.balance);
        balance.setOnClickListener(this);
        setting = (LinearLayout) view.findViewById(R.id.setting);
        setting.setOnClickListener(this);
        my_erweima = (LinearLayout) view.findViewById(R.id.my_erweima);
        my_erweima.setOnClickListener(this);
        save_money = (LinearLayout) view.findViewById(R.id.save_money);
        save_money.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);

        id_card = (LinearLayout) view.findViewById(R.id.id_card);//身份认证
        id_card.setOnClickListener(this);//身份认证
        drive_card = (LinearLayout) view.findViewById(R.id.drive_card);//驾驶证
        drive_card.setOnClickListener(this);//驾驶证

        drive_card_ok = (LinearLayout) view.findViewById(R.id.drive_card_ok);//驾驶证审核
        id_card = (LinearLayout) view.findViewById(R.id.id_card);//实名认证
        id_card_ok = (LinearLayout) view.findViewById(R.id.id_card_ok);//实名认证审核

        is_vip = (ImageView) view.findViewById(R.id.is_vip);//是否企业认证用户

        my_foul = (LinearLayout) view.findViewById(R.id.my_foul);//我的违规
        my_foul.setOnClickListener(this);

        activity = (LinearLayout) view.findViewById(R.id.activity);
        activity.setOnClickListener(this);

        mole = (LinearLayout) view.findViewById(R.id.mole);
        mole.setOnClickListener(this);
        epm = (LinearLayout) view.findViewById(R.id.epm);
        epm.setOnClickListener(this);
        spm = (LinearLayout) view.findViewById(R.id.spm);
        spm.setOnClickListener(this);

        nav_left_img_btn = (ImageView) view.findViewById(R.id.nav_left_img_btn);
        nav_right_img_btn = (ImageView) view.findViewById(R.id.nav_right_img_btn);
        // The right navigation icon is swapped for the message image and made visible, while
        // clicks are taken by the surrounding right_click_region_a frame, which opens the message
        // list.
        nav_right_img_btn.setImageResource(R.mipmap.news_kf);
        nav_right_img_btn.setVisibility(View.VISIBLE);
        FrameLayout right_click_region_a = (FrameLayout) view.findViewById(R.id.right_click_region_a);
        right_click_region_a.setOnClickListener(this);
        nav_left_img_btn.setVisibility(View.GONE);
        atom = (LinearLayout) view.findViewById(R.id.atom);
        atom.setOnClickListener(this);//优惠券
        nav_title = (TextView) view.findViewById(R.id.nav_title);
        nav_title.setText("个人中心");
        red_dot = (TextView) view.findViewById(R.id.red_dot);//消息小红点

        balance_of = (TextView) view.findViewById(R.id.balance_of);
        margin = (TextView) view.findViewById(R.id.margin);
        atomic = (TextView) view.findViewById(R.id.atomic);
        molecular = (TextView) view.findViewById(R.id.molecular);
        elec_pkg_money = (TextView) view.findViewById(R.id.elec_pkg_money);
        service_pkg_money = (TextView) view.findViewById(R.id.service_pkg_money);

        go_to_pay = (FrameLayout) view.findViewById(R.id.go_to_pay);
        go_to_pay.setOnClickListener(this);
        qe_code = (LinearLayout) view.findViewById(R.id.qe_code);
        qe_code.setOnClickListener(this);
    }

    private void hadNoRead() {
        try {
            // The unread count is a string in Global; for example "3" shows the dot and "0" hides
            // it, while null or non-numeric text throws and the catch hides the dot.
            if (Integer.parseInt(Global.HADNOREAD) > 0) {
                red_dot.setVisibility(View.VISIBLE);
            } else {
                red_dot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            red_dot.setVisibility(View.GONE);
        }

    }


    public void getMaker() {
        // The callback may run off the main thread, so all view work below is posted through
        // runOnUiThread.
        YueDongHttpPost.usersAccount(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // After the fragment is detached getActivity returns null, so returning here
                // avoids touching views of a page that is no longer shown.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONObject object = null;
                                DataList.clear();
                                JSONArray jsonArray = answer.getDataArray();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    object = jsonArray.getJSONObject(i);
                                    info = new DetailsGoldInfo();
                                    // getString throws if a key is missing; the catch below then
                                    // ends the whole parse, and the QR-code entry keeps its
                                    // previous visibility.
                                    info.setName(object.getString("name"));
                                    info.setDetail(object.getString("detail"));//描述
                                    info.setIs_used(object.getString("is_used"));//是否有效
                                    info.setMoney(object.getString("money"));//金额
                                    info.setNote(object.getString("note"));
                                    info.setType(object.getString("type"));
                                    DataList.add(info);
                                }
                                // 类型为1的账户金额大于0时显示二维码入口
                                for (int i = 0; i < DataList.size(); i++) {
                                    // Only entries of type "1" matter, and if several exist the
                                    // last one decides; money "12.50" shows the entry, "0" or
                                    // "0.00" hides it, and with no such entry the visibility is
                                    // left unchanged. Non-numeric money throws and is caught
                                    // below.
                                    if (DataList.get(i).getType().equals("1")) {
                                        double data = Double.parseDouble(DataList.get(i).getMoney());
                                        if (data > 0) {
                                            my_erweima.setVisibility(View.VISIBLE);
                                        } else {
                                            my_erweima.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is filled per click; flag stays empty except on the epm and spm paths.
        Intent it = new Intent();
        String flag = "";
        switch (v.getId()) {
            case R.id.gathering:
                // Global.ac supplies the context for most targets, while the my_erweima case uses
                // getActivity instead.
                it.setClass(Global.ac, AboutUsActivity.class);
                // With CLEAR_TOP, if the target is already in the task, the activities above it
                // are finished and it is brought forward instead of stacking a second copy.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra("flag", "1");
                startActivity(it);
                break;
            case R.id.my_order:
                it.setClass(Global.ac, OrderActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            case R.id.my_address:
                it.setClass(Global.ac, TakeAddressActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            case R.id.img:
                it.setClass(Global.ac, UserIActivity.class);
                // Request code 38 is the one onActivityResult checks to reload the profile after
                // the user-info screen returns.
                startActivityForResult(it, 38);
                break;
            case R.id.mole:
                it.setClass(Global.ac, MoleActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            case R.id.epm:
                // The epm case has no break and falls into the spm case so both share the launch
                // code; the id checks keep the right flag, since for epm the later spm check fails
                // and FLAG_EPM stays.
                if (v.getId() == R.id.epm) {
                    flag = AccountActivity.FLAG_EPM;
                }
            case R.id.spm:
                if (v.getId() == R.id.spm) {
                    flag = AccountActivity.FLAG_SPM;
                }
                it.setClass(Global.ac, AccountActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra("flag", flag);
                startActivity(it);
                break;
            case R.id.balance:
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.setClass(Global.ac, DetailsActivity.class);
                startActivity(it);
                break;
            case R.id.my_erweima:
                it.setClass(getActivity(), MyErWeiMaActivity.class);
                startActivity(it);
                break;
            case R.id.save_money:
                it.setClass(Global.ac, BondActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            case R.id.atom:
                // The coupon row opens no screen and only shows a dialog.
                Global.setNewDialog(getActivity(), "优惠券", "敬请期待！", "");
                break;
            case R.id.setting:
                it.setClass(Global.ac, SettingActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            case R.id.id_card:
                // A status of "2" only shows a toast that the information is under review; any
                // other value, including the initial empty string, opens the identity screen.
                if (idCard.equals("2")) {
                    Global.showToast(Global.ac, "信息审核中");
                } else {
                    it.setClass(Global.ac, IdentityActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.drive_card://驾驶证
                // Same rule as the ID card: "2" shows the under-review toast, any other value
                // opens the driving-licence screen.
                if (driveCard.equals("2")) {
                    Global.showToast(Global.ac, "信息审核中");
                } else {
                    it.setClass(Global.ac, DriveCardActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.my_foul://我的违规
                it.setClass(Global.ac, ViolatedActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            case R.id.right_click_region_a:
                it.setClass(Global.ac, MsgActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            case R.id.go_to_pay://这里是设置个人资料界面
                it.setClass(Global.ac, UserIActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            case R.id.activity:
                it.setClass(Global.ac, CenterActivity.class);
                startActivity(it);
                break;
            case R.id.qe_code:
                it.setClass(Global.ac, gathering.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the profile reloads whether the user-info screen
        // finished with OK or was cancelled.
        if (requestCode == 38) {
            loadData();
        }
    }

    //个人中心页
    public void loadData() {
        // Personal center request; the callback follows the same detached-activity guard and
        // UI-thread posting as getMaker.
        YueDongHttpPost.personalCenter(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONObject object = answer.getDataObject();
                                // Every key is read with getString before any view is set, so a
                                // single missing key throws and leaves the whole page as it was.
                                String jpushName = object.getString("jpush_name");
                                String photo = object.getString("photo");
                                // Stored in fields rather than locals because onClick reads them
                                // to choose between the toast and the verification screen.
                                idCard = object.getString("id_card");
                                driveCard = object.getString("drive_card");
                                String isVip = object.getString("is_vip");
                                String phone = object.getString("username");
                                String isEntrepreneurship = object.getString("is_entrepreneurship");
                                String cashMoney = object.getString("cash_money");
                                String atomMoney = object.getString("atom_money");
                                String molecularMoney = object.getString("molecular_money");
                                String elecPkg = object.getString("elec_pkg_money");
                                String servicePkg = object.getString("service_pkg_money");
                                String margin_one = object.getString("margin_money");

                                //设置金额
                                balance_of.setText(cashMoney);
                                margin.setText(margin_one);
                                // The atom-coin field is given a fixed "0" and does not show
                                // atom_money from the response.
                                atomic.setText("0");
                                molecular.setText(molecularMoney);
                                elec_pkg_money.setText(elecPkg);
                                service_pkg_money.setText(servicePkg);
                                // The displayed name comes from Global.NICKNAME and not from this
                                // response.
                                name.setText(Global.NICKNAME);


                                // Values other than "1" and "0" leave the badge image unchanged.
                                if (isEntrepreneurship.equals("1")) {
                                    is_vip.setImageResource(R.drawable.vip_n);
                                } else if (isEntrepreneurship.equals("0")) {
                                    is_vip.setImageResource(R.drawable.ordinary);
                                }
                                // "0" shows the entry row and hides the verified row, "1" does the
                                // reverse; any other value, such as "2", leaves both rows as they
                                // were.
                                if (idCard.equals("0")) {
                                    id_card_ok.setVisibility(View.GONE);
                                    id_card.setVisibility(View.VISIBLE);
                                } else if (idCard.equals("1")) {
                                    id_card_ok.setVisibility(View.VISIBLE);
                                    id_card.setVisibility(View.GONE);
                                }
                                // Same mapping for the driving licence: "0" shows the entry row,
                                // "1" shows the verified row, other values change nothing.
                                if (driveCard.equals("0")) {
                                    drive_card_ok.setVisibility(View.GONE);
                                    drive_card.setVisibility(View.VISIBLE);
                                } else if (driveCard.equals("1")) {
                                    drive_card_ok.setVisibility(View.VISIBLE);
                                    drive_card.setVisibility(View.GONE);
                                }
                                // Every occurrence of "thumb.php?src=" is removed from the photo
                                // URL, and the result is stored in Global.PHOTO before loading it.
                                photo = photo.replace("thumb.php?src=", "");
                                Global.PHOTO = photo;
                                // Glide is tied to the host activity's lifecycle; the avatar is
                                // cropped to a circle, and the same round default image is shown
                                // while loading and if loading fails.
                                Glide.with(getActivity())
                                        .load(photo)
                                        .bitmapTransform(new CropCircleTransformation(Global.ac))
                                        .placeholder(R.mipmap.gavatar_circle)//加载中显示
                                        .error(R.mipmap.gavatar_circle)//加载失败显示
                                        .into(img);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    @Override
    public void callBack(String str) {
    }
}
