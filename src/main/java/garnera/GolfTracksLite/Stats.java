/*
 * Shows a golfer's saved statistics and a handicap computed from them, all kept in one private
 * SharedPreferences file. onCreate binds the text views and calls getStats, which loads twenty
 * stored handicaps, lets min() pick and average the lowest few, rounds the result for display and
 * writes it back as CurrentHandicap. The options menu leads to a store dialog, to clearAll (which
 * resets the stats keys to placeholders), to a screenshot chain of takeScreenshot, saveBitmap and
 * openShareImageDialog, and to close. close and onResume share an "expired" preference flag, so
 * once exit is chosen a later resume of this screen finishes it at once.
 */
package garnera.GolfTracksLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click listener, but onClick acts only on btnGames.
 */
public class Stats extends Activity implements View.OnClickListener {
	/**
	 * Number of stored games; it sets how many handicaps min() collects and how many of them count
	 * toward the average.
	 */
	int totalGamesPlayed;
	public static final String PREFS_NAME = "MyPrefsFile";
	float totalHandicap;
	float averageHandicap;
	int totalGamesIndexed;
	String date;
	/**
	 * Only slots 0 to 19 are loaded and searched; min() overwrites each picked slot with 100, so
	 * the array must be reloaded from preferences before each min() call.
	 */
	float[] lastHandicap = new float[500];
	/**
	 * min() fills this in ascending order, one entry per game played, then zeroes the entries past
	 * the counted number so that the fixed sum over slots 0 to 9 includes only the counted ones.
	 */
	float[] average = new float[500];
	String playerScore1, playerScore2, playerScore3, playerScore4;
	/**
	 * Handicap result of min(); it keeps its previous value, 0.0 at start, when no games are
	 * stored.
	 */
	double CalHand;
	String course1;
	String player1a;
	String player2a;
	String player3a;
	String player4a;
	int Par;
	TextView player1, player2, player3, player4, player1Score, player2Score,
			course, player3Score, player4Score, par, lastGame;
	TextView handicap, gamesIndexed, gamesPlayed;
	Button btnGames;
	/**
	 * Mirrors the "expired" preference that close() sets and onResume() reads.
	 */
	Boolean expired;
	/**
	 * How many of the lowest handicaps min() averages, from 1 to 10; min() leaves it unchanged
	 * when no games are stored.
	 */
	int indexed = 0;
	int played;

	public void buttonAnim(Button button) {
		Animation buttonAnim = AnimationUtils.loadAnimation(this,
				R.anim.button);
		// Resetting and clearing first means a tap during a running animation starts it over from
		// the beginning.
		buttonAnim.reset();
		button.clearAnimation();
		button.startAnimation(buttonAnim);
	}

	/** How to take a screenshot and store to a file **/
	// Gets the Activity View and captures an image View isn't normally exposed
	// to full Activity instance, so we use this to get the top root view by ID

	public Bitmap takeScreenshot() {
		// getRootView climbs from widget0 to the top of the window's view tree, so the capture
		// covers the whole screen content and not just that widget.
		View v1 = findViewById(R.id.widget0).getRootView();
		// Enabling the drawing cache is what makes getDrawingCache return a rendered bitmap of the
		// view tree.
		v1.setDrawingCacheEnabled(true);
		return v1.getDrawingCache();
	}

	// takes bitmap and saves it to the external storage
	public void saveBitmap(Bitmap bitmap) {
		// Names are stamped to the second, so two shots taken in the same second get the same name
		// and the new stream replaces the earlier file.
		SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String format = s.format(new Date());
		String fullPath = Environment.getExternalStorageDirectory().toString()
				+ "/Screenshots";
		File folder = new File(fullPath);
		// mkdirs creates any missing parent folders; if it cannot, opening the stream below throws
		// FileNotFoundException and the user sees the failure toast.
		if (!folder.exists())
			folder.mkdirs();
		String imagePath = fullPath + "/GolfTracks" + format + ".png";
		File imageFile = new File(imagePath);
		// The stream also closes when writing fails, so no file handle stays open.
		try (FileOutputStream fout = new FileOutputStream(imageFile)) {
			// PNG is lossless, so the 90 quality hint does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
			fout.flush();
			fout.close();
			// Sharing starts only after the image has been fully written and flushed, so the
			// receiving app gets a complete file.
			Toast.makeText(this, "Screenshot saved.", Toast.LENGTH_SHORT).show();
			// Share image
			openShareImageDialog(imagePath);
		} catch (FileNotFoundException e) {
			// Reached when the folder or file cannot be created or opened for writing.
			Log.e("File Not Found", e.getMessage(), e);
			Toast.makeText(this, "Unable to save screenshot.", Toast.LENGTH_SHORT).show();
		} catch (IOException ioe) {
			Log.e("File Not Found", ioe.getMessage(), ioe);
			Toast.makeText(this, "Unable to save screenshot.", Toast.LENGTH_SHORT).show();
		}
	}

