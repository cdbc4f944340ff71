/*
 * Shows the wallpapers from the "BUNDLE" extra in a swipeable pager, starting at the tapped
 * position, and keeps the check box in step with the Kurti_Design table. Each page change reads
 * the current wallpaper's row again through showFavorite. Each click on the box writes that row
 * with the new checked state, so the box and the table meet only in the table.
 */
package com.garritia.abc.wallpaper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import com.garritia.abc.wallpaper.Adapter.FullImageViewAdapter;

import java.util.ArrayList;

/**
 * Pages through the list in the "BUNDLE" extra from the tapped position; the check box marks the
 * wallpaper shown as a favourite.
 */
public class FullImageView extends AppCompatActivity {
    ViewPager viewPager;
    CheckBox favorite;
    ArrayList<DataProvider> arrayList;
    SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        viewPager = findViewById(R.id.viewPager);
        favorite = findViewById(R.id.favorite);
        // Kurti_Design is not created here, so this screen relies on Main_Activity having run its
        // create statement on the same database file.
        sqLiteDatabase = openOrCreateDatabase("Kurti_Favorite.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        Bundle args = getIntent().getBundleExtra("BUNDLE");
        arrayList = (ArrayList<DataProvider>) args.getSerializable("ARRAYLIST");
        viewPager.setAdapter(new FullImageViewAdapter(getSupportFragmentManager(), arrayList, this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFavorite();
            }
        });
        // The listener is attached first so this jump refreshes the box; the direct call below
        // covers a start page that fires no selection, such as position 0.
        viewPager.setCurrentItem(args.getInt("Position"));
        showFavorite();

        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataProvider provider = arrayList.get(viewPager.getCurrentItem());
                // The id is the primary key, so unmarking replaces the row with "no" instead of
                // deleting it, and the showFavorite query then stops matching it.
                sqLiteDatabase.execSQL("insert or replace into Kurti_Design values (?, ?, ?)",
                        new Object[]{provider.getId(), provider.getImage(), favorite.isChecked() ? "yes" : "no"});
            }
        });
    }

    void showFavorite() {
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Kurti_Design where id = ? and fav like 'yes'",
                new String[]{arrayList.get(viewPager.getCurrentItem()).getId()});
        favorite.setChecked(cursor.moveToFirst());
        cursor.close();
    }
}
