/*
 * Binds one goods line per MyEventInfo into the goodsitem layout, showing a ¥-prefixed price, the
 * name, an x-prefixed count and a product image loaded by Glide. getView inflates a row and caches
 * its views in a ViewHolder tag only when no recycled row is supplied, then passes every bind to
 * fillDataToView. The row shape matches the one AllGoodsAdapter builds inline from good_info
 * objects, but here the data comes from MyEventInfo.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class AllGoodsItemAdapter extends BaseAdapter {

    private List<MyEventInfo> listData = null;
    private Context mContext;

    private InviteMembersSelectAdapterHandle mListener;

    private ListView mListView;

    public AllGoodsItemAdapter(Context mContext, List<MyEventInfo> uData) {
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
        // Views are looked up only for a newly inflated row; later binds read them back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goodsitem, null);
            holder.original_img = (ImageView) convertView.findViewById(R.id.original_img);
            holder.goodsNum = (TextView) convertView.findViewById(R.id.goodsNum);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.pay_money = (TextView) convertView.findViewById(R.id.pay_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder holder) {


        MyEventInfo info = listData.get(position);
        // For example, goods_price 9.9 shows as ¥9.9 and goods_num 2 as x2.
        holder.pay_money.setText("¥"+ info.getGoods_price());
        holder.name.setText(info.getName());
        // che_ma is shown until the load finishes, and dontAnimate makes the loaded image appear
        // without Glide's default fade, so a recycled row switches pictures directly.
        Glide.with(mContext).load(info.getOriginal_img()).placeholder(R.mipmap.che_ma).dontAnimate().into(holder.original_img);
        holder.goodsNum.setText("x"+info.getGoods_num());
    }


    private class ViewHolder {
        public ImageView original_img;
        public TextView goodsNum;
        public TextView goods_price;
        public TextView name;
        public TextView pay_money;

    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View v);
    }

    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {

        mListener = listener;
    }


}
