/*
 * Inflates layout s3 and keeps it in a field, then calls the setup hooks initListView and intData,
 * both empty. onClick switches on the view id but has no cases, so clicks do nothing.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldarix.createshare.R;

public class S3Fragment extends Fragment implements View.OnClickListener{

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.s3, container,false);// 关联布局文件

		initListView();
		intData();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		}
	}

	private void initListView() {
	}

	private void intData() {

	}


}
