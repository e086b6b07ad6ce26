/*
 * Checks two custom views. TestArrayAdapter's closed and drop-down rows show the array text in
 * black at 18 and 22 sp, and reused rows are reset. ScoreView consumes every touch and passes it
 * to whatever detector is stored in its _gestureDetector field.
 */
package com.lemon.play.goai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Text size is compared in pixels: sp multiplied by scaledDensity, within 0.01 px.
     */
    private static void assertRow(View row, String text, float sp) {
        TextView view = (TextView) row.findViewById(android.R.id.text1);
        assertEquals(text, view.getText().toString());
        assertEquals(Color.BLACK, view.getCurrentTextColor());
        assertEquals(sp * view.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01f);
    }

    @Test
    public void spinnerRowsShowTheArrayTextInBlackAndARecycledRowIsSetAgain() {
        Spinner spinner = new Spinner(context);
        TestArrayAdapter adapter = new TestArrayAdapter(context, new String[]{"让二子", "让三子"});
        spinner.setAdapter(adapter);

        // Turning the row red and then reusing it checks that a recycled row has its text and its
        // black colour set again.
        View dropDown = adapter.getDropDownView(0, null, spinner);
        assertRow(dropDown, "让二子", 22f);
        ((TextView) dropDown.findViewById(android.R.id.text1)).setTextColor(Color.RED);
        // Passing the row back as convertView must return that same view, not a new one.
        assertSame(dropDown, adapter.getDropDownView(1, dropDown, spinner));
        assertRow(dropDown, "让三子", 22f);

        // The closed view uses the smaller 18 sp size, against 22 sp for the drop-down list.
        View closed = adapter.getView(1, null, spinner);
        assertRow(closed, "让三子", 18f);
        assertSame(closed, adapter.getView(0, closed, spinner));
        assertRow(closed, "让二子", 18f);
    }

    @Test
    public void scoreViewTakesEveryTouchAndHandsItToItsGestureDetector() {
        // An empty attribute set is enough to build the view.
        ScoreView view = new ScoreView(context, Robolectric.buildAttributeSet().build());
        final int[] downs = {0};
        view._gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                downs[0]++;
                // The listener returns false, yet onTouchEvent must still return true, so the view
                // consumes a touch whatever the detector answers.
                return false;
            }
        });
        long now = SystemClock.uptimeMillis();
        assertTrue(view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        // The MOVE event is also consumed, but it is not a down event, so the counter stays at 1.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 6, 6, 0)));
        assertEquals(1, downs[0]);
    }
}
