/*
 * Fills a grid of CarInfo entries, each cell showing the car name, its cover image through Glide
 * and its price text. Both constructors set mListData, the list that getCount and getView read.
 * Tapping a cell's layout opens CarIntroActivity with the car's id under the car_id extra. The
 * click casts the constructor's context, so that context needs to be an Activity.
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

import cn.zaldarix.createshare.Activity.CarIntroActivity;
import cn.zaldarix.createshare.Model.CarInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class ShowCarAdapter extends BaseAdapter {

    private List<CarInfo> listData = null;
    private Context mContext;
    private List<CarInfo> mListData;
    private int mLayout;

    /**
     * 按钮点击监听器
     */
    private InviteMembersSelectAdapterHandle mListener;

    /**
     * This constructor sets both listData and mListData; getCount and getView read mListData.
     */
    public ShowCarAdapter(Context context, List<CarInfo> data) {
         mContext = context;
         listData = data;
         mListData = data;
     }
    public ShowCarAdapter(Context context, List<CarInfo> aData, int layoutResId) {
        super();
        mContext = context;
        this.mListData = aData;

        this.mLayout = layoutResId;

    }



    public  int getCount() {
        return mListData.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.show_car_gv, null);

            viewHolder.tPlayout=(LinearLayout)convertView.findViewById(R.id.t_p_layout);
            viewHolder.commodity_name=(TextView)convertView.findViewById(R.id.commodity_name);
            viewHolder.commodity_image=(ImageView)convertView.findViewById(R.id.commodity_image);
            viewHolder.commodity_money=(TextView)convertView.findViewById(R.id.commodity_money);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // data is final so the click listener below captures this bind's item. A recycled cell
        // gets a fresh listener with its new item on the next bind.
        final  CarInfo data = mListData.get(position);

        viewHolder.commodity_name.setText(data.getName());


        // The bai_xi placeholder shows until the cover loads, and dontAnimate drops the
        // transition.
        Glide.with(mContext)
                .load(data.getCover())
                .placeholder(R.mipmap.bai_xi)
                .dontAnimate()
                .into(viewHolder.commodity_image);
        // The price string is shown as given, with no prefix added.
        viewHolder.commodity_money.setText(data.getPrice());
        //跳转到车辆详情
        viewHolder.tPlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent=new Intent();
                // Throws ClassCastException when the context passed to the constructor is not an
                // Activity.
                Activity activity=(Activity)mContext;
                intent.setClass(activity, CarIntroActivity.class);
                // The id comes from the item captured at bind time; it is not read from the list
                // again at tap.
                intent.putExtra("car_id",data.getId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View view);
    }

    private class ViewHolder {
        public TextView commodity_money;
        public  LinearLayout tPlayout;
        public TextView commodity_name;
        public ImageView commodity_image;
    }



    /**
     * Keeps one listener; a later call replaces it.
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        this.mListener = listener;
    }



}
