// Replacement of the maker's jiemai elecat library: ToolBarUtil, fills the toolbar of a screen's layout (title
// toolbar_title, left button menu_front, right button menu_right or text menu_tv). It cannot see the app's R,
// so it looks the ids up by name.
package jiemai.com.elecatlibrary.utils;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ToolBarUtil {

    /**
     * Title plus a back button with the given icon. The back button finishes the screen unless the
     * screen already handles its clicks (the ButterKnife binders set their listener first).
     */
    public static void initToolbarLeftSystem(Activity activity, String title, int backIconRes) {
        setTitle(activity, title);
        initBack(activity, backIconRes);
    }

    /**
     * As initToolbarLeftSystem, plus the icon of the right button; its clicks stay the screen's.
     */
    public static void initToolbarLeftSystemRightCustom(Activity activity, String title, int leftIconRes, int rightIconRes) {
        setTitle(activity, title);
        initBack(activity, leftIconRes);
        View right = findView(activity, "menu_right");
        if (right instanceof ImageView) {
            ((ImageView) right).setImageResource(rightIconRes);
        }
    }

    /**
     * Title, the back button (shown when showBack) that finishes the screen with the given
     * transition, and the right text (shown when showRightText). The right text's click listener
     * is left to the screen.
     */
    public static void initToolbarSystemBackRightText(final Activity activity, String title, boolean showBack,
                                                      boolean showRightText, String rightText,
                                                      final int enterAnim, final int exitAnim) {
        setTitle(activity, title);
        View back = findView(activity, "menu_front");
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            });
        }
        View right = findView(activity, "menu_tv");
        if (right != null) {
            right.setVisibility(showRightText ? View.VISIBLE : View.GONE);
            if (right instanceof TextView) {
                ((TextView) right).setText(rightText);
            }
        }
    }

    /**
     * Into toolbar_title when the layout has one, else into the Toolbar's own title.
     */
    private static void setTitle(Activity activity, String title) {
        View titleView = findView(activity, "toolbar_title");
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
            return;
        }
        View toolbar = findView(activity, "toolbar");
        if (toolbar instanceof Toolbar) {
            ((Toolbar) toolbar).setTitle(title);
        }
    }

    private static void initBack(final Activity activity, int iconRes) {
        View back = findView(activity, "menu_front");
        if (back == null) {
            return;
        }
        if (back instanceof ImageView) {
            ((ImageView) back).setImageResource(iconRes);
        }
        if (!back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    private static View findView(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }
}
