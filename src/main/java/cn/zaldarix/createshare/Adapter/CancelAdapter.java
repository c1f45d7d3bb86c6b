/*
 * Binds MyEventInfo goods to rows inflated from the all_shop layout, filling the pay_money and
 * name fields and wiring the cancel button. Cancel taps go with the row position to the listener
 * set through setOnItemButtonClickListener, which must be in place before a row is tapped. The
 * static dip2px helper converts density-independent pixels to pixels and uses no adapter state.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class CancelAdapter extends BaseAdapter {

    private List<MyEventInfo> listData = null;
    private Context mContext;

    private InviteMembersSelectAdapterHandle mListener;

    public CancelAdapter(Context mContext, List<MyEventInfo> uData) {
        super();
        this.mContext = mContext;
        this.listData = uData;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is newly inflated; the holder stays in the tag for
        // reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_shop, null);
            holder.original_img = (ImageView) convertView.findViewById(R.id.original_img);
            holder.cancel = (TextView) convertView.findViewById(R.id.cancel);
            holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.pay_money = (TextView) convertView.findViewById(R.id.pay_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder holder) {
        //取得对应商品数据
        MyEventInfo info = listData.get(position);
        // goods_price is written as it is, without the ¥ prefix the other goods adapters add.
        holder.pay_money.setText(info.getGoods_price());
        holder.name.setText(info.getName());
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured per bind, so a reused row's button reports the row it
                // currently shows; mListener must not be null by the time of the tap.
                mListener.btnClick(position,v);
            }
        });

    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast truncates, which rounds
     * positive results to the nearest pixel: 10dp at density 1.5 is 15.5 and becomes 15, while
     * 10.3dp at density 2.0 is 20.6, plus 0.5 gives 21.1, stored as 21.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    private class ViewHolder {
        public ImageView original_img;
        public TextView goods_price;
        public TextView pay_money;
        public TextView name;
        public TextView goods_num;
        public TextView cancel;

    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View v);
    }

    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {

        mListener = listener;
    }

}
