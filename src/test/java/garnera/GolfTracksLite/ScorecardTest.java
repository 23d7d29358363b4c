/*
 * Tests the main scorecard, GolfTracksLite, as started fresh, and provides the shared helpers the
 * other test classes import. The helpers read the app's private preferences, start the card, type
 * into or read views by id, and click views, dialog buttons or menu items, idling the main looper
 * after each so the handlers finish. The cases cover totals, stored names and scores, the day
 * counter, Enter-key focus moves, animations and keyboard hiding, surviving a recreate and a
 * destroy, back-nine carry-over, clearing, and the intent Save sends to the save screen.
 */
package garnera.GolfTracksLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-7: the card as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class ScorecardTest {

	/**
	 * The same private preferences file the card reads and writes, so tests can seed or check its
	 * state.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(GolfTracksLite.PREFS_NAME, Context.MODE_PRIVATE);
	}

	static GolfTracksLite start() {
		return Robolectric.buildActivity(GolfTracksLite.class).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Idling after the click runs anything the click posted, such as showing a dialog.
	 */
	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog on screen. */
	static void answer(int button) {
		// Takes the most recent dialog, so it must be called after the click that shows the dialog
		// and before any other dialog appears.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks by menu item index as the screen defines its menu; each test uses these indexes for
	 * fixed actions.
	 */
	static void menu(Activity screen, int item) {
		shadowOf(screen).clickMenuItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void typedStrokesUpdateTheTotals() {
		GolfTracksLite card = start();
		type(card, R.id.p1hole1, "4");
		type(card, R.id.p1hole2, "5");
		type(card, R.id.p2hole1, "3");
		assertEquals("9", text(card, R.id.player1score));
		assertEquals("3", text(card, R.id.player2score));
	}

	@Test
	public void startShowsTheStoredCardAndCountsDays() {
		GolfTracksLite fresh = start();
		assertEquals("Owner", text(fresh, R.id.player1));
		assertEquals("Player 2", text(fresh, R.id.player2));
		assertEquals("Player 4", text(fresh, R.id.player4));
		// Each start adds one to the stored day count: 1 after the first start, then 2 after the
		// second.
		assertEquals(1, prefs().getInt("days", 0));

		prefs().edit().putString("OwnerName", "Ann").putString("Player2", "Bob")
				.putString("m1", "4").putString("p21", "6").commit();
		GolfTracksLite card = start();
		assertEquals("Ann", text(card, R.id.player1));
		assertEquals("Bob", text(card, R.id.player2));
		assertEquals("4", text(card, R.id.p1hole1));
		assertEquals("6", text(card, R.id.p2hole1));
		assertEquals("4", text(card, R.id.player1score));
		assertEquals("6", text(card, R.id.player2score));
		assertEquals(2, prefs().getInt("days", 0));
	}

	@Test
	public void totalsCountBlankAndNonNumberCellsAsZeroAndAddTheFrontNine() {
		prefs().edit().putInt("frontP3", 40).putInt("backNine", 1).commit();
		GolfTracksLite card = start();
		type(card, R.id.p3hole1, " 5 ");
		type(card, R.id.p3hole2, "x");
		type(card, R.id.p3hole9, "3");
		type(card, R.id.p4hole5, "7");
		assertEquals("0", text(card, R.id.player1score));
		// With backNine set, the stored front total is added: 40 + 5 (spaces trimmed) + 0 ("x") +
		// 3 = 48; player 1 and player 4 have no stored front total, so their totals stay as typed.
		assertEquals("48", text(card, R.id.player3score));
		assertEquals("7", text(card, R.id.player4score));
	}

	@Test
	public void enterMovesFocusByTheRule() {
		GolfTracksLite card = start();
		// Each pair is the focused field and the field Enter must move focus to.
		int[][] moves = { { R.id.p1hole1, R.id.player2 }, { R.id.p4hole1, R.id.p1hole1 },
				{ R.id.p1hole9, R.id.p2hole8 } };
		for (int[] move : moves) {
			View from = card.findViewById(move[0]);
			from.requestFocus();
			from.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			assertTrue(card.findViewById(move[1]).isFocused());
		}
	}

	@Test
	public void focusAndPressesAnimateAndABackgroundTouchHidesTheKeyboard() {
		GolfTracksLite card = start();
		View cell = card.findViewById(R.id.p2hole3);
		cell.requestFocus();
		// Focus on a score cell or a name starts an animation, and so does a button press.
		assertNotNull(cell.getAnimation());
		View name = card.findViewById(R.id.player3);
		name.requestFocus();
		assertNotNull(name.getAnimation());
		View save = card.findViewById(R.id.save);
		save.performClick();
		assertNotNull(save.getAnimation());

		InputMethodManager imm = (InputMethodManager) card.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(name, 0);
		View background = card.findViewById(R.id.widget309);
		View label = card.findViewById(R.id.hole2);
		long now = SystemClock.uptimeMillis();
		// The touch lands a few pixels inside the hole 2 label, in background coordinates, so it
		// hits the layout background rather than an input field.
		background.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				label.getLeft() + 2, ((View) label.getParent()).getTop() + label.getTop() + 2, 0));
		assertFalse(name.isFocused());
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void theCardOutlivesAStopAndARotation() {
		ActivityController<GolfTracksLite> controller = Robolectric.buildActivity(GolfTracksLite.class).setup();
		type(controller.get(), R.id.player2, "Bea");
		type(controller.get(), R.id.p2hole4, "6");
		// recreate runs a full teardown and rebuild, so names, cells and totals must come back
		// from saved state.
		controller.recreate();
		assertEquals("Bea", text(controller.get(), R.id.player2));
		assertEquals("6", text(controller.get(), R.id.p2hole4));
		assertEquals("6", text(controller.get(), R.id.player2score));

		type(controller.get(), R.id.p3hole2, "5");
		// A full stop and destroy must still store the card, so a new start reads the cell typed
		// after the recreate.
		controller.pause().stop().destroy();
		GolfTracksLite card = start();
		assertEquals("Bea", text(card, R.id.player2));
		assertEquals("5", text(card, R.id.p3hole2));
	}

	@Test
	public void backNineCarriesTheFrontTotalsOncePerGame() {
		GolfTracksLite card = start();
		type(card, R.id.p1hole1, "4");
		type(card, R.id.p1hole2, "5");
		type(card, R.id.p1hole3, "3");
		click(card, R.id.back9);
		// Declining the dialog leaves hole labels and cells as they were.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1.", text(card, R.id.hole1));
		assertEquals("4", text(card, R.id.p1hole1));

		click(card, R.id.back9);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("10.", text(card, R.id.hole1));
		assertEquals("18.", text(card, R.id.hole9));
		assertEquals("", text(card, R.id.p1hole1));
		// Confirming relabels holes 10–18, clears the cells and carries the front total 4 + 5 + 3
		// = 12 into player 1's total; then 12 + 6 = 18.
		assertEquals("12", text(card, R.id.player1score));
		type(card, R.id.p1hole1, "6");
		assertEquals("18", text(card, R.id.player1score));

		click(card, R.id.back9);
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		// A second back nine in the same game shows a toast and no dialog.
		assertEquals(card.getString(R.string.backerror_dialog), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backNineMenuItemAsksTheSame() {
		GolfTracksLite card = start();
		type(card, R.id.p2hole5, "7");
		menu(card, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("14.", text(card, R.id.hole5));
		assertEquals("7", text(card, R.id.player2score));
		assertEquals("", text(card, R.id.p2hole5));
	}

	@Test
	public void newGameEmptiesTheCardButKeepsPlayerOne() {
		GolfTracksLite card = start();
		type(card, R.id.player1, "Ann");
		type(card, R.id.p1hole1, "4");
		type(card, R.id.p4hole9, "5");
		click(card, R.id.back9);
		answer(AlertDialog.BUTTON_POSITIVE);
		type(card, R.id.p1hole1, "3");

		click(card, R.id.clear);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Ann", text(card, R.id.player1));
		assertEquals("", text(card, R.id.player2));
		assertEquals("", text(card, R.id.p1hole1));
		assertEquals("1.", text(card, R.id.hole1));
		// After a new game, totals show "__" until a cell is typed.
		assertEquals("__", text(card, R.id.player1score));
		assertEquals("__", text(card, R.id.player4score));
		type(card, R.id.p1hole1, "2");
		assertEquals("2", text(card, R.id.player1score));

		type(card, R.id.player3, "Cy");
		// Menu item 2 clears without a confirmation dialog; the latest dialog is the dismissed one
		// from the Clear button.
		menu(card, 2);
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals("", text(card, R.id.player3));
		assertEquals("", text(card, R.id.p1hole1));
	}

	@Test
	public void saveOpensTheSaveScreenWithTotalsNamesAndBackNine() {
		GolfTracksLite card = start();
		type(card, R.id.player2, "Bob");
		type(card, R.id.p1hole1, "5");
		type(card, R.id.p2hole2, "4");
		click(card, R.id.save);
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(card).getNextStartedActivity();
		assertEquals(SaveScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals("5", intent.getStringExtra("playerScore1"));
		assertEquals("4", intent.getStringExtra("playerScore2"));
		// Players with no scores are sent "0", and BackNine is 0 for a front-nine save.
		assertEquals("0", intent.getStringExtra("playerScore4"));
		assertEquals("Owner", intent.getStringExtra("player1"));
		assertEquals("Bob", intent.getStringExtra("player2"));
		assertEquals(0, intent.getIntExtra("BackNine", -1));

		menu(card, 1);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(SaveScreen.class.getName(),
				shadowOf(card).getNextStartedActivity().getComponent().getClassName());
	}
}
