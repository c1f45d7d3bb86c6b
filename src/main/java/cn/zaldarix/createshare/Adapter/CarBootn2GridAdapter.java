/*
 * Fills a grid with CarBoothInfo entries, each cell showing a Glide-loaded image and a name from
 * the car_booth_time2 layout. getView reuses cells through a ViewHolder tag and binds straight
 * from mListData, so whichever constructor was used, the list it received drives both the count
 * and the cells.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.CarBoothInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 车柜2选择的车模型适配器
 */

public class CarBootn2GridAdapter extends BaseAdapter {

    /**
     * Set only by the two-argument constructor; the three-argument one leaves it null.
     */
    private List<CarBoothInfo> listData = null;
    private Context mContext;
    private List<CarBoothInfo> mListData ;
    private int mLayout;

    private InviteMembersSelectAdapterHandle mListener;

    /**
     * getCount and getView read mListData, which both constructors set. mLayout is stored,
     * but getView always inflates car_booth_time2.
     */
    public CarBootn2GridAdapter(Context mContext, ArrayList<CarBoothInfo> mListData, int mLayout) {
        this.mContext = mContext;
        this.mListData = mListData;
        this.mLayout = mLayout;
    }

    public CarBootn2GridAdapter(Context mContext, List<CarBoothInfo> uData) {
        super();
        this.mContext = mContext;
        this.listData = uData;
        // Both list fields refer to the same uData list, so the caller's later changes to it show
        // up on redraw.
        this.mListData = uData;

    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, or the first call to count the items
        // throws.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell inflates the layout and finds its image and name views; reused cells get
        // them from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_booth_time2, null);

            holder.ivIcon = (ImageView) convertView.findViewById(R.id.commodity_image);
            holder.commodity_name = (TextView) convertView.findViewById(R.id.commodity_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarBoothInfo info = mListData.get(position);
        // Glide cancels any earlier load into the same ImageView, so a cell reused during fast
        // scrolling ends up with the image for its current position.
        Glide.with(mContext).load(info.getImg()).into(holder.ivIcon);
        holder.commodity_name.setText(info.getName());


        return convertView;
    }


    private class ViewHolder {
        ImageView ivIcon;
        public TextView commodity_name;
    }


    /**
     * Callback shape for a cell button, given the position and the tapped view.
     */
    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View v);
    }

    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {

        mListener = listener;
    }


}
