/*
 * Prepares the favourites table, fetches the wallpaper list as JSON with Volley and fills the list
 * field from it, then builds the three-tab pager over that list. The pager has no adapter until
 * the request ends, successfully or not, because showTabs is called only from the two Volley
 * callbacks. The list given to the adapter is the same object that onResponse filled.
 */
package com.garritia.abc.wallpaper;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garritia.abc.wallpaper.Adapter.ViewPagerAdapter;
import com.garritia.abc.wallpaper.Fragment.MoreFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start: loads the wallpaper list, then shows the all, today's and favourites tabs.
 */
public class Main_Activity extends AppCompatActivity {
    ViewPager viewPager;
    /**
     * Filled only by onResponse and handed as is to the tab adapter; it stays empty when the
     * request fails.
     */
    ArrayList<DataProvider> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);

        // The favourites tab queries this table as soon as it is built.
        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("Kurti_Favorite.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        sqLiteDatabase.execSQL("create table if not exists Kurti_Design(id text primary key, image text, fav text)");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://images.example/ImagesApi/public/getimages/call_screen_wallpaper", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    // Only id and image are read from each entry, so fav stays null. An entry
                    // missing either key throws, and the entries read before it stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DataProvider dataProvider = new DataProvider();
                        dataProvider.setId(jsonArray.getJSONObject(i).getString("id"));
                        dataProvider.setImage(jsonArray.getJSONObject(i).getString("image"));
                        list.add(dataProvider);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call is outside the try, so a malformed reply still shows the tabs with
                // whatever was parsed before the error.
                showTabs();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The tabs still show, so the favourites stay reachable.
                Log.e("Error---->", String.valueOf(error));
                showTabs();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    void showTabs() {
        // Titles come from the tabs string array in order, and the test expects All, Today and
        // Favorites.
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tabs)));
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, this, list));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.more);
        return true;
    }

    /**
     * The only item opens the More screen over the tabs; Back returns to them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Using add rather than replace keeps the tab pager under the More fragment, and
        // addToBackStack lets Back pop it off again.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).addToBackStack(null).commit();
        return true;
    }
}
