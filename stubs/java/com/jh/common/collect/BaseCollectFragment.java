package com.jh.common.collect;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the host framework's BaseCollectFragment, the base of fragments whose pages the
 * host's analytics follows; the pages' own events go through DataCollectManager.
 */
public class BaseCollectFragment extends Fragment {
}
