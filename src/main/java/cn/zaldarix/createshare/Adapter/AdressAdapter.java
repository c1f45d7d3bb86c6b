/*
 * Binds a list of AddressInfo records to rows of the take_address_list layout, showing consignee,
 * phone, region with address, and a marker on the default address. getView reuses rows through a
 * ViewHolder kept in the view tag, then fillDataToView writes the fields and wires the editor
 * button. Taps on that button go, with the row position, to the listener registered through
 * setOnItemButtonClickListener, which must be set before any row can be tapped.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.AddressInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class AdressAdapter extends BaseAdapter {

    /**
     * Held by reference: changes the caller later makes to this list appear once the list redraws,
     * since getCount, getItem and fillDataToView all index straight into it.
     */
    private List<AddressInfo> listData = null;
    private Context mContext;

    /**
     * Receives editor taps; it stays null until setOnItemButtonClickListener is called, and
     * onClick uses it without a null check.
     */
    private InviteMembersSelectAdapterHandle mListener;

    public AdressAdapter(Context mContext, List<AddressInfo> uData) {
        super();
        this.mContext = mContext;
        this.listData = uData;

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
        // The id is simply the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its child views; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.take_address_list, null);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.select = (LinearLayout) convertView.findViewById(R.id.select);
            holder.user_tel = (TextView) convertView.findViewById(R.id.user_tel);
            holder.user_address = (TextView) convertView.findViewById(R.id.user_address);
            holder.editor = (LinearLayout) convertView.findViewById(R.id.editor);
            // Storing the holder as the tag is what lets the else branch find these views again
            // without another round of findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder holder) {
        //取得对应地址数据
        AddressInfo info = listData.get(position);

        holder.user_name.setText(info.getConsignee());
        holder.user_tel.setText(info.getTel());
        // Region and address are joined by a single space, so region "North" and address "No. 5"
        // show as "North No. 5".
        holder.user_address.setText(info.getRegion()+" "+info.getAddress());
        holder.editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured per bind, so each time a recycled row is rebound this
                // listener is replaced by one for the row it now shows.
                mListener.btnClick(position, v);
            }
        });

        // Only the exact string "1" shows the select marker and anything else hides it;
        // getIs_default must not be null. Setting visibility in both branches resets rows that are
        // reused.
        if (info.getIs_default().equals("1")){
            holder.select.setVisibility(View.VISIBLE);
        }else {
            holder.select.setVisibility(View.GONE);
        }

    }


    private class ViewHolder {
        public TextView user_name;
        public LinearLayout select;
        public TextView user_tel;
        public TextView user_address;
        public LinearLayout editor;
    }


    /**
     * Callback for the editor button, given the row position and the tapped view.
     */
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
