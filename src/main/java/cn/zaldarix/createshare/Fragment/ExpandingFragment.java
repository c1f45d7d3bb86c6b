/*
 * Two-layer card: the front container holds the fragment from getFragmentTop and the bottom
 * container the one from getFragmentBottom. The first tap on the front shows the bottom through
 * open. Later taps, while opened, go to whichever host implements OnExpandingClickListener, the
 * parent fragment first, then the activity. The opened flag lives on the fragment instance and is
 * reapplied in onViewCreated, but it is not written to the saved state bundle.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldarix.createshare.R;

/**
 * 可展开的卡片页：上层是正面卡片，点击后展开下层卡片；展开后再点击交给 OnExpandingClickListener。
 */
public abstract class ExpandingFragment extends Fragment {
    private boolean opened;
    /**
     * Null until onViewCreated; open and close check it so they may be called before the view
     * exists and still set the flag.
     */
    private View bottom;

    public interface OnExpandingClickListener {
        void onExpandingClick(View v);
    }

    public abstract Fragment getFragmentTop();

    public abstract Fragment getFragmentBottom();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expanding_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottom = view.findViewById(R.id.expanding_bottom);
        bottom.setVisibility(opened ? View.VISIBLE : View.GONE);
        // Children are added only while the front container is empty, so after recreation the
        // restored child fragments are kept rather than added twice.
        if (getChildFragmentManager().findFragmentById(R.id.expanding_front) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.expanding_front, getFragmentTop())
                    .add(R.id.expanding_bottom, getFragmentBottom())
                    .commit();
        }
        view.findViewById(R.id.expanding_front).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!opened) {
                    open();
                    return;
                }
                OnExpandingClickListener listener = findListener();
                if (listener != null) {
                    listener.onExpandingClick(v);
                }
            }
        });
    }

    public void open() {
        opened = true;
        if (bottom != null) {
            bottom.setVisibility(View.VISIBLE);
        }
    }

    public void close() {
        opened = false;
        if (bottom != null) {
            bottom.setVisibility(View.GONE);
        }
    }

    public boolean isOpenend() {
        return opened;
    }

    /**
     * The host is the parent fragment (TradingAreaFragment) or the activity (TradingAreaActivity).
     */
    private OnExpandingClickListener findListener() {
        // The parent fragment wins when both it and the activity implement the interface; with
        // neither, taps on an opened card do nothing.
        if (getParentFragment() instanceof OnExpandingClickListener) {
            return (OnExpandingClickListener) getParentFragment();
        }
        if (getActivity() instanceof OnExpandingClickListener) {
            return (OnExpandingClickListener) getActivity();
        }
        return null;
    }
}
