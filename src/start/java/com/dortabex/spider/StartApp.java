/*
 * Drives the app under Robolectric from its launch intent through each activity that starts the
 * next one, printing every screen's view tree along the way. It then invokes the static methods
 * named in the "calls" system property and prints the last screen once more. Each screen is built
 * from its intent, and the main looper runs in one-second steps until that screen starts another
 * or ten seconds pass. The loop ends when no new screen starts. The call method finds a method by
 * reflection from its name and argument count, and print walks the views depth-first.
 */
package com.dortabex.spider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app under Robolectric as Android would: the manifest's application, then its launcher,
 * following each screen's intent to the next. It prints each screen's views and what the app and
 * the stand-ins log, then makes the script calls given in -Dcalls ("Class.method(arg,...)",
 * separated by ";") on NativeHelper, AdManager or AdManagerTX, as the game script would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Log lines already collected before the test body runs, such as those written while the
        // application was created, are echoed first. After that, ShadowLog writes every new line
        // straight to stdout.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("D/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the first screen
        // is whatever the manifest marks as the launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = null;
        while (intent != null) {
            // The class named in the intent's component is loaded by name, and asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== " + screen.getSimpleName() + " starts");
            // setup() runs create, start, postCreate, resume and visible, so the printed views
            // have been laid out and carry real sizes.
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            print(activity.findViewById(android.R.id.content), "");
            intent = null;
            // Waits in simulated one-second steps, at most ten. For example, a screen that opens
            // the next one after 3 s is left after the third step. getNextStartedActivity also
            // removes the intent, so the same intent is not followed twice.
            for (int second = 0; second < 10 && intent == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // The screen is printed a second time because countdowns or ads may have changed it
            // during the wait.
            if (intent != null) {
                System.out.println("== " + screen.getSimpleName() + " before it opens the next screen");
                print(activity.findViewById(android.R.id.content), "");
            }
        }
        // With no "calls" property the empty string splits into one blank entry, which is skipped.
        // "AdManager.showBanner; NativeHelper.showToast(hi)" gives two calls, and each is followed
        // by one simulated second so the work it posts can run.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isBlank()) {
                call(call.trim());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        // activity still holds the last screen built, which is the one the script calls acted on.
        System.out.println("== " + activity.getClass().getSimpleName() + " at the end");
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Parses "Class.method(args)" with the parentheses optional, so "AdManager.showBanner" is a
     * zero-argument call. The class is looked up in this package, and the first declared method
     * with that name and argument count is invoked statically, even if it is private.
     */
    private static void call(String call) throws Exception {
        Matcher m = Pattern.compile("(\\w+)\\.(\\w+)(?:\\((.*)\\))?").matcher(call);
        if (!m.matches()) {
            throw new IllegalArgumentException("not Class.method(args): " + call);
        }
        // Arguments are split on every comma with no quoting, so a single text argument cannot
        // hold a comma. Both "()" and a call without parentheses give no arguments.
        String[] args = m.group(3) == null || m.group(3).isEmpty() ? new String[0] : m.group(3).split(",");
        for (Method method : Class.forName("com.dortabex.spider." + m.group(1)).getDeclaredMethods()) {
            if (method.getName().equals(m.group(2)) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    // Only boolean and int parameters are converted, after trimming.
                    // Boolean.valueOf gives false for anything but "true" in any case, and
                    // Integer.valueOf throws on text that is not a number. Every other parameter
                    // gets the raw text untrimmed, so "showToast( hi)" passes " hi".
                    values[i] = type == boolean.class ? Boolean.valueOf(args[i].trim())
                            : type == int.class ? Integer.valueOf(args[i].trim()) : args[i];
                }
                method.setAccessible(true);
                Object result = method.invoke(null, values);
                // A non-void result is appended after "=", for example "script>
                // AdManager.isRewardLoaded = true".
                System.out.println("script> " + call + (method.getReturnType() == void.class ? "" : " = " + result));
                return;
            }
        }
        throw new IllegalArgumentException("no such method: " + call);
    }

    /**
     * Writes one line per view, with each child indented two more spaces than its parent. A line
     * holds the class name, the id's entry name when there is an id, the laid-out width and
     * height, GONE or INVISIBLE when the view is not visible, a solid background as eight hex ARGB
     * digits, and the text of a TextView.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (view.getBackground() instanceof ColorDrawable) {
            line.append(String.format(" colour #%08X", ((ColorDrawable) view.getBackground()).getColor()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
