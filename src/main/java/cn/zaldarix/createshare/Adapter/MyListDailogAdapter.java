/*
 * Lists contacts, each with a name and one or more phone numbers, and asks before dialling a
 * tapped number. getView reuses the row Holder but rebuilds the number sub-rows on every call. It
 * clears phone_contain, inflates one phone_layout per number, and gives each a listener that
 * passes the number list and index to onBack. onBack shows a confirm dialog, and its positive
 * button starts a dial intent through the adapter's context.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.PhoneInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import java.util.ArrayList;

/**
 * 自定义适配器
 * */
public class MyListDailogAdapter extends BaseAdapter {
	Context context;
	ArrayList<PhoneInfo> list;
	private LayoutInflater inflater;
	private InviteMembersSelectAdapterHandle mListener;
	/**
	 * The list is raw-typed, but its elements must be PhoneInfo because getItem and getView read
	 * them as that type.
	 */
	public MyListDailogAdapter(Context context,ArrayList list){
		super();
		this.context = context;
		this.list=list;
		// Built once here and reused for both the row layout and every number sub-view.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PhoneInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.phone_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.phone_name);
			holder.birth = (TextView) convertView.findViewById(R.id.phone_num);
			holder.itembtn = (LinearLayout) convertView.findViewById(R.id.itembtn);
			holder.long_line = (View) convertView.findViewById(R.id.long_line);
			holder.phone_contain = (LinearLayout) convertView.findViewById(R.id.phone_contain);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(String.valueOf(list.get(position).getPhone_name()));
		final ArrayList<String> phones = list.get(position).getPhone();

		// A recycled row still holds the number views of the contact it showed before. Without
		// this clearing, numbers would pile up across rows.
		holder.phone_contain.removeAllViews();
				for(int i=0;i<phones.size();i++)
		{
			View phone_item=inflater.inflate(R.layout.phone_layout,null);
			TextView phone_num= (TextView) phone_item.findViewById(R.id.phone_num);
			phone_num.setText(phones.get(i));
			// A copy of the loop index that the click listener can capture, since the listener
			// needs a final value.
			final int finalI = i;
			phone_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBack(phones,finalI);
				}
			});
			// Only the last number hides its short_line divider. A contact with 3 numbers shows
			// separators under the first two only.
			if (i==phones.size()-1)
			{
				phone_item.findViewById(R.id.short_line).setVisibility(View.GONE);
			}
		holder.phone_contain.addView(phone_item);
		}


		return convertView;
	}
	public void onBack(final ArrayList<String> phones, final int finalI) {
		new AlertDialog.Builder(Global.ac)
				.setTitle("是否拨共创客服热线？")
				.setIcon(R.drawable.phone_1)
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which)
					{
						//呼叫拨打电话
						Intent intent=new Intent();
						// The dial action opens the dialer with the number filled in and does not
						// place the call itself.
						intent.setAction("android.intent.action.DIAL");
						// Builds a tel: URI from the number at the index of the tapped sub-row.
						intent.setData(Uri.parse("tel:"+phones.get(finalI)));
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					// Nothing else is needed: an AlertDialog button dismisses the dialog on its
					// own.
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}
	protected class Holder {
		TextView name;
		TextView birth;

		LinearLayout itembtn;
		View long_line;
		LinearLayout phone_contain;
		View short_line;
	}

	public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle handle) {
		this.mListener = handle;
	}

	public interface InviteMembersSelectAdapterHandle {
		public void btnClick(int position, View view);
	}


	}
