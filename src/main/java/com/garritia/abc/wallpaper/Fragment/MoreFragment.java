/*
 * Inflates fragment_more, looks up a button and a switch in it, and returns the view for the host
 * to show.
 */
package com.garritia.abc.wallpaper.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritia.abc.wallpaper.R;

@SuppressLint("ValidFragment")
public class MoreFragment extends Fragment {
    TextView btnMoreApp;
    SwitchCompat swNotification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        btnMoreApp = view.findViewById(R.id.btnMoreApp);
        swNotification = view.findViewById(R.id.swNotification);

        btnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;

    }
}
