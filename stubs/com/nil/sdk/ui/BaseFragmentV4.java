// Stand-in for the maker's SDK class BaseFragmentV4: the androidx Fragment base of BaseFragment.
package com.nil.sdk.ui;

import androidx.fragment.app.Fragment;

public class BaseFragmentV4 extends Fragment {
}
