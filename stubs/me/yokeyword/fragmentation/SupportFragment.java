// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation library, not served by Maven Central):
// a plain androidx Fragment that SupportActivity adds, shows and hides.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
}
