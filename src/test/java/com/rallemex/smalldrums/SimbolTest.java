/*
 * Checks Simbol's hit tests against the rectangle last passed to onDraw. hits() joins every test's
 * result into one string, so a single assertion covers all seven: W for the whole area, S1 and S2
 * for the halves, Q1 to Q4 for the quadrants.
 */
package com.rallemex.smalldrums;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimbolTest {

    private static String hits(Simbol s, float x, float y) {
        return (s.isCollition(x, y) ? "W" : "") + (s.isCollitionSem1(x, y) ? " S1" : "")
                + (s.isCollitionSem2(x, y) ? " S2" : "") + (s.isCollitionQ1(x, y) ? " Q1" : "")
                + (s.isCollitionQ2(x, y) ? " Q2" : "") + (s.isCollitionQ3(x, y) ? " Q3" : "")
                + (s.isCollitionQ4(x, y) ? " Q4" : "");
    }

    @Test
    public void hitTestsSplitTheLastDrawnAreaAtRightHalfAndHalfwayDownWithStrictBounds() {
        // Before any onDraw, no point hits.
        Simbol s = new Simbol(null);
        assertEquals("", hits(s, 1, 1));

        // With this rectangle the split is at x = 540 and at y = (348 + 1920) / 2 = 1134.
        s.onDraw(null, new Rect(0, 348, 1080, 1920));
        assertEquals("W S1 Q1", hits(s, 1, 349));
        assertEquals("W S1 Q1", hits(s, 539, 1133));
        assertEquals("W S2 Q2", hits(s, 541, 1133));
        assertEquals("W S1 Q3", hits(s, 539, 1135));
        assertEquals("W S2 Q4", hits(s, 1079, 1919));
        // All bounds are strict: x = 540 lies in neither half, y = 1134 lies in no quadrant, and
        // the rectangle's own edges count as outside.
        assertEquals("W", hits(s, 540, 700));
        assertEquals("W S1", hits(s, 300, 1134));
        assertEquals("W S2", hits(s, 800, 1134));
        assertEquals("", hits(s, 0, 700));
        assertEquals("", hits(s, 300, 348));
        assertEquals("", hits(s, 1080, 700));
        assertEquals("", hits(s, 800, 1920));

        // Once disabled, no quadrant centre hits anything.
        s.setEnabled(false);
        for (float[] at : new float[][] {{300, 500}, {800, 500}, {300, 1500}, {800, 1500}}) {
            assertEquals("", hits(s, at[0], at[1]));
        }
    }
}
