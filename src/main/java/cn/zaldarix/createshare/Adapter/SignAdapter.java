/*
 * Lists SearchListInfo goods with a name, a ¥ price, a popularity count and a Glide image, plus a
 * cart icon whose taps go to the listener set with setOnItemButtonClickListener. getView records
 * its parent when the parent is a ListView. updateItem uses that ListView to find a visible row
 * and rebind it through fillDataToView, the same method getView uses. Because of this, the list
 * has to request at least one row before updateItem is called.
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

import cn.zaldarix.createshare.Model.SearchListInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class SignAdapter extends BaseAdapter {

    private List<SearchListInfo> listData = null;
    private Context mContext;
    private ListView mListView;

    /**
     * 按钮点击监听器
     */
    private InviteMembersSelectAdapterHandle mListener;

    /**
     * The ListView is taken from the parent passed to getView, so updateItem throws until then.
     */
    public SignAdapter(Context context, List<SearchListInfo> data) {
         mContext = context;
          this.listData = data;
     }

    /**
     * The child index is the adapter index minus the first visible position, so index 10 with
     * first visible 8 reads child 2. A null child means nothing is redrawn. A child that is found
     * must carry the ViewHolder tag set in getView.
     */
    public void updateItem(int index) {
        // 得到第一个可显示控件的位置
        int visiblePosition = mListView.getFirstVisiblePosition();
        // 只有当要更新的view在可见位置的时候才更新，不可见时，跳过不更新
        if (index < visiblePosition && index > mListView.getLastVisiblePosition())
            return;

        // 得到要更新的item的view
        View view = mListView.getChildAt(index - visiblePosition);
        // 调用adapter更新界面
        if (view != null) {
            fillDataToView(index, (ViewHolder) view.getTag());
        }
    }


    public  int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }



    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call refreshes mListView from the parent, so the adapter follows whichever ListView
        // last asked it for a row. A parent of another type leaves the old value.
        if (parent instanceof ListView) {
            mListView = (ListView) parent;
        }
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_up, null);

            viewHolder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            viewHolder.shopping_cart = (ImageView) convertView.findViewById(R.id.shopping_cart);
            viewHolder.goods_evaluate = (TextView) convertView.findViewById(R.id.goods_evaluate);
            viewHolder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
            viewHolder.good_name = (TextView) convertView.findViewById(R.id.good_name);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);

        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder viewHolder) {
        final SearchListInfo data = listData.get(position);

        // A new listener is set on each bind so taps report this row's position. mListener must be
        // set first, because it is called without a check.
        viewHolder.shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.btnClick(position,view);
            }
        });
        // A name equal to the text "null" falls back to the type name. getName must return a
        // non-null string, since equals is called on it.
        if (data.getName().equals("null")){
            viewHolder.good_name.setText(data.getType_name());
        }else{
            viewHolder.good_name.setText(data.getName());
        }

        viewHolder.goods_price.setText("¥"+data.getShop_price());//商品
        // Popularity reads 人气 : followed by the pay count, so 12 shows 人气 :12.
        viewHolder.goods_evaluate.setText("人气 :"+data.getPay_num());//人气
        // bai_xi serves both as the loading placeholder and as the image shown when the load
        // fails.
        Glide.with(mContext)
                .load(data.getOriginal_img())
                .placeholder(R.mipmap.bai_xi)
                .error(R.mipmap.bai_xi)
                .into(viewHolder.goods_img);

    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View view);
    }

    private class ViewHolder {
        public TextView goods_price,good_name,goods_evaluate;
        public ImageView goods_img,shopping_cart;

    }

    //or simply pass in a function as a param
    public interface ItemActionListener {
        void onClickOrigin(final int parentPos, final int childPos, final View view, final String viewClickedName);

        void onClickChild(final int parentPos, final int childPos, final int addNum);
    }

    /**
     * Stores the listener the cart icon calls; a later call replaces it.
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        this.mListener = listener;
    }

}
