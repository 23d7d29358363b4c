/*
 * Checks the Stats screen: the handicap index worked from the stored differentials, the last-game
 * details, the Round helper, clearing the history, and the exit that closes every screen.
 * openStats starts the card and follows its menu item 4 to build Stats from the intent the card
 * started. storeDifferentials writes a game count and the lastHandicap slots using slotKey's
 * numbering. Each index is the mean of the lowest counted differentials times 0.96, and the number
 * counted depends on games played.
 */
package garnera.GolfTracksLite;

import static garnera.GolfTracksLite.ScorecardTest.menu;
import static garnera.GolfTracksLite.ScorecardTest.prefs;
import static garnera.GolfTracksLite.ScorecardTest.start;
import static garnera.GolfTracksLite.ScorecardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-14: the stats as the card's menu item 4 or a submit opens them. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

	static Stats openStats() {
		GolfTracksLite card = start();
		menu(card, 4);
		return Robolectric.buildActivity(Stats.class, shadowOf(card).getNextStartedActivity()).setup().get();
	}

	/** The history's key for a slot: slot 0 has no number. */
	static String slotKey(String name, int slot) {
		return slot == 0 ? name : name + slot;
	}

	/**
	 * Writes the game count and the differentials into slots 0 upward; the count and the number of
	 * slots are set separately.
	 */
	static void storeDifferentials(int games, float... differentials) {
		SharedPreferences.Editor editor = prefs().edit().putInt("totalGamesPlayed", games);
		for (int slot = 0; slot < differentials.length; slot++)
			editor.putFloat(slotKey("lastHandicap", slot), differentials[slot]);
		editor.commit();
	}

	@Test
	public void statsShowTheIndexAndTheLastGame() {
		storeDifferentials(3, 18f, 9.8f, 12f);
		prefs().edit().putString("course", "Oak Hill").putInt("Par", 72).putString("player1", "Ann")
				.putString("playerScore1", "90").putString("date", "Thu Dec 17 ").commit();
		Stats stats = openStats();
		// One differential is counted for 3 games: the lowest, 9.8, times 0.96 is 9.408, shown as
		// 9.41.
		assertEquals("9.41", text(stats, R.id.handicap));
		assertEquals("1", text(stats, R.id.gamesIndexed));
		assertEquals("3", text(stats, R.id.gamesPlayed));
		assertEquals("Oak Hill", text(stats, R.id.course));
		assertEquals("72", text(stats, R.id.par));
		assertEquals("Ann", text(stats, R.id.player1));
		assertEquals("90", text(stats, R.id.player1Score));
		assertEquals("Last Game:     Thu Dec 17 ", text(stats, R.id.lastGame));
	}

	@Test
	public void indexCountsTheLowestDifferentialsByGamesPlayed() {
		float[] differentials = new float[20];
		for (int slot = 0; slot < 20; slot++)
			differentials[slot] = 30 - slot;
		int[] games = { 6, 7, 8, 9, 10, 20, 25 };
		String[] counted = { "1", "2", "2", "3", "3", "10", "10" };
		// The slots hold 30 down to 11. Six games count the lowest, 11 × 0.96 = 10.56; seven count
		// 11 and 12, 11.5 × 0.96 = 11.04; nine count three, 12 × 0.96 = 11.52; twenty count ten,
		// 15.5 × 0.96 = 14.88.
		String[] index = { "10.56", "11.04", "11.04", "11.52", "11.52", "14.88", "14.88" };
		for (int i = 0; i < games.length; i++) {
			storeDifferentials(games[i], differentials);
			Stats stats = openStats();
			assertEquals(counted[i], text(stats, R.id.gamesIndexed));
			assertEquals(index[i], text(stats, R.id.handicap));
		}
	}

	@Test
	public void roundKeepsTheGivenPlaces() {
		assertEquals(9.41f, Stats.Round(9.408f, 2), 0);
		assertEquals(3f, Stats.Round(2.5f, 0), 0);
		// Halves round up toward positive infinity: 2.5 becomes 3 and −2.5 becomes −2.
		assertEquals(-2f, Stats.Round(-2.5f, 0), 0);
		assertEquals(15.6f, Stats.Round(15.646153f, 1), 0);
	}

	@Test
	public void clearStatsResetsTheHistory() {
		storeDifferentials(3, 18f, 9.8f, 12f);
		Stats stats = openStats();
		menu(stats, 1);
		assertEquals("Stats cleared successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(stats, R.id.handicap));
		assertEquals("0", text(stats, R.id.gamesPlayed));
		assertEquals(0, prefs().getInt("totalGamesPlayed", -1));
		// Clearing sets the game count to 0 and slot 0 to 100; the screen shows "0" at once and
		// "0.0" when reopened.
		assertEquals(100f, prefs().getFloat("lastHandicap", 0), 0);
		assertEquals("0.0", text(openStats(), R.id.handicap));
	}

	@Test
	public void exitClosesEveryScreenUntilTheCardStartsAgain() {
		ActivityController<GolfTracksLite> card = Robolectric.buildActivity(GolfTracksLite.class).setup();
		ActivityController<SaveScreen> save = Robolectric.buildActivity(SaveScreen.class).setup();
		Stats stats = Robolectric.buildActivity(Stats.class).setup().get();
		menu(stats, 3);
		assertTrue(stats.isFinishing());
		assertTrue(prefs().getBoolean("expired", false));
		// Exit marks the app expired, so open screens finish when resumed, and a new card start
		// clears the mark.
		assertTrue(save.pause().resume().get().isFinishing());
		assertTrue(card.pause().resume().get().isFinishing());
		start();
		assertFalse(prefs().getBoolean("expired", true));
	}
}
