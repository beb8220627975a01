/*
 * No server is started here and nothing is asserted, so the output depends on whatever answers
 * api_url. The steps for each screen mirror DirectoryTestSupport.launch. The search in print stops
 * at the first RecyclerView found depth first, and texts joins each row's TextViews in tree order.
 */
package in.mirenix.telephonedirectory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.StringJoiner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The README's example, command 3; not a test, and command 1 leaves it out. With the directory API stand-in
 * running (command 2), it does the launcher's part under Robolectric: starts each MAIN/LAUNCHER activity of the
 * manifest, lets its load finish and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void startEachLauncherEntry() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        // Set before the first activity starts, so its AsyncTasks wait here until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            // activityInfo.name is the fully qualified class name from the manifest, which is what
            // Class.forName needs; asSubclass throws ClassCastException if the entry is not an
            // Activity.
            Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            // A copy of the launcher Intent with the class set gives the activity the same
            // ACTION_MAIN Intent a launcher would send.
            Activity activity = Robolectric.buildActivity(screen, new Intent(launcher).setClass(app, screen)).setup().get();
            background.runAll();
            ShadowLooper.idleMainLooper();
            System.out.println("== " + entry.loadLabel(app.getPackageManager()) + " (" + screen.getSimpleName() + "): "
                    + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
            print(activity.getWindow().getDecorView());
        }
        background.shutdown();
    }

    /** Prints each row of the first list in view, its texts joined. */
    private static boolean print(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A layout 100000 pixels high lets the RecyclerView bind every row rather than one
            // screenful, so the whole list prints.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 100000);
            for (int i = 0; i < list.getChildCount(); i++) {
                StringJoiner row = new StringJoiner(" | ", "  ", "");
                texts(list.getChildAt(i), row);
                System.out.println(row);
            }
            // Returning true stops the search in every caller up the tree, so only the first list
            // found is printed.
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (print(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void texts(View view, StringJoiner row) {
        if (view instanceof TextView) {
            // Every TextView in the row, nested or not, adds one field.
            row.add(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