	// offers the saved image for sharing with other applications
	public void openShareImageDialog(String filePath) {
		// The path from saveBitmap is never empty because it always holds the folder and file
		// name.
		if (!filePath.equals("")) {
			final File file = new File(filePath);
			// A file URI that points straight at the saved PNG; the receiving app reads the image
			// from that location.
			final Uri uri = Uri.fromFile(file);
			final Intent emailIntent1 = new Intent();
			emailIntent1.setAction(Intent.ACTION_SEND);
			emailIntent1.putExtra(android.content.Intent.EXTRA_TEXT,
					"Screenshot sent via Golf Tracks Lite Play Store: https://tinyurl.com/GTLAndroid");
			emailIntent1.putExtra(android.content.Intent.EXTRA_STREAM, uri);
			emailIntent1.setType("image/*");
			// lets the receiving app read the image
			emailIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The chooser lists apps that accept ACTION_SEND with an image type; the text extra
			// travels along with the image.
			startActivity(Intent.createChooser(emailIntent1, "share via"));
		} else {
			Toast.makeText(this, "Unable to attach saved image to this app.",
					Toast.LENGTH_LONG).show();
		}
	}

	// collects the lowest handicaps in ascending order and averages the
	// best ones, how many depending on the games played
	int min() {
		// result is never changed, so the method returns 0; getStats reads CalHand and indexed
		// instead.
		int count = 0, k = 0, result = 0;
		// Repeated selection: k scans the twenty slots for one no larger than all of them, copies
		// it to the next average entry, sets the slot to 100 and restarts at slot 0. Example with
		// three games and slots 15, 12, 18, rest 100: average becomes 12, 15, 18. Once count
		// reaches totalGamesPlayed, picks are skipped and k runs out to 20.
		while (k < 20) {
			float min = lastHandicap[k];
			// Ties go to the lowest index first, and equal values each get their own turn because
			// a chosen slot is raised to 100. Unused slots hold 100, so when more games count than
			// there are values below 100, the later average entries become 100.
			if (min <= lastHandicap[0] && min <= lastHandicap[1]
					&& min <= lastHandicap[2] && min <= lastHandicap[3]
					&& min <= lastHandicap[4] && min <= lastHandicap[5]
					&& min <= lastHandicap[6] && min <= lastHandicap[7]
					&& min <= lastHandicap[8] && min <= lastHandicap[9]
					&& min <= lastHandicap[9] && min <= lastHandicap[10]
					&& min <= lastHandicap[11] && min <= lastHandicap[12]
					&& min <= lastHandicap[13] && min <= lastHandicap[14]
					&& min <= lastHandicap[15] && min <= lastHandicap[16]
					&& min <= lastHandicap[17] && min <= lastHandicap[18]
					&& min <= lastHandicap[19]) {
				if (count < totalGamesPlayed) {
					average[count++] = min;
					// Raising the slot to 100 keeps it from being picked again; k++ followed by k
					// = -1 and the k++ below puts the next scan back at slot 0.
					lastHandicap[k++] = 100;
					// restart the search from the first entry
					k = -1;
				}

			}
			k++;
		}

		// These branches map games played to the count of best handicaps used (1 to 6 games: 1, 7
		// to 8: 2, 9 to 10: 3, 11 to 12: 4, 13 to 14: 5, 15 to 16: 6, 17: 7, 18: 8, 19: 9, more:
		// 10) and zero the average slots past that count up to slot 9.
		if (totalGamesPlayed < 7) {
			average[1] = 0;
			average[2] = 0;
			average[3] = 0;
			average[4] = 0;
			average[5] = 0;
			average[6] = 0;
			average[7] = 0;
			average[8] = 0;
			average[9] = 0;
			indexed = 1;

		}
		if (totalGamesPlayed < 9 && totalGamesPlayed > 6) {

			average[2] = 0;
			average[3] = 0;
			average[4] = 0;
			average[5] = 0;
			average[6] = 0;
			average[7] = 0;
			average[8] = 0;
			average[9] = 0;
			indexed = 2;

		}
		if (totalGamesPlayed > 8 && totalGamesPlayed < 11) {
			average[3] = 0;
			average[4] = 0;
			average[5] = 0;
			average[6] = 0;
			average[7] = 0;
			average[8] = 0;
			average[9] = 0;
			indexed = 3;
		}
		if (totalGamesPlayed > 10 && totalGamesPlayed < 13) {
			average[4] = 0;
			average[5] = 0;
			average[6] = 0;
			average[7] = 0;
			average[8] = 0;
			average[9] = 0;
			indexed = 4;
		}
		if (totalGamesPlayed > 12 && totalGamesPlayed < 15) {
			average[5] = 0;
			average[6] = 0;
			average[7] = 0;
			average[8] = 0;
			average[9] = 0;
			indexed = 5;
		}
		if (totalGamesPlayed > 14 && totalGamesPlayed < 17) {
			average[6] = 0;
			average[7] = 0;
			average[8] = 0;
			average[9] = 0;
			indexed = 6;
		}
		if (totalGamesPlayed == 17) {
			average[7] = 0;
			average[8] = 0;
			average[9] = 0;
			indexed = 7;
		}

		if (totalGamesPlayed == 18) {
			average[8] = 0;
			average[9] = 0;
			indexed = 8;
		}
		if (totalGamesPlayed == 19) {
			average[9] = 0;
			indexed = 9;
		}
		if (totalGamesPlayed > 19) {
			indexed = 10;
		}

		// Sum of the counted lowest values divided by their count, times 0.96. Example: seven
		// games whose lowest handicaps are 12.0 and 14.0 give indexed 2 and (12 + 14) / 2 * 0.96 =
		// 12.48.
		if (totalGamesPlayed > 0) {
			CalHand = (average[0] + average[1] + average[2] + average[3]
					+ average[4] + average[5] + average[6] + average[7]
					+ average[8] + average[9])
					/ indexed * .96;
		}
		return result;
	}

