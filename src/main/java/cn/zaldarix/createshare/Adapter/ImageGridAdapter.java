/*
 * Shows a grid of images, one per string in the list, each loaded by Glide into a recycled cell.
 * getView inflates layout_growth_record_grid_image only when no cell is recycled and keeps its
 * views in a ViewHolder tag. fillDataToView loads the image and is protected so subclasses can
 * bind more views. setAdapterData only swaps the list, so call notifyDataSetChanged after it.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

class ImageGridAdapter extends BaseAdapter {
    /** context. */
    protected Context mContext;

    /** data. */
    protected List<String> listData = new ArrayList<String>();

    ImageGridAdapter(Context context, List<String> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    void setAdapterData(List<String> list) {
        this.listData = list;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * A null list counts as empty, so the grid shows no cells rather than throwing.
     */
    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_growth_record_grid_image, null);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.grid_image_img);
            holder.mask= (ImageView) convertView.findViewById(R.id.mask);
            holder.photoNum= (TextView) convertView.findViewById(R.id.photo_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, holder);
        return convertView;
    }

    /**
     * Unlike getCount and getItem this reads listData without a null check; it only runs for
     * positions below getCount, so a null list never reaches it. The graphical image covers both
     * the loading state and a failed load.
     */
    protected void fillDataToView(int position, ViewHolder holder) {
        Glide.with(mContext).load(listData.get(position)).placeholder(R.mipmap.graphical).error(R.mipmap.graphical).into(holder.ivImage);

    }

    // 优化listview  findviewbyid
    protected class ViewHolder {
        ImageView ivImage;
        ImageView  mask;
        TextView photoNum;
        ImageView ivDelIcon;
    }
    
}
