/*
 * Grid adapter that shows each CarBoothInfo as one cell holding an image loaded with Glide and a
 * name. Cells are recycled through a holder stored in the cell's tag. Both constructors keep the
 * given list by reference, and getCount and getView read from that list, so the grid shows later
 * edits to it once the owner calls notifyDataSetChanged.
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
 * 套餐
 */
public class CarBootnGridAdapter extends BaseAdapter {

    private List<CarBoothInfo> listData = null;
    private Context mContext;
    private List<CarBoothInfo> mListData;
    private InviteMembersSelectAdapterHandle mListener;
    private int mLayout;



    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View v);
    }

    /**
     * Stores the list by reference; getView always inflates car_booth_time whatever layout id is
     * passed here.
     */
    public CarBootnGridAdapter(Context context, ArrayList<CarBoothInfo> listData, int layout) {
        this.mContext = context;
        this.mListData = listData;
        mLayout = layout;
    }

    /**
     * 加载initV  套餐
     *
     * @param Context
     * @param listData
     */
    public CarBootnGridAdapter(Context Context,
                               List<CarBoothInfo> listData) {
        this.mContext = Context;
        this.listData = listData;
        this.mListData = listData;
    }

    @Override
    public int getCount() {
        // Counts every entry of the list; the list must be non-null before the grid asks for its
        // size.
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers read a cell's data from the list they
        // supplied, using the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no cell to recycle, so the cell is inflated and both
        // views are cached in a holder on its tag. Otherwise the cached holder is reused, so
        // findViewById runs only once per cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.car_booth_time, null);
            holder.ivIcon = (ImageView) convertView
                    .findViewById(R.id.commodity_image);
            holder.commodity_name = (TextView) convertView
                    .findViewById(R.id.commodity_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarBoothInfo mCarBoothInfo = mListData.get(position);
        // Glide ties the request to mContext and targets the reused ImageView, so a new load for
        // this position replaces any load started for the cell's previous item.
        Glide.with(mContext).load(mCarBoothInfo.getImg())
                .into(holder.ivIcon);
        holder.commodity_name.setText(mCarBoothInfo.getName());
        return convertView;
    }


    /**
     * Caches one cell's image and name views so a recycled cell skips the view lookups.
     */
    private class ViewHolder {
        ImageView ivIcon;

        public TextView commodity_name;
    }

    public void setOnItemButtonClickListener(
            InviteMembersSelectAdapterHandle listener) {
        mListener = listener;
    }



}