	// rounds a number to the decimal places number of digits
	public static float Round(float Rval, int Rpl) {
		// Scales by 10 to the power Rpl, rounds to a whole number and scales back: Round(12.4849f,
		// 2) gives 1248.49, then 1248, then 12.48. Math.round on a float returns an int, so a
		// scaled value beyond the int range clamps to Integer.MAX_VALUE.
		float p = (float) Math.pow(10, Rpl);
		Rval = Rval * p;
		float tmp = Math.round(Rval);
		return tmp / p;
	}

	public void clearAll() {
		// This is where you clear the preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Writes placeholders for the stats, score, date, course, player, slope, rate and par
		// keys; nothing is removed, so getStats later reads these placeholders rather than its own
		// defaults such as "Course".
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("totalGamesPlayed", 0);
		editor.putFloat("totalHandicap", 0);
		editor.putFloat("averageHandicap", 0);
		editor.putInt("totalGamesIndexed", 0);
		editor.putString("CurrentHandicap", "___");
		// 100 is the default getStats reads for a missing slot and the value min() writes over a
		// picked one, so cleared slots rank after any real handicap below 100.
		editor.putFloat("lastHandicap", 100);
		editor.putFloat("lastHandicap1", 100);
		editor.putFloat("lastHandicap2", 100);
		editor.putFloat("lastHandicap3", 100);
		editor.putFloat("lastHandicap4", 100);
		editor.putFloat("lastHandicap5", 100);
		editor.putFloat("lastHandicap6", 100);
		editor.putFloat("lastHandicap7", 100);
		editor.putFloat("lastHandicap8", 100);
		editor.putFloat("lastHandicap9", 100);
		editor.putFloat("lastHandicap10", 100);
		editor.putFloat("lastHandicap11", 100);
		editor.putFloat("lastHandicap12", 100);
		editor.putFloat("lastHandicap13", 100);
		editor.putFloat("lastHandicap14", 100);
		editor.putFloat("lastHandicap15", 100);
		editor.putFloat("lastHandicap16", 100);
		editor.putFloat("lastHandicap17", 100);
		editor.putFloat("lastHandicap18", 100);
		editor.putFloat("lastHandicap19", 100);
		editor.putInt("lastScore", 0);
		editor.putInt("lastScore1", 0);
		editor.putInt("lastScore2", 0);
		editor.putInt("lastScore3", 0);
		editor.putInt("lastScore4", 0);
		editor.putInt("lastScore5", 0);
		editor.putInt("lastScore6", 0);
		editor.putInt("lastScore7", 0);
		editor.putInt("lastScore8", 0);
		editor.putInt("lastScore9", 0);
		editor.putInt("lastScore10", 0);
		editor.putInt("lastScore11", 0);
		editor.putInt("lastScore12", 0);
		editor.putInt("lastScore13", 0);
		editor.putInt("lastScore14", 0);
		editor.putInt("lastScore15", 0);
		editor.putInt("lastScore16", 0);
		editor.putInt("lastScore17", 0);
		editor.putInt("lastScore18", 0);
		editor.putInt("lastScore19", 0);
		editor.putString("lastDate", "____");
		editor.putString("lastDate1", "____");
		editor.putString("lastDate2", "____");
		editor.putString("lastDate3", "____");
		editor.putString("lastDate4", "____");
		editor.putString("lastDate5", "____");
		editor.putString("lastDate6", "____");
		editor.putString("lastDate7", "____");
		editor.putString("lastDate8", "____");
		editor.putString("lastDate9", "____");
		editor.putString("lastDate10", "____");
		editor.putString("lastDate11", "____");
		editor.putString("lastDate12", "____");
		editor.putString("lastDate13", "____");
		editor.putString("lastDate14", "____");
		editor.putString("lastDate15", "____");
		editor.putString("lastDate16", "____");
		editor.putString("lastDate17", "____");
		editor.putString("lastDate18", "____");
		editor.putString("lastDate19", "____");
		editor.putString("lastCourse", "____");
		editor.putString("lastCourse1", "____");
		editor.putString("lastCourse2", "____");
		editor.putString("lastCourse3", "____");
		editor.putString("lastCourse4", "____");
		editor.putString("lastCourse5", "____");
		editor.putString("lastCourse6", "____");
		editor.putString("lastCourse7", "____");
		editor.putString("lastCourse8", "____");
		editor.putString("lastCourse9", "____");
		editor.putString("lastCourse10", "____");
		editor.putString("lastCourse11", "____");
		editor.putString("lastCourse12", "____");
		editor.putString("lastCourse13", "____");
		editor.putString("lastCourse14", "____");
		editor.putString("lastCourse15", "____");
		editor.putString("lastCourse16", "____");
		editor.putString("lastCourse17", "____");
		editor.putString("lastCourse18", "____");
		editor.putString("lastCourse19", "____");
		editor.putInt("Par", 0);
		editor.putString("course", "____");
		editor.putString("player1", "______");
		editor.putString("player2", "______");
		editor.putString("player3", "______");
		editor.putString("player4", "______");
		editor.putString("playerScore1", "____");
		editor.putString("playerScore2", "____");
		editor.putString("playerScore3", "____");
		editor.putString("playerScore4", "____");
		editor.putString("date", "___");
		editor.putFloat("lastSlope", 0);
		editor.putFloat("lastSlope1", 0);
		editor.putFloat("lastSlope2", 0);
		editor.putFloat("lastSlope3", 0);
		editor.putFloat("lastSlope4", 0);
		editor.putFloat("lastRate", 0);
		editor.putFloat("lastRate1", 0);
		editor.putFloat("lastRate2", 0);
		editor.putFloat("lastRate3", 0);
		editor.putFloat("lastRate4", 0);
		editor.putInt("lastPar", 0);
		editor.putInt("lastPar1", 0);
		editor.putInt("lastPar2", 0);
		editor.putInt("lastPar3", 0);
		editor.putInt("lastPar4", 0);
		// commit writes synchronously before the views are reset, so the next getStats reads the
		// cleared values.
		editor.commit();
		// Only the views change here; in-memory fields such as CalHand and lastHandicap keep their
		// values until getStats runs again.
		handicap.setText("0");
		gamesIndexed.setText("0");
		gamesPlayed.setText("0");
		course.setText("0");
		par.setText("0");
		player1.setText("_____");
		player2.setText("_____");
		player3.setText("_____");
		player4.setText("_____");
		player1Score.setText("0");
		player2Score.setText("0");
		player3Score.setText("0");
		player4Score.setText("0");
		lastGame.setText("Last Game:");

		Toast.makeText(this, "Stats cleared successfully.", Toast.LENGTH_SHORT).show();

	}

