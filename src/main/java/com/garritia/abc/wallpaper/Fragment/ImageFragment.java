/*
 * Shows one wallpaper at full size, chosen from the shared list by the index given at
 * construction.
 */
package com.garritia.abc.wallpaper.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garritia.abc.wallpaper.DataProvider;
import com.garritia.abc.wallpaper.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImageFragment extends Fragment {
    ArrayList<DataProvider> arrayList;
    Context context;
    View view;
    int position;
    ImageView imageView;

    /**
     * The list is kept by reference, and position must be a valid index into it when the view is
     * created.
     */
    public ImageFragment(ArrayList<DataProvider> arrayList, int position, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image, container, false);
        imageView = view.findViewById(R.id.image_frag);

        // SOURCE caches the downloaded original rather than the resized result. dontAnimate swaps
        // the placeholder for the image with no fade.
        Glide.with(context).load(arrayList.get(position).getImage().toString())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_placeholder)
                .dontAnimate()
                .into(imageView);
        return view;
    }
}
