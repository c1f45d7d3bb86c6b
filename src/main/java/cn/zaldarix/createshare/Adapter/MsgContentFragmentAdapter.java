/*
 * Supplies a ViewPager with one MsgContentFragment per name, passing the name as the "name"
 * argument and showing it as the page title.
 */
package cn.zaldarix.createshare.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zaldarix.createshare.Fragment.MsgContentFragment;

import java.util.ArrayList;
import java.util.List;

public class MsgContentFragmentAdapter extends FragmentPagerAdapter {
	private List<String> names = new ArrayList<String>();

	public MsgContentFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	public void setList(List<String> list) {
		// Copies the list, so later changes to the caller's list reach the pager only through
		// another setList call.
		names.clear();
		names.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public Fragment getItem(int position) {
		MsgContentFragment msgContentFragment = new MsgContentFragment();
		Bundle bundle=new Bundle();
		bundle.putString("name",names.get(position));
		msgContentFragment.setArguments(bundle);
		return msgContentFragment;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String itemTitle = names.get(position);
		if(itemTitle==null){
			itemTitle = "";
		}else{
			// Titles over 15 characters keep their first 15 plus "...", so a 20-character name
			// shows as 18 characters; a null name shows empty.
			if(itemTitle.length()>15){
				itemTitle = itemTitle.substring(0, 15)+"...";
			}
		}
		return itemTitle;
	}

}
