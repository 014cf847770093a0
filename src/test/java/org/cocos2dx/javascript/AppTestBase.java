/*
 * Boots the app in Robolectric the way a phone would and drives it the way a person would, with
 * SdkServer running for each test and everything printed copied into serverLog. Tests chain the
 * helpers: launch or enterGame reaches the game activity, follow and next pass from one started
 * activity to the next, and click, type and text reach views by their id names. Every helper moves
 * the main looper on through settle, so HTTP replies and posted work land before the next step,
 * and waitFor polls a condition the same way. fromLog and sms share the read offset logRead, so
 * each code in the log is consumed once and in order.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvirio.stubserver.SdkServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the SDK server stand-in, the app booted through its own launcher as a phone
 * would (privacy consent, the permission answer), and a person's actions on views found by id name.
 * Each test starts the app as a new process would (FreshProcessRunner).
 */
@RunWith(FreshProcessRunner.class)
public abstract class AppTestBase {
    protected Application app;
    /** What the server stand-in (and the app) printed during this test. */
    protected final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    /**
     * The System.out in place before the test, put back in stopServer so later output doesn't land
     * in this test's log.
     */
    private PrintStream out;
    /**
     * Offset into serverLog where the next fromLog search starts; fromLog moves it past each match
     * and sms moves it to the log's current end.
     */
    private int logRead;

    @Before
    public void startServer() throws Exception {
        out = System.out;
        // Output is routed through AppMain.tee with both the saved stream and serverLog before the
        // server starts, so the server's lines reach serverLog from the first one.
        System.setOut(AppMain.tee(out, serverLog));
        SdkServer.start();
        // frames only as the clock moves, so an endless animation (a spinner) doesn't hold the looper
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // The server is stopped before System.out is restored, so anything it prints while
        // stopping still goes to serverLog.
        SdkServer.stop();
        System.setOut(out);
    }

    /** The code the server texts to mobile next, as the person reads it off the phone. */
    protected String smsCode(String mobile) {
        // String.format puts the number into AppMain.SMS_CODE to make the regex whose group 1 is
        // the code; the search starts at logRead, so a code already read is not returned again.
        return fromLog(String.format(AppMain.SMS_CODE, mobile));
    }

    /** Does what asks for an SMS code and reads the code the server stand-in texted to mobile. */
    protected String sms(String mobile, Runnable ask) {
        // Jumping to the log's current end makes sure the code returned was sent because of ask,
        // not earlier to the same number.
        logRead = serverLog.toString().length();
        ask.run();
        return smsCode(mobile);
    }

    /** Reads the server's log on from where the last read ended, as far as a line like regex (group 1). */
    protected String fromLog(String regex) {
        Pattern pattern = Pattern.compile(regex);
        // waitFor gets the regex as its description, so a timeout names the pattern.
        return waitFor(regex, () -> {
            Matcher m = pattern.matcher(serverLog.toString());
            // Nothing at or after logRead yet: null keeps waitFor polling.
            if (!m.find(logRead)) {
                return null;
            }
            // Moving past the match lets the next call find the following line, e.g. the second of
            // two codes sent to one number.
            logRead = m.end();
            return m.group(1);
        });
    }

