/*
 * Shows a list of price detail entries passed in by the caller. openActivity packs the list into
 * the intent under "priceInfos", and initView reads it back and binds it to a RecyclerView through
 * PriceDetailsAdapter.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.PriceDetailsAdapter;
import cn.zaldarix.createshare.Model.PriceDetailsInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import java.util.ArrayList;

public class TariffdetailsActivity extends BaseActivity2 implements View.OnClickListener {
    private ArrayList<PriceDetailsInfo> myData;

    /**
     * putParcelableArrayListExtra needs PriceDetailsInfo to be Parcelable. CLEAR_TOP closes
     * activities above an existing instance of this screen on the task stack instead of stacking a
     * new one.
     */
    public static void openActivity(Context context, ArrayList<PriceDetailsInfo> myData) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, TariffdetailsActivity.class);
        intent.putParcelableArrayListExtra("priceInfos",myData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariffdetails);

        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.nav_title)).setText("电价详情");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        myData = getIntent().getParcelableArrayListExtra("priceInfos");
        // A missing or empty list shows a toast and asks the activity to finish.
        if (myData == null || myData.isEmpty()) {
            Global.showToast("详情参数为空");
            TariffdetailsActivity.this.finish();
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_list);
        // A default LinearLayoutManager lays the entries out as a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PriceDetailsAdapter(this, myData));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
        }
    }
}
