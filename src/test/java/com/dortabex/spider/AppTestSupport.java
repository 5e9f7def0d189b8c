package com.dortabex.spider;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The app as the manifest joins it (Robolectric creates SpiderApplication for each test), with
 * what reached the script and the stand-ins read from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /** Robolectric keeps static fields across the tests of one run: each test starts as a new process. */
    @Before
    public void resetStatics() throws Exception {
        GDTAdSdk.noFill = false;
        TTAdSdk.noFill = false;
        Field channel = NativeHelper.class.getDeclaredField("adManagerChannel");
        channel.setAccessible(true);
        AdManagerChannel fresh = new AdManagerChannel();
        for (Field f : AdManagerChannel.class.getDeclaredFields()) {
            f.setAccessible(true);
            f.set(channel.get(null), f.get(fresh));
        }
        for (Class<?> c : new Class<?>[] {AdManager.class, AdManagerTX.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == boolean.class ? false : null);
                }
            }
        }
        Field reward = AdManagerTX.class.getDeclaredField("rewardAfterClose");
        reward.setAccessible(true);
        reward.set(null, AdManagerTX.REWARD_RESULT.REWARD_FALSE);
    }

    static MyActivity startGame() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The ad roots in MyActivity's frame: 0 NativeHelper's, 1 AdManager's, 2 AdManagerTX's. */
    static ViewGroup adRoot(int index) {
        ViewGroup content = MyActivity.app.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /** Consent given at an earlier start; the launch screen then starts the ad SDK. */
    static MyActivity startAgreedGame() {
        agree();
        NativeHelper.initAd(RuntimeEnvironment.getApplication());
        return startGame();
    }

    /** The app keeps wall-clock times: the stored time under key is moved that far into the past. */
    static void ago(String key, long millis) {
        MMKV.defaultMMKV().encode(key, System.currentTimeMillis() - millis);
    }

    static void agree() {
        MMKV.defaultMMKV().encode("user_agree", true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The scripts handed to the engine that start with prefix, in order. */
    static List<String> script(String prefix) {
        return logs("Cocos2dxJavascriptJavaBridge").stream().filter(l -> l.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The script's bridge reaches private static methods too. */
    static void scriptCall(Class<?> c, String name, Object... args) throws Exception {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(null, args);
                idle();
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