	public void close() {
		// The flag is stored so that onResume finishes this screen if it is shown again after
		// exit; finish then closes the current instance.
		expired = true;
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("expired", expired);
		editor.commit();
		Stats.this.finish();
	}

	/**
	 * Must run after onCreate has bound the text views, because the end of this method writes to
	 * them.
	 */
	public void getStats() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		totalGamesPlayed = settings.getInt("totalGamesPlayed", 0);
		Par = settings.getInt("Par", 0);
		totalHandicap = settings.getFloat("totalHandicap", 0);
		averageHandicap = settings.getFloat("averageHandicap", 0);
		totalGamesIndexed = settings.getInt("totalGamesIndexed", 0);
		// Missing keys read as 100, the same value min() treats as already used.
		lastHandicap[0] = settings.getFloat("lastHandicap", 100);
		lastHandicap[1] = settings.getFloat("lastHandicap1", 100);
		lastHandicap[2] = settings.getFloat("lastHandicap2", 100);
		lastHandicap[3] = settings.getFloat("lastHandicap3", 100);
		lastHandicap[4] = settings.getFloat("lastHandicap4", 100);
		lastHandicap[5] = settings.getFloat("lastHandicap5", 100);
		lastHandicap[6] = settings.getFloat("lastHandicap6", 100);
		lastHandicap[7] = settings.getFloat("lastHandicap7", 100);
		lastHandicap[8] = settings.getFloat("lastHandicap8", 100);
		lastHandicap[9] = settings.getFloat("lastHandicap9", 100);
		lastHandicap[10] = settings.getFloat("lastHandicap10", 100);
		lastHandicap[11] = settings.getFloat("lastHandicap11", 100);
		lastHandicap[12] = settings.getFloat("lastHandicap12", 100);
		lastHandicap[13] = settings.getFloat("lastHandicap13", 100);
		lastHandicap[14] = settings.getFloat("lastHandicap14", 100);
		lastHandicap[15] = settings.getFloat("lastHandicap15", 100);
		lastHandicap[16] = settings.getFloat("lastHandicap16", 100);
		lastHandicap[17] = settings.getFloat("lastHandicap17", 100);
		lastHandicap[18] = settings.getFloat("lastHandicap18", 100);
		lastHandicap[19] = settings.getFloat("lastHandicap19", 100);

