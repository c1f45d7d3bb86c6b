/*
 * Lists ForwardtInfo records in the member_register layout, showing their created, towards and
 * money values. Apart from the usual ViewHolder binding, it can replace its whole list through
 * onDateChange or redraw a single row in place through updateItem. updateItem depends on
 * mListView, which getView captures from its parent, so it does nothing until the list has bound
 * at least one row.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.ForwardtInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class AtomAdapter extends BaseAdapter {

    private List<ForwardtInfo> listData = null;
    private Context mContext;

    private InviteMembersSelectAdapterHandle mListener;

    /**
     * Set in getView from the parent; it stays null if the adapter is hosted by something other
     * than a ListView.
     */
    private ListView mListView;

    public AtomAdapter(Context mContext, List<ForwardtInfo> uData) {
        super();
        this.mContext = mContext;
        this.listData = uData;

    }

    //当ListView数据发生变化时,调用此方法来更新ListView
    public void onDateChange(List<ForwardtInfo> records){
        // The new list is taken by reference, so later changes to records are seen on the next
        // redraw.
        this.listData = records;
        // Makes the ListView count the rows again and rebind the visible ones against the new
        // list.
        this.notifyDataSetChanged();
    }

    //当某一个条目发生改变时,调用此方法更新
    public void updateItem(final int position) {
        if (mListView == null) {
            return;
        }
        int fvPos = mListView.getFirstVisiblePosition();//当前ListView中first item的位置
        int lvPos = mListView.getLastVisiblePosition();//当前ListView中last item 的位置
        if(position<fvPos && position>lvPos){//如果当前需要更新的item不在这个区间中
            return;
        }

        // Children are indexed from the first visible row, so with fvPos 10, position 12 maps to
        // child 2; getChildAt returns null past the visible children, which the check below
        // handles.
        View view = mListView.getChildAt(position - fvPos);//更新一个item
        if(view!=null){
            // Rebinding through the stored holder updates the existing views without a full
            // notifyDataSetChanged.
            ViewHolder holder = (ViewHolder) view.getTag();
            fillDataToView(position,holder);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Captured on every bind so updateItem can reach the visible child views.
        if (parent instanceof ListView) {
            mListView = (ListView) parent;
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.member_register, null);
            holder.created = (TextView) convertView.findViewById(R.id.created);
            holder.money = (TextView) convertView.findViewById(R.id.money);

            holder.towards = (TextView) convertView.findViewById(R.id.towards);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder holder) {
        //取得对应记录数据
        ForwardtInfo info = listData.get(position);

        // Values are shown exactly as the record holds them, with no formatting or currency sign.
        holder.created.setText(info.getCreated());
        holder.towards.setText(info.getTowards());
        holder.money.setText(info.getMoney());



    }


    private class ViewHolder {
        public TextView created;
        public TextView money;
        public TextView towards;
        public TextView order;

    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View v);
    }

    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {

        mListener = listener;
    }


    public interface ItemActionListener {
        void onClickOrigin(int groupPosition, int childPosition, View view, String lable);

        void onClickChild(int groupPosition, int childPosition, int action);

    }

}
