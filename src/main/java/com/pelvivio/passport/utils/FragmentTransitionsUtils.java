package com.pelvivio.passport.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelvivio.passport.fragments.AbsPassportFragment;

/**
 * Moves between the passport screens in one container through the activity's back stack. Each
 * pushed screen is added under its fragment tag, which is also its back stack entry name, so the
 * screens can find one another with findFragmentByTag.
 */
public class FragmentTransitionsUtils {

    public static int sizeInBackStack(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    public static void pop(FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Goes back to a screen already in the stack, dropping the screens above it. A screen with no
     * back stack entry of its own is the first one, so everything pushed is dropped.
     */
    public static void switchToFragmentInStack(Fragment current, Fragment inStack) {
        FragmentManager manager = current.getFragmentManager();
        String tag = inStack.getTag();
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            if (tag != null && tag.equals(manager.getBackStackEntryAt(i).getName())) {
                manager.popBackStack(tag, 0);
                return;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static void pushFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        String tag = fragment instanceof AbsPassportFragment ? ((AbsPassportFragment) fragment).getFragmentTag() : null;
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
