/*
 * Binds a list of SouSouInfo entries to ListView rows. Each row shows a name, a circle-cropped
 * avatar loaded with Glide, and a selected or unselected mark. getView inflates a row only when
 * none is recycled, caches its child views in a ViewHolder stored as the row's tag, and hands that
 * holder to fillDataToView. updateItem reuses the same fillDataToView path to redraw one on-screen
 * row in place, without a full notifyDataSetChanged. The adapter keeps a reference to the caller's
 * list, so caller edits show after the next refresh.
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

import cn.zaldarix.createshare.Model.SouSouInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SouSouAdapter extends BaseAdapter {

    // 填充数据的list
    private List<SouSouInfo> listData = null;
    // 上下文
    private Context mContext;

    /**
     * Needed only by updateItem, to turn an adapter position into the on-screen child view that
     * currently shows it.
     */
    private ListView mListView;


    public SouSouAdapter(Context mContext, ListView mListView, List<SouSouInfo> listData) {
        this.mContext = mContext;
        this.listData = listData;
        this.mListView = mListView;

    }

    /**
     * Redraws a single row in place and works only on rows already laid out on screen.
     */
    public void updateItem(int indexFromListView) {
        int visibleFirstPosi = mListView.getFirstVisiblePosition();
        int visibleLastPosi = mListView.getLastVisiblePosition();
        if (indexFromListView < visibleFirstPosi && indexFromListView > visibleLastPosi) {
            return;
        }
        // ListView children are only the visible rows, so the child index is the adapter position
        // minus the first visible position; for example, position 7 with first visible 5 gives
        // child 2.
        View view = mListView.getChildAt(indexFromListView
                - visibleFirstPosi);
        // getChildAt gives null when the index is outside the current children, and then nothing
        // is redrawn; getView binds that row when it scrolls into view.
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            fillDataToView(indexFromListView, holder);
        }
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
    public View getView(final int position, View draggableListView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null recycled view means there is no row to reuse, so the layout is inflated and its
        // children are looked up once, then kept in the tag for later reuse.
        if (draggableListView == null) {
            holder = new ViewHolder();
            draggableListView = LayoutInflater.from(mContext).inflate(
                    R.layout.team_member, null);
            holder.ivSelected = (ImageView) draggableListView.findViewById(R.id.select);
            holder.img=(ImageView)draggableListView.findViewById(R.id.img);
            holder.name=(TextView)draggableListView.findViewById(R.id.name);
            holder.log_out= (TextView) draggableListView.findViewById(R.id.log_out);
            draggableListView.setTag(holder);
        } else {
            holder = (ViewHolder) draggableListView.getTag();

        }
        fillDataToView(position, holder);
        return draggableListView;
    }



    /**
     * Sets every shown field on each call, including both branches of the selection icon, because
     * a recycled holder still shows the previous item's values until overwritten.
     */
    private void fillDataToView(int position, ViewHolder holder) {
        final SouSouInfo item = listData.get(position);
        holder.name.setText(item.getName());

        // The avatar drawable fills the ImageView while the image loads, and the same drawable
        // stays if loading fails, so a row never shows a stale image from recycling.
        Glide.with(mContext)
                .load(item.getImg())
// 这里简单地变化前后的bitmap效果
                .bitmapTransform(new CropCircleTransformation(mContext))
                .placeholder(R.mipmap.gavatar_circle)
                .error(R.mipmap.gavatar_circle)
                .into(holder.img);
        if (item.isSelected()) {
            holder.ivSelected.setImageResource(R.drawable.hook_b1);
        } else {
            holder.ivSelected.setImageResource(R.drawable.choice_b);
        }

    }



    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Prints the current time in milliseconds after each data refresh.
        System.out.println("结束时间" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 像素转换
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by the screen density and adds 0.5 so the int cast rounds to nearest; for
        // example, 30px at density 2.0 gives 15.0 + 0.5 = 15.5, which truncates to 15.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 像素转换
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by density and rounds the same way; for example, 10dp at density 1.5 gives
        // 15.0 + 0.5 = 15.5, which truncates to 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private class ViewHolder {
        public ImageView ivSelected, img;
        public TextView name,log_out;
    }


    /**
     * 列表条目事件监听
     */
    public interface ItemActionListener {
        void onClickOrigin(int groupPosition, int position, View view,
                           String tag);

        void onClickChild(int groupPosition, int posiztion, int position);
    }





}
