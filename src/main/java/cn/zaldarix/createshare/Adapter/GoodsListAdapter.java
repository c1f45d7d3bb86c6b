/*
 * Lists ConfirmInfo order lines in the goodslist layout: image, name, quantity and price, plus a
 * retreat control shown only for certain order statuses. Row views are cached in a ViewHolder tag.
 * A tap on the retreat control goes to the listener registered through
 * setOnItemButtonClickListener, with the row position as its first argument.
 */
package cn.zaldarix.createshare.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.ConfirmInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because fillDataToView casts it for image loading; any other Context
     * raises ClassCastException on the first bind.
     */
    private Context mContext;

    private List<ConfirmInfo> listData = null;

    private InviteMembersSelectAdapterHandle mListener;


    public GoodsListAdapter(Context ctx, List<ConfirmInfo> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.goodslist, null);

            holder.goodsname = (TextView) convertView.findViewById(R.id.goodsname);
            holder.goodsnum = (TextView) convertView.findViewById(R.id.goodsnum);
            holder.goodsmoney = (TextView) convertView.findViewById(R.id.goodsmoney);
            holder.goods_imgs = (ImageView) convertView.findViewById(R.id.goods_imgs);
            holder.retreat = (RelativeLayout) convertView.findViewById(R.id.retreat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder holder) {
        ConfirmInfo data = listData.get(position);
        Global.setImageViewImg2((Activity) mContext, holder.goods_imgs, data.getOriginal_img());
        // Quantity and price get fixed prefixes, e.g. goods_num "2" shows "x2" and goods_price
        // "9.90" shows "¥9.90".
        holder.goodsnum.setText("x" + data.getGoods_num());
        holder.goodsname.setText(data.getGoods_name());
        holder.goodsmoney.setText("¥" + data.getGoods_price());
        // Status "3", "501" or "502" shows the retreat control; any other status hides it, and a
        // null status throws NullPointerException.
        if (data.getStatus().equals("3")||data.getStatus().equals("501")||data.getStatus().equals("502")) {
            holder.retreat.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so that the captured position matches the
            // row's current item after recycling; a listener must be registered before a tap, or
            // mListener is null when the tap arrives.
            holder.retreat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is passed in the viewId parameter of btnClick.
                    mListener.btnClick(position, v);
                }
            });
        } else {
            holder.retreat.setVisibility(View.GONE);
        }
    }


    private class ViewHolder {
        public TextView goodsmoney;

        public TextView goodsname;

        public TextView goodsnum;

        public ImageView goods_imgs;

        public RelativeLayout retreat;

    }
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle mListener) {
        this.mListener = mListener;
    }


    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int viewId, View view);
    }

    public interface ItemActionListener {
        void onClickOrigin(int groupPosition, int viewResId, View view, String str);

        void onClickChild(int groupPosition, int viewResId, int childPosition);
    }

}
