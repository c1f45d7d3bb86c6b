/*
 * Binds a list of EndFragInfo order records to rows of the end layout. getView inflates a row only
 * when no recycled view is offered, caches its TextViews in a ViewHolder stored as the view's tag,
 * and then passes the row to fillDataToView. fillDataToView rewrites the fields from the item at
 * that position. The free-parking label is the one interactive part: depending on the record's
 * parking flag, it becomes an underlined link that opens WebViewParkingActivity, a grey claimed
 * label, or is hidden.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.WebViewParkingActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.Model.EndFragInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class EndAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and as the launching context for WebViewParkingActivity.
     */
    private Context mContext;

    /**
     * Held by reference to the caller's list, and read by getCount, getItem and fillDataToView, so
     * edits to that list show once the widget redraws.
     */
    private List<EndFragInfo> listData = null;


    public EndAdapter(Context ctx, List<EndFragInfo> data) {
        mContext = ctx;
        listData = data;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot, not the record, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only on a fresh inflate; a recycled row relies on the holder
        // saved in its tag, so the tag and the layout must stay paired.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.end, null);

            holder.carcharge_power = (TextView) convertView
                    .findViewById(R.id.tv_carcharge_power);
            holder.order_conduct = (TextView) convertView.findViewById(R.id.order_conduct);
            holder.order_num = (TextView) convertView
                    .findViewById(R.id.order_num);
            holder.charging_time = (TextView) convertView.findViewById(R.id.charging_time);
            holder.forecast_time = (TextView) convertView.findViewById(R.id.forecast_time);
            holder.pay_money = (TextView) convertView.findViewById(R.id.pay_money);
            holder.btn_freeParking = (TextView) convertView.findViewById(R.id.btn_freeParking);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(int position, ViewHolder holder) {
        final EndFragInfo data = listData.get(position);
        holder.pay_money.setText("¥" + data.getPay_money());
        // Only "0" and "1" set a status label; for any other value a recycled row keeps whatever
        // status text it showed before.
        if (data.getIs_over().equals("0")) {
            holder.order_conduct.setText("进行中");
        } else if (data.getIs_over().equals("1")) {
            holder.order_conduct.setText("已完成");
        }
        holder.carcharge_power.setText(data.getCarcharge_power() + "度");
        holder.charging_time.setText(data.getCarchargedate());
        holder.order_num.setText("订单编号" + data.getOrder_id());
        holder.forecast_time.setText(data.getCount());

        // Parking "1" makes the label a clickable link, "2" a grey claimed label, and anything
        // else hides it; each branch sets visibility again because row views are reused across
        // positions.
        if (data.getParking().equals("1")) {
            holder.btn_freeParking.setVisibility(View.VISIBLE);
            holder.btn_freeParking.setTextColor(MainApplication.context.getResources().getColor(R.color.actionsheet_blue));
            SpannableString spanO = new SpannableString("免费停车");
            // The span runs from index 0 to 4, which covers exactly the four characters of the
            // label.
            spanO.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.btn_freeParking.setText(spanO);
            holder.btn_freeParking.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // The record's getId value, not the order number shown in the row, is sent
                     // both in the query string and as the third argument, e.g. id "15" opens
                     // FreeParkingUrlGc + "?id=15".
                     String oder_id=data.getId();
                     WebViewParkingActivity.openActivity(
                             mContext,
                             YueDongHttpPost.FreeParkingUrlGc+"?id="+oder_id,
                             oder_id
                     );
                 }
             });
        } else if(data.getParking().equals("2")){
            holder.btn_freeParking.setVisibility(View.VISIBLE);
            holder.btn_freeParking.setTextColor(MainApplication.context.getResources().getColor(R.color.actionsheet_gray));
            holder.btn_freeParking.setText("已领取");
            // Clearing the listener stops a recycled row that was previously a link from still
            // opening the parking page.
            holder.btn_freeParking.setOnClickListener(null);
        }else{
            holder.btn_freeParking.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private static class ViewHolder {
        public TextView pay_money;
        public TextView order_num;
        public TextView order_conduct;
        public TextView forecast_time;
        public TextView charging_time;
        public TextView carcharge_power;
        public TextView btn_freeParking;
    }

    public interface ItemActionListener {
        void onClickOrigin(int groupPosition, int viewResId, View view, String str);

        void onClickChild(int groupPosition, int viewResId, int childPosition);
    }

}
