/*
 * Fills a grid of ShoppinOneInfo goods. Each cell shows a Glide-loaded image, the name, and the
 * shop price after a ¥ sign. Both constructors store the data in mListData, the list that getCount
 * and getView read. A tap on a cell's layout starts GoodsNameActivity with that good's id under
 * the goods_id extra. The context given to the constructor therefore has to be an Activity.
 */
package cn.zaldarix.createshare.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.GoodsNameActivity;
import cn.zaldarix.createshare.Model.ShoppinOneInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGridAdapter extends BaseAdapter {

    private List<ShoppinOneInfo> mListData;
    private int mLayout;

    private List<ShoppinOneInfo> listData = null;
    private Context mContext;
    /**
     * 按钮点击监听器
     */
    private InviteMembersSelectAdapterHandle mListener;

    /**
     * Fills mListData, which getCount and getView read.
     */
    public ShoppingGridAdapter(Context context, ArrayList<ShoppinOneInfo> mListData, int layoutResId) {
        mContext = context;
        this.mListData = mListData;
        this.mLayout = layoutResId;
    }

    /**
     * This constructor fills both listData and mListData with the given data.
     */
    public ShoppingGridAdapter(Context context, List<ShoppinOneInfo> data) {
        mContext = context;
        listData = data;
        mListData = data;
    }


    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binding is done inline. Each call resets the image, name, price and click listener, so a
     * recycled cell shows only the current good.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity, null);

            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.commodity_image);
            viewHolder.tPlayout = (LinearLayout) convertView.findViewById(R.id.t_p_layout);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.commodity_name);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.commodity_money);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ShoppinOneInfo data = mListData.get(position);
        Glide.with(mContext)
                .load(data.getOrigial_img())
                .placeholder(R.mipmap.top)
                .dontAnimate()
                .into(viewHolder.ivIcon);

        viewHolder.tvName.setText(data.getName());
        // The price is prefixed with ¥, so a shop price of 25.00 shows ¥25.00.
        viewHolder.tvMoney.setText("¥" + data.getShop_price());

        // The listener is replaced on every bind and reads mListData.get(position) only when
        // tapped. It sends the id of whatever item sits at that position at tap time.
        viewHolder.tPlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                // This cast throws ClassCastException if the adapter was built with a context that
                // is not an Activity.
                Activity activity = (Activity) mContext;
                intent.putExtra("goods_id", mListData.get(position).getId());
                intent.setClass(activity, GoodsNameActivity.class);
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View view);
    }

    private class ViewHolder {
        public TextView tvMoney;
        TextView tvName;
        ImageView ivIcon;
        LinearLayout tPlayout;

    }


    /**
     * Stores the listener; a later call replaces the earlier one.
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        this.mListener = listener;
    }

}
