/*
 * BaseAdapter that shows the time, electricity price and service price of each PriceDetailsInfo in
 * a list row, doing no ranking of its own. Rows are reused through convertView, with a Holder
 * stored in the view's tag so that recycled rows skip the findViewById lookups.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.PriceDetailsInfo;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;

public class PriceDetailsDailogAdapter extends BaseAdapter {

    // 填充数据的list
    ArrayList<PriceDetailsInfo> list;
    // 上下文
    Context context;
    private InviteMembersSelectAdapterHandle handle;

    private LayoutInflater inflater;

    /**
     * The list arrives as a raw ArrayList. Its elements must be PriceDetailsInfo, because getItem
     * and getView read them as that type.
     */
    public PriceDetailsDailogAdapter(Context context, ArrayList list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    // 重写的几个方法

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public PriceDetailsInfo getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        //如果view未被实例化过，缓存池中没有对应的缓存
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.price_details_item, null);
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.charge_money = (TextView) convertView.findViewById(R.id.tv_money_order);
            holder.server_money = (TextView) convertView.findViewById(R.id.server_money);
            // The tag is what lets the else branch recover the same Holder when the view comes
            // back for reuse.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (list.size() > 0) {
            // String.valueOf turns a null field into the text "null" rather than throwing.
            holder.time_text.setText(String.valueOf(list.get(position).getTime()));
            holder.charge_money.setText(String.valueOf(list.get(position).getElectricity_price()));
            holder.server_money.setText(String.valueOf(list.get(position).getServer_price()));

        }
        return convertView;
    }

    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle handle) {
        this.handle = handle;
    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View v);
    }

    protected class Holder {
        public TextView time_text, charge_money, server_money;
    }
}
