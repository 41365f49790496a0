/*
 * Stand-in for the support library's Fragment (com.android.support:support-v4), which ARouter 1.5.2 checks for when
 * a route is a fragment; Jetifier would have mapped it to AndroidX in a Gradle build.
 */
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
