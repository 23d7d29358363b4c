/*
 * Shows the four players' scores passed in the launching Intent and lets the user enter course
 * par, slope, rating, name and date. As those fields change, calculate() turns each score into a
 * game handicap. On confirmation, saveScoreHandicap() pushes the round into a 20-slot history in
 * SharedPreferences and then opens the Stats screen. The recent-course list loaded in onCreate
 * feeds a spinner that refills the course fields. calculate must run before a save because it sets
 * the handicaps, par, slope, rating and course the save writes. An "expired" preference flag is
 * cleared in onCreate, set by close(), and makes onResume finish the screen.
 */
package garnera.GolfTracksLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * All working state is held in instance fields shared by calculate, saveScoreHandicap, the view
 * listeners and the lifecycle methods.
 */
public class SaveScreen extends Activity {
	/**
	 * Name of the preferences file used by every read and write in this class.
	 */
	public static final String PREFS_NAME = "MyPrefsFile"; 
	String mapname;
	/**
	 * handi1..handi4 hold the latest result of calculate, one per player; slope and rating are
	 * parsed from the text boxes and are 0 when the box does not parse.
	 */
	float rating, slope, handi1, handi2, handi3, handi4, averageHandicap;
	/**
	 * History arrays use index 0 for the newest entry; saveScoreHandicap loads them and writes
	 * them back shifted by one slot.
	 */
	float[] lastHandicap = new float[20];
	int totalGamesPlayed, totalGamesIndexed, p1Score, p2Score, p3Score, p4Score, backNine, pars;
	int[] lastScore = new int[20];
	String[] lastDate = new String[20];
	String[] lastCourse = new String[20];
	/**
	 * Indexes 1 to 5 line up with prevCourses 1 to 5; onCreate sets index 0 to zero to match the
	 * blank spinner entry.
	 */
	float[] lastSlope = new float[6];
	float[] lastRate = new float[6];
	int[] lastPar = new int[6];
	float totalHandicap;
	Calendar calendar = Calendar.getInstance();
	String today;
	LinearLayout widget0;
	TextView parName, score1, score2, score3, score4, handicap1, handicap2, handicap3, handicap4, player1, player2, player3, player4;
	EditText par,courseName, courseSlope, courseRating, date;
	Button gamehandicap;
	Spinner courseSpin;
	String player1Name, player2Name, player3Name, player4Name, player1Score, player2Score,player3Score, player4Score, course;
	/**
	 * calculate sets this true on both of its branches; the submit dialogs save only when it is
	 * true.
	 */
	Boolean calHandi = false;
	/**
	 * Slot 0 holds a single-space placeholder shown as the blank spinner choice; slots 1 to 5 hold
	 * recent course names loaded in onCreate, newest in slot 1.
	 */
	String[] prevCourses = new String[6];
	Boolean expired;

	
	/**
	 * Tells the Android backup service that this app's data changed; it is called after a save
	 * from the button's dialog.
	 */
	public void requestBackup(){
		BackupManager bm = new BackupManager (this);
		bm.dataChanged();
	}
	
