/*
 * Shows a bottom popup listing the user's saved bank cards for a withdrawal screen. The
 * constructor inflates the layout and starts loadData at once. Its network callback refills myData
 * and then, on the host activity's UI thread, runs intList to bind the list. Tapping a row toggles
 * its selection, passes the card's bank name, account number and bank code back to the host, and
 * closes the popup. The host context must be a PutForwardActivity, because both loadData and
 * intList cast mContext to it.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.PutForwardAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.BankInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyPopWin extends PopupWindow {

    private View view;
    private Context mContext;
    /**
     * The network callback clears and refills this list, and the adapter reads it once intList
     * binds it.
     */
    private ArrayList<BankInfo> myData = new ArrayList<>();
    private PutForwardAdapter adapter;
    private AutoHeightListView cts_list_place;
    /**
     * Used as a scratch slot: each parsed row gets a fresh BankInfo here before it is added to
     * myData.
     */
    private BankInfo bankInfo;

    public MoneyPopWin(Context context, View.OnClickListener itemsOnClick) {

        view = LayoutInflater.from(context).inflate(R.layout.bank_ca, null);
        mContext = context;

        // The request starts before the rest of the popup is built; the list is bound only later,
        // when the response arrives.
        loadData();


        TextView next = (TextView) view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // The footer button opens the add-card screen and then dismisses this popup.
                intent.setClass(v.getContext(), AddBankActivitys.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                v.getContext().startActivity(intent);
                dismiss();

            }
        });

        this.setOutsideTouchable(true);

        // 点击弹窗内容区域上方时关闭
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Touches on the area above the card panel close the popup. For example, with
                // pop_layout's top at 300px, releasing at y=120 dismisses it, while releasing at
                // y=450 does nothing. Returning true consumes every touch on the root view.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        // Fixed height of 800 pixels and full screen width; focusable so the popup takes touch and
        // key focus.
        this.setHeight(800);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);


    }

    private void intList() {
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);
        // The cast makes a PutForwardActivity host a precondition; any other Context throws
        // ClassCastException here.
        adapter = new PutForwardAdapter((PutForwardActivity) mContext, cts_list_place, myData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                BankInfo info = myData.get(position);
                // Flips the tapped card's selected flag and redraws only that row before reporting
                // the card to the host.
                if (info.isSelected()) {
                    info.setSelected(false);
                } else {
                    info.setSelected(true);
                }

                adapter.updateItem(position);

                ((PutForwardActivity) mContext).setCardValue(info.getBank_name(), info.getAccount_no(), info.getBank_code());
                dismiss();
            }

        });

    }

    public void loadData() {
        // Only a result of 1 rebuilds the list; for any other result myData is emptied but intList
        // does not run. If any row lacks a key, getString throws, intList is skipped and the rows
        // parsed so far stay in myData.
        YueDongHttpPost.bankInfoByUser(Global.ID, new YueDongHttpPostCallback() {

            @Override
            public void callBack(String json) {
                try {
                    ServerAnswer ans = new ServerAnswer(json);
                    myData.clear();
                    if (ans.result == 1) {
                        JSONArray ja = ans.getDataArray();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            bankInfo = new BankInfo();
                            bankInfo.setId(jo.getString("id"));
                            bankInfo.setUser_id(jo.getString("user_id"));
                            bankInfo.setAccount_name(jo.getString("account_name"));
                            bankInfo.setAccount_no(jo.getString("account_no"));
                            bankInfo.setAccount_type(jo.getString("account_type"));
                            bankInfo.setTel(jo.getString("tel"));
                            bankInfo.setBank_info(jo.getString("bank_info"));
                            bankInfo.setId_no(jo.getString("id_no"));
                            bankInfo.setCity(jo.getString("city"));
                            bankInfo.setProvince(jo.getString("province"));
                            bankInfo.setId_type(jo.getString("id_type"));
                            bankInfo.setActive(jo.getString("active"));
                            bankInfo.setBank_code(jo.getString("bank_code"));
                            bankInfo.setBank_name(jo.getString("bank_name"));
                            bankInfo.setBank_type(jo.getString("bank_type"));
                            myData.add(bankInfo);
                        }
                        ((PutForwardActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                intList();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
