/*
 * Binds a list of lists of ForwardtInfo to list_item2 rows showing direction, creation time and
 * amount. Each element of the outer list is one row; the constructor keeps that list by reference
 * and fetches a LayoutInflater from the context's system service. getView inflates only when no
 * row is recycled but looks up its three TextViews on every call.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.ForwardtInfo;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;

public class ListViewAdapter  extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<ArrayList<ForwardtInfo>> items;

    /**
     * The context is used only to obtain the inflater and is not stored.
     */
    public ListViewAdapter(Context context, ArrayList<ArrayList<ForwardtInfo>> items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The row count is the size of the outer list, not the number of ForwardtInfo entries inside
     * it.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Row ids are positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(
                    R.layout.list_item2, null);
        }
        TextView towards = (TextView) convertView.findViewById(R.id.towards);
        TextView created = (TextView) convertView.findViewById(R.id.created);
        TextView money = (TextView) convertView.findViewById(R.id.money);
        towards.setText(items.get(position).get(position).getTowards());
        created.setText(items.get(position).get(position).getCreated());
        money.setText(items.get(position).get(position).getMoney());
        return convertView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addItem(ForwardtInfo item){
        // raw add: the item goes straight into the outer list
        ((ArrayList) items).add(item);
    }
}
