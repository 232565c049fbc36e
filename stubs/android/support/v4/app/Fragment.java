// Stand-in for the support library's android.support.v4.app.Fragment (ARouter 1.5.2 checks fragments against it).
package android.support.v4.app;

/** The support Fragment type, as an androidx Fragment (setArguments is androidx's). */
public class Fragment extends androidx.fragment.app.Fragment {
}
