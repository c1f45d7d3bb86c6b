/*
 * Shows the current user's order list. On creation it shows a progress dialog and requests orders,
 * then parses the JSON reply into MyEventInfo objects that each carry their goods. It passes the
 * result through a Handler that toggles an empty-list label and rebuilds the list adapter. Row
 * buttons open a confirmation dialog chosen by the order's status code; confirming either opens
 * the pay screen or sends a cancel, receive or delete request, and a successful reply reloads with
 * the last type and status used. myData is shared by parsing, the adapter and every click handler,
 * and my_dialog is replaced by each action and dismissed by the reply that follows.
 */
package cn.zaldarix.createshare.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.Sctivity;
import cn.zaldarix.createshare.Activity.SelectPayActivity;
import cn.zaldarix.createshare.Adapter.AllGoodsAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.Model.good_info;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllGoodsFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once in onCreateView; the label and list lookups run against it.
     */
    private View view;
    /**
     * Replaced each time a dialog action starts; callbacks dismiss whichever instance is current
     * when the reply arrives.
     */
    private CustomProgressDialog my_dialog;
    private AutoHeightListView cts_list_place;
    private AllGoodsAdapter adapter;
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private static final int MSG_ERROR_SERVER = 133001;
    /**
     * Argument keys written by newInstance; onCreateView does not read them back.
     */
    private static final String ARG_PARAM = "arg1";
    private static final String STATUE = "arg2";
    private String types;
    private String statues;
    /**
     * Scratch slot for parsing; each loop pass assigns a new instance before adding it to myData.
     */
    private MyEventInfo myEventInfo;
    private ArrayList<MyEventInfo> dataList = new ArrayList<MyEventInfo>();
    /**
     * The adapter's backing list, cleared and refilled in place on each load, so row positions
     * index straight into it.
     */
    private ArrayList<MyEventInfo> myData = new ArrayList<MyEventInfo>();
    private TextView shopping_v;
    /**
     * The last filter passed to loadData, kept so the cancel and delete callbacks can reload the
     * same view.
     */
    private String m_type;
    private String m_statue;
    private LinearLayout event_bg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.all_shop_list, container, false);
        intView();
        // The dialog is dismissed in loadData's callback, so it stays up until the first reply is
        // handled.
        my_dialog = new CustomProgressDialog(getActivity(), "正在读取订单信息...",
                R.drawable.text_loading);
        my_dialog.setCanceledOnTouchOutside(false);
        my_dialog.show();
        // Always loads with type and status "0"; the newInstance arguments play no part here.
        loadData("0", "0");
        return view;
    }

    private void intView() {
        shopping_v = ((TextView) view.findViewById(R.id.shopping_v));
    }

    /**
     * Package-private factory; stores type and statue in the arguments bundle.
     */
    static AllGoodsFragment newInstance(String type, String statue) {
        AllGoodsFragment pagerFragment = new AllGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, type);
        args.putString(STATUE, statue);
        pagerFragment.setArguments(args);
        return pagerFragment;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Stores the filter before the request, so a later reload after a cancel or delete repeats it.
     */
    public void loadData(final String type, final String statue) {
        m_type = type;
        m_statue = statue;
        YueDongHttpPost.carUserOrder(Global.ID, type, statue, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String data) {
                // A reply that arrives after the fragment has left its activity, or while the
                // activity is finishing, is dropped without touching any view.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                } else {
                    // Parsing and changes to myData run on the UI thread, so the adapter never
                    // sees the list change from the callback's thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                my_dialog.dismiss();
                                ServerAnswer sa = new ServerAnswer(data);
                                // The list is cleared before parsing, so a failed or non-1 result
                                // leaves it empty, and the list is rebuilt to show that.
                                myData.clear();
                                if (sa.result == 1) {
                                    JSONArray jsonArray = sa.getDataArray();
                                    // Every listed key must be present; a missing one throws, and
                                    // the orders already parsed are shown with an error toast.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        myEventInfo = new MyEventInfo();
                                        myEventInfo.setId(jsonObject.getString("id"));
                                        myEventInfo.setOrder_id(jsonObject.getString("order_id"));
                                        myEventInfo.setCreated(jsonObject.getString("created"));
                                        myEventInfo.setStatus(jsonObject.getString("status"));
                                        myEventInfo.setReceipt_id(jsonObject.getString("receipt_id"));
                                        myEventInfo.setAddress_id(jsonObject.getString("address_id"));
                                        myEventInfo.setNote(jsonObject.getString("note"));
                                        myEventInfo.setSend_way(jsonObject.getString("send_way"));
                                        myEventInfo.setSend_money(jsonObject.getString("send_money"));
                                        myEventInfo.setMoney(jsonObject.getString("money"));
                                        myEventInfo.setOnDel(jsonObject.getString("onDel"));
                                        myEventInfo.setUser_id(jsonObject.getString("user_id"));
                                        myEventInfo.setReturn_reason(jsonObject.getString("return_reason"));
                                        myEventInfo.setOrder_goods_num(jsonObject.getString("order_goods_num"));
                                        // Each order's goods become their own list stored on the
                                        // order; an empty array gives an empty list.
                                        JSONArray jsonArray1 = jsonObject.getJSONArray("order_goods");
                                        ArrayList<good_info> dataList1 = new ArrayList<good_info>();
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                            good_info g_info = new good_info();
                                            g_info.setGoods_price(jsonObject1.getString("goods_price"));
                                            g_info.setGoods_num(jsonObject1.getString("goods_num"));
                                            g_info.setName(jsonObject1.getString("name"));
                                            g_info.setOriginal_img(jsonObject1.getString("original_img"));
                                            dataList1.add(g_info);
                                        }
                                        myEventInfo.setOrder_goods(dataList1);
                                        myData.add(myEventInfo);
                                    }
                                    // The message rebuilds the list and updates the empty label
                                    // from the freshly filled myData.
                                    mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                                } else {
                                    // A non-1 result still rebuilds the list, now empty, but shows
                                    // no toast.
                                    mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The two messages are handled in the order sent, so the error
                                // toast appears before the list is rebuilt from the orders parsed
                                // so far.
                                mHandler.sendEmptyMessage(MSG_ERROR_SERVER);
                                mHandler.sendEmptyMessage(MSG_CHANGE_DATA2);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 初始化订单列表
     */
    private void initMemberCommentPage() {
        // Each reload builds a fresh adapter on the same myData and registers both listeners on it
        // again, instead of notifying the old adapter.
        cts_list_place = ((AutoHeightListView) view.findViewById(R.id.cts_list_place));
        adapter = new AllGoodsAdapter(getActivity(), myData);
        cts_list_place.setAdapter(adapter);
        cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row tap opens the order detail screen, passing only the order_id.
                Intent intent = new Intent();
                intent.setClass(getActivity(), Sctivity.class);
                intent.putExtra("order_id", myData.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        adapter.setOnItemButtonClickListener(new AllGoodsAdapter.InviteMembersSelectAdapterHandle() {
            @Override
            public void btnClick(final int position, View v) {
                // Pay button: status 0 or 4 asks to go to payment, status 3 asks to confirm
                // receipt, and any other status does nothing.
                if (v.getId() == R.id.go_to_pay) {
                    if (myData.get(position).getStatus().equals("0") || myData.get(position).getStatus().equals("4")) {//去支付
                        showExitDialog3(position);

                    } else if (myData.get(position).getStatus().equals("3")) {//确认收货
                        showExitDialog(position);
                    }
                }
                // Cancel button: status 0, 1 or 4 asks to cancel the order, status 2, 501 or 502
                // asks to delete it, and any other status does nothing.
                if (v.getId() == R.id.cancel) {
                    if (myData.get(position).getStatus().equals("1") || myData.get(position).getStatus().equals("0") || myData.get(position).getStatus().equals("4")) {//取消订单
                        showExitDialog1(position);

                    } else if (myData.get(position).getStatus().equals("2")) {//删除订单
                        showExitDialog2(position);
                    } else if (myData.get(position).getStatus().equals("501") || myData.get(position).getStatus().equals("502")) {//删除订单
                        showExitDialog2(position);
                    }
                }
            }
        });

    }

    /**
     * Deletes one order by id. On success the progress dialog is left for loadData's reply to
     * dismiss; on a failed result it is dismissed here.
     */
    private void carUserDelShopOrder(String order_id) {
        YueDongHttpPost.carUserDelShopOrder(order_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ServerAnswer sa = new ServerAnswer(data);
                                if (sa.result == 1) {
                                    Global.showToast(getActivity(), sa.msg);
                                    // The reload shows the updated list, and its reply dismisses
                                    // the dialog opened for the delete.
                                    loadData(m_type, m_statue);
                                } else {
                                    my_dialog.dismiss();
                                    Global.showToast(getActivity(), sa.msg);
                                }
                            } catch (Exception e) {
                                my_dialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a status change for one order; the dialogs use sign "2" to cancel and "501" to confirm
     * receipt. The dialog is dismissed before the result is checked, and only a success reloads.
     */
    private void carUserCancelShopOrder(String order_id, String sign) {
        YueDongHttpPost.carUserCancelShopOrder(order_id, sign, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                my_dialog.dismiss();
                                ServerAnswer sa = new ServerAnswer(data);
                                if (sa.result == 1) {
                                    Global.showToast(getActivity(), sa.msg);
                                    // The reload opens no new dialog; its dismiss then acts on the
                                    // one already closed above.
                                    loadData(m_type, m_statue);
                                } else {
                                    Global.showToast(getActivity(), sa.msg);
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
     * Only MSG_CHANGE_DATA2 and MSG_ERROR_SERVER are sent in this class; the other cases only
     * show a toast.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NO_DATA:
                    Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_CHANGE_DATA2:
                    // An empty list shows the shopping_v label, and a non-empty one hides it.
                    if (myData.size() <= 0) {
                        shopping_v.setVisibility(View.VISIBLE);
                    } else {
                        shopping_v.setVisibility(View.GONE);
                    }
                    initMemberCommentPage();
                    break;
                case MSG_ERROR_SERVER:
                    Toast.makeText(getActivity(), "获取数据时发生错误", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Asks to confirm receipt and on Confirm sends sign "501" through carUserCancelShopOrder.
     */
    private void showExitDialog(final int a) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否确认收货？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The order is looked up by position when Confirm is pressed, not
                                // when the dialog opens.
                                String order_id = myData.get(a).getOrder_id();
                                my_dialog = new CustomProgressDialog(getActivity(), "确认收货...",
                                        R.drawable.text_loading);
                                my_dialog.setCanceledOnTouchOutside(false);
                                my_dialog.show();
                                carUserCancelShopOrder(order_id, "501");
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Asks to cancel the order and on Confirm sends sign "2" through carUserCancelShopOrder.
     */
    private void showExitDialog1(final int a) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否取消订单？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String order_id = myData.get(a).getOrder_id();
                                my_dialog = new CustomProgressDialog(getActivity(), "系统正在为您取消订单，请稍后...",
                                        R.drawable.text_loading);
                                my_dialog.setCanceledOnTouchOutside(false);
                                my_dialog.show();
                                carUserCancelShopOrder(order_id, "2");
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Asks to delete the order and on Confirm calls carUserDelShopOrder with its id.
     */
    private void showExitDialog2(final int a) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除订单？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                my_dialog = new CustomProgressDialog(getActivity(), "系统正在为您删除订单，请稍后...",
                                        R.drawable.text_loading);
                                my_dialog.setCanceledOnTouchOutside(false);
                                my_dialog.show();
                                carUserDelShopOrder(myData.get(a).getOrder_id());
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Asks whether to go to payment; Confirm opens SelectPayActivity with the order id, its money
     * as pay_money and flag "7". No reload follows here.
     */
    private void showExitDialog3(final int a) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否跳支付？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), SelectPayActivity.class);
                                intent.putExtra("orderId", myData.get(a).getOrder_id());
                                intent.putExtra("pay_money", myData.get(a).getMoney());
                                intent.putExtra("flag","7");
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }


}
