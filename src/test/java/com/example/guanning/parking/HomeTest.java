/*
 * Checks the home tab of MainActivity: the location fix and map marker, the two banners, the place
 * search list, and the list of bookings and current parkings with their running times. Before each
 * test the Backend is restarted and location permissions are granted; after each test the Backend
 * is settled. Server state is set through Backend.login and Backend.post before the activity is
 * built or resumed, and Backend.awaitTimed is given conditions for the parts that arrive later.
 */
package com.example.guanning.parking;

import static com.example.guanning.parking.Views.onScreen;
import static com.example.guanning.parking.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.example.guanning.parking.activity.MainActivity;
import com.example.guanning.parking.adapter.HomeDealAdapter;
import com.example.guanning.parking.beans.Deal;
import com.example.guanning.parking.fragment.HomeFragment;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

/** The home tab: map and position, banners, place search, the current parking and bookings list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Backend.restart();
        // Location granted before: AndPermission asks nothing (a request waits forever here for its bridge screen).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void settle() {
        Backend.settle();
    }

    @Test
    public void mapFollowsTheFixAndATapOpensTheParkingMap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fix must match these coordinates to within 1e-9 degrees.
        Backend.awaitTimed(() -> MyApplication.getApplication().getLocation() != null);
        BDLocation fix = MyApplication.getApplication().getLocation();
        assertEquals(41.8057, fix.getLatitude(), 1e-9);
        assertEquals(123.4315, fix.getLongitude(), 1e-9);
        View map = main.findViewById(R.id.bmapView);
        // The whole header, through the navigation and booking row, shows on the first screen.
        assertTrue(onScreen(main.findViewById(R.id.layout_lot_bespeak)).bottom <= onScreen(main.findViewById(R.id.listview_order)).bottom);
        // Drawing the map into a shadow canvas records its draw calls. The first circle drawn,
        // kept here as me, must be centred on the map to within one pixel.
        Canvas canvas = new Canvas();
        map.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent me = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnCircle(0);
        assertEquals(map.getWidth() / 2f, me.centerX, 1);
        assertEquals(map.getHeight() / 2f, me.centerY, 1);

        // A tap before login goes to the login screen; after logging in, the same tap opens the
        // map screen.
        map.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Backend.login("13800000001");
        map.performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannersShowTheServersImages() throws Exception {
        Backend.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner top = main.findViewById(R.id.banner), middle = main.findViewById(R.id.banner_middle);
        // Each image is loaded from the server (a wrong address shows none).
        Backend.awaitTimed(() -> top.getChildCount() == 2 && middle.getChildCount() == 1
                && image(top, 0) != null && image(top, 1) != null && image(middle, 0) != null);
    }

    @Test
    public void searchListsPlacesOfTheFixCityAndOpensTheMapThere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.awaitTimed(() -> MyApplication.getApplication().getLocation() != null);
        EditText search = main.findViewById(R.id.et_search);
        ListView places = main.findViewById(R.id.listView);
        search.setText("停车场");
        // The first keyword gives three places. Clearing the field must hide the list at once,
        // with no wait.
        Backend.awaitTimed(() -> places.getChildCount() == 3);
        assertEquals("市府广场停车场", ((TextView) places.getChildAt(0).findViewById(R.id.poi_name)).getText().toString());
        search.setText("");
        assertEquals(View.GONE, places.getVisibility());

        search.setText("中街");
        Backend.awaitTimed(() -> places.getChildCount() == 2);
        // Clicking the second place must pass a mapstatus extra to the map screen and hide the
        // list again.
        places.performItemClick(places.getChildAt(1), 1, 1);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertNotNull(map.getParcelableExtra("mapstatus"));
        assertEquals(View.GONE, places.getVisibility());
    }

    @Test
    public void listShowsBookingsAndCurrentParkingsTicking() throws Exception {
        String token = Backend.login("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // This layout shows while nothing is listed; it must be gone once the list fills.
        Backend.awaitTimed(() -> main.findViewById(R.id.layout_parking_before).isShown());

        Backend.post("car_addcar", "token", token, "carid", "辽A12345");
        Backend.post("car_addcar", "token", token, "carid", "辽AD12345", "plateno_color", "green");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // One car is left parked, and the other is booked at a lot as of now.
        Backend.post("booking_parking", "token", token, "carid", "辽AD12345", "parkname", "中街商业城停车场", "time", now);
        controller.pause().resume();
        ListView list = main.findViewById(R.id.listview_order);
        // With one booking and one parking the list counts three entries, and positions 1 and 2
        // hold the booking and the parking.
        Backend.awaitTimed(() -> list.getCount() == 3);
        // After scrolling to the last entry, subtracting the first visible position turns adapter
        // positions 1 and 2 into child indexes.
        list.setSelection(2);
        Backend.awaitTimed(() -> list.getLastVisiblePosition() == 2);
        int first = list.getFirstVisiblePosition();
        View booking = list.getChildAt(1 - first), parking = list.getChildAt(2 - first);
        assertEquals("辽AD12345", text(booking, R.id.carnum));
        // A booking made just now must read 00:44 or 00:45 with any seconds; the two minutes allow
        // for a tick between booking and drawing.
        assertTrue(text(booking, R.id.parking_free), text(booking, R.id.parking_free).matches("00:4[45]:\\d\\d"));
        assertEquals("辽A12345", text(parking, R.id.carnum));
        assertEquals("市府广场地下停车场", text(parking, R.id.parkinglot_name));
        // The parking row must show about 1 h 35 or 36 min elapsed and a fee with two decimals.
        assertTrue(text(parking, R.id.parking_long), text(parking, R.id.parking_long).matches("01:3[56]:\\d\\d"));
        assertTrue(text(parking, R.id.parking_free), text(parking, R.id.parking_free).matches("\\d+\\.\\d\\d元"));
        assertEquals(View.GONE, main.findViewById(R.id.layout_parking_before).getVisibility());
        String elapsed = text(parking, R.id.parking_long);
        // The elapsed text must change during the wait, which shows the row keeps ticking.
        Backend.awaitTimed(() -> !text(parking, R.id.parking_long).equals(elapsed));

        // Only the parking row is expected to open the detail: the next started activity must be
        // the detail screen carrying deal r101.
        booking.findViewById(R.id.mSlideTouchView).performClick();
        parking.findViewById(R.id.mSlideTouchView).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r101", ((Deal) detail.getSerializableExtra("car_parking_info")).id);
    }

    @Test
    public void theParkingListRunsOneRefreshLoopAndARecycledBookingRowKeepsItsFee() throws Exception {
        String token = Backend.login("13800000001");
        Backend.post("car_addcar", "token", token, "carid", "辽A12345");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The resume's request and the minute timer's first one both answer.
        Backend.awaitTimed(() -> Backend.log().lines().filter(l -> l.startsWith("POST /api/parking_or_not ") && l.contains(token)).count() >= 2);
        // One more second is allowed to pass so that any second loop has time to start before the
        // count must be exactly one.
        long until = System.currentTimeMillis() + 1000;
        Backend.awaitTimed(() -> System.currentTimeMillis() > until);
        assertEquals(1, Views.loops(HomeFragment.class));

        // A booking with no fee and a parked deal with fee 3.00; the booking's row view is then
        // reused for the parked deal.
        Deal booking = new Deal(), parked = new Deal();
        booking.bookTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        parked.beginTime = booking.bookTime;
        parked.fee = "3.00";
        HomeDealAdapter adapter = new HomeDealAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(booking, parked));
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        // After refreshText, the reused row must show the parked deal's fee, "3.00" shown as
        // "3.00元".
        adapter.refreshText();
        assertEquals("3.00元", text(row, R.id.parking_free));
    }

    /**
     * Returns the drawable of the banner's i-th child, cast to ImageView; the wait above treats
     * null as not loaded yet.
     */
    private static Drawable image(Banner banner, int i) {
        return ((ImageView) banner.getChildAt(i)).getDrawable();
    }
}
