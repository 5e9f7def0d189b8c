/*
 * Checks ActivityLauncher's timing on the simulated main looper. In portrait a skip label counts
 * down from 3 once a second, and on the third second the launcher opens MyActivity and finishes.
 * In landscape no splash is logged and MyActivity opens after two seconds.
 */
package com.dortabex.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class ActivityLauncherTest extends AppTestSupport {

    @Test
    public void portraitCountsTheSplashDownThenOpensMyActivity() {
        ActivityLauncher launcher = Robolectric.buildActivity(ActivityLauncher.class).setup().get();
        TextView skip = launcher.findViewById(R.id.skip_view);
        // idle runs the first posted update, so the label shows its starting count before any time
        // passes.
        idle();
        assertEquals("Skip 3", skip.getText().toString());
        advance(1000);
        assertEquals("Skip 2", skip.getText().toString());
        advance(1000);
        assertEquals("Skip 1", skip.getText().toString());
        // At two seconds nothing has started yet; peek only looks, so the same intent can still be
        // read at the next step.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        advance(1000);
        assertEquals(MyActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeWaitsTwoSecondsWithoutASplash() {
        ActivityLauncher launcher = Robolectric.buildActivity(ActivityLauncher.class).setup().get();
        // Advancing 1900 ms and then 200 ms brackets the two-second delay: nothing has started at
        // 1.9 s, and MyActivity has started by 2.1 s.
        advance(1900);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        advance(200);
        assertEquals(MyActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logs("SplashAD").isEmpty());
    }
}
