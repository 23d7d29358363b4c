/*
 * Runs a four-player golf scorecard screen with nine hole rows per player. Every change to any
 * hole field recalculates all four totals. The same nine rows are reused for holes 10 to 18:
 * backHoles stores each player's front total in frontP1 to frontP4, empties the rows, and later
 * totals add that stored value. prefs() copies all field text, the carried totals and backNine
 * into the MyPrefsFile preferences, and getPrefs() reads them back during onCreate. Buttons and
 * menu items open SaveScreen, Mappy or Stats, ask for location or storage permission where needed,
 * and can save and share a PNG of the screen.
 */
package garnera.GolfTracksLite;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click listener for the four buttons. Anonymous listeners built in
 * setupUI close over the view fields, so setupUI must run after setContentView and before any
 * method that touches those fields.
 */
public class GolfTracksLite extends Activity implements View.OnClickListener {

	/**
	 * Every SharedPreferences read and write in this class uses this file name, opened in private
	 * mode.
	 */
	public final static String PREFS_NAME = "MyPrefsFile";

	/**
	 * onClick tells these buttons apart by reference comparison, so each field must hold the exact
	 * view instance that was given this listener.
	 */
	Button save, back9, clear, range;
	/**
	 * Four name fields plus a nine-by-four grid of hole fields. The grid rows stand for holes 1 to
	 * 9 or holes 10 to 18, depending only on backNine and the hole label text.
	 */
	EditText player1, player2, player3, player4, p1hole1, p1hole2, p1hole3,
			p1hole4, p1hole5, p1hole6, p1hole7, p1hole8, p1hole9, p2hole1,
			p2hole2, p2hole3, p2hole4, p2hole5, p2hole6, p2hole7, p2hole8,
			p2hole9, p3hole1, p3hole2, p3hole3, p3hole4, p3hole5, p3hole6,
			p3hole7, p3hole8, p3hole9, p4hole1, p4hole2, p4hole3, p4hole4,
			p4hole5, p4hole6, p4hole7, p4hole8, p4hole9;
	/**
	 * The score views show each player's running total, or "__" after clear(). The hole views are
	 * the row labels, switched between "1." to "9." and "10." to "18.".
	 */
	TextView player1score, player2score, player3score, player4score, hole1,
			hole2, hole3, hole4, hole5, hole6, hole7, hole8, hole9;
	/**
	 * This scroll view is both the tap target that dismisses the keyboard and the view whose root
	 * is captured for screenshots.
	 */
	ScrollView widget309;
	/**
	 * This value is written to preferences as true in onCreate and clear(), under the key
	 * "choosemap".
	 */
	Boolean choosemap;
	/**
	 * This value is mirrored from the "expired" preference. onResume closes the activity when the
	 * stored value is true.
	 */
	boolean expired;

	/**
	 * P1Score to P4Score hold the last total text written by the calculatePlayer methods, and
	 * saveGame passes them on. p21 to p49 hold the hole text for players two to four, keyed by
	 * player digit then hole digit, and match the preference keys of the same name.
	 */
	String P1Score, P2Score, P3Score, P4Score, p21, p22, p23, p24, p25, p26,
			p27, p28, p29, p31, p32, p33, p34, p35, p36, p37, p38, p39, p41,
			p42, p43, p44, p45, p46, p47, p48, p49;

	/**
	 * Player one's hole text for rows 1 to 9, stored under preference keys "m1" to "m9".
	 */
	String m1, m2, m3, m4, m5, m6, m7, m8, m9;

	/**
	 * Names for players two to four and player one's name. Each calculatePlayer call refreshes the
	 * matching value from its name field, and saveGame sends these values as extras.
	 */
	String P2, P3, P4, ownerName;

	// Game stats variables

	int backNine, day, frontP1, frontP2, frontP3, frontP4;

	// BEGIN OnClick Screen capture code
	public Bitmap takeScreenshot() {
		// The root of the scroll view's window is captured, so the bitmap covers the whole screen
		// content rather than just the scrolling area.
		View rootView = findViewById(R.id.widget309).getRootView();
		// The drawing cache must be enabled before getDrawingCache can build the bitmap. It stays
		// enabled afterwards, so later captures reuse the same cache setting.
		rootView.setDrawingCacheEnabled(true);
		return rootView.getDrawingCache();
	}

	public void saveBitmap(Bitmap bitmap) {

		// The stamp has second precision, so two captures in the same second produce the same file
		// name, and the second write replaces the first file.
		String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());

		// Captures go to a Screenshots folder at the external storage root. Menu item 6 asks for
		// the storage write permission first.
		String path = Environment.getExternalStorageDirectory().toString()
				+ "/Screenshots";
		File dirs = new File(path);
		// If mkdirs fails, no exception is raised here; the FileOutputStream below then throws
		// FileNotFoundException, and the user sees the failure toast.
		if (!dirs.exists()) {
			dirs.mkdirs();
		}

		// The name is the folder, the "GolfTracks" prefix, the timestamp and a .png extension.
		// This full path is also what openShareImageDialog receives.
		String filename = path + "/GolfTracks" + timestamp + ".png";
		File imagePath = new File(filename);

		// The stream also closes when writing fails, so no file handle stays open.
		try (FileOutputStream fos = new FileOutputStream(imagePath)) {
			// PNG is lossless, so the quality value of 90 has no effect on the output. The whole
			// bitmap is written to the stream.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
			Toast.makeText(this, "Screenshot saved.", Toast.LENGTH_SHORT)
					.show();
			// Sharing is offered only after the file has been written and flushed, so the chooser
			// never points at a half-written image.
			openShareImageDialog(filename);
		} catch (FileNotFoundException e) {
			// Both failure paths log the exception and show the same toast. No share dialog opens
			// when saving fails.
			Log.e("File Not Found", e.getMessage(), e);
			Toast.makeText(this, "Unable to save screenshot.",
					Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Log.e("File Not Found", e.getMessage(), e);
			Toast.makeText(this, "Unable to save screenshot.",
					Toast.LENGTH_SHORT).show();
		}
	}

	// END Onclick Screen capture code

	// BEGIN Share screenshot code
	public void openShareImageDialog(String filePath) {

		// saveBitmap always passes a path that ends in a timestamped file name, so only other
		// callers could reach the toast branch.
		if (!filePath.equals("")) {
			// This plain file Uri can be handed to another app only because onCreate replaced the
			// VM policy. Under the default policy on newer platforms, file Uri exposure is
			// detected when the intent is sent.
			final Uri uri = Uri.fromFile(new File(filePath));

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Screenshot sent via Golf Tracks Lite Play Store: https://scorecard.example/download");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.setType("image/*");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			// Wrapping the intent in a chooser makes the system show the list of apps that accept
			// image sends, each time this runs.
			startActivity(Intent.createChooser(shareIntent, "share via"));

		} else {
			Toast.makeText(this, "Unable to attach saved image to this app.",
					Toast.LENGTH_LONG).show();
		}
	}

	// END Share screenshot code

	// BEGIN Animation Code for Layout

	// Setup text box animation
	public void txtBoxAnim(EditText textbox) {
		// The animation is loaded fresh on every focus gain. Each field gets its own instance, so
		// animations on different fields do not share state.
		Animation txtAnimS = AnimationUtils.loadAnimation(this, R.anim.textbox);
		txtAnimS.reset();
		// Clearing first stops any animation still running on the same field, so repeated focus
		// changes restart the effect from the beginning instead of stacking.
		textbox.clearAnimation();
		textbox.startAnimation(txtAnimS);
	}

	// Setup button animation
	public void buttonAnim(Button button) {
		// Same sequence as txtBoxAnim, with the button animation resource. Each button press in
		// onClick calls this before the button's action.
		Animation btnAnimS = AnimationUtils.loadAnimation(this, R.anim.button);
		btnAnimS.reset();
		button.clearAnimation();
		button.startAnimation(btnAnimS);
	}

	// END Animation Code for Layout

	// BEGIN Setup Views and OnClick Listeners...yes it's huge

