/*
 * Lists wallpapers marked as favourites in the local database as a three-column grid, or shows an
 * empty panel when there are none. onCreateView opens the database and finds the views. fetchdata
 * then queries the favourite rows, turns each into a DataProvider and installs a fresh
 * FavoriteAdapter. onResume calls fetchdata again, so changes made on another screen appear when
 * this one returns. The query and the adapter share one database handle, closed in onDestroyView.
 */
package com.garritia.abc.wallpaper.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garritia.abc.wallpaper.Adapter.FavoriteAdapter;
import com.garritia.abc.wallpaper.DataProvider;
import com.garritia.abc.wallpaper.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FavoriteFragment extends Fragment {
    RecyclerView recyclerView;
    ArrayList<DataProvider> arrayList;
    Context context;
    SQLiteDatabase sqLiteDatabase;
    FavoriteAdapter favoriteAdapter;
    LinearLayout favoriteLinear,top;

    public FavoriteFragment(Context context) {
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        sqLiteDatabase = context.openOrCreateDatabase("Kurti_Favorite.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        recyclerView = view.findViewById(R.id.recyclerView);
        favoriteLinear = view.findViewById(R.id.favoriteLinear);
        top = view.findViewById(R.id.top);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        fetchdata();
        return view;
    }

    public void fetchdata() {

        arrayList = new ArrayList<>();

        // LIKE with no wildcards matches the whole value, and SQLite's LIKE ignores ASCII case, so
        // fav values "yes" and "YES" both count.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Kurti_Design where fav like 'yes'", null);
        // An empty result leaves the grid as it was and swaps the top area for the
        // empty-favourites panel; rows swap them back.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                DataProvider provider = new DataProvider();
                // Columns are read by position from select *, so the table's first three columns
                // must be id, image and fav, in that order.
                String id = cursor.getString(0);
                String image = cursor.getString(1);
                String fav = cursor.getString(2);

                provider.setId(id);
                provider.setImage(image);
                provider.setFav(fav);
                arrayList.add(provider);

                cursor.moveToNext();
            }

            // A new adapter replaces the old one on every fetch, so the grid shows exactly this
            // query's rows.
            favoriteAdapter = new FavoriteAdapter(getActivity(), arrayList, sqLiteDatabase, favoriteLinear);
            recyclerView.setAdapter(favoriteAdapter);
            favoriteAdapter.notifyDataSetChanged();
            top.setVisibility(View.VISIBLE);
            favoriteLinear.setVisibility(View.GONE);

        } else {
            top.setVisibility(View.GONE);
            favoriteLinear.setVisibility(View.VISIBLE);
        }
        cursor.close();
    }

    @Override
    public void onResume() {
        // On first display, onCreateView and then onResume both call fetchdata, so the query runs
        // twice.
        fetchdata();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        sqLiteDatabase.close();
        super.onDestroyView();
    }
}
