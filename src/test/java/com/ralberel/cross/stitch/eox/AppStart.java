/*
 * Prints what each opened activity shows instead of asserting anything. It prints the action bar's
 * title and subtitle, its tabs in tab mode, then every visible non-empty text in tree order. The
 * launcher activity is resolved through the package manager's launch intent, so it follows the
 * manifest and not a named class. When a tap index is given, the clicked cell's started intent is
 * built the same way.
 */
package com.ralberel.cross.stitch.eox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a phone would: the real Application, then the
 * launcher activity that the manifest names, and prints what the screen shows. With
 * -Dtap=N it then taps the N-th navigation cell and prints the screen that opens.
 * Run: mvn -q test -Dtest=AppStart [-Dtap=N]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = show(launch);
        String tap = System.getProperty("tap");
        // An absent or empty property prints only the launcher screen.
        if (tap != null && !tap.isEmpty()) {
            ViewGroup cells = (ViewGroup) activity.findViewById(R.id.navigationList);
            // The index counts the list's laid-out child views from zero. An index past the last
            // shown cell gives null, and the click throws.
            cells.getChildAt(Integer.parseInt(tap)).performClick();
            // The click only records the intent, and Robolectric does not start it, so show builds
            // the activity itself.
            show(shadowOf(activity).getNextStartedActivity());
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must name an explicit
        // activity class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling first runs the posted work, such as fragment transactions, before any view is
        // read.
        shadowOf(getMainLooper()).idle();
        System.out.println("== " + type.getSimpleName() + " ==");
        // Every shown activity must be an ActionBarActivity that has a support action bar, or this
        // cast or the calls below fail.
        ActionBar bar = ((ActionBarActivity) activity).getSupportActionBar();
        System.out.println("action bar: " + bar.getTitle() + " / " + bar.getSubtitle());
        if (bar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            for (int i = 0; i < bar.getNavigationItemCount(); i++) {
                System.out.println("  tab: " + bar.getTabAt(i).getText());
            }
        }
        print(activity.findViewById(android.R.id.content));
        return activity;
    }

    private static void print(View view) {
        // A hidden view drops its whole subtree, so texts inside it are not printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