    /** Runs the main looper for ms of app time while background work (HTTP) comes back. */
    protected static void settle(long ms) {
        // Steps of 50 ms until ms is reached, so ms is rounded up to a multiple of 50: settle(120)
        // runs three steps, 150 ms of app time, and settle(0) runs none.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep gives background threads (HTTP calls to SdkServer) time to
                // finish and post back, which idling the looper alone doesn't allow.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper until the value is there (not null, not false), at most 10 s. */
    protected static <T> T waitFor(String what, Supplier<T> value) {
        // 200 polls, each followed by settle(50), make the 10 s of app time; the value is checked
        // before the first settle, so a ready value returns at once.
        for (int i = 0; i < 200; i++) {
            T v = value.get();
            // Boolean.FALSE counts as not ready, so a boolean condition can be passed straight in.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            settle(50);
        }
        // fail throws, so the null return is never reached.
        fail("timed out waiting for " + what);
        return null;
    }

    /** The launcher, as the phone starts it. */
    protected SplashActivity launch() {
        // The package manager's launcher intent, so the activity built is the one the manifest
        // marks as launcher, cast here to SplashActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume to a visible window.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        settle(200);
        return splash;
    }

    /** Launch, agree to the privacy dialog, grant the permissions asked: the game activity. */
    protected AppActivity enterGame() {
        SplashActivity splash = launch();
        // The privacy dialog is polled for, as it may not be up right after launch; then the
        // permission request is answered granted.
        click(waitFor("privacy dialog", this::dialog), "btn_privacy_agree");
        answerPermissions(splash, true);
        // The cast expects the splash to have started AppActivity; any other class fails with
        // ClassCastException.
        return (AppActivity) follow(splash);
    }

    /**
     * The game asks for login (SDKHelper.startLoginTo_sdk, as the JS does); a new account registers
     * with password abc123, verifies its real name as an adult, and the game hears cc.login_fromSDK.
     */
    protected AppActivity login(String account) {
        AppActivity game = enterGame();
        // register returns the real-name page, which verifyRealName fills.
        verifyRealName(register(game, account));
        waitFor("cc.login_fromSDK", () -> script("cc.login_fromSDK"));
        return game;
    }

    /** The game asks for login (SDKHelper.startLoginTo_sdk, as the JS does) and the person picks account login. */
    protected Activity accountLoginPage(AppActivity game) {
        SDKHelper.startLoginTo_sdk(0);
        Activity page = follow(game);
        // next rather than follow, so this works whether or not the button starts a new activity.
        click(page, "btn_mobile_login_account_login");
        return next(page);
    }

    /** The game asks for login and a new account registers with password abc123: the real-name page. */
    protected Activity register(AppActivity game, String account) {
        Activity page = accountLoginPage(game);
        click(page, "btn_account_login_register");
        page = next(page);
        type(page, "et_register_account", account);
        type(page, "et_register_password", "abc123");
        type(page, "et_register_confirm_password", "abc123");
        // click toggles the checkbox, so this expects it unchecked when the page opens.
        click(page, "cb_base_agreement");
        click(page, "btn_register_login");
        return follow(page);
    }

    /** An adult's name and ID on the real-name page. */
    protected static void verifyRealName(Activity page) {
        type(page, "et_input_real_name", "张三");
        type(page, "et_input_identity_number", "11010519491231002X");
        click(page, "btn_confirm");
    }

    /** The last script the game was asked to run that starts so, or null. */
    protected static String script(String prefix) {
        String found = null;
        // The whole list is scanned and the last match kept, so a later script of the same kind
        // wins over an earlier one.
        for (String s : Cocos2dxJavascriptJavaBridge.scripts) {
            found = s.startsWith(prefix) ? s : found;
        }
        return found;
    }

    /** The activity from started, if it started one; else from itself. */
    protected Activity next(Activity from) {
        settle(300);
        // peek leaves the intent in place for follow to consume; an intent with no component does
        // not count as a started activity here.
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i != null && i.getComponent() != null ? follow(from) : from;
    }

    /** Answers the system's permission request as a person would. */
    protected void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = waitFor("permission request",
                () -> shadowOf(activity).getLastRequestedPermission());
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so on the grant path every
        // result reads granted; the application's permissions are granted too so later checks
        // agree.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Delivered straight to the activity as the system would after its dialog; the settle lets
        // what it starts run.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle(200);
    }

    /** Starts the activity that from asked for, as the system would. */
    protected Activity follow(Activity from) {
        Intent next = waitFor("a started activity", () -> {
            // getNextStartedActivity consumes the intent; one with no component is dropped and
            // polling goes on for the next.
            Intent i = shadowOf(from).getNextStartedActivity();
            return i == null || i.getComponent() != null ? i : null;
        });
        try {
            // The component's class is loaded by name and must extend Activity; setup brings it to
            // resumed, as launch does.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            settle(200);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog on top, if one shows. */
    protected Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; once it is dismissed this is null even if an older
        // one still shows.
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Finds a view by id name under an activity's or dialog's decor view, or under a given view
     * such as a list row. getIdentifier gives 0 for an unknown name, which skips the lookup so the
     * assertion names the missing id; any other screen type fails with ClassCastException.
     */
    protected static View view(Object screen, String idName) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen;
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        assertNotNull("no view " + idName, v);
        return v;
    }

    /**
     * The 100 ms of app time after the click lets its work land before the next step.
     */
    protected static void click(Object screen, String idName) {
        view(screen, idName).performClick();
        settle(100);
    }

    /**
     * Sets text on the EditText that AppMain.editText gets from the view; unlike click it doesn't
     * settle, so work the change posts runs at the next settle or wait.
     */
    protected static void type(Object screen, String idName, String text) {
        AppMain.editText(view(screen, idName)).setText(text);
    }

    /**
     * The view must be a TextView or a subclass of it.
     */
    protected static String text(Object screen, String idName) {
        return ((TextView) view(screen, idName)).getText().toString();
    }
}
