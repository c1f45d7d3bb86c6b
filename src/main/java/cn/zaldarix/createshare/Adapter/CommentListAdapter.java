/*
 * Fills one_personal rows with comments from a ChatListInfo list: a round avatar, the author's
 * name, the creation time, the text and an optional attached picture. getView creates or reuses a
 * row with its ViewHolder tag and passes it to fillDataToView, which loads both images through
 * Glide. Two static helpers convert between pixels and dp using the display density.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.ChatListInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 评论列表适配器
 */

public class CommentListAdapter extends BaseAdapter {
    private Context mContext;
    // 填充数据的list
    private List<ChatListInfo> listData = null;

    // 上下文
    public CommentListAdapter(Context context, List<ChatListInfo> listData) {
        this.mContext = context;
        // Kept by reference and read on each getCount and bind; it must not be null.
        this.listData = listData;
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
        ViewHolder viewHolder;
        // Children are looked up only when a row is first inflated; reused rows get the holder
        // back from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.one_personal, null);
            viewHolder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
            viewHolder.jpush_name = (TextView) convertView.findViewById(R.id.jpush_name);
            viewHolder.content_text = (TextView) convertView.findViewById(R.id.content_text);
            viewHolder.created = (TextView) convertView.findViewById(R.id.created);
            viewHolder.images = (ImageView) convertView.findViewById(R.id.images);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);
        return convertView;
    }

    private void fillDataToView(final int position, final ViewHolder viewHolder) {
        ChatListInfo info = listData.get(position);
        // Glide crops the avatar to a circle and shows gavatar_circle both while loading and when
        // loading fails, so a reused row shows that image rather than the previous author's
        // picture while the new one loads.
        Glide.with(mContext).load(info.getImg_user()).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.mipmap.gavatar_circle).error(R.mipmap.gavatar_circle).into(viewHolder.img_user);
        viewHolder.created.setText(info.getCreated());
        viewHolder.content_text.setText(info.getContent_text());
        viewHolder.jpush_name.setText(info.getJpush_name());

        // getImages must not be null. The attached image shows in its own view, which is hidden
        // for a comment without one so a reused row does not keep an earlier image.
        viewHolder.images.setVisibility(info.getImages().equals("") ? View.GONE : View.VISIBLE);
        if (!info.getImages().equals("")){
            // The load runs only for a non-empty value, matching the visibility set just above.
            Glide.with(mContext).load(info.getImages()).into(viewHolder.images);
        }

    }

    @Override
    public void notifyDataSetChanged() {
        // After the base class notifies its observers, prints the current time in milliseconds to
        // standard output.
        super.notifyDataSetChanged();
        System.out.println("结束时间" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by density and adds 0.5 before the int cast, rounding positive results to the
        // nearest whole dp: 90 px at density 2.0 gives 45.5, cast to 45.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by density and rounds the same way: 10 dp at density 1.5 gives 15.5, cast to
        // 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * One row's views, kept as the row's tag so reuse avoids repeated findViewById calls.
     */
    private class ViewHolder {
        //头像
        public ImageView img_user;
        //用户名
        public TextView jpush_name;
        //创建时间
        public TextView created;
        //评论内容
        public TextView content_text;
        //评论图片
        public ImageView images;
    }

    /**
     * 修改数据时的回调
     */
    public interface ItemActionListener {
        /**
         * 点击item
         */
        void onClickOrigin(int groupPosition, int position, View view, String url);

        void onClickChild(final int groupPosition, final int position, int actionType);
    }
}
