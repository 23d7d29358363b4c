package garnera.GolfTracksLite;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScorecardTest {

	@Test
	public void typedStrokesUpdateTheTotals() {
		GolfTracksLite card = Robolectric.buildActivity(GolfTracksLite.class).setup().get();
		((EditText) card.findViewById(R.id.p1hole1)).setText("4");
		((EditText) card.findViewById(R.id.p1hole2)).setText("5");
		((EditText) card.findViewById(R.id.p2hole1)).setText("3");
		assertEquals("9", ((TextView) card.findViewById(R.id.player1score)).getText().toString());
		assertEquals("3", ((TextView) card.findViewById(R.id.player2score)).getText().toString());
	}
}
