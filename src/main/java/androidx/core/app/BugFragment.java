package androidx.core.app;

import androidx.fragment.app.Fragment;

/**
 * The sign-in SDK's own Fragment base (kept in this package by the SDK, not an AndroidX class).
 * The legacy passport screens extend it and use only the plain Fragment members.
 */
public class BugFragment extends Fragment {
}