		course1 = settings.getString("course", "Course");
		player1a = settings.getString("player1", "Player1");
		player2a = settings.getString("player2", "Player2");
		player3a = settings.getString("player3", "Player3");
		player4a = settings.getString("player4", "Player4");
		playerScore1 = settings.getString("playerScore1", "0");
		playerScore2 = settings.getString("playerScore2", "0");
		playerScore3 = settings.getString("playerScore3", "0");
		playerScore4 = settings.getString("playerScore4", "0");

		date = settings.getString("date", "0");
		// Must follow the lastHandicap loads, because min() consumes that array by overwriting
		// picked slots with 100.
		min();
		// The display is rounded to two places, while CurrentHandicap below stores the unrounded
		// double.
		float rounded = Round((float) CalHand, 2);

		handicap.setText(Float.toString(rounded));
		// With no games, min() leaves indexed unchanged, so 0 is shown directly.
		if (totalGamesPlayed < 1) {
			gamesIndexed.setText("0");
		} else {
			gamesIndexed.setText(Integer.toString(indexed));
		}
		gamesPlayed.setText(Integer.toString(totalGamesPlayed));
		course.setText((course1.toString()));
		par.setText(Integer.toString(Par));
		player1.setText((player1a.toString()));
		player2.setText((player2a.toString()));
		player3.setText((player3a.toString()));
		player4.setText((player4a.toString()));
		player1Score.setText(playerScore1.toString());
		player2Score.setText(playerScore2.toString());
		player3Score.setText(playerScore3.toString());
		player4Score.setText((playerScore4.toString()));
		lastGame.setText("Last Game:     " + date.toString());
		SharedPreferences.Editor editor = settings.edit();
		// Stores the full-precision handicap as text under CurrentHandicap, the key clearAll
		// resets to "___".
		editor.putString("CurrentHandicap", Double.toString(CalHand));
		editor.commit();
	}

	public void onClick(View v) {

		// btnGames is the only view that onCreate registers with this listener.
		if (v == btnGames) {
			buttonAnim((Button) v);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// setCancelable(false) means the dialog closes only through its two buttons.
			builder.setMessage(R.string.market_dialog).setCancelable(false)
					.setPositiveButton(R.string.okay_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										Uri marketUri = Uri
												.parse("market://details?id=garnera.GolfTracksPro");
										Intent marketIntent = new Intent(
												Intent.ACTION_VIEW, marketUri);
										// If no installed app handles the market scheme,
										// startActivity throws ActivityNotFoundException, which is
										// caught below and shown as a toast.
										startActivity(marketIntent);
									} catch (ActivityNotFoundException anfe) {
										Toast.makeText(Stats.this, "The marketplace is unavailable at this time.",
												Toast.LENGTH_SHORT).show();
									}
								}
							})
					.setNegativeButton(R.string.cancel_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats);
		// Each view is looked up and limited to one line before getStats fills it.
		handicap = (TextView) findViewById(R.id.handicap);
		handicap.setSingleLine(true);
		gamesIndexed = (TextView) findViewById(R.id.gamesIndexed);
		gamesIndexed.setSingleLine(true);
		gamesPlayed = (TextView) findViewById(R.id.gamesPlayed);
		gamesPlayed.setSingleLine(true);
		course = (TextView) findViewById(R.id.course);
		course.setSingleLine(true);
		par = (TextView) findViewById(R.id.par);
		par.setSingleLine(true);
		player1 = (TextView) findViewById(R.id.player1);
		player1.setSingleLine(true);
		player2 = (TextView) findViewById(R.id.player2);
		player2.setSingleLine(true);
		player3 = (TextView) findViewById(R.id.player3);
		player3.setSingleLine(true);
		player4 = (TextView) findViewById(R.id.player4);
		player4.setSingleLine(true);
		player1Score = (TextView) findViewById(R.id.player1Score);
		player1Score.setSingleLine(true);
		player2Score = (TextView) findViewById(R.id.player2Score);
		player2Score.setSingleLine(true);
		player3Score = (TextView) findViewById(R.id.player3Score);
		player3Score.setSingleLine(true);
		player4Score = (TextView) findViewById(R.id.player4Score);
		player4Score.setSingleLine(true);
		lastGame = (TextView) findViewById(R.id.lastGame);
		lastGame.setSingleLine(true);
		btnGames = (Button) findViewById(R.id.btnGames);
		btnGames.setOnClickListener(this);
		// getStats runs last, once every view it writes to is bound.
		getStats();

		// reset the VM policy to a default one
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		// A policy built from an empty builder enables no checks, and it replaces the VM policy
		// for the whole process, including during later screenshot sharing.
		StrictMode.setVmPolicy(builder.build());

	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Runs on every return to this screen, so an expired flag stored by close() ends it even
		// when it comes back from the background.
		expired = settings.getBoolean("expired", false);
		if (expired == true) {
			Stats.this.finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0 to 3 are the cases handled in onOptionsItemSelected; item 2 has literal label
		// text, the others come from string resources.
		menu.add(Menu.NONE, 0, Menu.NONE, R.string.all_dialog);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.clearall_dialog);
		menu.add(Menu.NONE, 2, Menu.NONE, "Screen Shot");
		menu.add(Menu.NONE, 3, Menu.NONE, R.string.exit_dialog);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Shows the same store dialog that the games button opens in onClick.
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.market_dialog).setCancelable(false)
					.setPositiveButton(R.string.okay_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										Uri marketUri = Uri
												.parse("market://details?id=garnera.GolfTracksPro");
										Intent marketIntent = new Intent(
												Intent.ACTION_VIEW, marketUri);
										startActivity(marketIntent);
									} catch (ActivityNotFoundException anfe) {
										Toast.makeText(Stats.this, "The marketplace is unavailable at this time.",
												Toast.LENGTH_SHORT).show();
									}
								}
							})
					.setNegativeButton(R.string.cancel_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			return true;
		case 1:
			clearAll();
			return true;
		case 2:
			// Capture, save and share run one after another on this thread; saveBitmap opens the
			// share chooser only if the write succeeds.
			Bitmap bitmap = takeScreenshot();
			saveBitmap(bitmap);
			return true;
		case 3:
			close();
			return true;

		}
		// Unknown ids return false so the platform's default menu handling applies.
		return false;
	}
}
