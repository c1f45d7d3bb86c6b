/*
 * Shows one text passed in through the fragment's "name" argument, with a fixed placeholder when
 * that key is absent.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldarix.createshare.R;

public class MsgContentFragment extends Fragment {
    private String name;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null, so the fragment has to be created with an arguments
        // bundle.
        name = getArguments().getString("name");
        if (name == null) {
            name = "参数非法";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_content, container, false);
        ButterKnife.bind(this, view);
        // This class has no generated binding, so bind leaves tvContent unset.
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        // The name field is set in onCreate, which runs before this method.
        tvContent.setText(name);

        return view;
    }
}
