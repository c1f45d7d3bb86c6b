// Stand-in for the AMap map SDK (not served): a plain view with no tiles; it draws the markers, the info window and the my-location icon at their projected places, and turns taps and drags into map callbacks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map;
    // One anchor per child, in child order; an info window follows its marker's view.
    private final List<LatLng> anchors = new ArrayList<>();
    private final List<Boolean> infoWindows = new ArrayList<>();
    private boolean loaded;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEA, 0xE6, 0xDC));
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This lifecycle call and the four below do nothing in this stub; the AMap SDK's MapView needs
     * them to create, resume, pause, save and free its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    void render() {
        removeAllViews();
        anchors.clear();
        infoWindows.clear();
        for (final Marker m : map.markers()) {
            if (m.getPosition() == null) {
                continue;
            }
            View icon = icon(m.getIcon());
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.onMarkerTapped(m);
                }
            });
            add(icon, m.getPosition(), false);
            if (m.isInfoWindowShown()) {
                View info = map.infoWindowFor(m);
                // With no adapter view, this stub shows only the title, in a plain white box; the
                // AMap SDK's default info window shows the title and the snippet.
                if (info == null && m.getTitle() != null) {
                    TextView text = new TextView(getContext());
                    text.setText(m.getTitle());
                    text.setBackgroundColor(Color.WHITE);
                    info = text;
                }
                if (info != null) {
                    info.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            map.onInfoWindowTapped(m);
                        }
                    });
                    add(info, m.getPosition(), true);
                }
            }
        }
        Location me = map.myLocation();
        if (me != null && map.myLocationStyle() != null) {
            add(icon(map.myLocationStyle().getMyLocationIcon()), new LatLng(me.getLatitude(), me.getLongitude()), false);
        }
    }

    private View icon(BitmapDescriptor descriptor) {
        ImageView view = new ImageView(getContext());
        if (descriptor != null && descriptor.getResId() != 0) {
            view.setImageResource(descriptor.getResId());
        } else {
            int size = (int) (16 * getResources().getDisplayMetrics().density);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.rgb(0xE5, 0x39, 0x35));
            dot.setSize(size, size);
            view.setImageDrawable(dot);
        }
        return view;
    }

    private void add(View child, LatLng anchor, boolean infoWindow) {
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        anchors.add(anchor);
        infoWindows.add(infoWindow);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Projection projection = map.getProjection();
        int markerTop = 0;
        for (int i = 0; i < getChildCount() && i < anchors.size(); i++) {
            View child = getChildAt(i);
            Point p = projection.toScreenLocation(anchors.get(i));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Markers stand on their point (anchor bottom centre); an info window sits on top of its marker.
            int bottomY = infoWindows.get(i) ? markerTop : p.y;
            child.layout(p.x - w / 2, bottomY - h, p.x - w / 2 + w, bottomY);
            if (!infoWindows.get(i)) {
                markerTop = bottomY - h;
            }
        }
        if (!loaded) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    map.onLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    drag(x, y, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drag(x, y, true);
                } else {
                    map.onMapTapped(map.getProjection().fromScreenLocation(new Point((int) x, (int) y)));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float x, float y, boolean finished) {
        Point center = new Point((int) (getWidth() / 2 + lastX - x), (int) (getHeight() / 2 + lastY - y));
        lastX = x;
        lastY = y;
        map.onDragged(map.getProjection().fromScreenLocation(center), finished);
    }
}
