/*
 * Invoice entry screen that shows the order id left in the shared Global.ORDERID field and then
 * clears that field, so each value is shown by only one opening of the screen. Next opens
 * WriteInvoiceActivity only when an order id was present, otherwise it shows a toast; the
 * selection row opens InvoicePageActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

public class OpenInvoiceActivity extends BaseActivity implements View.OnClickListener {
    private TextView next,order_id;
    private LinearLayout sel_invoice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_invoice);
        intView();
    }

    private void intView() {
        TextView nav_title= (TextView) findViewById(R.id.nav_title);
        nav_title.setText("开发票");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next= (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        sel_invoice= (LinearLayout) findViewById(R.id.sel_invoice);
        sel_invoice.setOnClickListener(this);
        order_id= (TextView) findViewById(R.id.order_id);
        // Global.ORDERID must be set before each launch; once cleared here, a later run of
        // onCreate shows an empty id.
        order_id.setText(Global.ORDERID);
        Global.ORDERID="";

    }

    @Override
    public void onClick(View view) {
        // One Intent is built per click and is used only by the branches that navigate.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.nav_left_region:
                this.finish();
                break;
            case R.id.next:
                // Empty text means no order was handed over, for example Global.ORDERID was ""
                // when the screen opened.
                if(!order_id.getText().toString().equals("")){
                    intent.setClass(this,WriteInvoiceActivity.class);
                    // CLEAR_TOP reuses an existing WriteInvoiceActivity in the task instead of
                    // stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else{
                    Global.showToast(this,"暂无订单");
                }

                break;
            case R.id.sel_invoice:
                intent.setClass(this,InvoicePageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