	public void setupUI() {

		// setupUI binds every view, then attaches four kinds of listener: a background tap that
		// hides the keyboard, focus animations, text watchers that recalculate totals, and
		// Enter-key focus jumps. The player name fields are single-line, so Enter does not add a
		// newline to a name.
		player1 = (EditText) findViewById(R.id.player1);
		player1.setSingleLine(true);
		player2 = (EditText) findViewById(R.id.player2);
		player2.setSingleLine(true);
		player3 = (EditText) findViewById(R.id.player3);
		player3.setSingleLine(true);
		player4 = (EditText) findViewById(R.id.player4);
		player4.setSingleLine(true);

		// Hole Number TextViews
		hole1 = (TextView) findViewById(R.id.hole1);
		hole2 = (TextView) findViewById(R.id.hole2);
		hole3 = (TextView) findViewById(R.id.hole3);
		hole4 = (TextView) findViewById(R.id.hole4);
		hole5 = (TextView) findViewById(R.id.hole5);
		hole6 = (TextView) findViewById(R.id.hole6);
		hole7 = (TextView) findViewById(R.id.hole7);
		hole8 = (TextView) findViewById(R.id.hole8);
		hole9 = (TextView) findViewById(R.id.hole9);

		// All four buttons share the activity's onClick, which first stores every field through
		// prefs() and then branches on the button.
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(this);

		back9 = (Button) findViewById(R.id.back9);
		back9.setOnClickListener(this);

		clear = (Button) findViewById(R.id.clear);
		clear.setOnClickListener(this);

		range = (Button) findViewById(R.id.range);
		range.setOnClickListener(this);

		p1hole1 = (EditText) findViewById(R.id.p1hole1);
		p1hole2 = (EditText) findViewById(R.id.p1hole2);
		p1hole3 = (EditText) findViewById(R.id.p1hole3);
		p1hole4 = (EditText) findViewById(R.id.p1hole4);
		p1hole5 = (EditText) findViewById(R.id.p1hole5);
		p1hole6 = (EditText) findViewById(R.id.p1hole6);
		p1hole7 = (EditText) findViewById(R.id.p1hole7);
		p1hole8 = (EditText) findViewById(R.id.p1hole8);
		p1hole9 = (EditText) findViewById(R.id.p1hole9);
		player1score = (TextView) findViewById(R.id.player1score);

		p2hole1 = (EditText) findViewById(R.id.p2hole1);
		p2hole2 = (EditText) findViewById(R.id.p2hole2);
		p2hole3 = (EditText) findViewById(R.id.p2hole3);
		p2hole4 = (EditText) findViewById(R.id.p2hole4);
		p2hole5 = (EditText) findViewById(R.id.p2hole5);
		p2hole6 = (EditText) findViewById(R.id.p2hole6);
		p2hole7 = (EditText) findViewById(R.id.p2hole7);
		p2hole8 = (EditText) findViewById(R.id.p2hole8);
		p2hole9 = (EditText) findViewById(R.id.p2hole9);
		player2score = (TextView) findViewById(R.id.player2score);

		p3hole1 = (EditText) findViewById(R.id.p3hole1);
		p3hole2 = (EditText) findViewById(R.id.p3hole2);
		p3hole3 = (EditText) findViewById(R.id.p3hole3);
		p3hole4 = (EditText) findViewById(R.id.p3hole4);
		p3hole5 = (EditText) findViewById(R.id.p3hole5);
		p3hole6 = (EditText) findViewById(R.id.p3hole6);
		p3hole7 = (EditText) findViewById(R.id.p3hole7);
		p3hole8 = (EditText) findViewById(R.id.p3hole8);
		p3hole9 = (EditText) findViewById(R.id.p3hole9);
		player3score = (TextView) findViewById(R.id.player3score);

		p4hole1 = (EditText) findViewById(R.id.p4hole1);
		p4hole2 = (EditText) findViewById(R.id.p4hole2);
		p4hole3 = (EditText) findViewById(R.id.p4hole3);
		p4hole4 = (EditText) findViewById(R.id.p4hole4);
		p4hole5 = (EditText) findViewById(R.id.p4hole5);
		p4hole6 = (EditText) findViewById(R.id.p4hole6);
		p4hole7 = (EditText) findViewById(R.id.p4hole7);
		p4hole8 = (EditText) findViewById(R.id.p4hole8);
		p4hole9 = (EditText) findViewById(R.id.p4hole9);
		player4score = (TextView) findViewById(R.id.player4score);

		// The scroll view must be bound before the touch listener below is attached to it,
		// otherwise that call would be made on null.
		widget309 = (ScrollView) findViewById(R.id.widget309);

		// Set all editText boxes to be single line - saves screen space.
		p1hole1.setSingleLine(true);
		// Keeping the hole fields single-line means Enter reaches the key listeners below as a key
		// event instead of inserting a line break into the score text.
		p2hole1.setSingleLine(true);
		p3hole1.setSingleLine(true);
		p4hole1.setSingleLine(true);

		p1hole2.setSingleLine(true);
		p2hole2.setSingleLine(true);
		p3hole2.setSingleLine(true);
		p4hole2.setSingleLine(true);

		p1hole3.setSingleLine(true);
		p2hole3.setSingleLine(true);
		p3hole3.setSingleLine(true);
		p4hole3.setSingleLine(true);

		p1hole4.setSingleLine(true);
		p2hole4.setSingleLine(true);
		p3hole4.setSingleLine(true);
		p4hole4.setSingleLine(true);

		p1hole5.setSingleLine(true);
		p2hole5.setSingleLine(true);
		p3hole5.setSingleLine(true);
		p4hole5.setSingleLine(true);

		p1hole6.setSingleLine(true);
		p2hole6.setSingleLine(true);
		p3hole6.setSingleLine(true);
		p4hole6.setSingleLine(true);

		p1hole7.setSingleLine(true);
		p2hole7.setSingleLine(true);
		p3hole7.setSingleLine(true);
		p4hole7.setSingleLine(true);

		p1hole8.setSingleLine(true);
		p2hole8.setSingleLine(true);
		p3hole8.setSingleLine(true);
		p4hole8.setSingleLine(true);

		p1hole9.setSingleLine(true);
		p2hole9.setSingleLine(true);
		p3hole9.setSingleLine(true);
		p4hole9.setSingleLine(true);

		// Click the background to make the keypad go away

		widget309.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent motionEvent) {

				// Taking focus onto the scroll view pulls it off whichever field was being edited,
				// so the keyboard is hidden and the caret leaves the field.
				widget309.requestFocus();
				// The keyboard is hidden through the scroll view's window token; any view in the
				// same window would give the same token.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(widget309.getWindowToken(), 0);
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls on
				// the same gesture that dismissed the keyboard.
				return false;
			}
		});

		// OnFocus Animation for Player 1,2,3,4 names

		player1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			// Only gaining focus animates; losing focus leaves the field alone. The name and hole
			// fields all follow this pattern below.
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(player1);
				}
			}
		});

		player2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(player2);
				}
			}
		});

		player3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(player3);
				}
			}
		});

		player4.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(player4);
				}
			}
		});

		// OnFocus Animation for Player 1 EditText boxes

		p1hole1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			// Each hole field gets its own focus listener that replays the text-box animation on
			// that same field.
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p1hole1);
				}
			}
		});

		p1hole2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p1hole2);
				}
			}
		});

		p1hole3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p1hole3);
				}
			}
		});

		p1hole4.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p1hole4);
				}
			}
		});

		p1hole5.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p1hole5);
				}
			}
		});

		p1hole6.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p1hole6);
				}
			}
		});

		p1hole7.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p1hole7);
				}
			}
		});

		p1hole8.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p1hole8);
				}
			}
		});

		p1hole9.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p1hole9);
				}
			}
		});

		// OnFocus Animation for Player 2 EditText boxes

		p2hole1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p2hole1);
				}
			}
		});

		p2hole2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p2hole2);
				}
			}
		});

		p2hole3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p2hole3);
				}
			}
		});

		p2hole4.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p2hole4);
				}
			}
		});

		p2hole5.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p2hole5);
				}
			}
		});

		p2hole6.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p2hole6);
				}
			}
		});

		p2hole7.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p2hole7);
				}
			}
		});

		p2hole8.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p2hole8);
				}
			}
		});

		p2hole9.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p2hole9);
				}
			}
		});

		// OnFocus Animation for Player 3 EditText boxes

		p3hole1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p3hole1);
				}
			}
		});

		p3hole2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p3hole2);
				}
			}
		});

		p3hole3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p3hole3);
				}
			}
		});

		p3hole4.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p3hole4);
				}
			}
		});

		p3hole5.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p3hole5);
				}
			}
		});

		p3hole6.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p3hole6);
				}
			}
		});

		p3hole7.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p3hole7);
				}
			}
		});

		p3hole8.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p3hole8);
				}
			}
		});

		p3hole9.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p3hole9);
				}
			}
		});

		// OnFocus Animation for Player 4 EditText boxes

		p4hole1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p4hole1);
				}
			}
		});

		p4hole2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p4hole2);
				}
			}
		});

		p4hole3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p4hole3);
				}
			}
		});

		p4hole4.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p4hole4);
				}
			}
		});

		p4hole5.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p4hole5);
				}
			}
		});

		p4hole6.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p4hole6);
				}
			}
		});

		p4hole7.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p4hole7);
				}
			}
		});

		p4hole8.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p4hole8);
				}
			}
		});

		p4hole9.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					txtBoxAnim(p4hole9);
				}
			}
		});

		// Automatic calculates and dynamic score tracking Player 1
		p1hole1.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Any edit to any hole field recomputes all four totals, not just the edited player's.
			// The calls are cheap, and every total also depends on frontP values that other code
			// changes. Text set from code in getPrefs, clear(), backHoles or on restore fires this
			// watcher too.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The order of the four calls does not matter. Each method reads only its own
				// player's nine fields, its own frontP value and its own name field.
				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p2hole1.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// This is the same full recalculation as for player one's hole 1. All thirty-six
				// hole fields carry an identical watcher.
				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p3hole1.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p4hole1.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p1hole2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p2hole2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p3hole2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p4hole2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p1hole3.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p2hole3.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p3hole3.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p4hole3.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p1hole4.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p2hole4.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p3hole4.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p4hole4.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p1hole5.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p2hole5.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p3hole5.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p4hole5.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p1hole6.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p2hole6.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p3hole6.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p4hole6.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p1hole7.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p2hole7.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p3hole7.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p4hole7.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p1hole8.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p2hole8.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p3hole8.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p4hole8.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p1hole9.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p2hole9.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p3hole9.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		p4hole9.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
			}
		});

		// OnKey listeners for jumping from player to player with Enter key
		p1hole1.setOnKeyListener(new View.OnKeyListener() {

			// Enter or the directional-pad centre on player one's first field moves focus to
			// player two's name field. Across the grid, a player's field for row n sends focus to
			// the next player's field for row n minus 1, and player four's row-n field goes back
			// to player one's row n.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The single bar evaluates both comparisons and, on booleans, gives the same
				// result as a logical or. The listener does not check the event's action, so both
				// key-down and key-up events with these codes reach this test.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					// The focus test keeps the jump to a single move. Once focus has left this
					// field, later events routed here no longer pass the check.
					if (p1hole1.isFocused()) {
						p1hole1.clearFocus();
						player2.requestFocus();
					}
				}

				// Returning false lets the key event continue to the field's normal handling after
				// the focus change.
				return false;
			}
		});

		p2hole1.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p2hole1.isFocused()) {
						p2hole1.clearFocus();
						player3.requestFocus();
					}
				}

				return false;
			}
		});

		p3hole1.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p3hole1.isFocused()) {
						p3hole1.clearFocus();
						player4.requestFocus();
					}
				}

				return false;
			}
		});

		p4hole1.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p4hole1.isFocused()) {
						p4hole1.clearFocus();
						// Player four's first row wraps back to player one's first row rather than
						// advancing to another name field. Example: Enter on p4hole1 focuses
						// p1hole1.
						p1hole1.requestFocus();
					}
				}

				return false;
			}
		});

		p1hole2.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p1hole2.isFocused()) {
						p1hole2.clearFocus();
						// Example of the diagonal step: Enter on player one's row 2 focuses player
						// two's row 1, and Enter there focuses player three's row... no, player
						// two's row 1 sends focus to player three's name field.
						p2hole1.requestFocus();
					}
				}

				return false;
			}
		});

		p2hole2.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p2hole2.isFocused()) {
						p2hole2.clearFocus();
						p3hole1.requestFocus();
					}
				}

				return false;
			}
		});

		p3hole2.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p3hole2.isFocused()) {
						p3hole2.clearFocus();
						p4hole1.requestFocus();
					}
				}

				return false;
			}
		});

		p4hole2.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p4hole2.isFocused()) {
						p4hole2.clearFocus();
						// Player four's row 2 returns to player one's row 2. The same wrap repeats
						// for rows 3 through 9 below.
						p1hole2.requestFocus();
					}
				}

				return false;
			}
		});

		p1hole3.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p1hole3.isFocused()) {
						p1hole3.clearFocus();
						p2hole2.requestFocus();
					}
				}

				return false;
			}
		});

		p2hole3.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p2hole3.isFocused()) {
						p2hole3.clearFocus();
						p3hole2.requestFocus();
					}
				}

				return false;
			}
		});

		p3hole3.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p3hole3.isFocused()) {
						p3hole3.clearFocus();
						p4hole2.requestFocus();
					}
				}

				return false;
			}
		});

		p4hole3.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p4hole3.isFocused()) {
						p4hole3.clearFocus();
						p1hole3.requestFocus();
					}
				}

				return false;
			}
		});

		p1hole4.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p1hole4.isFocused()) {
						p1hole4.clearFocus();
						p2hole3.requestFocus();
					}
				}

				return false;
			}
		});

		p2hole4.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p2hole4.isFocused()) {
						p2hole4.clearFocus();
						p3hole3.requestFocus();
					}
				}

				return false;
			}
		});

		p3hole4.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p3hole4.isFocused()) {
						p3hole4.clearFocus();
						p4hole3.requestFocus();
					}
				}

				return false;
			}
		});

		p4hole4.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p4hole4.isFocused()) {
						p4hole4.clearFocus();
						p1hole4.requestFocus();
					}
				}

				return false;
			}
		});

		p1hole5.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p1hole5.isFocused()) {
						p1hole5.clearFocus();
						p2hole4.requestFocus();
					}
				}

				return false;
			}
		});

		p2hole5.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p2hole5.isFocused()) {
						p2hole5.clearFocus();
						p3hole4.requestFocus();
					}
				}

				return false;
			}
		});

		p3hole5.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p3hole5.isFocused()) {
						p3hole5.clearFocus();
						p4hole4.requestFocus();
					}
				}

				return false;
			}
		});

		p4hole5.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p4hole5.isFocused()) {
						p4hole5.clearFocus();
						p1hole5.requestFocus();
					}
				}

				return false;
			}
		});

		p1hole6.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p1hole6.isFocused()) {
						p1hole6.clearFocus();
						p2hole5.requestFocus();
					}
				}

				return false;
			}
		});

		p2hole6.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p2hole6.isFocused()) {
						p2hole6.clearFocus();
						p3hole5.requestFocus();
					}
				}

				return false;
			}
		});

		p3hole6.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p3hole6.isFocused()) {
						p3hole6.clearFocus();
						p4hole5.requestFocus();
					}
				}

				return false;
			}
		});

		p4hole6.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p4hole6.isFocused()) {
						p4hole6.clearFocus();
						p1hole6.requestFocus();
					}
				}

				return false;
			}
		});

		p1hole7.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p1hole7.isFocused()) {
						p1hole7.clearFocus();
						p2hole6.requestFocus();
					}
				}

				return false;
			}
		});

		p2hole7.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p2hole7.isFocused()) {
						p2hole7.clearFocus();
						p3hole6.requestFocus();
					}
				}

				return false;
			}
		});

		p3hole7.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p3hole7.isFocused()) {
						p3hole7.clearFocus();
						p4hole6.requestFocus();
					}
				}

				return false;
			}
		});

		p4hole7.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p4hole7.isFocused()) {
						p4hole7.clearFocus();
						p1hole7.requestFocus();
					}
				}

				return false;
			}
		});

		// 8
		p1hole8.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p1hole8.isFocused()) {
						p1hole8.clearFocus();
						// Row 8 follows the same rule: player one's row 8 sends focus to player
						// two's row 7.
						p2hole7.requestFocus();
					}
				}

				return false;
			}
		});

		p2hole8.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p2hole8.isFocused()) {
						p2hole8.clearFocus();
						p3hole7.requestFocus();
					}
				}

				return false;
			}
		});

		p3hole8.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p3hole8.isFocused()) {
						p3hole8.clearFocus();
						p4hole7.requestFocus();
					}
				}

				return false;
			}
		});

		p4hole8.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p4hole8.isFocused()) {
						p4hole8.clearFocus();
						p1hole8.requestFocus();
					}
				}

				return false;
			}
		});

		// 9

		p1hole9.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p1hole9.isFocused()) {
						p1hole9.clearFocus();
						// On the last row, player one's row 9 still steps to player two's row 8,
						// and player four's row 9 wraps back to player one's row 9.
						p2hole8.requestFocus();
					}
				}

				return false;
			}
		});

		p2hole9.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p2hole9.isFocused()) {
						p2hole9.clearFocus();
						p3hole8.requestFocus();
					}
				}

				return false;
			}
		});

		p3hole9.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p3hole9.isFocused()) {
						p3hole9.clearFocus();
						p4hole8.requestFocus();
					}
				}

				return false;
			}
		});

		p4hole9.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

					if (p4hole9.isFocused()) {
						p4hole9.clearFocus();
						p1hole9.requestFocus();
					}
				}

				return false;
			}
		});

	}

	// END Setup View and OnClick Listeners

	// On initial creation of the activity, set other stuff up.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Creation order matters. The layout is inflated, setupUI binds the views, flags are
		// stored, getPrefs refills the fields, which fires the total watchers, and then the launch
		// counter is bumped.
		super.onCreate(savedInstanceState);

		// Load the layout view
		setContentView(R.layout.main);

		// Set up views and listeners
		setupUI();

		// expired is written to storage as false here, so onResume's check reads false unless
		// something stores true after this point.
		expired = false;
		choosemap = true;
		// getPrefs replaces backNine with the stored value, which defaults to 0. The value set
		// here does not survive past that call.
		backNine = 1;
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("choosemap", choosemap);
		editor.putBoolean("expired", expired);
		// commit writes synchronously, so these flags are on disk before onResume reads "expired".
		editor.commit();

		// The front totals start at zero, and getPrefs then overwrites them from storage.
		frontP1 = 0;
		frontP2 = 0;
		frontP3 = 0;
		frontP4 = 0;

		// getPrefs reads the frontP values before it fills the hole fields. That ordering makes
		// the watcher-driven totals include the carried front-nine amounts.
		getPrefs();

		// Stats logging
		daysCounter();

		// Reset the VM policy to the default
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		// A VM policy built with no options turns off the VM checks, including detection of file
		// Uri exposure. The file Uri that openShareImageDialog puts in the share intent depends on
		// this.
		StrictMode.setVmPolicy(builder.build());

	}

	// Clears scores for new game
	public void clear() {

		// Player one's name is left in place while the other three names are emptied.
		player2.setText("");
		player3.setText("");
		player4.setText("");

		// Row labels go back to holes 1 to 9, matching the backNine reset to 0 further down.
		hole1.setText("1.");
		hole2.setText("2.");
		hole3.setText("3.");
		hole4.setText("4.");
		hole5.setText("5.");
		hole6.setText("6.");
		hole7.setText("7.");
		hole8.setText("8.");
		hole9.setText("9.");
		// Emptying each field fires its watcher while the frontP values still hold their old
		// carried amounts. The totals shown at that moment are replaced by "__" at the end of this
		// method.
		p1hole1.setText("");
		p1hole2.setText("");
		p1hole3.setText("");
		p1hole4.setText("");
		p1hole5.setText("");
		p1hole6.setText("");
		p1hole7.setText("");
		p1hole8.setText("");
		p1hole9.setText("");
		p2hole1.setText("");
		p2hole2.setText("");
		p2hole3.setText("");
		p2hole4.setText("");
		p2hole5.setText("");
		p2hole6.setText("");
		p2hole7.setText("");
		p2hole8.setText("");
		p2hole9.setText("");
		p3hole1.setText("");
		p3hole2.setText("");
		p3hole3.setText("");
		p3hole4.setText("");
		p3hole5.setText("");
		p3hole6.setText("");
		p3hole7.setText("");
		p3hole8.setText("");
		p3hole9.setText("");
		p4hole1.setText("");
		p4hole2.setText("");
		p4hole3.setText("");
		p4hole4.setText("");
		p4hole5.setText("");
		p4hole6.setText("");
		p4hole7.setText("");
		p4hole8.setText("");
		p4hole9.setText("");

		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only the carried totals, backNine and choosemap are stored here. The emptied field text
		// reaches storage the next time prefs() runs, from a button press or onStop.
		editor.putBoolean("choosemap", true);
		editor.putInt("frontP1", 0);
		editor.putInt("frontP2", 0);
		editor.putInt("frontP3", 0);
		editor.putInt("frontP4", 0);
		editor.putInt("backNine", 0);
		frontP1 = 0;
		frontP2 = 0;
		frontP3 = 0;
		frontP4 = 0;
		// With backNine at 0, the back-nine step becomes available again for the next round.
		backNine = 0;

		// This must come after the fields are emptied. Otherwise the watchers would overwrite
		// these placeholders with "0".
		player1score.setText("__");
		player2score.setText("__");
		player3score.setText("__");
		player4score.setText("__");

		// The editor gathers all puts above and writes them together here, synchronously.
		editor.commit();

	}

	// BEGIN the saveGame() function
	public void saveGame() {
		// saveGame asks for confirmation first. Only the positive button recalculates totals and
		// opens SaveScreen, and the dialog cannot be dismissed with Back.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.save_dialog).setCancelable(false)
				.setPositiveButton(R.string.okay_dialog,
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") DialogInterface dialog,
									@SuppressWarnings("unused") int id) {
								// Recalculating right before sending refreshes both the score
								// strings and the name values passed below, even if no field
								// changed since the last watcher run.
								calculatePlayer1();
								calculatePlayer2();
								calculatePlayer3();
								calculatePlayer4();
								// The totals and names travel as string extras under
								// "playerScore1" to "playerScore4" and "player1" to "player4".
								// Player one's name comes from ownerName.
								Intent i = new Intent(GolfTracksLite.this,
										SaveScreen.class);
								i.putExtra("playerScore1", P1Score);
								i.putExtra("playerScore2", P2Score);
								i.putExtra("playerScore3", P3Score);
								i.putExtra("playerScore4", P4Score);
								i.putExtra("player1", ownerName);
								i.putExtra("player2", P2);
								i.putExtra("player3", P3);
								i.putExtra("player4", P4);
								// backNine is sent as an int extra under "BackNine": 0 before the
								// back nine is started, 1 or more after.
								i.putExtra("BackNine", backNine);
								startActivity(i);
							}
						})
				.setNegativeButton(R.string.cancel_dialog,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									@SuppressWarnings("unused") int id) {
								// Cancelling only closes the dialog; no state changes.
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// END saveGame()

	// BEGIN backHoles() - enables user to enter scores for second 9
	public void backHoles() {

		// The back nine can be started once per round. While backNine is 0 the confirmation dialog
		// appears; afterwards only the error toast shows until clear() resets it.
		if (backNine < 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.submitconfirm_dialog)
					.setCancelable(false)
					.setPositiveButton(R.string.okay_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(
										@SuppressWarnings("unused") DialogInterface dialog,
										@SuppressWarnings("unused") int id) {

									// backNine rises here, but it reaches storage only through a
									// later prefs() call. The Back menu item and the buttons run
									// prefs() before this dialog opens, not after.
									backNine++;

									// Transfer front nine score totals to
									// variable
									calculatePlayer1();
									calculatePlayer2();
									calculatePlayer3();
									calculatePlayer4();
									// The totals were just produced by Integer.toString, so these
									// parses always succeed. Example: player one's front holes sum
									// to 41, so frontP1 becomes 41, and a later 5 on hole 10 shows
									// 46.
									frontP1 = Integer
											.parseInt((P1Score.toString()));
									frontP2 = Integer
											.parseInt((P2Score.toString()));
									frontP3 = Integer
											.parseInt((P3Score.toString()));
									frontP4 = Integer
											.parseInt((P4Score.toString()));

									// The same nine rows now stand for holes 10 to 18. getPrefs
									// applies the same labels whenever the stored backNine is at
									// least 1.
									hole1.setText("10.");
									hole2.setText("11.");
									hole3.setText("12.");
									hole4.setText("13.");
									hole5.setText("14.");
									hole6.setText("15.");
									hole7.setText("16.");
									hole8.setText("17.");
									hole9.setText("18.");

									// Each cleared field fires the watchers with the new frontP
									// values, so after the last clear every total equals that
									// player's front-nine total.
									p1hole1.setText("");
									p1hole2.setText("");
									p1hole3.setText("");
									p1hole4.setText("");
									p1hole5.setText("");
									p1hole6.setText("");
									p1hole7.setText("");
									p1hole8.setText("");
									p1hole9.setText("");
									p2hole1.setText("");
									p2hole2.setText("");
									p2hole3.setText("");
									p2hole4.setText("");
									p2hole5.setText("");
									p2hole6.setText("");
									p2hole7.setText("");
									p2hole8.setText("");
									p2hole9.setText("");
									p3hole1.setText("");
									p3hole2.setText("");
									p3hole3.setText("");
									p3hole4.setText("");
									p3hole5.setText("");
									p3hole6.setText("");
									p3hole7.setText("");
									p3hole8.setText("");
									p3hole9.setText("");
									p4hole1.setText("");
									p4hole2.setText("");
									p4hole3.setText("");
									p4hole4.setText("");
									p4hole5.setText("");
									p4hole6.setText("");
									p4hole7.setText("");
									p4hole8.setText("");
									p4hole9.setText("");

									// Focus moves to player one's name field, off whichever hole
									// field was active.
									player1.requestFocus();

								}
							})
					.setNegativeButton(R.string.cancel_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										@SuppressWarnings("unused") int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}

		else {
			// Reached once backNine is 1 or more, which keeps the front totals from being carried
			// twice.
			Toast.makeText(this, R.string.backerror_dialog, Toast.LENGTH_SHORT)
					.show();
		}
	}

	// END backHoles()

	// Days counter: increments the stored "days" value on each launch
	public void daysCounter() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// This is a read-increment-write on "days": a missing key reads as 0 and stores 1. It runs
		// on each onCreate, including when the activity is recreated, for example after rotation.
		day = settings.getInt("days", 0);
		day++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("days", day);
		editor.commit();
	}

	// GET Shared Preferences
	public void getPrefs() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);

		// Missing keys fall back to "Owner" and "Player 2" to "Player 4" for names, and to empty
		// text for hole fields, so a first launch shows default names and a blank grid.
		ownerName = settings.getString("OwnerName", "Owner");
		P2 = settings.getString("Player2", "Player 2");
		P3 = settings.getString("Player3", "Player 3");
		P4 = settings.getString("Player4", "Player 4");

		m1 = settings.getString("m1", "");
		m2 = settings.getString("m2", "");
		m3 = settings.getString("m3", "");
		m4 = settings.getString("m4", "");
		m5 = settings.getString("m5", "");
		m6 = settings.getString("m6", "");
		m7 = settings.getString("m7", "");
		m8 = settings.getString("m8", "");
		m9 = settings.getString("m9", "");
		p21 = settings.getString("p21", "");
		p22 = settings.getString("p22", "");
		p23 = settings.getString("p23", "");
		p24 = settings.getString("p24", "");
		p25 = settings.getString("p25", "");
		p26 = settings.getString("p26", "");
		p27 = settings.getString("p27", "");
		p28 = settings.getString("p28", "");
		p29 = settings.getString("p29", "");
		p31 = settings.getString("p31", "");
		p32 = settings.getString("p32", "");
		p33 = settings.getString("p33", "");
		p34 = settings.getString("p34", "");
		p35 = settings.getString("p35", "");
		p36 = settings.getString("p36", "");
		p37 = settings.getString("p37", "");
		p38 = settings.getString("p38", "");
		p39 = settings.getString("p39", "");
		p41 = settings.getString("p41", "");
		p42 = settings.getString("p42", "");
		p43 = settings.getString("p43", "");
		p44 = settings.getString("p44", "");
		p45 = settings.getString("p45", "");
		p46 = settings.getString("p46", "");
		p47 = settings.getString("p47", "");
		p48 = settings.getString("p48", "");
		p49 = settings.getString("p49", "");

		// These are read before any hole field is filled, so the watchers fired by the setText
		// calls below already add the carried front totals.
		frontP1 = settings.getInt("frontP1", 0);
		frontP2 = settings.getInt("frontP2", 0);
		frontP3 = settings.getInt("frontP3", 0);
		frontP4 = settings.getInt("frontP4", 0);
		// A stored backNine of 0, including a missing key, keeps the 1 to 9 labels. Any value of 1
		// or more switches them.
		backNine = settings.getInt("backNine", 0);

		if (backNine >= 1) {

			hole1.setText("10.");
			hole2.setText("11.");
			hole3.setText("12.");
			hole4.setText("13.");
			hole5.setText("14.");
			hole6.setText("15.");
			hole7.setText("16.");
			hole8.setText("17.");
			hole9.setText("18.");
		}

		// Setting names does not fire the total watchers, which are attached only to hole fields.
		player1.setText(ownerName.toString());
		player2.setText(P2.toString());
		player3.setText(P3.toString());
		player4.setText(P4.toString());

		// Each hole setText fires the watchers. By the last field, all four totals reflect the
		// restored text plus the frontP values.
		p1hole1.setText(m1.toString());
		p1hole2.setText(m2.toString());
		p1hole3.setText(m3.toString());
		p1hole4.setText(m4.toString());
		p1hole5.setText(m5.toString());
		p1hole6.setText(m6.toString());
		p1hole7.setText(m7.toString());
		p1hole8.setText(m8.toString());
		p1hole9.setText(m9.toString());
		p2hole1.setText(p21.toString());
		p2hole2.setText(p22.toString());
		p2hole3.setText(p23.toString());
		p2hole4.setText(p24.toString());
		p2hole5.setText(p25.toString());
		p2hole6.setText(p26.toString());
		p2hole7.setText(p27.toString());
		p2hole8.setText(p28.toString());
		p2hole9.setText(p29.toString());
		p3hole1.setText(p31.toString());
		p3hole2.setText(p32.toString());
		p3hole3.setText(p33.toString());
		p3hole4.setText(p34.toString());
		p3hole5.setText(p35.toString());
		p3hole6.setText(p36.toString());
		p3hole7.setText(p37.toString());
		p3hole8.setText(p38.toString());
		p3hole9.setText(p39.toString());
		p4hole1.setText(p41.toString());
		p4hole2.setText(p42.toString());
		p4hole3.setText(p43.toString());
		p4hole4.setText(p44.toString());
		p4hole5.setText(p45.toString());
		p4hole6.setText(p46.toString());
		p4hole7.setText(p47.toString());
		p4hole8.setText(p48.toString());
		p4hole9.setText(p49.toString());
	}

	// PUT Shared Preferences
	public void prefs() {

		// prefs() snapshots every name and hole field into the mirror fields and then into
		// storage, overwriting whatever was stored before. Empty fields store empty strings.
		ownerName = player1.getText().toString();
		P2 = player2.getText().toString();
		P3 = player3.getText().toString();
		P4 = player4.getText().toString();

		m1 = p1hole1.getText().toString();
		m2 = p1hole2.getText().toString();
		m3 = p1hole3.getText().toString();
		m4 = p1hole4.getText().toString();
		m5 = p1hole5.getText().toString();
		m6 = p1hole6.getText().toString();
		m7 = p1hole7.getText().toString();
		m8 = p1hole8.getText().toString();
		m9 = p1hole9.getText().toString();
		p21 = p2hole1.getText().toString();
		p22 = p2hole2.getText().toString();
		p23 = p2hole3.getText().toString();
		p24 = p2hole4.getText().toString();
		p25 = p2hole5.getText().toString();
		p26 = p2hole6.getText().toString();
		p27 = p2hole7.getText().toString();
		p28 = p2hole8.getText().toString();
		p29 = p2hole9.getText().toString();
		p31 = p3hole1.getText().toString();
		p32 = p3hole2.getText().toString();
		p33 = p3hole3.getText().toString();
		p34 = p3hole4.getText().toString();
		p35 = p3hole5.getText().toString();
		p36 = p3hole6.getText().toString();
		p37 = p3hole7.getText().toString();
		p38 = p3hole8.getText().toString();
		p39 = p3hole9.getText().toString();
		p41 = p4hole1.getText().toString();
		p42 = p4hole2.getText().toString();
		p43 = p4hole3.getText().toString();
		p44 = p4hole4.getText().toString();
		p45 = p4hole5.getText().toString();
		p46 = p4hole6.getText().toString();
		p47 = p4hole7.getText().toString();
		p48 = p4hole8.getText().toString();
		p49 = p4hole9.getText().toString();

		// The preference keys match those read in getPrefs exactly. Renaming a key in one place
		// without the other would lose that value across restarts.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("OwnerName", ownerName);
		editor.putString("Player2", P2);
		editor.putString("Player3", P3);
		editor.putString("Player4", P4);
		editor.putString("m1", m1);
		editor.putString("m2", m2);
		editor.putString("m3", m3);
		editor.putString("m4", m4);
		editor.putString("m5", m5);
		editor.putString("m6", m6);
		editor.putString("m7", m7);
		editor.putString("m8", m8);
		editor.putString("m9", m9);
		editor.putString("p21", p21);
		editor.putString("p22", p22);
		editor.putString("p23", p23);
		editor.putString("p24", p24);
		editor.putString("p25", p25);
		editor.putString("p26", p26);
		editor.putString("p27", p27);
		editor.putString("p28", p28);
		editor.putString("p29", p29);
		editor.putString("p31", p31);
		editor.putString("p32", p32);
		editor.putString("p33", p33);
		editor.putString("p34", p34);
		editor.putString("p35", p35);
		editor.putString("p36", p36);
		editor.putString("p37", p37);
		editor.putString("p38", p38);
		editor.putString("p39", p39);
		editor.putString("p41", p41);
		editor.putString("p42", p42);
		editor.putString("p43", p43);
		editor.putString("p44", p44);
		editor.putString("p45", p45);
		editor.putString("p46", p46);
		editor.putString("p47", p47);
		editor.putString("p48", p48);
		editor.putString("p49", p49);

		// The carried totals and backNine are stored from memory, not from any view, so they keep
		// whatever backHoles or clear() last set.
		editor.putInt("frontP1", frontP1);
		editor.putInt("frontP2", frontP2);
		editor.putInt("frontP3", frontP3);
		editor.putInt("frontP4", frontP4);
		editor.putInt("backNine", backNine);

		// commit is synchronous, which matters in onStop, where the process may be ended soon
		// after.
		editor.commit();
	}

	// BEGIN OnClick events

	public void onClick(View v) {
		// When a button is pushed - put input to storage
		prefs();

		// Every button first stores all fields through prefs(). Each branch then plays the button
		// animation before acting, and the buttons are tested by reference, one after another.
		if (v == save) {
			buttonAnim(save);
			saveGame();
		}

		if (v == back9) {
			buttonAnim(back9);
			backHoles();
		}

		if (v == clear) {
			buttonAnim(clear);

			// Clearing asks for confirmation, unlike the "new" menu item, which calls clear()
			// directly.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.clearwarning_dialog)
					.setCancelable(false)
					.setPositiveButton(R.string.okay_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(
										@SuppressWarnings("unused") DialogInterface dialog,
										@SuppressWarnings("unused") int id) {

									// clear() runs after the prefs() call at the top of onClick,
									// so the stored hole text is the pre-clear text until the next
									// prefs() run.
									clear();

								}
							})
					.setNegativeButton(R.string.cancel_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										@SuppressWarnings("unused") int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

		}

		if (v == range) {
			buttonAnim(range);
			// The request is made only when both fine and coarse location are denied. With coarse
			// location alone, Mappy starts straight away.
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(this,
							Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Only fine location is requested, under request code 123.
				// onRequestPermissionsResult continues to Mappy under the same code.
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
						123);
			} else {
				// Totals and name values are refreshed before Mappy starts, the same steps as the
				// permission-granted path in onRequestPermissionsResult.
				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
				startActivity(new Intent(this, Mappy.class));
			}
		}

	}

	// BEGIN calculate scores for players at each EditText change

	public void calculatePlayer1() {
		// Sums player one's nine hole fields plus frontP1, shows the result, and updates P1Score
		// and ownerName. A blank or non-numeric field counts as 0.
		int myInt1, myInt2, myInt3, myInt4, myInt5, myInt6, myInt7, myInt8, myInt9, sum;
		// Starting every value at 0 means a field that fails to parse adds nothing, because the
		// catch blocks below leave the zero in place.
		myInt1 = myInt2 = myInt3 = myInt4 = myInt5 = myInt6 = myInt7 = myInt8 = myInt9 = sum = 0;
		// trim lets entries with spaces, such as " 5 ", count. Text like "x" or "4.5" throws
		// NumberFormatException and counts 0. A leading minus, as in "-2", parses and lowers the
		// total.
		try {
			myInt1 = Integer.parseInt(p1hole1.getText().toString().trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt2 = Integer.parseInt((p1hole2.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt3 = Integer.parseInt((p1hole3.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt4 = Integer.parseInt((p1hole4.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt5 = Integer.parseInt((p1hole5.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt6 = Integer.parseInt((p1hole6.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt7 = Integer.parseInt((p1hole7.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt8 = Integer.parseInt((p1hole8.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt9 = Integer.parseInt((p1hole9.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		// Example: fields "4", " 5 " and "x" with the rest blank, and frontP1 at 40, give 4 + 5 +
		// 0 + 40 = 49. The sum is int arithmetic, so entries near the int limit wrap around.
		sum = (myInt1 + myInt2 + myInt3 + myInt4 + myInt5 + myInt6 + myInt7
				+ myInt8 + myInt9 + frontP1);
		String finalResult = Integer.toString(sum);

		player1score.setText(finalResult);
		// P1Score is read back from the view, so it always matches the displayed text, which is
		// the decimal string of the sum.
		P1Score = player1score.getText().toString();
		// The name is refreshed on every recalculation, so saveGame sends the current name field
		// rather than the last stored one.
		ownerName = player1.getText().toString();

	}

	/**
	 * Same method for player two: the sum of p2hole1 to p2hole9 plus frontP2 goes into
	 * player2score, P2Score and P2.
	 */
	public void calculatePlayer2() {
		int myInt1, myInt2, myInt3, myInt4, myInt5, myInt6, myInt7, myInt8, myInt9, sum;
		myInt1 = myInt2 = myInt3 = myInt4 = myInt5 = myInt6 = myInt7 = myInt8 = myInt9 = sum = 0;
		try {
			myInt1 = Integer.parseInt((p2hole1.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt2 = Integer.parseInt((p2hole2.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt3 = Integer.parseInt((p2hole3.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt4 = Integer.parseInt((p2hole4.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt5 = Integer.parseInt((p2hole5.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt6 = Integer.parseInt((p2hole6.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt7 = Integer.parseInt((p2hole7.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt8 = Integer.parseInt((p2hole8.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt9 = Integer.parseInt((p2hole9.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		sum = (myInt1 + myInt2 + myInt3 + myInt4 + myInt5 + myInt6 + myInt7
				+ myInt8 + myInt9 + frontP2);
		String finalResult = Integer.toString(sum);

		player2score.setText(finalResult);
		P2Score = player2score.getText().toString();
		P2 = player2.getText().toString();
	}

	/**
	 * Same method for player three, adding frontP3, and refreshing P3Score and P3.
	 */
	public void calculatePlayer3() {
		int myInt1, myInt2, myInt3, myInt4, myInt5, myInt6, myInt7, myInt8, myInt9, sum;
		myInt1 = myInt2 = myInt3 = myInt4 = myInt5 = myInt6 = myInt7 = myInt8 = myInt9 = sum = 0;
		try {
			myInt1 = Integer.parseInt((p3hole1.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt2 = Integer.parseInt((p3hole2.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt3 = Integer.parseInt((p3hole3.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt4 = Integer.parseInt((p3hole4.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt5 = Integer.parseInt((p3hole5.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt6 = Integer.parseInt((p3hole6.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt7 = Integer.parseInt((p3hole7.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt8 = Integer.parseInt((p3hole8.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt9 = Integer.parseInt((p3hole9.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		sum = (myInt1 + myInt2 + myInt3 + myInt4 + myInt5 + myInt6 + myInt7
				+ myInt8 + myInt9 + frontP3);
		String finalResult = Integer.toString(sum);
		player3score.setText(finalResult);
		P3Score = player3score.getText().toString();
		P3 = player3.getText().toString();
	}

	/**
	 * Same method for player four, adding frontP4, and refreshing P4Score and P4.
	 */
	public void calculatePlayer4() {
		int myInt1, myInt2, myInt3, myInt4, myInt5, myInt6, myInt7, myInt8, myInt9, sum;
		myInt1 = myInt2 = myInt3 = myInt4 = myInt5 = myInt6 = myInt7 = myInt8 = myInt9 = sum = 0;
		try {
			myInt1 = Integer.parseInt((p4hole1.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt2 = Integer.parseInt((p4hole2.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt3 = Integer.parseInt((p4hole3.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt4 = Integer.parseInt((p4hole4.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt5 = Integer.parseInt((p4hole5.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt6 = Integer.parseInt((p4hole6.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt7 = Integer.parseInt((p4hole7.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt8 = Integer.parseInt((p4hole8.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		try {
			myInt9 = Integer.parseInt((p4hole9.getText().toString()).trim());
		} catch (NumberFormatException e) {
		}
		sum = (myInt1 + myInt2 + myInt3 + myInt4 + myInt5 + myInt6 + myInt7
				+ myInt8 + myInt9 + frontP4);
		String finalResult = Integer.toString(sum);
		player4score.setText(finalResult);
		P4Score = player4score.getText().toString();
		P4 = player4.getText().toString();
	}

	// END calculation methods

	@Override
	protected void onStop() {
		super.onStop();

		// Storing on stop keeps field text, carried totals and backNine across process death and
		// the next onCreate.
		prefs();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// A missing key reads as false.
		expired = settings.getBoolean("expired", false);

		// finish() closes this activity whenever the stored flag is true. onCreate stores false on
		// every creation just before this runs.
		if (expired) {
			finish();
		}
	}

	// Save edittext values in the Bundle
	@Override
	public void onSaveInstanceState(Bundle bundle) {

		// Names and hole text are trimmed before saving. A field holding only spaces comes back
		// empty after recreation.
		bundle.putString("persist1", player1.getText().toString().trim());
		bundle.putString("persist2", player2.getText().toString().trim());
		bundle.putString("persist3", player3.getText().toString().trim());
		bundle.putString("persist4", player4.getText().toString().trim());
		// backNine travels as a decimal string under "nineBack" and is parsed back in
		// onRestoreInstanceState.
		bundle.putString("nineBack", Integer.toString(backNine));

		bundle.putString("sP1H1", p1hole1.getText().toString().trim());
		bundle.putString("sP1H2", p1hole2.getText().toString().trim());
		bundle.putString("sP1H3", p1hole3.getText().toString().trim());
		bundle.putString("sP1H4", p1hole4.getText().toString().trim());
		bundle.putString("sP1H5", p1hole5.getText().toString().trim());
		bundle.putString("sP1H6", p1hole6.getText().toString().trim());
		bundle.putString("sP1H7", p1hole7.getText().toString().trim());
		bundle.putString("sP1H8", p1hole8.getText().toString().trim());
		bundle.putString("sP1H9", p1hole9.getText().toString().trim());

		bundle.putString("sP2H1", p2hole1.getText().toString().trim());
		bundle.putString("sP2H2", p2hole2.getText().toString().trim());
		bundle.putString("sP2H3", p2hole3.getText().toString().trim());
		bundle.putString("sP2H4", p2hole4.getText().toString().trim());
		bundle.putString("sP2H5", p2hole5.getText().toString().trim());
		bundle.putString("sP2H6", p2hole6.getText().toString().trim());
		bundle.putString("sP2H7", p2hole7.getText().toString().trim());
		bundle.putString("sP2H8", p2hole8.getText().toString().trim());
		bundle.putString("sP2H9", p2hole9.getText().toString().trim());

		bundle.putString("sP3H1", p3hole1.getText().toString().trim());
		bundle.putString("sP3H2", p3hole2.getText().toString().trim());
		bundle.putString("sP3H3", p3hole3.getText().toString().trim());
		bundle.putString("sP3H4", p3hole4.getText().toString().trim());
		bundle.putString("sP3H5", p3hole5.getText().toString().trim());
		bundle.putString("sP3H6", p3hole6.getText().toString().trim());
		bundle.putString("sP3H7", p3hole7.getText().toString().trim());
		bundle.putString("sP3H8", p3hole8.getText().toString().trim());
		bundle.putString("sP3H9", p3hole9.getText().toString().trim());

		bundle.putString("sP4H1", p4hole1.getText().toString().trim());
		bundle.putString("sP4H2", p4hole2.getText().toString().trim());
		bundle.putString("sP4H3", p4hole3.getText().toString().trim());
		bundle.putString("sP4H4", p4hole4.getText().toString().trim());
		bundle.putString("sP4H5", p4hole5.getText().toString().trim());
		bundle.putString("sP4H6", p4hole6.getText().toString().trim());
		bundle.putString("sP4H7", p4hole7.getText().toString().trim());
		bundle.putString("sP4H8", p4hole8.getText().toString().trim());
		bundle.putString("sP4H9", p4hole9.getText().toString().trim());

		// The super call saves the framework's own view state after these custom keys are added to
		// the same bundle.
		super.onSaveInstanceState(bundle);
	}

	// Restore the state upon rotating the screen/restarting the activity
	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		// This runs after onCreate has already filled the fields from preferences. The values set
		// below replace that text with what the bundle held.
		super.onRestoreInstanceState(bundle);

		try {
			// A missing key gives null, and setText(null) on a text view shows empty text. setText
			// does not parse numbers, so these catch blocks are not reached.
			player1.setText(bundle.getString("persist1"));
		} catch (NumberFormatException nfe) {
			player1.setText("");
		}

		try {
			player2.setText(bundle.getString("persist2"));
		} catch (NumberFormatException nfe) {
			player2.setText("");
		}

		try {
			player3.setText(bundle.getString("persist3"));
		} catch (NumberFormatException nfe) {
			player3.setText("");
		}

		try {
			player4.setText(bundle.getString("persist4"));
		} catch (NumberFormatException nfe) {
			player4.setText("");
		}

		try {
			// Integer.parseInt(null) throws NumberFormatException, so a missing "nineBack" key
			// falls back to backNine 1.
			backNine = Integer.parseInt(bundle.getString("nineBack"));
		} catch (NumberFormatException nfe) {
			backNine = 1;
		}

		try {
			p1hole1.setText(bundle.getString("sP1H1"));
		} catch (NumberFormatException nfe) {
			p1hole1.setText("");
		}
		try {
			p1hole2.setText(bundle.getString("sP1H2"));
		} catch (NumberFormatException nfe) {
			p1hole2.setText("");
		}
		try {
			p1hole3.setText(bundle.getString("sP1H3"));
		} catch (NumberFormatException nfe) {
			p1hole3.setText("");
		}
		try {
			p1hole4.setText(bundle.getString("sP1H4"));
		} catch (NumberFormatException nfe) {
			p1hole4.setText("");
		}
		try {
			p1hole5.setText(bundle.getString("sP1H5"));
		} catch (NumberFormatException nfe) {
			p1hole5.setText("");
		}
		try {
			p1hole6.setText(bundle.getString("sP1H6"));
		} catch (NumberFormatException nfe) {
			p1hole6.setText("");
		}
		try {
			p1hole7.setText(bundle.getString("sP1H7"));
		} catch (NumberFormatException nfe) {
			p1hole7.setText("");
		}
		try {
			p1hole8.setText(bundle.getString("sP1H8"));
		} catch (NumberFormatException nfe) {
			p1hole8.setText("");
		}
		try {
			p1hole9.setText(bundle.getString("sP1H9"));
		} catch (NumberFormatException nfe) {
			p1hole9.setText("");
		}

		try {
			p2hole1.setText(bundle.getString("sP2H1"));
		} catch (NumberFormatException nfe) {
			p2hole1.setText("");
		}
		try {
			p2hole2.setText(bundle.getString("sP2H2"));
		} catch (NumberFormatException nfe) {
			p2hole2.setText("");
		}
		try {
			p2hole3.setText(bundle.getString("sP2H3"));
		} catch (NumberFormatException nfe) {
			p2hole3.setText("");
		}
		try {
			p2hole4.setText(bundle.getString("sP2H4"));
		} catch (NumberFormatException nfe) {
			p2hole4.setText("");
		}
		try {
			p2hole5.setText(bundle.getString("sP2H5"));
		} catch (NumberFormatException nfe) {
			p2hole5.setText("");
		}
		try {
			p2hole6.setText(bundle.getString("sP2H6"));
		} catch (NumberFormatException nfe) {
			p2hole6.setText("");
		}
		try {
			p2hole7.setText(bundle.getString("sP2H7"));
		} catch (NumberFormatException nfe) {
			p2hole7.setText("");
		}
		try {
			p2hole8.setText(bundle.getString("sP2H8"));
		} catch (NumberFormatException nfe) {
			p2hole8.setText("");
		}
		try {
			p2hole9.setText(bundle.getString("sP2H9"));
		} catch (NumberFormatException nfe) {
			p2hole9.setText("");
		}

		try {
			p3hole1.setText(bundle.getString("sP3H1"));
		} catch (NumberFormatException nfe) {
			p3hole1.setText("");
		}
		try {
			p3hole2.setText(bundle.getString("sP3H2"));
		} catch (NumberFormatException nfe) {
			p3hole2.setText("");
		}
		try {
			p3hole3.setText(bundle.getString("sP3H3"));
		} catch (NumberFormatException nfe) {
			p3hole3.setText("");
		}
		try {
			p3hole4.setText(bundle.getString("sP3H4"));
		} catch (NumberFormatException nfe) {
			p3hole4.setText("");
		}
		try {
			p3hole5.setText(bundle.getString("sP3H5"));
		} catch (NumberFormatException nfe) {
			p3hole5.setText("");
		}
		try {
			p3hole6.setText(bundle.getString("sP3H6"));
		} catch (NumberFormatException nfe) {
			p3hole6.setText("");
		}
		try {
			p3hole7.setText(bundle.getString("sP3H7"));
		} catch (NumberFormatException nfe) {
			p3hole7.setText("");
		}
		try {
			p3hole8.setText(bundle.getString("sP3H8"));
		} catch (NumberFormatException nfe) {
			p3hole8.setText("");
		}
		try {
			p3hole9.setText(bundle.getString("sP3H9"));
		} catch (NumberFormatException nfe) {
			p3hole9.setText("");
		}
		try {
			p4hole1.setText(bundle.getString("sP4H1"));
		} catch (NumberFormatException nfe) {
			p4hole1.setText("");
		}
		try {
			p4hole2.setText(bundle.getString("sP4H2"));
		} catch (NumberFormatException nfe) {
			p4hole2.setText("");
		}
		try {
			p4hole3.setText(bundle.getString("sP4H3"));
		} catch (NumberFormatException nfe) {
			p4hole3.setText("");
		}
		try {
			p4hole4.setText(bundle.getString("sP4H4"));
		} catch (NumberFormatException nfe) {
			p4hole4.setText("");
		}
		try {
			p4hole5.setText(bundle.getString("sP4H5"));
		} catch (NumberFormatException nfe) {
			p4hole5.setText("");
		}
		try {
			p4hole6.setText(bundle.getString("sP4H6"));
		} catch (NumberFormatException nfe) {
			p4hole6.setText("");
		}
		try {
			p4hole7.setText(bundle.getString("sP4H7"));
		} catch (NumberFormatException nfe) {
			p4hole7.setText("");
		}
		try {
			p4hole8.setText(bundle.getString("sP4H8"));
		} catch (NumberFormatException nfe) {
			p4hole8.setText("");
		}
		try {
			p4hole9.setText(bundle.getString("sP4H9"));
		} catch (NumberFormatException nfe) {
			p4hole9.setText("");
		}

		// Labels switch here only when backNine exceeds 1. With backNine 1, the labels stay as
		// getPrefs set them from the stored value during onCreate.
		if (backNine > 1) {

			hole1.setText("10.");
			hole2.setText("11.");
			hole3.setText("12.");
			hole4.setText("13.");
			hole5.setText("14.");
			hole6.setText("15.");
			hole7.setText("16.");
			hole8.setText("17.");
			hole9.setText("18.");
		}

		// The hole setText calls above already fired the watchers. This final pass also recomputes
		// with the restored backNine and the frontP values from preferences.
		calculatePlayer1();
		calculatePlayer2();
		calculatePlayer3();
		calculatePlayer4();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
			int[] grantResults) {
		// Request code 123 comes from the range button or menu item 3. Request code 124 comes from
		// menu item 6.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 123: {
			// An empty result array, which is what an interrupted request returns, is treated as a
			// denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Granted fine location is checked again before Mappy starts. If the user granted
				// only coarse location, nothing opens and no toast appears.
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

					calculatePlayer1();
					calculatePlayer2();
					calculatePlayer3();
					calculatePlayer4();
					startActivity(new Intent(GolfTracksLite.this, Mappy.class));
				}
			} else {
				Toast.makeText(
						this,
						"You did not give access to Location permission.  To use the range finder you need Location permission.",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		case 124: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// The storage write permission is checked again, then the capture and save run in
				// the same way as when menu item 6 already had access.
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

					saveBitmap(takeScreenshot());

				}
			} else {
				Toast.makeText(
						this,
						"You did not give access to External Storage permission.  Screen capture in Golf Tracks requires this permission.",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item ids 0 to 9 are the cases switched on in onOptionsItemSelected. Every item sits in
		// group 0 except id 9.
		menu.add(0, 0, 0, R.string.back_dialog);
		menu.add(0, 1, 0, R.string.saved_dialog);
		menu.add(0, 2, 0, R.string.new_dialog);
		menu.add(0, 3, 0, R.string.map_dialog);
		menu.add(0, 4, 0, R.string.lastgame_dialog);
		menu.add(0, 5, 0, R.string.all_dialog);
		menu.add(0, 6, 0, "Save Screen Shot");
		menu.add(0, 7, 0, R.string.info_dialog);
		menu.add(0, 8, 0, R.string.about_dialog);
		// Id 9 is in group 1, so it is grouped apart from the rest of the menu; its handling below
		// opens a store page.
		menu.add(1, 9, 0, R.string.registered_dialog);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks an item as handled. Ids not listed fall through to false.
		switch (item.getItemId()) {
		case 0:
			// As with the buttons, text is stored before the back-nine and save actions. "New
			// game" (id 2) clears without storing and without confirmation.
			prefs();
			backHoles();
			return true;
		case 1:
			prefs();
			saveGame();
			return true;
		case 2:
			clear();
			return true;
		case 3:
			// Same permission test and request code as the range button, so the grant continues
			// through the code-123 case.
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(this,
							Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
						123);
			} else {
				calculatePlayer1();
				calculatePlayer2();
				calculatePlayer3();
				calculatePlayer4();
				startActivity(new Intent(this, Mappy.class));
			}
		
			return true;
		
		case 4:
			// Stats starts with no extras; this class passes it nothing.
			startActivity(new Intent(this, Stats.class));
			return true;
		case 5:
			
			// The positive button opens a store page with an ACTION_VIEW intent. If no app can
			// handle the market Uri, startActivity throws ActivityNotFoundException and a toast
			// appears instead.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.market_dialog)
					.setCancelable(false)
					.setPositiveButton(R.string.okay_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(
										@SuppressWarnings("unused") DialogInterface dialog,
										@SuppressWarnings("unused") int id) {

									try {

										Uri uri = Uri
												.parse("market://details?id=garnera.GolfTracksPro");
										Intent myIntent = new Intent(
												Intent.ACTION_VIEW, uri);
										startActivity(myIntent);
									} catch (ActivityNotFoundException e) {
										Toast.makeText(
												GolfTracksLite.this,
												"The marketplace is unavailable at this time.",
												Toast.LENGTH_SHORT).show();
									}
								}
							})
					.setNegativeButton(R.string.cancel_dialog,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										@SuppressWarnings("unused") int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		
			return true;
		case 6:
			// Without the storage write permission, the request uses code 124 and the capture
			// waits for the grant. Otherwise the screen is captured and saved immediately.
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						124);
			} else {
				saveBitmap(takeScreenshot());
			}
			return true;
		case 7:
			// The three help toasts are queued one after another, so they show in sequence rather
			// than together.
			Toast.makeText(this, R.string.help1_dialog, Toast.LENGTH_LONG)
					.show();
			Toast.makeText(this, R.string.help2_dialog, Toast.LENGTH_LONG)
					.show();
			Toast.makeText(this, R.string.help3_dialog, Toast.LENGTH_LONG)
					.show();
			return true;
		case 8:
			// A passive about dialog: the positive button has no listener, so tapping it only
			// closes the dialog.
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.golflarge)
			.setTitle(R.string.support_dialog_title)
			.setPositiveButton(R.string.support_dialog, null)
			.setMessage(R.string.copyright_dialog)
			.create().show();
			return true;
			
		case 9:
			// Same store link as item 5 but without the confirmation dialog, with the same toast
			// when no app can handle it.
			try {
			
				Uri uri = Uri.parse("market://details?id=garnera.GolfTracksPro");
				Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(myIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "The marketplace is unavailable at this time.", Toast.LENGTH_SHORT).show();
			}
			return true;
				
		}
		
		
		
		
		// Ids outside 0 to 9 return false, leaving the selection unhandled by this activity.
		return false;

	}
	// END Main Options Menu

}
