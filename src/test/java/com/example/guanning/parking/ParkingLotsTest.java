/*
 * Drives the map, lot list, booking and home screens under Robolectric against Backend, which each
 * test restarts and logs a fixed phone into, then settles afterwards. Map tests start from
 * openMap, which returns once six lots are stored and a location is known. They then find markers
 * and pin labels by latitude and tap them to read the bottom gallery's card. Booking tests seed
 * server data directly with addCar and book and read free counts back through freeNum, so screen
 * actions can be checked against server state. Helpers idle the main looper after clicks so posted
 * work runs before assertions.
 */
package com.example.guanning.parking;

import static com.example.guanning.parking.Views.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.activity.MainActivity;
import com.example.guanning.parking.dialog.SelectDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The parking map, the lot list, navigation and bookings (J19-J24), against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ParkingLotsTest {
    /**
     * The phone logs in during setUp; the plate is the only car addCar registers, so item 0 of the
     * car picker is this plate.
     */
    private static final String PHONE = "13800000001", PLATE = "辽AD12345";
    /**
     * Latitudes identify lots: marker, pin and offset compare them with exact double equality, so
     * each must equal the coordinate the map holds for that lot.
     */
    private static final double LOT1 = 41.8069, LOT2 = 41.8012, LOT3 = 41.8003, LOT4 = 41.7951, LOT5 = 41.8341;
    /**
     * Names shown on cards and sent as parkname by book.
     */
    private static final String LOT1_NAME = "市府广场地下停车场", LOT4_NAME = "太原街万达停车场";
    /**
     * Issued by Backend.login in setUp; addCar and book send it with each post.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Restart comes before login so each test's token and data belong to a fresh Backend.
        Backend.restart();
        token = Backend.login(PHONE);
        // Coarse location is granted so the map can get a location for openMap to wait on;
        // withoutAFixMyLocationAndSearchWait revokes it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void settle() {
        Backend.settle();
    }

    @Test
    public void mapShowsLotsTheirCardsAndControls() {
        // openMap returns only after six lots are stored and a location is known, so the pins read
        // below already carry their labels.
        MapActivity map = openMap();
        // A pin's label is the lot's free count; LOT5 shows "?" instead of a number.
        assertEquals("118", pin(map, LOT1).getText());
        assertEquals("?", pin(map, LOT5).getText());
        // The pin's background sits on its parent layout: an untapped lot has the plain location
        // drawable, while tapping LOT1 switches its pin to location_yuyue_pre.
        assertEquals(R.drawable.location, drawable(pin(map, LOT3).getParent()));
        View card = tap(map, LOT1, 0);
        assertEquals(R.drawable.location_yuyue_pre, drawable(pin(map, LOT1).getParent()));
        assertEquals(LOT1_NAME, text(card, R.id.parkinglot_name));
        assertEquals("距离：176m", text(card, R.id.tv_pakinglot_distance));
        assertEquals("车位：118/300", text(card, R.id.car_info));
        assertEquals("首30分钟免费,7:00-19:00 3元/小时,19:00-7:00 2元/小时", text(card, R.id.parkinglot_feerule));
        // The two labels and the button text are joined so one assertion checks all three.
        assertEquals("24h封闭预约", text(card, R.id.tv_label1) + text(card, R.id.tv_label2) + text(card, R.id.btn_booking_cancel));
        // Clicking the bare map hides the card gallery.
        map.mMapView.performClick();
        assertEquals(View.GONE, map.gallery_bottom.getVisibility());

        tap(map, LOT2, 0);
        // Tapping a lot centres the map on it, so LOT2's horizontal offset is 0.
        assertEquals(0, offset(map, LOT2));
        map.btn_current_location.performClick();
        idle();
        // After recentring on the user, LOT1 must stand horizontally nearer the centre than LOT2,
        // which was centred just before.
        assertTrue(offset(map, LOT1) < offset(map, LOT2));
        map.btn_route_info.performClick();
        // Each click toggles the route-info button between info_pre and info.
        assertEquals(R.drawable.info_pre, drawable(map.btn_route_info));
        map.btn_route_info.performClick();
        assertEquals(R.drawable.info, drawable(map.btn_route_info));

        map.et_search.setText("停车场");
        // Typing starts a search through Backend; the await polls until three results are listed.
        Backend.await(() -> map.listView.getChildCount() == 3);
        assertEquals("市府广场停车场", text(map.listView.getChildAt(0), R.id.poi_name));
        map.listView.performItemClick(map.listView.getChildAt(0), 0, 0);
        // Choosing a result hides the result list.
        assertEquals(View.GONE, map.listView.getVisibility());
    }

    @Test
    public void lotListAndNameSearchReturnToTheMap() {
        MapActivity map = openMap();
        map.mHeaderView.findViewById(R.id.button_right).performClick();
        // The header's right button starts the lot list for a result; Robolectric only records the
        // intent, so the test builds that activity from it.
        ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
        ParkinglotNewActivity list = Robolectric.buildActivity(ParkinglotNewActivity.class, request.intent).setup().get();
        Backend.await(() -> list.expandableListView.getChildCount() > 0);
        View row = list.expandableListView.getChildAt(0);
        // The first row shows LOT1 with 118 free spaces and 176m distance, joined into one string.
        assertEquals(LOT1_NAME + "空118位距离：176m", text(row, R.id.parkinglot_name) + text(row, R.id.tv_empty_lotsize) + text(row, R.id.tv_distance));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_booking).getVisibility());

        // A name in the search box switches to the flat list, here with one match.
        list.et_parkinglot.setText("中街");
        Backend.await(() -> list.listView.getChildCount() == 1);
        assertEquals("中街商业城停车场", text(list.listView.getChildAt(0), R.id.parkinglot_name));
        list.et_parkinglot.setText("");
        // Clearing the text brings back the expandable list.
        assertEquals(View.VISIBLE, list.expandableListView.getVisibility());
        list.et_parkinglot.setText("中街");
        Backend.await(() -> list.listView.getChildCount() == 1);
        // The navigation layout on a result finishes the list with a result.
        list.listView.getChildAt(0).findViewById(R.id.layout_daohang).performClick();
        assertTrue(list.isFinishing());
        // The result is handed back to the map by hand; the map then selects that lot in its
        // gallery.
        shadowOf(map).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        assertEquals("中街商业城停车场", text(map.gallery_bottom.getSelectedView(), R.id.parkinglot_name));
    }

    @Test
    public void navigationGoesToGuidanceWhenInitialisedElseToAMapAppOrToast() throws Exception {
        // Reflection sets BaiduNaviManager's private static inited flag to false before any map
        // opens.
        Field inited = BaiduNaviManager.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, false);
        MapActivity map = openMap();
        tap(map, LOT1, 0).findViewById(R.id.navi).performClick();
        // In this state the navi button ends in a toast asking to install a map app.
        assertEquals("请先安装百度地图或高德地图", ShadowToast.getTextOfLatestToast());

        // Once external storage reports mounted, a newly opened map's navi button starts
        // GuideActivity, whose first text line names the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        map = openMap();
        tap(map, LOT1, 0).findViewById(R.id.navi).performClick();
        assertEquals("导航起点：张三", guide(map).split("\n")[0]);

        addCar();
        book(LOT1_NAME);
        // The application gets the map's location before the booking list opens; that list's navi
        // button then starts guidance from the user's position.
        MyApplication.getApplication().setLocation(map.mLocation);
        BespeakListActivity bookings = Robolectric.buildActivity(BespeakListActivity.class).setup().get();
        ListView rows = bookings.findViewById(R.id.bespek_listview);
        Backend.await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.btn_navi).performClick();
        assertEquals("导航起点：我的位置", guide(bookings).split("\n")[0]);
    }

    @Test
    public void withoutAFixMyLocationAndSearchWait() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Built directly instead of through openMap, which waits for a location that never comes
        // here.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        map.btn_current_location.performClick();
        map.et_search.setText("停车场");
        idle();
        // Location stays null, yet the search leaves the result list visible.
        assertEquals(null, map.mLocation);
        assertEquals(View.VISIBLE, map.listView.getVisibility());
    }

    @Test
    public void bookASpaceFromTheMapCard() throws Exception {
        addCar();
        MapActivity map = openMap();
        // LOT4 starts with one free space, so one booking takes it to 0.
        assertEquals("1", pin(map, LOT4).getText());
        // For an unbooked lot this button opens BespeakActivity, built here from the captured
        // intent.
        tap(map, LOT4, 0).findViewById(R.id.btn_booking_cancel).performClick();
        BespeakActivity bespeak = Robolectric.buildActivity(BespeakActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertEquals(LOT4_NAME, text(bespeak, R.id.tv_parking_lotname));
        // The start time depends on the clock, so only its length is checked.
        assertEquals(8, text(bespeak, R.id.tv_parking_starttime).length());
        // Chooses item 0 of the car picker, the one car addCar registered.
        pick(bespeak, R.id.layout_parking_carnum, 0);
        assertEquals(PLATE, text(bespeak, R.id.tv_parking_carnum));
        submit(bespeak);
        Backend.await(bespeak::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        // A fresh map rereads lot data: LOT4's count has dropped and its card now offers
        // cancellation.
        map = openMap();
        assertEquals("0", pin(map, LOT4).getText());
        View card = tap(map, LOT4, 0);
        assertEquals("已预约：" + PLATE + "取消预约", text(card, R.id.tv_car_booking_parking) + text(card, R.id.btn_booking_cancel));
        assertEquals(2, map.gallery_bottom.getCount());
    }

    @Test
    public void bookingChecksAndTheUserWithoutACar() throws Exception {
        BespeakListActivity bookings = Robolectric.buildActivity(BespeakListActivity.class).setup().get();
        bookings.findViewById(R.id.button_text_right).performClick();
        BespeakActivity bespeak = Robolectric.buildActivity(BespeakActivity.class, shadowOf(bookings).getNextStartedActivity()).setup().get();
        bespeak.findViewById(R.id.layout_parking_carnum).performClick();
        // No car is registered yet, so the picker opens CarAddActivity; nextStarted consumes one
        // started intent per poll until it appears.
        Backend.await(() -> CarAddActivity.class.getName().equals(nextStarted(bespeak)));

        // Back from adding a car, the same screen lists it.
        addCar();
        submit(bespeak);
        // Submitting without a car gives the car toast first; the lot check only follows once a
        // car is chosen.
        assertEquals("请选择预约车辆", ShadowToast.getTextOfLatestToast());
        pick(bespeak, R.id.layout_parking_carnum, 0);
        assertEquals(PLATE, text(bespeak, R.id.tv_parking_carnum));
        submit(bespeak);
        assertEquals("请选择预约停车场", ShadowToast.getTextOfLatestToast());
        // pick returns the lot count, three, and index 2 is LOT4.
        assertEquals(3, pick(bespeak, R.id.layout_parking_lotname, 2));
        assertEquals(LOT4_NAME, text(bespeak, R.id.tv_parking_lotname));
        // Booking LOT1 for the same plate outside the screen makes the server refuse this submit,
        // so the toast arrives and the screen stays open.
        book(LOT1_NAME);
        submit(bespeak);
        Backend.await(() -> "该车辆已有预约".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bespeak.isFinishing());
    }

    @Test
    public void bookingListShowsTheEmptyViewThenTheBookings() throws Exception {
        ActivityController<BespeakListActivity> controller = Robolectric.buildActivity(BespeakListActivity.class,
                new Intent().putExtra("title", "预约记录")).setup();
        BespeakListActivity bookings = controller.get();
        // Before any booking, the empty-list text becomes visible.
        Backend.await(() -> bookings.findViewById(R.id.tv_nobespek).getVisibility() == View.VISIBLE);
        addCar();
        book(LOT1_NAME);
        // Pausing and resuming lets the list load again and show the booking made through Backend.
        controller.pause().resume();
        ListView rows = bookings.findViewById(R.id.bespek_listview);
        Backend.await(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals(PLATE + LOT1_NAME, text(row, R.id.carnum) + text(row, R.id.parkinglot_name));
        // The booking time is clock-dependent, so only its 19-character length is checked.
        assertEquals(19, text(row, R.id.parking_when).length());
        assertEquals(R.mipmap.bespeak_suc, status(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void cancelABookingFromTheListTheMapAndHome() throws Exception {
        addCar();
        book(LOT1_NAME);
        BespeakListActivity bookings = Robolectric.buildActivity(BespeakListActivity.class).setup().get();
        ListView rows = bookings.findViewById(R.id.bespek_listview);
        Backend.await(() -> rows.getChildCount() == 1);
        // Cancelling from the list needs confirmation in an alert dialog.
        rows.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        confirm();
        // Afterwards the row loses its bottom bar, its icon changes to bespeak_cancel, and LOT1's
        // free count is back at 118.
        Backend.await(() -> rows.getChildAt(0).findViewById(R.id.layout_bottom).getVisibility() == View.GONE);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.bespeak_cancel, status(rows.getChildAt(0)));
        assertEquals("118", freeNum(0));

        book(LOT1_NAME);
        MapActivity map = openMap();
        // On the map card the same button cancels without a dialog, leaving one card in the
        // gallery.
        tap(map, LOT1, 0).findViewById(R.id.btn_booking_cancel).performClick();
        Backend.await(() -> map.gallery_bottom.getCount() == 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("118", freeNum(0));

        book(LOT1_NAME);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView home = main.get().findViewById(R.id.listview_order);
        Backend.await(() -> home.getCount() > 1);
        // The booking sits at adapter position 1; after scrolling there, position 1 minus the
        // first visible position gives the child index, e.g. 0 when row 1 is first on screen.
        home.setSelection(1);
        idle();
        View row = home.getChildAt(1 - home.getFirstVisiblePosition());
        assertEquals(PLATE + LOT1_NAME, text(row, R.id.carnum) + text(row, R.id.parkinglot_name));
        row.findViewById(R.id.btn_del).performClick();
        confirm();
        // Deleting the only booking brings back the layout_parking_before view.
        Backend.await(() -> main.get().findViewById(R.id.layout_parking_before).getVisibility() == View.VISIBLE);
        assertEquals("118", freeNum(0));
        // Takes the home screen through its full teardown so it stops before the next test.
        main.pause().stop().destroy();
    }

    private void addCar() throws Exception {
        // Registers PLATE to PHONE on the server directly, bypassing the car screens.
        Backend.post("car_addcar", "userid", PHONE, "carid", PLATE, "plateno_color", "green", "token", token);
    }

    private void book(String lot) throws Exception {
        // Books the lot for PLATE at the current time, formatted by Util.
        Backend.post("booking_parking", "carid", PLATE, "parkname", lot, "time", Util.dateToYYYYMMddHHmmss(new Date()), "token", token);
    }

    private static String freeNum(int lot) throws Exception {
        // Reads group 0's area list from lot_show; index 0 is LOT1, whose count the tests expect
        // back at 118.
        JSONArray groups = Backend.post("lot_show").getJSONArray("result");
        return groups.getJSONObject(0).getJSONArray("area").getJSONObject(lot).getString("freeNum");
    }

    private static MapActivity openMap() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Waits until map.map holds six entries and a location has arrived.
        Backend.await(() -> map.map.size() == 6 && map.mLocation != null);
        return map;
    }

    private static View marker(MapActivity map, double latitude) {
        // Scans the map view's children from last to first and returns the one whose Marker tag
        // has this latitude.
        for (int i = map.mMapView.getChildCount() - 1; ; i--) {
            if (((Marker) map.mMapView.getChildAt(i).getTag()).getPosition().latitude == latitude) return map.mMapView.getChildAt(i);
        }
    }

    /** The text of a lot's pin, as drawn into its marker. */
    private static TextView pin(MapActivity map, double latitude) {
        // mapView keys each pin layout by its LatLng; child 0 of that layout is the label.
        for (Map.Entry<LatLng, RelativeLayout> e : map.mapView.entrySet()) {
            if (e.getKey().latitude == latitude) return (TextView) e.getValue().getChildAt(0);
        }
        throw new AssertionError("no pin at " + latitude);
    }

    /** Taps the lot's marker and returns the card at that index. */
    private static View tap(MapActivity map, double latitude, int index) {
        marker(map, latitude).performClick();
        idle();
        // The index is an adapter position; subtracting the first visible position turns it into a
        // child index.
        return map.gallery_bottom.getChildAt(index - map.gallery_bottom.getFirstVisiblePosition());
    }

    /** How far the marker stands from the map's centre, in pixels. */
    private static int offset(MapActivity map, double latitude) {
        View v = marker(map, latitude);
        // Only horizontal distance counts: a 40px marker at left 100 on a 300px map gives |120 −
        // 150| = 30.
        return Math.abs(v.getLeft() + v.getWidth() / 2 - map.mMapView.getWidth() / 2);
    }

    private static int pick(BespeakActivity bespeak, int row, int item) {
        bespeak.findViewById(row).performClick();
        // The picker is a SelectDialog; the await lasts until it is the latest dialog and showing.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SelectDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Clicks by position with no view, using the position as id too.
        items.performItemClick(null, item, item);
        idle();
        // Returned so callers can check how many choices the picker offered.
        return items.getCount();
    }

    private static void submit(BespeakActivity bespeak) {
        // The header's right text button submits the booking.
        bespeak.findViewById(R.id.button_text_right).performClick();
        idle();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the positive button of the latest alert dialog, then idles so the confirmed
        // action runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String guide(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        // Builds GuideActivity from the started intent and returns the text of its content's first
        // child, a TextView.
        return ((TextView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static String nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null when nothing was started, so await can keep polling.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static int status(View row) {
        // Returns the resource id the row's status image was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }

    private static int drawable(Object view) {
        // Takes Object because callers pass getParent(), a ViewParent.
        return shadowOf(((View) view).getBackground()).getCreatedFromResId();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(getMainLooper()).idle();
    }
}
