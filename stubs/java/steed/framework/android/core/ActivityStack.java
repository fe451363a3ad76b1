// Replacement of the maker's steed library: ActivityStack, the list of live activities. The newest one is the
// current activity, on which ClientUtil shows its loading dialog.
package steed.framework.android.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * MyBaseActivity adds itself in onCreate and removes itself in onDestroy. An activity that does
 * not extend it registers with setTagetActivity and leaves with removeTagetActivity.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();
    private static Activity targetActivity;

    public static void setTagetActivity(Activity activity) {
        targetActivity = activity;
        add(activity);
    }

    public static void removeTagetActivity() {
        remove(targetActivity);
        targetActivity = null;
    }

    /**
     * Adding an activity that is already listed moves it to the top.
     */
    public static void add(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
