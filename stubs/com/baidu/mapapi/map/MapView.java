// Stand-in for Baidu's map view (a renderer, not served): a plain view, no tiles. Each marker is
// a child ImageView of its icon, placed by a Web Mercator projection around the map status's
// centre and zoom, and the my-location fix is a dot. A tap on a marker's view (performClick on
// it) fires BaiduMap's OnMarkerClickListener with that Marker; a tap anywhere else on the map
// fires OnMapClickListener with the point tapped (performClick on the MapView itself: its centre).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX = Float.NaN;
    private float touchY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(0xFF1E6FD9);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void addMarker(final Marker marker) {
        ImageView icon = new ImageView(getContext());
        icon.setImageBitmap(marker.icon.bitmap);
        icon.setTag(marker);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClick(marker);
            }
        });
        addView(icon);
    }

    /** World pixels at the current zoom: x from the west edge, y from the north edge. */
    private double[] world(LatLng p) {
        double size = 256 * Math.pow(2, map.status.zoom);
        double sin = Math.sin(Math.toRadians(p.latitude));
        return new double[] { (p.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        double[] centre = world(map.status.target);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            double[] p = world(((Marker) child.getTag()).getPosition());
            int x = (int) ((r - l) / 2 + p[0] - centre[0]) - child.getMeasuredWidth() / 2;
            int y = (int) ((b - t) / 2 + p[1] - centre[1]) - child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.trafficEnabled ? 0xFFF6E7C8 : 0xFFE8EEF2);
        if (map.myLocationEnabled && map.locationData != null) {
            double[] centre = world(map.status.target);
            double[] p = world(new LatLng(map.locationData.latitude, map.locationData.longitude));
            canvas.drawCircle((float) (getWidth() / 2 + p[0] - centre[0]), (float) (getHeight() / 2 + p[1] - centre[1]),
                    8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        double[] centre = world(map.status.target);
        double size = 256 * Math.pow(2, map.status.zoom);
        double x = centre[0] + (Float.isNaN(touchX) ? 0 : touchX - getWidth() / 2);
        double y = centre[1] + (Float.isNaN(touchX) ? 0 : touchY - getHeight() / 2);
        touchX = Float.NaN;
        map.mapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180));
        return true;
    }
}
