/*
 * Final guide page whose enter button opens LoginPageActivity with the clear-top flag and finishes
 * the hosting activity.
 */
package cn.zaldarix.createshare.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldarix.createshare.Activity.LoginPageActivity;
import cn.zaldarix.createshare.R;

/**
 * 引导页第四页，"立即体验"进入登录页。
 */
public class S4Fragment extends Fragment implements View.OnClickListener{

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.s4, container,false);// 关联布局文件
		view.findViewById(R.id.s4_enter).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.s4_enter:
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginPageActivity.class);
			// Clear-top makes an existing LoginPageActivity in the task come forward and closes
			// the screens above it, instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getActivity().finish();
			break;
		}
	}

}
