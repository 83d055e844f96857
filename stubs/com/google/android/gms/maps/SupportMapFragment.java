// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment (Play services not rebuilt here): an empty frame, the map never becomes ready.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
    }
}