	/**
	 * Loads the text-box animation each time; clearAnimation before startAnimation restarts the
	 * effect even if the box is still animating.
	 */
	public void txtBoxAnim(final EditText box){
		final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.textbox);
		myAnim.reset();
		box.clearAnimation();
		box.startAnimation(myAnim);
	}
	
	/**
	 * Same restart pattern as txtBoxAnim, using the button animation resource.
	 */
	public void buttonAnim(final Button b){
		final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button);
		myAnim.reset();
		b.clearAnimation();
		b.startAnimation(myAnim);
	}
	
	/**
	 * The flag is committed before finish() so that onResume of any later-resumed instance of this
	 * screen reads true and closes.
	 */
	public void close(){
		expired = true;
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("expired", expired);
		editor.commit();
		finish();
	}
	
	/**
	 * Parses the four scores with Integer.parseInt without a fallback, so a non-integer score text
	 * throws NumberFormatException out of this method.
	 */
	public void calculate(){
		course = courseName.getText().toString();
		p1Score = Integer.parseInt(score1.getText().toString());
		p2Score = Integer.parseInt(score2.getText().toString());
		p3Score = Integer.parseInt(score3.getText().toString());
		p4Score = Integer.parseInt(score4.getText().toString());
		// Empty or unparsable par, slope and rating become 0; a 0 rating or slope fails the range
		// test below and sends the calculation to the par-based branch.
		try { pars = Integer.parseInt(par.getText().toString()); } catch (NumberFormatException e) {pars = 0;}
		try { slope = Float.parseFloat(courseSlope.getText().toString());} catch (NumberFormatException e) {slope = 0.0f;}
		try { rating = Float.parseFloat(courseRating.getText().toString());} catch (NumberFormatException e) {rating = 0.0f;}
		// Uses the differential formula only when rating is within 60 to 80 and slope within 100
		// to 160, both inclusive. For example, score 90, rating 72, slope 130 with backNine ≥ 1
		// gives (90 - 72) * 113 / 130 ≈ 15.65.
		if((rating >= 60.0f && rating <= 80.0f) && (slope >= 100.0f && slope <= 160.0f)){
			// backNine ≥ 1 uses the score as entered; otherwise the score is doubled first, so a
			// 45 with rating 72 and slope 130 gives (90 - 72) * 113 / 130 ≈ 15.65 as well.
			if(backNine >= 1){
				handi1 = ((p1Score-rating)*113)/(slope);
				handi2 = ((p2Score-rating)*113)/(slope);
				handi3 = ((p3Score-rating)*113)/(slope);
				handi4 = ((p4Score-rating)*113)/(slope);
			}
			else {
				handi1 = ((2*p1Score-rating)*113)/(slope);
				handi2 = ((2*p2Score-rating)*113)/(slope);
				handi3 = ((2*p3Score-rating)*113)/(slope);
				handi4 = ((2*p4Score-rating)*113)/(slope);
			}
			// Float.toString writes the full float text, such as 15.646154, with no rounding.
			handicap1.setText(Float.toString(handi1));
			handicap2.setText(Float.toString(handi2));
			handicap3.setText(Float.toString(handi3));
			handicap4.setText(Float.toString(handi4));
			calHandi = true;
		} else {
			// Without a usable rating and slope, the handicap is strokes over par. For example,
			// score 85 with par 72 gives 13, and on the doubled path score 40 with par 36 gives 2
			// * 4 = 8.
			if(backNine >= 1){
				handi1 = p1Score-pars;
				handi2 = p2Score-pars;
				handi3 = p3Score-pars;
				handi4 = p4Score-pars;
			}
			else {
				handi1 = 2*(p1Score-pars);
				handi2 = 2*(p2Score-pars);
				handi3 = 2*(p3Score-pars);
				handi4 = 2*(p4Score-pars);
			}
			handicap1.setText(Float.toString(handi1));
			handicap2.setText(Float.toString(handi2));
			handicap3.setText(Float.toString(handi3));
			handicap4.setText(Float.toString(handi4));
			calHandi = true;
		}
	}

	/**
	 * Loads all 20 slots of the four histories and writes them back shifted by one: the new round
	 * goes into slot 0, old slot i moves to i + 1, and old slot 19 is dropped. Unused slots read
	 * as 100 for handicaps, 0 for scores and "____" for text.
	 */
	public void saveScoreHandicap(){

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		totalGamesPlayed = settings.getInt("totalGamesPlayed", 0);
		totalGamesIndexed = settings.getInt("totalGamesIndexed", 0);
		totalHandicap = settings.getFloat("totalHandicap", 0);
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
		lastScore[0] = settings.getInt("lastScore", 0);
		lastScore[1] = settings.getInt("lastScore1", 0);
		lastScore[2] = settings.getInt("lastScore2", 0);
		lastScore[3] = settings.getInt("lastScore3", 0);
		lastScore[4] = settings.getInt("lastScore4", 0);
		lastScore[5] = settings.getInt("lastScore5", 0);
		lastScore[6] = settings.getInt("lastScore6", 0);
		lastScore[7] = settings.getInt("lastScore7", 0);
		lastScore[8] = settings.getInt("lastScore8", 0);
		lastScore[9] = settings.getInt("lastScore9", 0);
		lastScore[10] = settings.getInt("lastScore10", 0);
		lastScore[11] = settings.getInt("lastScore11", 0);
		lastScore[12] = settings.getInt("lastScore12", 0);
		lastScore[13] = settings.getInt("lastScore13", 0);
		lastScore[14] = settings.getInt("lastScore14", 0);
		lastScore[15] = settings.getInt("lastScore15", 0);
		lastScore[16] = settings.getInt("lastScore16", 0);
		lastScore[17] = settings.getInt("lastScore17", 0);
		lastScore[18] = settings.getInt("lastScore18", 0);
		lastScore[19] = settings.getInt("lastScore19", 0);
		lastDate[0] = settings.getString("lastDate", "____");
		lastDate[1] = settings.getString("lastDate1", "____");
		lastDate[2] = settings.getString("lastDate2", "____");
		lastDate[3] = settings.getString("lastDate3", "____");
		lastDate[4] = settings.getString("lastDate4", "____");
		lastDate[5] = settings.getString("lastDate5", "____");
		lastDate[6] = settings.getString("lastDate6", "____");
		lastDate[7] = settings.getString("lastDate7", "____");
		lastDate[8] = settings.getString("lastDate8", "____");
		lastDate[9] = settings.getString("lastDate9", "____");
		lastDate[10] = settings.getString("lastDate10", "____");
		lastDate[11] = settings.getString("lastDate11", "____");
		lastDate[12] = settings.getString("lastDate12", "____");
		lastDate[13] = settings.getString("lastDate13", "____");
		lastDate[14] = settings.getString("lastDate14", "____");
		lastDate[15] = settings.getString("lastDate15", "____");
		lastDate[16] = settings.getString("lastDate16", "____");
		lastDate[17] = settings.getString("lastDate17", "____");
		lastDate[18] = settings.getString("lastDate18", "____");
		lastDate[19] = settings.getString("lastDate19", "____");
		lastCourse[0] = settings.getString("lastCourse", "____");
		lastCourse[1] = settings.getString("lastCourse1", "____");
		lastCourse[2] = settings.getString("lastCourse2", "____");
		lastCourse[3] = settings.getString("lastCourse3", "____");
		lastCourse[4] = settings.getString("lastCourse4", "____");
		lastCourse[5] = settings.getString("lastCourse5", "____");
		lastCourse[6] = settings.getString("lastCourse6", "____");
		lastCourse[7] = settings.getString("lastCourse7", "____");
		lastCourse[8] = settings.getString("lastCourse8", "____");
		lastCourse[9] = settings.getString("lastCourse9", "____");
		lastCourse[10] = settings.getString("lastCourse10", "____");
		lastCourse[11] = settings.getString("lastCourse11", "____");
		lastCourse[12] = settings.getString("lastCourse12", "____");
		lastCourse[13] = settings.getString("lastCourse13", "____");
		lastCourse[14] = settings.getString("lastCourse14", "____");
		lastCourse[15] = settings.getString("lastCourse15", "____");
		lastCourse[16] = settings.getString("lastCourse16", "____");
		lastCourse[17] = settings.getString("lastCourse17", "____");
		lastCourse[18] = settings.getString("lastCourse18", "____");
		lastCourse[19] = settings.getString("lastCourse19", "____");

		// Both counters are at least 1 after incrementing, so the average never divides by zero.
		// Only player 1's handicap is added: a total of 30 over 2 games plus 15 gives 45 / 3 = 15.
		totalGamesPlayed++;
		totalGamesIndexed++;
		totalHandicap = totalHandicap + handi1;
		averageHandicap = totalHandicap/totalGamesIndexed;
		SharedPreferences.Editor editor = settings.edit(); 
		editor.putInt("totalGamesPlayed", totalGamesPlayed);
		editor.putInt("totalGamesIndexed", totalGamesIndexed);
		editor.putFloat("totalHandicap", totalHandicap);
		editor.putFloat("averageHandicap", averageHandicap);
		// Slot 0 is stored under the bare key and slot i under the key with suffix i; the pairs
		// below copy old slot i - 1 into key i.
		editor.putFloat("lastHandicap", handi1);
		editor.putFloat("lastHandicap1", lastHandicap[0]);
		editor.putFloat("lastHandicap2", lastHandicap[1]);
		editor.putFloat("lastHandicap3", lastHandicap[2]);
		editor.putFloat("lastHandicap4", lastHandicap[3]);
		editor.putFloat("lastHandicap5", lastHandicap[4]);
		editor.putFloat("lastHandicap6", lastHandicap[5]);
		editor.putFloat("lastHandicap7", lastHandicap[6]);
		editor.putFloat("lastHandicap8", lastHandicap[7]);
		editor.putFloat("lastHandicap9", lastHandicap[8]);
		editor.putFloat("lastHandicap10", lastHandicap[9]);
		editor.putFloat("lastHandicap11", lastHandicap[10]);
		editor.putFloat("lastHandicap12", lastHandicap[11]);
		editor.putFloat("lastHandicap13", lastHandicap[12]);
		editor.putFloat("lastHandicap14", lastHandicap[13]);
		editor.putFloat("lastHandicap15", lastHandicap[14]);
		editor.putFloat("lastHandicap16", lastHandicap[15]);
		editor.putFloat("lastHandicap17", lastHandicap[16]);
		editor.putFloat("lastHandicap18", lastHandicap[17]);
		editor.putFloat("lastHandicap19", lastHandicap[18]);
		// Only player 1's score enters the score history.
		editor.putInt("lastScore", p1Score);
		editor.putInt("lastScore1", lastScore[0]);
		editor.putInt("lastScore2", lastScore[1]);
		editor.putInt("lastScore3", lastScore[2]);
		editor.putInt("lastScore4", lastScore[3]);
		editor.putInt("lastScore5", lastScore[4]);
		editor.putInt("lastScore6", lastScore[5]);
		editor.putInt("lastScore7", lastScore[6]);
		editor.putInt("lastScore8", lastScore[7]);
		editor.putInt("lastScore9", lastScore[8]);
		editor.putInt("lastScore10", lastScore[9]);
		editor.putInt("lastScore11", lastScore[10]);
		editor.putInt("lastScore12", lastScore[11]);
		editor.putInt("lastScore13", lastScore[12]);
		editor.putInt("lastScore14", lastScore[13]);
		editor.putInt("lastScore15", lastScore[14]);
		editor.putInt("lastScore16", lastScore[15]);
		editor.putInt("lastScore17", lastScore[16]);
		editor.putInt("lastScore18", lastScore[17]);
		editor.putInt("lastScore19", lastScore[18]);
		// The history date is the field today, set once in onCreate, not the text of the editable
		// date field. That one is saved separately under "date".
		editor.putString("lastDate", today);
		editor.putString("lastDate1", lastDate[0]);
		editor.putString("lastDate2", lastDate[1]);
		editor.putString("lastDate3", lastDate[2]);
		editor.putString("lastDate4", lastDate[3]);
		editor.putString("lastDate5", lastDate[4]);
		editor.putString("lastDate6", lastDate[5]);
		editor.putString("lastDate7", lastDate[6]);
		editor.putString("lastDate8", lastDate[7]);
		editor.putString("lastDate9", lastDate[8]);
		editor.putString("lastDate10", lastDate[9]);
		editor.putString("lastDate11", lastDate[10]);
		editor.putString("lastDate12", lastDate[11]);
		editor.putString("lastDate13", lastDate[12]);
		editor.putString("lastDate14", lastDate[13]);
		editor.putString("lastDate15", lastDate[14]);
		editor.putString("lastDate16", lastDate[15]);
		editor.putString("lastDate17", lastDate[16]);
		editor.putString("lastDate18", lastDate[17]);
		editor.putString("lastDate19", lastDate[18]);
		// The course value here is the untrimmed text that calculate read; the next statement
		// replaces it with the trimmed text for the recent-course list and the "course" key.
		editor.putString("lastCourse", course);
		editor.putString("lastCourse1", lastCourse[0]);
		editor.putString("lastCourse2", lastCourse[1]);
		editor.putString("lastCourse3", lastCourse[2]);
		editor.putString("lastCourse4", lastCourse[3]);
		editor.putString("lastCourse5", lastCourse[4]);
		editor.putString("lastCourse6", lastCourse[5]);
		editor.putString("lastCourse7", lastCourse[6]);
		editor.putString("lastCourse8", lastCourse[7]);
		editor.putString("lastCourse9", lastCourse[8]);
		editor.putString("lastCourse10", lastCourse[9]);
		editor.putString("lastCourse11", lastCourse[10]);
		editor.putString("lastCourse12", lastCourse[11]);
		editor.putString("lastCourse13", lastCourse[12]);
		editor.putString("lastCourse14", lastCourse[13]);
		editor.putString("lastCourse15", lastCourse[14]);
		editor.putString("lastCourse16", lastCourse[15]);
		editor.putString("lastCourse17", lastCourse[16]);
		editor.putString("lastCourse18", lastCourse[17]);
		editor.putString("lastCourse19", lastCourse[18]);
		course = courseName.getText().toString().trim();
		// A new name goes to recent slot 1 only when it differs from all five stored names. The
		// older entries then shift down one place and the fifth is dropped, and slope, rating and
		// par shift in step using the values loaded in onCreate. A matching name leaves the list
		// unchanged, and so does an empty name when any slot is still "".
		if((course.compareTo(prevCourses[1]) != 0)&(course.compareTo(prevCourses[2]) != 0)&(course.compareTo(prevCourses[3]) != 0)&(course.compareTo(prevCourses[4]) != 0)&(course.compareTo(prevCourses[5]) != 0)){
			editor.putString("courseNames1", course);
			editor.putString("courseNames2", prevCourses[1]);
			editor.putString("courseNames3", prevCourses[2]);
			editor.putString("courseNames4", prevCourses[3]);
			editor.putString("courseNames5", prevCourses[4]);
			editor.putFloat("lastSlope1", slope);
			editor.putFloat("lastSlope2", lastSlope[1]);
			editor.putFloat("lastSlope3", lastSlope[2]);
			editor.putFloat("lastSlope4", lastSlope[3]);
			editor.putFloat("lastSlope5", lastSlope[4]);
			editor.putFloat("lastRate1", rating);
			editor.putFloat("lastRate2", lastRate[1]);
			editor.putFloat("lastRate3", lastRate[2]);
			editor.putFloat("lastRate4", lastRate[3]);
			editor.putFloat("lastRate5", lastRate[4]);
			editor.putInt("lastPar1", pars);
			editor.putInt("lastPar2", lastPar[1]);
			editor.putInt("lastPar3", lastPar[2]);
			editor.putInt("lastPar4", lastPar[3]);
			editor.putInt("lastPar5", lastPar[4]);
		}
		// These keys keep only the current round and are overwritten on each save. The player
		// names and score strings are the values taken from the Intent extras in onCreate.
		editor.putInt("Par", pars);
		editor.putString("course", course);
		editor.putString("player1", player1Name);
		editor.putString("player2", player2Name);
		editor.putString("player3", player3Name);
		editor.putString("player4", player4Name);
		editor.putString("playerScore1", player1Score);
		editor.putString("playerScore2", player2Score);
		editor.putString("playerScore3", player3Score);
		editor.putString("playerScore4", player4Score);
		editor.putString("date", date.getText().toString());
		editor.commit();
	}
	/**
	 * Must run after setContentView because it binds the views from the savescreen layout. The
	 * spinner adapter is built over prevCourses before onCreate fills slots 1 to 5.
	 */
	public void setupUI(){
		gamehandicap = (Button) findViewById(R.id.gamehandicap); 
		par = (EditText) findViewById(R.id.par);
		par.setSingleLine(true);
		courseSlope = (EditText) findViewById(R.id.courseSlope);
		courseSlope.setSingleLine(true);
		courseRating = (EditText) findViewById(R.id.courseRating);
		courseRating.setSingleLine(true);
		courseName = (EditText) findViewById(R.id.courseName);
		courseSpin = (Spinner) findViewById(R.id.courseSpin);
		courseName.setSingleLine(true);
		handicap1 = (TextView) findViewById(R.id.handicap1);
		handicap1.setSingleLine(true);
		handicap2 = (TextView) findViewById(R.id.handicap2);
		handicap2.setSingleLine(true);
		handicap3 = (TextView) findViewById(R.id.handicap3);
		handicap3.setSingleLine(true);
		handicap4 = (TextView) findViewById(R.id.handicap4);
		handicap4.setSingleLine(true);
		score1 = (TextView) findViewById(R.id.score1);
		score2 = (TextView) findViewById(R.id.score2);
		score3 = (TextView) findViewById(R.id.score3);
		score4 = (TextView) findViewById(R.id.score4);
		player1 = (TextView) findViewById(R.id.player1);
		player2 = (TextView) findViewById(R.id.player2);
		player3 = (TextView) findViewById(R.id.player3);
		player4 = (TextView) findViewById(R.id.player4);
		parName = (TextView) findViewById (R.id.parName);
		date = (EditText) findViewById (R.id.date);
		date.setSingleLine(true);
		widget0 = (LinearLayout) findViewById (R.id.widget0);
		ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, prevCourses);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		courseSpin.setAdapter(adapter);
		courseSpin.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Checks recent slots 5 down to 1 against the selected item and copies the matching
			// slot's name, par, slope and rating into the boxes. Setting the name fires its
			// watcher, which resets the spinner to slot 0; setting par, slope and rating each fire
			// calculate.
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String temp = "";
		         try {
		             temp = (String) courseSpin.getSelectedItem();
		         }
		         catch(NumberFormatException e) {
		         }
		         // Slot 0 is not checked, so choosing the blank entry leaves the boxes as they
		         // are.
		         for(int x = 5; x > 0; x--){
		         if(temp == prevCourses[x]){
		        	 courseName.setText(prevCourses[x]);
		        	 par.setText(Integer.toString(lastPar[x]));
		        	 courseSlope.setText(Float.toString(lastSlope[x]));
		        	 courseRating.setText(Float.toString(lastRate[x]));
		         }
		         }
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		widget0.setOnTouchListener(new OnTouchListener() {
			// Touching the background moves focus to the layout and hides the soft keyboard;
			// returning false lets the touch continue to other handlers.
			public boolean onTouch(View arg0, MotionEvent arg1) {
				widget0.requestFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(widget0.getWindowToken(), 0);
				return false;
			}
		});
		date.setOnFocusChangeListener(new OnFocusChangeListener() {
			// Animates the box only when it gains focus, because arg1 is true on gain and false on
			// loss; the same holds for the four listeners below.
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1)
				txtBoxAnim(date);
			}
		});
		par.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1)
				txtBoxAnim(par);
			}
		});
		courseSlope.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1)
				txtBoxAnim(courseSlope);
			}
		});
		courseRating.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1)
				txtBoxAnim(courseRating);
			}
		});
		courseName.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1)
				txtBoxAnim(courseName);
			}
		});
		gamehandicap.setOnClickListener(new OnClickListener() {
			// Opens a non-cancelable confirmation dialog. Its Okay action re-reads par and
			// proceeds only when par is positive.
			public void onClick(View arg0) {
				buttonAnim(gamehandicap);
        		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SaveScreen.this);
 
        		alertDialogBuilder.setMessage(R.string.submit_dialog)
			    .setCancelable(false)
			    .setPositiveButton(R.string.okay_dialog,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
							int id) {
						// pars is parsed before calculate so the par check does not depend on an
						// earlier calculation; calculate then parses it again along with slope and
						// rating.
						try { pars = Integer.parseInt(par.getText().toString());} catch (NumberFormatException e) {pars = 0;}
						if (pars > 0){
						calculate();
						// Because calculate sets calHandi on both branches, a positive par leads
						// to the save, the backup request and the Stats launch unless a score
						// fails to parse.
						if(calHandi == true){
						saveScoreHandicap();
						requestBackup();
						Intent stats = new Intent (SaveScreen.this, Stats.class);
				        startActivity(stats);}}
						// pars is unchanged since the check above, so exactly one of the two
						// outcomes happens: the save path or the par toast.
						if (pars <= 0)
							Toast.makeText(SaveScreen.this, R.string.par_dialog, Toast.LENGTH_SHORT).show();
					}
				  })
			   .setNegativeButton(R.string.cancel_dialog,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
 
        		// create alert dialog
        		AlertDialog alertDialog = alertDialogBuilder.create();
 
        		// show alert
        		alertDialog.show();		
			}
		});
		courseName.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable arg0) {
			}
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			// Any change to the course name, including text set from a spinner choice, puts the
			// spinner back on the blank slot 0.
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				courseSpin.setSelection(0);
			}
		});
		par.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable arg0) {
			}
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			// Recomputes the handicaps on every edit of par; slope and rating below do the same,
			// so the handicap views track typing and programmatic setText calls.
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				calculate();
			}
		});
		courseSlope.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable arg0) {
			}
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				calculate();
			}
		});
		courseRating.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable arg0) {
			}
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				calculate();
			}
		});
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicleState) {
		// Order matters: the layout must be set before setupUI can bind views, and views must be
		// bound before date and score texts are set below.
		super.onCreate(icicleState);
		setContentView(R.layout.savescreen);
		setupUI();
		// The false flag goes into the editor here but is written only by the commit at the end of
		// onCreate.
		expired = false;
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("expired", expired);
		prevCourses[1] = settings.getString("courseNames1", "");
		prevCourses[2] = settings.getString("courseNames2", "");
		prevCourses[3] = settings.getString("courseNames3", "");
		prevCourses[4] = settings.getString("courseNames4", "");
		prevCourses[5] = settings.getString("courseNames5", "");
		// The placeholder gives the spinner a blank first choice; its slope, rating and par are
		// set to zero to match.
		prevCourses[0] = " ";
		lastSlope[1] = settings.getFloat("lastSlope1", 0);
		lastSlope[2] = settings.getFloat("lastSlope2", 0);
		lastSlope[3] = settings.getFloat("lastSlope3", 0);
		lastSlope[4] = settings.getFloat("lastSlope4", 0);
		lastSlope[5] = settings.getFloat("lastSlope5", 0);
		lastSlope[0] = 0;
		lastRate[1] = settings.getFloat("lastRate1", 0);
		lastRate[2] = settings.getFloat("lastRate2", 0);
		lastRate[3] = settings.getFloat("lastRate3", 0);
		lastRate[4] = settings.getFloat("lastRate4", 0);
		lastRate[5] = settings.getFloat("lastRate5", 0);
		lastRate[0] = 0;
		lastPar[1] = settings.getInt("lastPar1", 0);
		lastPar[2] = settings.getInt("lastPar2", 0);
		lastPar[3] = settings.getInt("lastPar3", 0);
		lastPar[4] = settings.getInt("lastPar4", 0);
		lastPar[5] = settings.getInt("lastPar5", 0);
		lastPar[0] = 0;
		// Takes the first 11 characters of Date.toString: the weekday, month and day of month with
		// a trailing space, without the year. The same value becomes the history date in
		// saveScoreHandicap.
		today = String.valueOf(calendar.getTime()).substring(0, 11);
		date.setText(today);
		Bundle extras = getIntent().getExtras();
		// When extras are present, each of the eight player keys must be present too, because
		// toString() is called on every value read.
		if (extras != null){
			player1Score = extras.getString("playerScore1");
			player2Score = extras.getString("playerScore2");
			player3Score = extras.getString("playerScore3");
			player4Score = extras.getString("playerScore4");
			player1Name = extras.getString("player1");
			player2Name = extras.getString("player2");
			player3Name = extras.getString("player3");
			player4Name = extras.getString("player4");
			score1.setText(player1Score.toString());
			score2.setText(player2Score.toString());
			score3.setText(player3Score.toString());
			score4.setText(player4Score.toString());
			player1.setText(player1Name.toString());
			player2.setText(player2Name.toString());
			player3.setText(player3Name.toString());
			player4.setText(player4Name.toString());
			// A missing BackNine key reads as 0, which selects the doubling branches in calculate;
			// 1 or more switches the par label to its 18-hole text.
			backNine = extras.getInt("BackNine");
			if(backNine >= 1)
				parName.setText(R.string.par18_dialog);
		}
        // Single commit for the expired reset queued at the start of onCreate.
        editor.commit();
	}
	@Override
	public void onSaveInstanceState(Bundle perInstanceState) {
		// Saves the trimmed text of the five input boxes so a recreated instance can put them back
		// in onRestoreInstanceState.
		perInstanceState.putString("perCN", courseName.getText().toString().trim());
		perInstanceState.putString("perPar", par.getText().toString().trim());
		perInstanceState.putString("perCS", courseSlope.getText().toString().trim());
		perInstanceState.putString("perCR", courseRating.getText().toString().trim());
		perInstanceState.putString("perDate", date.getText().toString().trim());
		super.onSaveInstanceState(perInstanceState);
	}
	@Override
	public void onRestoreInstanceState(Bundle icicleState) {
		// Runs after onCreate, so the restored date replaces today's default text. Each setText on
		// par, slope or rating fires calculate through its watcher, and the course name resets the
		// spinner.
		super.onRestoreInstanceState(icicleState);
		try {
			courseName.setText(icicleState.getString("perCN"));
		}
		catch (NumberFormatException e){
			courseName.setText("");
		}
		try {
			par.setText(icicleState.getString("perPar"));
		}
		catch (NumberFormatException e){
			par.setText("");
		}
		try {
			courseSlope.setText(icicleState.getString("perCS"));
		}
		catch (NumberFormatException e){
			courseSlope.setText("");
		}
		try {
			courseRating.setText(icicleState.getString("perCR"));
		}
		catch (NumberFormatException e){
			courseRating.setText("");
		}
		try {
			date.setText(icicleState.getString("perDate"));
		}
		catch (NumberFormatException e){
			date.setText("");
		}
		// A final recalculation so the handicap views match the restored boxes.
		calculate();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0 and 1 are the values matched in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.gamehandicap_dialog);
		menu.add(0, 1, 0, R.string.abouthandicap_dialog);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 0 repeats the button's submit flow with a literal Okay label, without the button
		// animation and without requestBackup.
		switch (item.getItemId()) {
		case 0:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SaveScreen.this);
 
    		alertDialogBuilder.setMessage(R.string.submit_dialog)
			    .setCancelable(false)
			    .setPositiveButton("Okay",new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
							int id) {
						try { pars = Integer.parseInt(par.getText().toString());} catch (NumberFormatException e) {pars = 0;}
						if (pars > 0){
						calculate();
						if(calHandi == true){
						saveScoreHandicap();
						Intent stats = new Intent (SaveScreen.this, Stats.class);
				        startActivity(stats);}}
						if (pars <= 0)
							Toast.makeText(SaveScreen.this, R.string.par_dialog, Toast.LENGTH_SHORT).show();
					}
				})
			   .setNegativeButton(R.string.cancel_dialog,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
 
    		// create alert dialog
    		AlertDialog alertDialog = alertDialogBuilder.create();
 
    		// show alert
    		alertDialog.show();		
			return true;
		case 1:
			// Id 1 queues eight short toasts, which Android shows one after another in this order.
			Toast.makeText(SaveScreen.this, R.string.save1_dialog, Toast.LENGTH_SHORT).show();
			Toast.makeText(SaveScreen.this, R.string.save2_dialog, Toast.LENGTH_SHORT).show();
			Toast.makeText(SaveScreen.this, R.string.save3_dialog, Toast.LENGTH_SHORT).show();
			Toast.makeText(SaveScreen.this, R.string.save4_dialog, Toast.LENGTH_SHORT).show();
			Toast.makeText(SaveScreen.this, R.string.save5_dialog, Toast.LENGTH_SHORT).show();
			Toast.makeText(SaveScreen.this, R.string.save6_dialog, Toast.LENGTH_SHORT).show();
			Toast.makeText(SaveScreen.this, R.string.save7_dialog, Toast.LENGTH_SHORT).show();
			Toast.makeText(SaveScreen.this, R.string.save8_dialog, Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
	@Override
	protected void onResume(){
		super.onResume();
		// A true flag ends this screen whenever it comes back to the foreground. A fresh instance
		// proceeds because onCreate committed false before its first onResume.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		expired = settings.getBoolean("expired", false);
		if(expired){
			finish();
		}
	}
}
