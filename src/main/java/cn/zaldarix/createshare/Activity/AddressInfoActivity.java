/*
 * Edits an existing delivery address or creates a new one, chosen by the "flag" extra. With "0" it
 * loads the address named by the "id" extra through loadData and offers deletion; with "1" it
 * starts empty. The region comes back from MainActivity through onActivityResult, and
 * regionIdByName turns the district name into DistrictId, which both save paths need. Saving
 * checks the fields, then calls saveAddressId for an edit or saveAddress for a new entry, and both
 * open TakeAddressActivity on success. Deletion goes through two MyDialogFragment prompts, and the
 * index that callBack receives decides between calling delAddress and finishing.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SwitchButton;

import org.json.JSONObject;

/**
 * Receives MyDialogFragment answers in callBack, keyed by the index each dialog was created with.
 */
public class AddressInfoActivity extends BaseFragmentActivity implements View.OnClickListener ,MyDialogFragment.CallBack{
    private SwitchButton switchButton;
    private TextView log_out;
    private LinearLayout address_name;
    private TextView nav_right_text_btn;
    private TextView _address;
    private TextView city;
    private TextView town;
    private EditText name;
    private EditText num;
    private EditText de_address;
    /**
     * Progress dialog shared by loadData, delAddress, saveAddress and saveAddressId; each request
     * replaces it before starting and its callback dismisses it. regionIdByName neither shows nor
     * dismisses it.
     */
    private CustomProgressDialog dialog;
    private LinearLayout address;
    private TextView select_address;
    /**
     * Server id of the loaded address, filled only by loadData and sent by delAddress.
     */
    private String addressId;
    private String userId;
    private String consignee;
    private String regionId;
    private String myAddress;
    private String zipcode;
    private String myTel;
    private String myMobile;
    private String created;
    private String isDefault;
    private String region;
    /**
     * Read from the intent in onCreate; intView and the save button branch on "0" for editing or
     * "1" for adding.
     */
    private String flag ;
    /**
     * Address id from the intent, used by loadData to fetch the entry and by saveAddressId to
     * update it.
     */
    private String id ;
    private MyDialogFragment dialogFragment = null;
    /**
     * Region id of the chosen district. It is empty until regionIdByName or loadData fills it, and
     * saving is refused while it is empty.
     */
    private String DistrictId="";
    private String region_id;
    /**
     * "1" or "0" as sent with both save requests, changed only by the switch listener.
     */
    private String is_default ="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_info);
        // Only an edit ("0") loads existing data, using the "id" extra, behind a progress dialog.
        if(this.getIntent().getStringExtra("flag")!=null){
            flag = this.getIntent().getStringExtra("flag");
            if(flag.equals("0")){
                id = this.getIntent().getStringExtra("id");
                dialog = new CustomProgressDialog(this, "数据详情加载中...", R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                loadData();
            }
        }
         switchButton = (SwitchButton) this
                .findViewById(R.id.switch_button);
         // 开关默认设置状态(true:开;false:关)
        switchButton.setChecked(true);
        // 获取开关状态(true:开;false:关)
        boolean isChecked = switchButton.isChecked();
        // 切换开关状态
        switchButton.toggle();
        // 设置是否开启阴影效果(true:是;false:否)
        switchButton.setShadowEffect(true);
        // 设置开关按钮是否可点击(true:是;false:否)
        switchButton.setEnabled(true);
        // 设置是否开启效果渐变(true:是;false:否)
        switchButton.setEnableEffect(true);
        // 监听开关状态改变后的回调
       switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(SwitchButton button, boolean isChecked) {
               if(isChecked){
                  is_default="1";
               }else{
                   is_default="0";
               }
           }
       });
        intView();
    }

    /**
     * 初始化控件
     */
    private void intView() {
        ((TextView)findViewById(R.id.nav_title)).setText("地址信息");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        log_out = (TextView)findViewById(R.id.log_out);
        log_out.setOnClickListener(this);
        address_name = (LinearLayout) findViewById(R.id.address_name);
        address_name.setOnClickListener(this);
        name = (EditText)findViewById(R.id.name);
        num = (EditText)findViewById(R.id.num);
        num.setInputType(InputType.TYPE_CLASS_PHONE);
        de_address = (EditText)findViewById(R.id.de_address);
        _address = (TextView)findViewById(R.id._address);
        city = (TextView)findViewById(R.id.city);
        town = (TextView)findViewById(R.id.town);
        select_address = (TextView)findViewById(R.id.select_address);
        address = (LinearLayout)findViewById(R.id.address);
        // Editing shows the delete action in the nav bar and the filled address block. Adding
        // hides the delete action and shows the select prompt in place of the address block until
        // a region is resolved.
        if(flag.equals("0")){
            nav_right_text_btn = (TextView)findViewById(R.id.nav_right_text_btn);
            nav_right_text_btn.setText("删除");
            nav_right_text_btn.setVisibility(View.VISIBLE);
            nav_right_text_btn.setOnClickListener(this);
            select_address.setVisibility(View.GONE);
        }else if(flag.equals("1")){
            nav_right_text_btn = (TextView)findViewById(R.id.nav_right_text_btn);
            nav_right_text_btn.setVisibility(nav_right_text_btn.GONE);
            select_address.setVisibility(View.VISIBLE);
            address.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        String _name;
        String _num;
        String _new_address;
        String _address;
        switch (view.getId()){
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.nav_right_text_btn:
                 // callBack treats an index of "0" as a request to delete.
                 dialogFragment = MyDialogFragment.newInstance("0","是否删除地址？");
                dialogFragment.show(getSupportFragmentManager(), "确定要申请加入当前战队？");
                dialogFragment.setCallBack(this);
                break;
            case R.id.address_name:
                Intent intent = new Intent();
                intent.setClass(AddressInfoActivity.this,MainActivity.class);
                // Opens the region picker; its answer arrives in onActivityResult.
                startActivityForResult(intent,1);
                break;
            case R.id.log_out:
                 _name = name.getText().toString();
                 _num = num.getText().toString();
                 // this._address is the region TextView, because the local _address hides the
                 // field inside this method.
                 _address = this._address.getText().toString();
                 _new_address = de_address.getText().toString();
                  // Fields are checked in order, and only the first empty one is reported.
                  if(_name.equals("")){
                      runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              MainApplication.toast("请填写收货人姓名");
                          }
                      });
                  }else  if(_num.equals("")){
                      runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              MainApplication.toast("请填写收货人的联系电话");
                          }
                      });
                  }else  if(_address.equals("")){
                      runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              MainApplication.toast("请选择收货人的所在地区");
                          }
                      });
                  }else  if(_new_address.equals("")){
                      runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              MainApplication.toast("请填写收货人的详细地址");
                          }
                      });
                  } else{
                      if(flag.equals("0")){
                          // The region text can be filled while DistrictId is still empty, for
                          // example when regionIdByName got a failing result, so the id is checked
                          // on its own.
                          if(!DistrictId.equals("")){
                              dialog = new CustomProgressDialog(this, "系统正在为您保存地址信息...", R.drawable.text_loading);
                              dialog.setCanceledOnTouchOutside(false);
                              dialog.show();
                              saveAddressId(_name,_new_address,_num);
                          }else{
                              Global.showToast(this,"请选择收货人地址");
                          }

                      }else if(flag.equals("1")){
                          if(!DistrictId.equals("")){
                              dialog = new CustomProgressDialog(this, "系统正在为您保存地址信息...", R.drawable.text_loading);
                              dialog.setCanceledOnTouchOutside(false);
                              dialog.show();
                              saveAddress(_name,_new_address,_num);
                          }else{
                              Global.showToast(this,"请选择收货人地址");
                          }
                      }

                  }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 13 is read for the region extras; any other result, including a
        // cancelled picker, changes nothing.
        if(resultCode==13){
            String mCurrent = data.getStringExtra("mCurrent");
            String CityName = data.getStringExtra("CityName");
            String DistrictName = data.getStringExtra("DistrictName");
            _address.setText(mCurrent);
            city.setText(CityName);
            town.setText(DistrictName);
            // The names are shown at once, but the id comes back later from the server and must be
            // set before saving works.
            regionIdByName(DistrictName);

        }
    }

    private void delAddress() {
        // addressId is set only by a successful loadData, so deletion relies on the details having
        // loaded.
        YueDongHttpPost.delAddress(addressId,Global.ID,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer mServerAnswer = new ServerAnswer(json);
                            if (mServerAnswer.result == 1) {
                                // Index "1" marks the success notice, for which callBack finishes
                                // the screen.
                                dialogFragment = MyDialogFragment.newInstance("1","地址删除成功");
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                dialogFragment.setCallBack(AddressInfoActivity.this);
                            } else {
                                Global.showToast(AddressInfoActivity.this,mServerAnswer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    private void saveAddress(String consignee,String address,String mobile) {
        // Sends the district id rather than the names, and the switch value as is_default; an
        // empty string fills the parameter that follows mobile.
        YueDongHttpPost.saveAddress(consignee,DistrictId,address,mobile,"",Global.ID,is_default,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer mServerAnswer = new ServerAnswer(json);
                            if (mServerAnswer.result == 1) {
                                Intent intent = new Intent();
                                intent.setClass(AddressInfoActivity.this,TakeAddressActivity.class);
                                // CLEAR_TOP brings back an existing TakeAddressActivity from the
                                // back stack, if there is one, and removes the screens above it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Global.showToast(AddressInfoActivity.this,mServerAnswer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    private void regionIdByName(String DistrictName) {
        YueDongHttpPost.regionIdByName(DistrictName,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            ServerAnswer mServerAnswer = new ServerAnswer(json);
                            if (mServerAnswer.result == 1) {
                                // The id is read from the "data" key of the reply object. On any
                                // other result, DistrictId keeps its old value and the views stay
                                // as they were.
                                String data = mServerAnswer.obj.getString("data");
                                DistrictId = data;
                                select_address.setVisibility(View.GONE);
                                address.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    private void saveAddressId(String consignee, String new_address, String num) {
        // Same request as saveAddress, plus the id of the entry being edited.
        YueDongHttpPost.saveAddressId(id, consignee, DistrictId, new_address, num, "", Global.ID, is_default, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer mServerAnswer = new ServerAnswer(json);
                            if (mServerAnswer.result == 1) {
                                Intent intent = new Intent();
                                intent.setClass(AddressInfoActivity.this, TakeAddressActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Global.showToast(AddressInfoActivity.this, mServerAnswer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    public void loadData() {
        YueDongHttpPost.addressById(id,Global.ID,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer mServerAnswer = new ServerAnswer(json);
                            if (mServerAnswer.result == 1) {
                                JSONObject data = mServerAnswer.getDataObject();
                               addressId = data.getString("id");
                                userId = data.getString("user_id");
                                consignee = data.getString("consignee");
                                regionId = data.getString("region_id");
                                myAddress = data.getString("address");
                                zipcode = data.getString("zipcode");
                                myTel = data.getString("tel");
                                myMobile = data.getString("mobile");
                                created = data.getString("created");
                                isDefault = data.getString("is_default");
                                region = data.getString("region");
                                JSONObject RegionArray = data.getJSONObject("regionArray");
                                String countryId = RegionArray.getString("countryId");
                                String countryName = RegionArray.getString("countryName");
                                String provinceId = RegionArray.getString("provinceId");
                                String provinceName = RegionArray.getString("provinceName");
                                String cityId = RegionArray.getString("cityId");
                                String cityName = RegionArray.getString("cityName");
                                String districtId = RegionArray.getString("districtId");
                                String districtName = RegionArray.getString("districtName");
                                name.setText(consignee);
                                // The phone field shows the "tel" value, not "mobile".
                                num.setText(myTel);
                                de_address.setText(myAddress);
                                // The province name goes into the same field that onActivityResult
                                // fills from the "mCurrent" extra.
                                _address.setText(provinceName);
                                city.setText(cityName);
                                town.setText(districtName);
                                // Keeping the loaded district id lets an edit be saved without
                                // choosing the region again.
                                DistrictId = districtId;
                                // Any value other than "1" turns the switch off.
                                if(isDefault.equals("1")){
                                    switchButton.setChecked(true);
                                }else{
                                    switchButton.setChecked(false);
                                }
                            } else {
                                Global.showToast(AddressInfoActivity.this,mServerAnswer.msg);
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
    public void callBack(String index) {
        // "0" comes from the delete prompt and starts the deletion behind a fresh progress dialog;
        // "1" comes from the success notice and closes the screen. Other values are ignored.
        if(index.equals("0")){
            dialog = new CustomProgressDialog(this, "删除中，请稍后...", R.drawable.text_loading);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            delAddress();
        }else if(index.equals("1")){
            finish();
        }

    }
}
