/*
 * Shows a list of image strings, one ImageView per row of the my_intvity_list layout. Each string
 * is handed to Global.loadIntoUseFitWidth2 together with the bai_u1 drawable on every bind.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zaldarix.createshare.Model.ShoppinOneInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import java.util.ArrayList;
import java.util.List;

public class GoodsNameAdapter extends BaseAdapter {

    private Context mContext;

    private List<ShoppinOneInfo> listData = null;

    private InviteMembersSelectAdapterHandle mListener;
    private List<String> mListData;
    private int mLayout;
    private List<String> imgs = new ArrayList<String>();


    /**
     * The string list is kept by reference and alone determines getCount; data_id is stored in
     * mLayout, while getView always inflates my_intvity_list.
     */
    public GoodsNameAdapter(Context ctx,List<String> data, int data_id) {
        mContext = ctx;
        mListData=data;
        mLayout=data_id;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers must read the string list they supplied, since no item object is returned here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.my_intvity_list, null);

            holder.ivIcon = (ImageView) convertView.findViewById(R.id.goods_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image call runs on every bind, so a recycled row is given the string for its new
        // position.
        String data=mListData.get(position);
        Global.loadIntoUseFitWidth2(mContext, data, R.mipmap.bai_u1, holder.ivIcon);
        return convertView;
    }

    private class ViewHolder {
        ImageView ivIcon;
    }
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle mListener) {
        this.mListener = mListener;
    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int viewId, View view);
    }

}
