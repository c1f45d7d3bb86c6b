/*
 * Shows a list of ConfirmInfo goods rows, each with a price, a quantity prefixed by x, a name, a
 * Glide-loaded image and a selection icon chosen from the item's selected flag. getView inflates a
 * row or reuses one and caches its widgets in a ViewHolder kept as the row tag. It then hands
 * binding to fillDataToView. updateItem uses the same binding to redraw one row in place through
 * the ListView given to the constructor, so a caller can change an item's selected flag and
 * refresh only that row.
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

import cn.zaldarix.createshare.Model.ConfirmInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;

import com.bumptech.glide.Glide;

import java.util.List;

public class SelectGoodsAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list appear on the next bind or
     * updateItem.
     */
    private List<ConfirmInfo> listData = null;
    private Context mContext;
    private ListView mListView;
    private boolean selected = false;
    /**
     * 按钮点击监听器
     */
    private InviteMembersSelectAdapterHandle mListener;

    /**
     * The AutoHeightListView is kept as a plain ListView; updateItem uses only its
     * visible-position and child lookups.
     */
    public SelectGoodsAdapter(Context context, AutoHeightListView  view, List<ConfirmInfo> data) {
        mContext = context;
        listData = data;
        mListView = view;
    }

    /**
     * Turns an adapter index into a child index by subtracting the first visible position, so
     * index 7 with first visible 5 reads child 2. When getChildAt finds no child there it returns
     * null and nothing is redrawn. A child that is found must carry the ViewHolder tag set in
     * getView.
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_goods, null);

            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.isSelect = (ImageView) convertView.findViewById(R.id.isSelect);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.num = (TextView) convertView.findViewById(R.id.num);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);


        return convertView;
    }

    /**
     * Shared by getView and updateItem, so every field a row shows is set here. The if/else on
     * isSelected sets the icon in both cases, so a recycled row does not keep the previous item's
     * icon.
     */
    private void fillDataToView(int position, ViewHolder viewHolder) {

        final ConfirmInfo data = listData.get(position);

        viewHolder.money.setText(data.getMoney());
        viewHolder.num.setText("x"+data.getGoods_num());
        viewHolder.name.setText(data.getGoods_name());
        // Glide shows the top placeholder until the image loads, and dontAnimate skips the
        // transition when it arrives.
        Glide.with(mContext)
                .load(data.getOriginal_img())
                .placeholder(R.mipmap.top)
                .dontAnimate()
                .into(viewHolder.img);

        if(data.isSelected()){
            viewHolder.isSelect.setImageResource(R.mipmap.choice_g);
         }else {
            viewHolder.isSelect.setImageResource(R.drawable.choice_b);
         }

    }


    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View view);
    }

    private class ViewHolder {

       TextView money,name,num,add_num;
       ImageView img,isSelect;


    }

    //or simply pass in a function as a param
    public interface ItemActionListener {
        void onClickOrigin(final int parentPos, final int childPos, final View view, final String viewClickedName);

        void onClickChild(final int parentPos, final int childPos, final int addNum);
    }


}
