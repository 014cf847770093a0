package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvirio.stubserver.SdkServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command: boots the manifest's Application and launcher Activity under
 * Robolectric as a phone would (the SDK server stand-in started first), prints each screen and the app's
 * log, and follows a script of user actions given as -Dapp.script, comma separated:
 * click:idName, type:idName=text, back, grant / deny (answers the system's permission request as a
 * person would), js:method:arg:... (the JS game calling an SDKHelper method). Not a test: surefire's includes don't match its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {
    private final List<Activity> stack = new ArrayList<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppMain.class);
        result.getFailures().forEach(f -> System.out.println("[start] failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        SdkServer.start();
        // frames only as the clock moves, so an endless animation (a spinner) doesn't hold the looper
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        String script = System.getProperty("app.script", "");
        for (String step : script.split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("[start] " + step);
            if (step.equals("back")) {
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
            } else if (step.equals("grant") || step.equals("deny")) {
                ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                int[] results = new int[request.requestedPermissions.length];
                if (step.equals("grant")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            } else if (step.startsWith("js:")) {
                callGame(step.substring(3).split(":"));
            } else if (step.startsWith("click:")) {
                view(step.substring(6)).performClick();
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                editText(view(kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle();
        }
    }

    /** What the JS engine does for jsb.reflection.callStaticMethod("org/cocos2dx/javascript/SDKHelper", ...). */
    private static void callGame(String[] call) throws Exception {
        for (java.lang.reflect.Method m : SDKHelper.class.getMethods()) {
            if (m.getName().equals(call[0]) && m.getParameterCount() == call.length - 1) {
                Object[] args = new Object[call.length - 1];
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    args[i] = t == int.class ? Integer.valueOf(call[i + 1])
                            : t == float.class ? Float.valueOf(call[i + 1]) : call[i + 1];
                }
                System.out.println("[start] js returned " + m.invoke(null, args));
                return;
            }
        }
        throw new IllegalArgumentException("no SDKHelper." + call[0] + " with " + (call.length - 1) + " arguments");
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(cls, intent).setup().get());
        System.out.println("[start] activity " + cls.getName());
        settle();
    }

    /** Runs the main looper while background work (HTTP) comes back, follows started activities, prints. */
    private void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (Activity a : stack) {
                Intent n = shadowOf(a).getNextStartedActivity();
                next = next != null ? next : n;
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                return;
            }
            Thread.sleep(50);
        }
        stack.removeIf(Activity::isFinishing);
        if (stack.isEmpty()) {
            System.out.println("[start] no activity left");
            return;
        }
        print(root(), "");
    }

    private Activity top() {
        return stack.get(stack.size() - 1);
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View view(String idName) {
        View root = root();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) {
            throw new IllegalStateException("no view " + idName + " on this screen");
        }
        return v;
    }

    /** The text field itself, or the one inside an input view such as GlobalEditText. */
    static TextView editText(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = editText(g.getChildAt(i));
                if (t instanceof android.widget.EditText) {
                    return t;
                }
            }
        }
        return v instanceof TextView ? (TextView) v : null;
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = "";
        if (v.getId() > 0) {
            try {
                name = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                name = "";
            }
        }
        if (!name.isEmpty() || v instanceof TextView) {
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println("[screen] " + indent + v.getClass().getSimpleName() + name + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
