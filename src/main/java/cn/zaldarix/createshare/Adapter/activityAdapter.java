/*
 * Lists CenterActivity.CenterInfo entries as rows with a cover image, title and start time.
 * Tapping a row's block opens that entry's url in Html_Entry. Rows are inflated once and reused
 * through a ViewHolder stored as the row tag, and fillDataToView rebinds content and the click
 * handler on each pass. The handler starts the screen from mContext cast to Activity, so the
 * adapter must be built with an Activity as its context.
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

import cn.zaldarix.createshare.Activity.CenterActivity;
import cn.zaldarix.createshare.Activity.Html_Entry;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class activityAdapter extends BaseAdapter {

    // 填充数据的list
    private List<CenterActivity.CenterInfo> listData = null;
    // 上下文
    private Context mContext;
    private InviteMembersSelectAdapterHandle mListener;


    /**
     * Holds the caller's list itself, so later changes to it appear after notifyDataSetChanged.
     */
    public activityAdapter(Context mContext, List<CenterActivity.CenterInfo> listData) {
        this.mContext = mContext;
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
    public View getView(final int position, View draggableListView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views are looked up once; reused rows take the holder from
        // their tag.
        if (draggableListView == null) {
            holder = new ViewHolder();
            draggableListView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_item, null);
            holder.block = (LinearLayout) draggableListView.findViewById(R.id.block);
            holder.img = (ImageView) draggableListView.findViewById(R.id.img);
            holder.titel = (TextView) draggableListView.findViewById(R.id.titel);
            holder.time = (TextView) draggableListView.findViewById(R.id.time);
            draggableListView.setTag(holder);
        } else {
            holder = (ViewHolder) draggableListView.getTag();

        }
        fillDataToView(position, holder);
        return draggableListView;
    }


    private void fillDataToView(int position, ViewHolder holder) {
        final CenterActivity.CenterInfo item = listData.get(position);
        // The placeholder shows until the cover loads; dontAnimate skips the fade-in, so a
        // recycled row switches images without a crossfade.
        Glide.with(mContext).load(item.getCover())
                .placeholder(R.mipmap.bai_u1)
                .dontAnimate().into(holder.img);
        holder.titel.setText(item.getName());
        holder.time.setText(item.getStart_time());
        // Copied into a final local so the anonymous listener can capture it; rebinding on each
        // call makes a recycled row open the current item's url.
        final String url=item.getUrl();
        holder.block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext,Html_Entry.class);
                intent.putExtra("flag","0");
                intent.putExtra("url",url);
                // If an Html_Entry is already in the task, CLEAR_TOP closes the activities above
                // it instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity)mContext).startActivity(intent);
            }
        });
    }


    private class ViewHolder {
        public ImageView img;
        public TextView titel, time;
        public LinearLayout block;
    }


    /**
     * 列表条目事件监听
     */
    public interface ItemActionListener {
        void onClickOrigin(int groupPosition, int position, View view,
                           String tag);

        void onClickChild(int groupPosition, int posiztion, int position);
    }

    /**
     * 列表Item按钮监听回调
     */
    public interface InviteMembersSelectAdapterHandle {
        public void btnClick(int position, View view);
        }

    /**
     * Item按钮点击事件监听
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        // Stores the callback in mListener for later use.
        this.mListener = listener;
    }

}
