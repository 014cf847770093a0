package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.stubserver.SdkServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command: boots the manifest's Application and launcher Activity under
 * Robolectric as a phone would (the SDK server stand-in started first), prints each screen, toast and
 * the app's log, and follows a script of user actions given as -Dapp.script, comma separated:
 * click:idName, type:idName=text, row:text (a list or grid row), link:idName:n (the n-th link of a text),
 * back, grant / deny (answers the system's permission request as a person would), wait:ms,
 * js:method:arg:... (the JS game calling an SDKHelper method), sdk:method:arg:... (the game calling
 * TomatoGame). A text or argument sms:mobile is the code last texted to that mobile. The phone's SIM
 * number and orientation come from -Dapp.sim and -Dapp.orientation (land or port).
 * Pages started for a result hand it back when they finish, and finished pages are destroyed.
 * Not a test: surefire's includes don't match its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {
    /** The SMS the server stand-in prints for a code to a mobile (%s); group 1 is the code. */
    static final String SMS_CODE = "SMS %s: 验证码 (\\d{6})";

    /** An open page, the page that started it and the request code it was started with (-1: no result). */
    private record Page(ActivityController<? extends Activity> controller, Activity starter, int requestCode) {
    }

    /**
     * Open pages in start order, with the launcher page first and the front page last; pass
     * removes finished ones from anywhere in it.
     */
    private final List<Page> stack = new ArrayList<>();
    /**
     * Everything written to stdout since start, which text searches for SMS codes.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * How many of the shown toasts have been printed already, so that each toast prints once.
     */
    private int toasts;

    public static void main(String[] args) {
        // Runs the class through JUnit so the Robolectric runner sets up the app before start; the
        // exit code is 0 only when it passed.
        Result result = JUnitCore.runClasses(AppMain.class);
        result.getFailures().forEach(f -> System.out.println("[start] failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The tee must be in place before the log shadow takes System.out and before the server
        // starts, or their output, SMS codes included, would miss the copy.
        System.setOut(tee(System.out, log));
        ShadowLog.stream = System.out;
        SdkServer.start();
        // frames only as the clock moves, so an endless animation (a spinner) doesn't hold the looper
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        String orientation = System.getProperty("app.orientation", "");
        if (!orientation.isEmpty()) {
            // The plus adds the orientation to the qualifiers already set instead of replacing
            // them.
            RuntimeEnvironment.setQualifiers("+" + orientation);
        }
        String sim = System.getProperty("app.sim", "");
        if (!sim.isEmpty()) {
            // The SIM number the app reads through TelephonyManager.
            shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(sim);
        }
        System.out.println("[start] application " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // -1 means the launcher page hands no result back.
        open(launch, -1);
        settle();
        String script = System.getProperty("app.script", "");
        // Steps split at every comma, so no step's text can hold one; blank steps are skipped.
        for (String step : script.split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("[start] " + step);
            if (step.equals("back")) {
                // Back goes to the front dialog if one shows, else to the front page.
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
            } else if (step.equals("grant") || step.equals("deny")) {
                ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                if (request == null) {
                    throw new IllegalStateException("no permission asked for");
                }
                // A new int array is all zeros, which is PERMISSION_GRANTED, so grant needs no
                // fill; grant also records the permissions with the app so later checks pass,
                // while deny only answers the request.
                int[] results = new int[request.requestedPermissions.length];
                if (step.equals("grant")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            } else if (step.startsWith("wait:")) {
                // wait:ms lets that much looper time pass, and the settle after it still follows.
                pass(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("js:")) {
                // SDKHelper's methods are called as static ones with a null target; TomatoGame's
                // methods are called on its singleton.
                System.out.println("[start] js returned " + call(SDKHelper.class, null, args(step.substring(3))));
            } else if (step.startsWith("sdk:")) {
                System.out.println("[start] sdk returned " + call(TomatoGame.class, TomatoGame.getInstance(), args(step.substring(4))));
            } else if (step.startsWith("click:")) {
                view(step.substring(6)).performClick();
            } else if (step.startsWith("type:")) {
                // Only the first = separates the name from the text, so the text may hold more;
                // with no = the field is cleared.
                String[] kv = step.substring(5).split("=", 2);
                editText(view(kv[0])).setText(kv.length > 1 ? text(kv[1]) : "");
            } else if (step.startsWith("row:")) {
                row(step.substring(4));
            } else if (step.startsWith("link:")) {
                // link:idName:n counts links from 1, in the order getSpans gives them; the text
                // must be a Spanned.
                String[] link = step.substring(5).split(":");
                TextView t = (TextView) view(link[0]);
                ((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[Integer.parseInt(link[1]) - 1].onClick(t);
            } else {
                // An unknown step fails the test, and main then prints the trace and exits with 1.
                throw new IllegalArgumentException("unknown step " + step);
            }
            // Every step ends by settling, which prints the screen it led to.
            settle();
        }
    }

    /** A stream that writes to out and keeps a copy (what the server stand-in and the app printed). */
    static PrintStream tee(PrintStream out, ByteArrayOutputStream copy) {
        return new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                copy.write(b, off, len);
            }

            @Override
            public void write(int b) {
                // Single bytes go through the array write so they share its lock.
                write(new byte[]{(byte) b}, 0, 1);
            }
        }, true);
    }

    /** method:arg:...; a colon inside sms:mobile or before // (a URL's scheme) doesn't part arguments. */
    private static String[] args(String call) {
        // A colon splits unless it follows the word sms or precedes //: SendCode:sms:13800138000
        // gives SendCode and sms:13800138000.
        return call.split("(?<!\\bsms):(?!//)");
    }

    /**
     * Calls the method of that name whose arguments from the text match in count, as the game does: an
     * Activity or Context parameter gets the page in front, a listener one that prints what it hears.
     */
    private Object call(Class<?> cls, Object target, String[] call) throws Exception {
        for (Method m : cls.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            // A method matches on its name and on the count of parameters that given can't supply;
            // the first such method getMethods lists is the one called.
            if (m.getName().equals(call[0]) && Arrays.stream(types).filter(t -> given(t) == null).count() == call.length - 1) {
                Object[] args = new Object[types.length];
                // i walks the parameters and k the text arguments from 1; a text argument is used
                // only where given has nothing.
                for (int i = 0, k = 1; i < args.length; i++) {
                    Object given = given(types[i]);
                    args[i] = given != null ? given : value(types[i], call[k++]);
                }
                return m.invoke(target, args);
            }
        }
        throw new IllegalArgumentException("no " + cls.getSimpleName() + "." + call[0] + " with " + (call.length - 1) + " arguments");
    }

    /** What the caller supplies itself: the page in front, or a listener that prints each callback; else null. */
    private Object given(Class<?> type) {
        // Any supertype of Activity, Context and Object included, gets the front page.
        if (type.isAssignableFrom(Activity.class)) {
            return top();
        }
        // Classes and the JDK's own interfaces are left to the text; any other interface is taken
        // as a listener.
        if (!type.isInterface() || type.getName().startsWith("java.")) {
            return null;
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // Object's methods are answered so the proxy can be compared, hashed and printed:
                // equality by identity, hash 0, and the interface's simple name as its string.
                return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            System.out.println("[start] " + type.getSimpleName() + "." + m.getName() + "("
                    + (a == null ? "" : Arrays.stream(a).map(String::valueOf).collect(Collectors.joining(", "))) + ")");
            // Every other callback prints its name and arguments and returns null.
            return null;
        });
    }

    /** A parameter from its text; a bean (PayParams) is given as name=value;name=value, set through its setters. */
    private Object value(Class<?> type, String text) throws Exception {
        // sms:mobile is resolved first, for plain parameters and a bean's whole text alike.
        String s = text(text);
        return switch (type.getName()) {
            case "java.lang.String" -> s;
            case "int" -> Integer.valueOf(s);
            case "long" -> Long.valueOf(s);
            case "float" -> Float.valueOf(s);
            case "double" -> Double.valueOf(s);
            case "boolean" -> Boolean.valueOf(s);
            case "java.io.File" -> new File(s);
            default -> bean(type, s);
        };
    }

    private Object bean(Class<?> type, String fields) throws Exception {
        // The type needs a public no-argument constructor.
        Object bean = type.getConstructor().newInstance();
        for (String field : fields.split(";")) {
            String[] kv = field.split("=", 2);
            // The setter comes from the field name with its first letter raised: price=600 calls
            // setPrice with 600 converted to that setter's parameter type.
            String setter = "set" + Character.toUpperCase(kv[0].charAt(0)) + kv[0].substring(1);
            Method set = Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(setter) && m.getParameterCount() == 1)
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no " + type.getSimpleName() + "." + setter));
            // Each value goes back through value, so a field may be sms:mobile, and a field with
            // no = gets empty text.
            set.invoke(bean, value(set.getParameterTypes()[0], kv.length > 1 ? kv[1] : ""));
        }
        return bean;
    }

    /** The text as typed; sms:mobile is the code the server stand-in last texted to that mobile. */
    private String text(String text) throws Exception {
        if (!text.startsWith("sms:")) {
            return text;
        }
        // The latest match in the log wins, so a code asked for again replaces the earlier one.
        Matcher m = Pattern.compile(String.format(SMS_CODE, text.substring(4))).matcher("");
        // Up to 50 tries with 100 ms of looper time between them, about five seconds, for the code
        // to be texted.
        for (int i = 0; i < 50; i++) {
            String code = null;
            m.reset(log.toString());
            while (m.find()) {
                code = m.group(1);
            }
            if (code != null) {
                return code;
            }
            pass(100);
        }
        throw new IllegalStateException("no code texted to " + text.substring(4));
    }

    /** Taps the row of a shown list or grid that shows the text: a clickable view in the row takes it, else the list. */
    private void row(String text) {
        // Lists are searched in tree order and rows by position, and only the first match is
        // tapped.
        for (View v : views(root())) {
            if (v instanceof AdapterView<?> list && v.isShown()) {
                for (int i = 0; i < list.getCount(); i++) {
                    // Laid-out rows are children offset by the first visible position; rows beyond
                    // them are built from the adapter just to read their text.
                    View row = list.getChildAt(i - list.getFirstVisiblePosition());
                    row = row != null ? row : list.getAdapter().getView(i, null, list);
                    // A row matches only when one of its text views shows exactly the given text.
                    View hit = views(row).stream().filter(t -> t instanceof TextView
                            && ((TextView) t).getText().toString().equals(text)).findFirst().orElse(null);
                    if (hit != null) {
                        // From the matching text, climbs to the nearest view with a click
                        // listener, stopping at the row itself.
                        while (hit != row && !hit.hasOnClickListeners()) {
                            hit = (View) hit.getParent();
                        }
                        if (hit.hasOnClickListeners()) {
                            hit.performClick();
                        } else {
                            // With no listener in the row, the list's item click takes the tap,
                            // with that position's id.
                            list.performItemClick(row, i, list.getItemIdAtPosition(i));
                        }
                        return;
                    }
                }
            }
        }
        throw new IllegalStateException("no row " + text + " on this screen");
    }

    private void open(Intent intent, int requestCode) throws Exception {
        // Only this app's activities come here; pass prints other apps' intents instead.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[start] activity " + cls.getName() + extras(intent));
        // The starter is the page in front when this one opens; the launcher page has none.
        stack.add(new Page(Robolectric.buildActivity(cls, intent), stack.isEmpty() ? null : top(), requestCode));
        // setup runs the page through create, start and resume, so it is in front when this
        // returns.
        stack.get(stack.size() - 1).controller().setup();
    }

    private static String extras(Intent intent) {
        Bundle extras = intent.getExtras();
        StringBuilder s = new StringBuilder();
        // A missing bundle prints nothing, and arrays print element by element.
        for (String key : extras == null ? new String[0] : extras.keySet().toArray(new String[0])) {
            Object value = extras.get(key);
            s.append(' ').append(key).append('=').append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        return s.toString();
    }

    /**
     * Lets ms pass on the main looper while background work (HTTP) comes back: prints toasts, follows
     * started activities (those of other apps are printed only), and hands a finished page's result to its
     * starter and destroys it, as Android does. True if a page opened or closed.
     */
    private boolean pass(long ms) throws Exception {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        // Time moves in 100 ms steps, so ms is rounded up: 150 gives two steps, or 200 ms.
        for (long t = 0; t < ms; t += 100) {
            // Runs what the main looper has due within the next 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Toast> shown = shadowOf(app).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                System.out.println("[toast] " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
            }
            // Only the front page's started intents are read, one per step, and
            // getNextStartedActivityForResult takes each one off its list.
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            // An intent for this app's package opens as a page; one with no component, such as a
            // settings action, is only printed.
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next.intent, next.requestCode);
                changed = true;
            } else if (next != null) {
                Intent i = next.intent;
                System.out.println("[start] to another app: " + (i.getAction() != null ? i.getAction() : "")
                        + (i.getDataString() != null ? " " + i.getDataString() : "")
                        + (i.getComponent() != null ? " " + i.getComponent().flattenToShortString() : "") + extras(i));
            }
            // Scanned from the top down so that removing a page keeps the indexes still to visit
            // valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Page page = stack.get(i);
                Activity a = page.controller().get();
                if (a.isFinishing()) {
                    stack.remove(i);
                    System.out.println("[start] finished " + a.getClass().getName());
                    page.controller().pause();
                    // A result goes back only when the page was started with a request code of 0
                    // or more and its starter is still open.
                    if (page.requestCode() >= 0 && page.starter() != null && !page.starter().isFinishing()) {
                        shadowOf(page.starter()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    page.controller().stop().destroy();
                    changed = true;
                }
            }
            // Real time for background threads, such as HTTP calls, to answer before the next
            // step.
            Thread.sleep(50);
        }
        return changed;
    }

    /** Runs until no page opens or closes for 1.5 s, then prints the screen. */
    private void settle() throws Exception {
        // Any opening or closing resets the count to 0, and the loop's increment makes it 1, so 14
        // further quiet passes end it.
        for (int quiet = 0; quiet < 15; quiet++) {
            if (pass(100)) {
                quiet = 0;
            }
        }
        if (stack.isEmpty()) {
            System.out.println("[start] no activity left");
            return;
        }
        // The printed screen is the front dialog if one shows, else the front page.
        print(root(), "");
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller().get();
    }

    /** The dialog in front: the last shown that still shows, of the page in front (or of none). */
    private Dialog dialog() {
        // Searched from the newest; a dialog's context is unwrapped to its Activity, and a dialog
        // tied to another page is passed over.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // A dialog not tied to any Activity counts as in front.
            if (d.isShowing() && (!(c instanceof Activity) || c == top())) {
                return d;
            }
        }
        return null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The view of that id name (the app's, else the platform's) that shows (an id can occur more than once on a screen). */
    private View view(String idName) {
        View root = root();
        // App ids come first, so android's own names such as edit or message are reached only when
        // the app has no id of that name.
        int appId = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        int id = appId != 0 ? appId : root.getResources().getIdentifier(idName, "id", "android");
        // The first shown view with that id in tree order wins; an unknown name gives id 0, which
        // matches nothing.
        return views(root).stream().filter(v -> id != 0 && v.getId() == id && v.isShown()).findFirst()
                .orElseThrow(() -> new IllegalStateException("no view " + idName + " on this screen"));
    }

    private static List<View> views(View v) {
        // The view itself comes before its children, depth first.
        List<View> all = new ArrayList<>(List.of(v));
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                all.addAll(views(g.getChildAt(i)));
            }
        }
        return all;
    }

    /** The text field itself, or the one inside an input view such as GlobalEditText. */
    static TextView editText(View v) {
        // The first EditText found depth first wins; with none below, the view itself is used if
        // it is a TextView, else null.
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
        // A hidden or gone view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = "";
        // Ids the resources don't know throw here and leave the view unnamed.
        if (v.getId() > 0) {
            try {
                name = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                name = "";
            }
        }
        // Only named views and text views are printed, but every visible child is still walked.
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
        // the rows a list or grid holds beyond those laid out, as scrolling to them shows them
        if (v instanceof AdapterView<?> list) {
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getChildAt(i - list.getFirstVisiblePosition()) == null) {
                    print(list.getAdapter().getView(i, null, list), indent + "  ");
                }
            }
        }
    }
}
