/*
 * Shows the wallpaper list passed in at construction as a three-column grid. onCreateView opens
 * the favourites database, builds the grid and hands the list and the database handle to
 * AllWallpaperAdapter. onDestroyView closes that handle.
 */
package com.garritia.abc.wallpaper.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritia.abc.wallpaper.Adapter.AllWallpaperAdapter;
import com.garritia.abc.wallpaper.DataProvider;
import com.garritia.abc.wallpaper.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AllWallpaperFragment extends Fragment {
    Context context;

    public AllWallpaperFragment(Context context, ArrayList<DataProvider> list) {
        this.list = list;
        this.context = context;
    }

    ArrayList<DataProvider> list;
    RecyclerView recyclerView;
    SQLiteDatabase sqLiteDatabase;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_fragement, container, false);

        // Opens the app-private database file, creating it if absent. Each onCreateView opens one
        // handle, which the matching onDestroyView closes.
        sqLiteDatabase = context.openOrCreateDatabase("Kurti_Favorite.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new AllWallpaperAdapter(getActivity(), list, sqLiteDatabase));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the open in onCreateView. A ViewPager can tear down and rebuild this view
        // several times, and each rebuild opens a new handle.
        sqLiteDatabase.close();
        super.onDestroyView();
    }
}
