/*
 * Serves one ImageFragment per list entry to a ViewPager; each fragment gets the full list and its
 * own index.
 */
package com.garritia.abc.wallpaper.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garritia.abc.wallpaper.DataProvider;
import com.garritia.abc.wallpaper.Fragment.ImageFragment;

import java.util.ArrayList;

public class FullImageViewAdapter extends FragmentPagerAdapter {
    ArrayList<DataProvider> arrayList;
    Context context;

    public FullImageViewAdapter(FragmentManager fm, ArrayList<DataProvider> arrayList, Context context) {
        super(fm);
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A fragment is built only when position is a valid index. With 3 items, position 1
        // matches at i = 1, while position 5 matches nothing and null is returned.
        for (int i = 0; i < arrayList.size(); i++) {
            if (position == i) {
                fragment = new ImageFragment(arrayList, position, context);
            }

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }
}
