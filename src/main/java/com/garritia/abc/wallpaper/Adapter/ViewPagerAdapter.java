/*
 * Supplies the main pager's tabs. Titles come from a string list, and the number of titles sets
 * the number of tabs. Each index maps to a fixed fragment type.
 */
package com.garritia.abc.wallpaper.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garritia.abc.wallpaper.DataProvider;
import com.garritia.abc.wallpaper.Fragment.AllWallpaperFragment;
import com.garritia.abc.wallpaper.Fragment.FavoriteFragment;
import com.garritia.abc.wallpaper.Fragment.WallpaperFragment;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    ArrayList<String> arrayList;
    Context context;
    ArrayList<DataProvider> list;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<String> arrayList, Context context, ArrayList<DataProvider>list) {
        super(fm);
        this.arrayList = arrayList;
        this.list = list;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Index 2 is favourites and index 1 is the date-filtered feed. Index 0 and any other index
        // get the full list, so a fourth title would show a second full-list page.
        if(position == 2){
            fragment = new FavoriteFragment(context);
        }else if(position == 1){
            fragment = new WallpaperFragment(context);
        }else{
            fragment = new AllWallpaperFragment(context, list);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String t = null;
        // Scans for a matching index, so a position outside the titles list returns null.
        for (int i = 0; i < arrayList.size(); i++) {
            if (position == i) {
                t = arrayList.get(i);
            }
        }
        return t;
    }
}
