/*
 * Covers screenshot sharing, the help toasts and about dialog, and the links to the full version
 * in the store, from both the card and the Stats screen. Native graphics mode lets the screenshot
 * become a real PNG file, which assertSharedScreenshot reads back along with the chooser and send
 * intents. Store links are checked through the started VIEW intent, or, with activity checking
 * turned on, through the toast shown when nothing can handle it. On the card, the screenshot first
 * needs the storage permission with request code 124; on the Stats screen it does not.
 */
package garnera.GolfTracksLite;

import static garnera.GolfTracksLite.ScorecardTest.answer;
import static garnera.GolfTracksLite.ScorecardTest.click;
import static garnera.GolfTracksLite.ScorecardTest.menu;
import static garnera.GolfTracksLite.ScorecardTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Jobs 16-18: screenshots, help and about, and the full-version link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndLinksTest {

	static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * The store address every full-version link must open, from either screen and from any of its
	 * menu or button entries.
	 */
	static final Uri STORE = Uri.parse("market://details?id=garnera.GolfTracksPro");

	/** Checks the share chooser that the screen started and the PNG it points at. */
	static void assertSharedScreenshot(Activity screen) throws IOException {
		assertEquals("Screenshot saved.", ShadowToast.getTextOfLatestToast());
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Screenshot sent via"));
		File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Screenshots"), png.getParentFile());
		// The name is GolfTracks followed by an 8-digit date and a 6-digit time.
		assertTrue(png.getName(), png.getName().matches("GolfTracks\\d{8}_\\d{6}\\.png"));
		byte[] bytes = Files.readAllBytes(png.toPath());
		assertTrue(bytes.length > 100);
		// Bytes 1–3 of any PNG file's signature spell "PNG", and the length check shows that image
		// data was written.
		assertEquals("PNG", new String(bytes, 1, 3, StandardCharsets.US_ASCII));
	}

	static void assertOpensTheStore(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE, intent.getData());
	}

	@Test
	public void screenshotAsksForStorageThenSavesAndShares() throws IOException {
		GolfTracksLite card = start();
		menu(card, 6);
		assertEquals(124, shadowOf(card).getLastRequestedPermission().requestCode);
		assertEquals(STORAGE[0], shadowOf(card).getLastRequestedPermission().requestedPermissions[0]);
		// Discards the recorded permission-request activity, so later checks see only what the
		// card itself starts.
		shadowOf(card).getNextStartedActivity();

		card.onRequestPermissionsResult(124, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("You did not give access to External Storage permission.  Screen capture in Golf Tracks requires this permission.",
				ShadowToast.getTextOfLatestToast());
		// A denied result shows the toast and starts nothing.
		assertNull(shadowOf(card).getNextStartedActivity());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		card.onRequestPermissionsResult(124, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		assertSharedScreenshot(card);

		ShadowToast.reset();
		menu(card, 6);
		// With the permission already held, the menu item saves and shares at once, without a
		// request.
		assertSharedScreenshot(card);
	}

	@Test
	public void statsScreenshotNeedsNoPermissionStep() throws IOException {
		Stats stats = Robolectric.buildActivity(Stats.class).setup().get();
		menu(stats, 2);
		assertSharedScreenshot(stats);
	}

	@Test
	public void helpShowsThreeToastsAndAboutShowsTheDialog() {
		GolfTracksLite card = start();
		menu(card, 7);
		// Help shows three toasts at once.
		assertEquals(3, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(card.getString(R.string.help1_dialog)));
		assertTrue(ShadowToast.showedToast(card.getString(R.string.help3_dialog)));

		menu(card, 8);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(card.getString(R.string.support_dialog_title), shadowOf(about).getTitle().toString());
		assertEquals(card.getString(R.string.copyright_dialog), shadowOf(about).getMessage().toString());
		assertEquals(R.drawable.golflarge, shadowOf(about).getIconId());
		assertEquals(card.getString(R.string.support_dialog),
				about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void fullVersionLinkOpensTheStoreAfterAConfirm() {
		GolfTracksLite card = start();
		menu(card, 5);
		assertEquals(card.getString(R.string.market_dialog),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Declining the confirm starts nothing; menu item 9 opens the store without a dialog.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(card).getNextStartedActivity());
		menu(card, 5);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertOpensTheStore(card);
		menu(card, 9);
		assertOpensTheStore(card);

		Stats stats = Robolectric.buildActivity(Stats.class).setup().get();
		// On Stats, both the Games button and menu item 0 ask first and then open the store.
		click(stats, R.id.btnGames);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertOpensTheStore(stats);
		menu(stats, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertOpensTheStore(stats);
	}

	@Test
	public void withoutAStoreAppTheLinkSaysSo() {
		// With activity checking on, starting an intent that no installed activity handles throws,
		// which the screens must turn into the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String unavailable = "The marketplace is unavailable at this time.";
		GolfTracksLite card = start();
		menu(card, 9);
		assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		menu(card, 5);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
		Stats stats = Robolectric.buildActivity(Stats.class).setup().get();
		ShadowToast.reset();
		click(stats, R.id.btnGames);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
		// Stats stays open after the failed link.
		assertFalse(stats.isFinishing());
	}
}
