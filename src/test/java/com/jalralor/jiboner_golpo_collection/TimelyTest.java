/*
 * Checks the digit figures behind TimelyView. NumberUtils must give each of -1 to 9 its own
 * 13-point figure and throw InvalidParameterException outside that range. TimelyView's animators
 * must morph the control points from one figure to another as the main looper's clock advances.
 * assertShows from TestSupport compares the view's points with a figure within a small tolerance.
 */
package com.jalralor.jiboner_golpo_collection;

import static com.jalralor.jiboner_golpo_collection.TestSupport.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.os.Looper;

import com.jalralor.jiboner_golpo_collection.timely.TimelyView;
import com.jalralor.jiboner_golpo_collection.timely.model.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.InvalidParameterException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TimelyTest {

    @Test
    public void eachOfMinusOneToNineHasItsOwnFigureAndAnythingElseThrows() {
        for (int a = -1; a <= 9; a++) {
            assertEquals(13, NumberUtils.getControlPointsFor(a).length);
            // Comparing each pair only once, with b above a, covers all 55 pairs of the 11
            // figures.
            for (int b = a + 1; b <= 9; b++) {
                assertFalse(a + " and " + b, Arrays.deepEquals(NumberUtils.getControlPointsFor(a), NumberUtils.getControlPointsFor(b)));
            }
        }
        // 10 and -2 are the first values just outside the accepted range on either side.
        assertThrows(InvalidParameterException.class, () -> NumberUtils.getControlPointsFor(10));
        assertThrows(InvalidParameterException.class, () -> NumberUtils.getControlPointsFor(-2));
    }

    @Test
    public void aDigitMorphsFromOneFigureToTheNext() {
        TimelyView view = new TimelyView(RuntimeEnvironment.getApplication());
        ObjectAnimator morph = view.animate(3, 4);
        morph.setDuration(400);
        morph.start();
        // At 200 ms into a 400 ms animation the points match neither figure, which shows the view
        // interpolates rather than jumping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(Arrays.deepEquals(NumberUtils.getControlPointsFor(3), view.getControlPoints()));
        assertFalse(Arrays.deepEquals(NumberUtils.getControlPointsFor(4), view.getControlPoints()));
        // Another 300 ms runs past the 400 ms end, so the view must now show 4, up to rounding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertShows(4, view);

        // The one-argument form must land on 7 within the one second allowed here.
        view.animate(7).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShows(7, view);
        // An end digit of 11 throws as soon as the animator is built, before any start.
        assertThrows(InvalidParameterException.class, () -> view.animate(4, 11));
    }
}
