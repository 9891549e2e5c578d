/*
 * A singleton façade over utilcode's ActivityUtils that keeps no state of its own. Each query asks
 * ActivityUtils again, so results always reflect the current activity list. It offers lookups of
 * the top activity, checks by exact class, and starting or finishing screens.
 */
package com.veltatix.base.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;
import java.util.Stack;

/**
 * The app's open activities (oldest first), as utilcode's activity tracking reports them, and
 * starting or finishing screens through them.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** The open activities, the top one last. */
    public static Stack<Activity> getActivityList() {
        // Pushing from the end back to index 0 makes list.get(0) the last pushed, so it is what
        // peek returns. Example: [A, B, C] is pushed as C, B, A, and peek gives A.
        List<Activity> list = ActivityUtils.getActivityList();
        Stack<Activity> stack = new Stack<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            stack.push(list.get(i));
        }
        return stack;
    }

    public Activity currentActivity() {
        return ActivityUtils.getTopActivity();
    }

    public boolean isTopActivity(Class<? extends Activity> cls) {
        Activity top = currentActivity();
        // Compares exact classes, so a subclass of cls does not count. A top activity that is
        // already finishing still matches.
        return top != null && top.getClass() == cls;
    }

    public boolean hasActivity(Class<? extends Activity> cls) {
        for (Activity activity : ActivityUtils.getActivityList()) {
            // Activities already finishing are skipped, so one closing right now does not count as
            // present.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes the top activity. */
    public void finishActivity() {
        Activity top = currentActivity();
        if (top != null) {
            top.finish();
        }
    }

    /**
     * With a null bundle the intent carries no extras. The result comes back to from's
     * onActivityResult under requestCode.
     */
    public void jumpActivityForResult(Activity from, Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(from, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivityForResult(intent, requestCode);
    }
}
