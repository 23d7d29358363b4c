/*
 * Drives the range finder through Robolectric, from the card's Range button and its location
 * permission request to the map screen, Mappy, which measures from the current fix to a tapped
 * target. Shared helpers build complete GPS fixes, send taps as touch events, and skip the
 * recorded permission-dialog activity so the screen the card opened can be checked. Location moves
 * are fed through the shadow LocationManager, and the main looper is idled after each one so their
 * callbacks run before the map or its label is read. Mappy.calculate is also called directly,
 * which shows that yards are truncated rather than rounded.
 */
package garnera.GolfTracksLite;

import static garnera.GolfTracksLite.ScorecardTest.click;
import static garnera.GolfTracksLite.ScorecardTest.menu;
import static garnera.GolfTracksLite.ScorecardTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the range finder from the card's Range button. */
@RunWith(RobolectricTestRunner.class)
public class RangeFinderTest {

	/**
	 * The one permission the card requests with code 123; the same array is granted in the shadow
	 * application and passed back as the request result.
	 */
	static final String[] FINE = { Manifest.permission.ACCESS_FINE_LOCATION };

	/**
	 * Builds a GPS fix with accuracy, wall-clock time and elapsed-realtime time all set, so the
	 * location counts as complete and the shadow location manager will deliver it.
	 */
	static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	/**
	 * A DOWN and an UP with the same time and point form a tap with no movement, so the view sees
	 * a click rather than a drag.
	 */
	static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The next screen started, past the system's permission dialog. */
	static String opened(GolfTracksLite card) {
		Intent intent = shadowOf(card).getNextStartedActivity();
		if (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()))
			intent = shadowOf(card).getNextStartedActivity();
		// Returns null when nothing was started; otherwise returns the class name of the started
		// activity, which the tests compare to Mappy.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void rangeButtonAsksForLocationThenTheMapMeasuresTheTappedTarget() {
		GolfTracksLite card = start();
		// Range without the permission only requests it; opened returning null shows that no map
		// was started yet.
		click(card, R.id.range);
		ShadowActivity.PermissionsRequest request = shadowOf(card).getLastRequestedPermission();
		assertEquals(123, request.requestCode);
		assertArrayEquals(FINE, request.requestedPermissions);
		assertNull(opened(card));

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
		card.onRequestPermissionsResult(123, FINE, new int[] { PackageManager.PERMISSION_GRANTED });
		// The intent is peeked before opened consumes it, so the same intent can build the Mappy
		// activity below.
		Intent intent = shadowOf(card).peekNextStartedActivity();
		assertEquals(Mappy.class.getName(), opened(card));

		ShadowLocationManager gps = shadowOf((LocationManager) card.getSystemService(Context.LOCATION_SERVICE));
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.0, -75.0));
		ActivityController<Mappy> controller = Robolectric.buildActivity(Mappy.class, intent).setup();
		// Idling lets the map fragment finish setting up and take the last known fix before it is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		SupportMapFragment fragment = (SupportMapFragment) controller.get().getSupportFragmentManager()
				.findFragmentById(R.id.map);
		GoogleMap[] map = new GoogleMap[1];
		// map[0] is read straight after this call, so the test relies on the callback having
		// already run on the ready map.
		fragment.getMapAsync(googleMap -> map[0] = googleMap);
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map[0].getMapType());
		assertTrue(map[0].isMyLocationEnabled());
		assertEquals(40.0, map[0].getCameraPosition().target.latitude, 1e-9);
		assertEquals(-75.0, map[0].getCameraPosition().target.longitude, 1e-9);
		assertEquals(16f, map[0].getCameraPosition().zoom, 0);

		ViewGroup area = (ViewGroup) fragment.getView();
		// Ground size of one pixel at zoom 16 and latitude 40; dividing 150 metres by it gives how
		// far above centre to tap.
		double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(40)) / Math.pow(2, 16);
		tap(area, area.getWidth() / 2f, (float) (area.getHeight() / 2f - 150 / metresPerPixel));
		assertEquals(1, area.getChildCount());
		String title = ((TextView) area.getChildAt(0)).getText().toString();
		// 150 m is 150 / 0.9144 ≈ 164.04 yards, and the pattern allows for rounding in the pixel
		// placement of the tap.
		assertTrue(title, title.matches("Target: 16[34] yards "));

		gps.simulateLocation(fix(40.0005, -75.0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40.0005, map[0].getCameraPosition().target.latitude, 1e-9);
		assertEquals(1, area.getChildCount());
		String nearer = ((TextView) area.getChildAt(0)).getText().toString();
		// Moving 0.0005° north covers about 55.6 m, leaving about 94.4 m to the target, which is
		// about 103 yards.
		assertTrue(nearer, nearer.matches("Target: 10[23] yards "));

		// After a pause plus two seconds, a later fix must not move the camera, so updates stop
		// once the screen is paused.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		gps.simulateLocation(fix(40.001, -75.0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40.0005, map[0].getCameraPosition().target.latitude, 1e-9);
	}

	@Test
	public void noYardageShowsUntilBothATargetAndAFixAreKnown() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
		ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		ViewGroup area = (ViewGroup) Robolectric.buildActivity(Mappy.class).setup().get()
				.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		tap(area, area.getWidth() / 2f, area.getHeight() / 2f);
		// A target without a fix adds no label.
		assertEquals(0, area.getChildCount());
		gps.simulateLocation(fix(0, 0.001));
		shadowOf(Looper.getMainLooper()).idle();
		// The label matches calculate from (0, 0) to this fix in yardsAreTruncated: 0.001° of
		// longitude on the equator is about 111 m.
		assertEquals("Target: 121 yards ", ((TextView) area.getChildAt(0)).getText().toString());

		area = (ViewGroup) Robolectric.buildActivity(Mappy.class).setup().get()
				.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		gps.simulateLocation(fix(0, 0.002));
		shadowOf(Looper.getMainLooper()).idle();
		// On a fresh screen, a fix without any tap still adds no label.
		assertEquals(0, area.getChildCount());
	}

	@Test
	public void refusedLocationShowsAToastAndAHeldOneOpensTheMap() {
		GolfTracksLite card = start();
		String refused = "You did not give access to Location permission.  To use the range finder you need Location permission.";
		card.onRequestPermissionsResult(123, FINE, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		card.onRequestPermissionsResult(123, new String[0], new int[0]);
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		assertNull(opened(card));

		menu(card, 3);
		assertEquals(123, shadowOf(card).getLastRequestedPermission().requestCode);
		assertNull(opened(card));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		menu(card, 3);
		assertEquals(Mappy.class.getName(), opened(card));
		click(card, R.id.range);
		assertEquals(Mappy.class.getName(), opened(card));
	}

	@Test
	public void yardsAreTruncated() {
		Mappy mappy = new Mappy();
		// 0.001° of longitude on the equator is about 111.3 m, or about 121.7 yards, which is
		// shown truncated as 121; identical points give 0.
		assertEquals("Target: 121 yards ", mappy.calculate(fix(0, 0), fix(0, 0.001)));
		assertEquals("Target: 0 yards ", mappy.calculate(fix(10, 10), fix(10, 10)));
	}
}
