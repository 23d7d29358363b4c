/*
 * Checks the save screen that the card's Save opens, and how submitting writes the round into the
 * shared preferences history and requests a backup. The saveRound helper fills the card,
 * optionally switches to the back nine, confirms Save and builds a SaveScreen from the intent the
 * card started; submit then fills the course fields and confirms the game-handicap button. Because
 * every case reads and writes the same preferences file, seeded history values show up in the
 * shifted slots afterwards. Handicap expectations are worked from score, par, course rating and
 * slope.
 */
package garnera.GolfTracksLite;

import static garnera.GolfTracksLite.ScorecardTest.answer;
import static garnera.GolfTracksLite.ScorecardTest.click;
import static garnera.GolfTracksLite.ScorecardTest.menu;
import static garnera.GolfTracksLite.ScorecardTest.prefs;
import static garnera.GolfTracksLite.ScorecardTest.start;
import static garnera.GolfTracksLite.ScorecardTest.text;
import static garnera.GolfTracksLite.ScorecardTest.type;
import static garnera.GolfTracksLite.StatsTest.slotKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8-11 and 19: the save screen as the card's Save opens it, and the backup. */
@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {

	/** Player 1 scores front (and back, unless null) in one cell each; the card then saves. */
	static SaveScreen saveRound(String front, String back) {
		GolfTracksLite card = start();
		type(card, R.id.p1hole1, front);
		// Player 2 always gets 50 in the first cell, which gives the second handicap value in the
		// preview test.
		type(card, R.id.p2hole1, "50");
		if (back != null) {
			click(card, R.id.back9);
			// Confirming the back nine carries the front total into the card, so the saved score
			// is front plus back.
			answer(AlertDialog.BUTTON_POSITIVE);
			type(card, R.id.p1hole1, back);
		}
		click(card, R.id.save);
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(card).getNextStartedActivity();
		return Robolectric.buildActivity(SaveScreen.class, intent).setup().get();
	}

	static void submit(SaveScreen screen, String course, String par, String slope, String rating) {
		type(screen, R.id.courseName, course);
		type(screen, R.id.par, par);
		type(screen, R.id.courseSlope, slope);
		type(screen, R.id.courseRating, rating);
		click(screen, R.id.gamehandicap);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Counts dataChanged calls recorded by the shadow BackupManager, which only the submit button
	 * should cause.
	 */
	static int backupRequests() {
		return shadowOf(new BackupManager(RuntimeEnvironment.getApplication())).getDataChangedCount();
	}

	@Test
	public void previewShowsTheRoundAndItsHandicaps() {
		SaveScreen screen = saveRound("45", null);
		assertEquals("Owner", text(screen, R.id.player1));
		assertEquals("45", text(screen, R.id.score1));
		assertEquals("50", text(screen, R.id.score2));
		type(screen, R.id.par, "36");
		// Nine holes count double against par: (45 − 36) × 2 = 18 and (50 − 36) × 2 = 28.
		assertEquals("18.0", text(screen, R.id.handicap1));
		assertEquals("28.0", text(screen, R.id.handicap2));
	}

	@Test
	public void handicapUsesRatingAndSlopeOnlyInRangeAndDoublesNineHoles() {
		SaveScreen nine = saveRound("45", null);
		type(nine, R.id.par, "36");
		type(nine, R.id.courseRating, "70");
		type(nine, R.id.courseSlope, "113");
		// With a rating and slope in range, the doubled score is used: (90 − 70) × 113 / 113 = 20;
		// the out-of-range rating 81 falls back to par, giving 18.
		assertEquals("20.0", text(nine, R.id.handicap1));
		type(nine, R.id.courseRating, "81");
		assertEquals("18.0", text(nine, R.id.handicap1));

		SaveScreen eighteen = saveRound("45", "45");
		assertEquals("90", text(eighteen, R.id.score1));
		assertEquals(eighteen.getString(R.string.par18_dialog), text(eighteen, R.id.parName));
		type(eighteen, R.id.par, "70");
		type(eighteen, R.id.courseRating, "72");
		type(eighteen, R.id.courseSlope, "113");
		// Eighteen holes are not doubled: (90 − 72) × 113 / 113 = 18, and slope 130 gives 18 × 113
		// / 130 ≈ 15.646153.
		assertEquals("18.0", text(eighteen, R.id.handicap1));
		type(eighteen, R.id.courseSlope, "130");
		assertEquals("15.646153", text(eighteen, R.id.handicap1));
		type(eighteen, R.id.courseSlope, "161");
		// Slope 161 and rating 59 are each out of range, so the result falls back to score minus
		// par: 90 − 70 = 20.
		assertEquals("20.0", text(eighteen, R.id.handicap1));
		type(eighteen, R.id.courseSlope, "113");
		type(eighteen, R.id.courseRating, "59");
		assertEquals("20.0", text(eighteen, R.id.handicap1));
	}

	@Test
	public void spinnerOffersEarlierCoursesAndFillsTheirFields() {
		submit(saveRound("80", null), "Oak Hill", "72", "130", "71.5");
		submit(saveRound("85", null), "Pine Vale", "70", "", "");
		SaveScreen screen = saveRound("40", null);
		Spinner spinner = screen.findViewById(R.id.courseSpin);
		// The most recent course is listed first after position 0, and earlier courses follow.
		assertEquals("Pine Vale", spinner.getItemAtPosition(1));
		assertEquals("Oak Hill", spinner.getItemAtPosition(2));

		spinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Oak Hill", text(screen, R.id.courseName));
		assertEquals("72", text(screen, R.id.par));
		// Slope comes back as 130.0, so it is stored as a number rather than as the typed text.
		assertEquals("130.0", text(screen, R.id.courseSlope));
		assertEquals("71.5", text(screen, R.id.courseRating));
	}

	@Test
	public void submitPutsTheRoundInFrontOfTheHistory() {
		// Seeds slot 0 of the history and a game count, so the submit below must move them to slot
		// 1 and count to 3.
		prefs().edit().putFloat("lastHandicap", 5f).putInt("lastScore", 80).putString("lastCourse", "Elm")
				.putInt("totalGamesPlayed", 2).commit();
		SaveScreen screen = saveRound("45", null);
		submit(screen, "Oak Hill", "36", "", "");
		SharedPreferences prefs = prefs();
		assertEquals(18f, prefs.getFloat("lastHandicap", 0), 0);
		assertEquals(45, prefs.getInt("lastScore", 0));
		assertEquals("Oak Hill", prefs.getString("lastCourse", ""));
		assertEquals(text(screen, R.id.date), prefs.getString("lastDate", ""));
		assertEquals(5f, prefs.getFloat("lastHandicap1", 0), 0);
		assertEquals(80, prefs.getInt("lastScore1", 0));
		assertEquals("Elm", prefs.getString("lastCourse1", ""));
		assertEquals(3, prefs.getInt("totalGamesPlayed", 0));
		assertEquals("Oak Hill", prefs.getString("courseNames1", ""));
		assertEquals(36, prefs.getInt("lastPar1", 0));
		// Exactly one backup request per submit through the button.
		assertEquals(1, backupRequests());
		assertEquals(Stats.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void submitWithoutParOnlyWarns() {
		SaveScreen screen = saveRound("45", null);
		submit(screen, "Oak Hill", "", "", "");
		assertEquals(screen.getString(R.string.par_dialog), ShadowToast.getTextOfLatestToast());
		// Par 0 is treated like a missing par: nothing is counted, and the Stats screen is not
		// started.
		type(screen, R.id.par, "0");
		click(screen, R.id.gamehandicap);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(prefs().contains("totalGamesPlayed"));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void submitMenuItemSavesWithoutABackupRequest() {
		SaveScreen screen = saveRound("45", null);
		type(screen, R.id.par, "36");
		menu(screen, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, prefs().getInt("totalGamesPlayed", 0));
		// Submitting from menu item 0 saves the round and opens Stats but requests no backup,
		// unlike the button.
		assertEquals(0, backupRequests());
		assertEquals(Stats.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void historyKeepsTwentyRounds() {
		SharedPreferences.Editor editor = prefs().edit();
		for (int slot = 0; slot < 20; slot++)
			editor.putInt(slotKey("lastScore", slot), 60 + slot);
		editor.commit();
		submit(saveRound("45", null), "Oak Hill", "36", "", "");
		assertEquals(45, prefs().getInt("lastScore", 0));
		assertEquals(60, prefs().getInt("lastScore1", 0));
		// Only twenty slots are kept: old slot 0 (60) moves to slot 1, and old slot 18 (78) moves
		// to slot 19, so the old slot 19 value (79) is dropped.
		assertEquals(78, prefs().getInt("lastScore19", 0));
	}

	@Test
	public void helpMenuShowsEightToasts() {
		SaveScreen screen = saveRound("45", null);
		menu(screen, 1);
		assertEquals(8, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.save1_dialog)));
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.save8_dialog)));
	}

	@Test
	public void backupAgentIsNamedAndBacksUpThePreferences() {
		assertEquals(MyBackupPlace.class.getName(),
				RuntimeEnvironment.getApplication().getApplicationInfo().backupAgentName);
		Robolectric.setupBackupAgent(MyBackupPlace.class);
		// The agent's preferences file name must match the one the card uses, or the backup would
		// cover a different file.
		assertEquals(GolfTracksLite.PREFS_NAME, MyBackupPlace.PREFS_NAME);
	}
}
