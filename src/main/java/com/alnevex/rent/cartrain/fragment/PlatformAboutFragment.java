/*
 * Fragment that only inflates the static fragment_platform_about layout; it holds no state and
 * loads no data.
 */
package com.alnevex.rent.cartrain.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevex.rent.cartrain.R;

/***
 * 平台介绍 Fragment
 */
public class PlatformAboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false, because the fragment manager adds the returned view to container itself.
        return inflater.inflate(R.layout.fragment_platform_about, container, false);
    }
}
