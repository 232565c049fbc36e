// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation library, not served by Maven Central):
// a plain androidx Fragment that SupportActivity adds, shows and hides.
package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {
    /** The activity the fragment is attached to (the library's field of that name). */
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }
}
