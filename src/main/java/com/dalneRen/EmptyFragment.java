/*
 * Fragment subclass with nothing added: no view, no state, no overrides.
 */
package com.dalneRen;

import android.support.v4.app.Fragment;

public class EmptyFragment extends Fragment {
}
