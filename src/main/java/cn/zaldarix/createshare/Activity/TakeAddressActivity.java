/*
 * Lists delivery addresses fetched from the server and lets the user edit one or add a new one.
 * Each onResume calls loadData, whose network callback switches to the UI thread, rebuilds HisData
 * from the reply and then posts DATALOADFINISH to mHandler. The handler shows or hides the
 * empty-list hint and binds a new AdressAdapter to HisData. That adapter's edit buttons open
 * AddressInfoActivity with the address id and flag "0", while the add button opens it with flag
 * "1" and no id.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.AdressAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.AddressInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TakeAddressActivity extends BaseActivity implements View.OnClickListener {
    private TextView address_add,add_address;
    private View cView;
    private static final int DATALOADFINISH = 50000000;
    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int TIRENSUCCESS = 60000000;
    private static final int TIRENSUCCESS_DATA = 70000000;
    private AdressAdapter adapter;
    private String address;
    private static final int DATALOADFINISH2 = 50000000;
    /**
     * Backing list shared by loadData, which refills it, and the adapter built in intAdpateList;
     * it is only changed inside the UI-thread runnable.
     */
    private ArrayList<AddressInfo> HisData = new ArrayList<AddressInfo>();
    private AutoHeightListView cts_list_place;
    /**
     * Scratch slot reused both while parsing each address and for the row whose button was last
     * clicked.
     */
    private AddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_address);
        intView();
    }

    /**
     * Only wires the title, back and add buttons; the list itself is bound once the first load
     * finishes.
     */
    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("收货地址");
        (findViewById(R.id.nav_left_region)).setOnClickListener(this);
        add_address = (TextView) findViewById(R.id.log_out);
        add_address.setOnClickListener(this);
        address_add = (TextView) findViewById(R.id.address_add);

    }

    /**
     * Called after every load, so each reload replaces the list's adapter with a new one over the
     * same HisData.
     */
    private void intAdpateList() {
        cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new AdressAdapter(this, HisData);
        cts_list_place.setAdapter(adapter);
        adapter.setOnItemButtonClickListener(new AdressAdapter.InviteMembersSelectAdapterHandle() {
            @Override
            public void btnClick(int position, View view) {
                // Looks up the clicked row by position in HisData, the list the adapter was built
                // on.
                addressInfo = HisData.get(position);
                switch (view.getId()) {

                    case R.id.editor:


                        Intent intent  = new Intent();
                        intent.setClass(TakeAddressActivity.this, AddressInfoActivity.class);
                        intent.putExtra("id", addressInfo.getId());
                        // Flag "0" together with an id asks for an edit of an existing address;
                        // the add button in onClick sends "1" without an id.
                        intent.putExtra("flag", "0");
                        // If an AddressInfoActivity is already on this task's stack, CLEAR_TOP
                        // closes the activities above it and routes the intent there instead of
                        // stacking another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        TakeAddressActivity.this.startActivity(intent);
                        break;

                }
            }
        });
    }

    public void loadData() {

        YueDongHttpPost.alladdress(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                 // The reply can arrive after the user has left the screen; a finishing activity
                 // skips all list and view work.
                 if (TakeAddressActivity.this.isFinishing()) {
                    return;
                }
                // Parsing and list changes run through runOnUiThread, so HisData and the views are
                // only touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // The list is emptied before the result check, so a reply with a
                            // result other than 1 shows an empty list.
                            HisData.clear();
                            if (answer.result == 1) {

                                JSONArray array = answer.getDataArray();

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    addressInfo =new AddressInfo();

                                    // getString throws if a key is absent, which jumps to the
                                    // catch below; addresses parsed before that one stay in
                                    // HisData.
                                    addressInfo.setAddress(jsonObject.getString("address"));
                                    addressInfo.setConsignee(jsonObject.getString("consignee"));
                                    addressInfo.setCreated(jsonObject.getString("created"));
                                    addressInfo.setId(jsonObject.getString("id"));
                                    addressInfo.setZipcode(jsonObject.getString("zipcode"));
                                    addressInfo.setUser_id(jsonObject.getString("user_id"));
                                    addressInfo.setTel(jsonObject.getString("tel"));
                                    addressInfo.setRegion_id(jsonObject.getString("region_id"));
                                    addressInfo.setMobile(jsonObject.getString("mobile"));
                                    addressInfo.setRegion(jsonObject.getString("region"));
                                    addressInfo.setIs_default(jsonObject.getString("is_default"));


                                    HisData.add(addressInfo);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Sent from finally so the list and the empty hint refresh even after
                            // a parse error or a non-1 result.
                            mHandler.sendEmptyMessage(DATALOADFINISH);
                        }
                    }
                });
            }
        });

    }

    /**
     * Built while the activity is constructed on the main thread, so it uses that looper.
     * Returning false lets the Handler's own handleMessage run too, which is not overridden here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == DATALOADFINISH) {
                // Shows the empty-list hint when no address was loaded, for example after a non-1
                // result, and hides it otherwise.
                if (HisData.size() <= 0) {
                    address_add.setVisibility(View.VISIBLE);
                } else {
                    address_add.setVisibility(View.GONE);
                }

                intAdpateList();
            }
            return false;
        }
    });

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.nav_left_region://回退
                TakeAddressActivity.this.finish();
                break;
            case R.id.log_out://添加地址

                intent.setClass(TakeAddressActivity.this, AddressInfoActivity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from AddressInfoActivity
        // with an added or edited address.
        loadData();
    }
}
