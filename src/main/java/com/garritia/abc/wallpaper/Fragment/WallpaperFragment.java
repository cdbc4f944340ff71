/*
 * Lists the wallpapers that the image server reports as published today, and posts a notification
 * with their count. onCreateView opens the local database, finds the views, loads the coming-soon
 * image and formats today's date. Only then does it call JsonArrayUrl, whose filter depends on
 * that date. JsonArrayUrl sends one GET through a new Volley queue. Its callback filters the
 * "data" array, fills the grid through NewWallpaperAdapter, and either shows the coming-soon panel
 * or calls showNotification. onDestroyView closes the database handle.
 */
package com.garritia.abc.wallpaper.Fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garritia.abc.wallpaper.DataProvider;
import com.garritia.abc.wallpaper.Main_Activity;
import com.garritia.abc.wallpaper.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class WallpaperFragment extends Fragment {
    Context context;
    ArrayList<DataProvider> list;
    RecyclerView recyclerView;
    SQLiteDatabase sqLiteDatabase;
    LinearLayout linearLayout, top;
    String formattedDate;
    ImageView commingImg;

    public WallpaperFragment(Context context) {
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_fragement, container, false);

        // Opened here to hand to NewWallpaperAdapter; the matching close is in onDestroyView.
        sqLiteDatabase = context.openOrCreateDatabase("Kurti_Favorite.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        linearLayout = view.findViewById(R.id.commingSoon);
        top = view.findViewById(R.id.top);
        commingImg = view.findViewById(R.id.commingImg);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // dontAnimate stops Glide's fade, and SOURCE keeps the original data in the disk cache.
        Glide.with(context).load(R.drawable.comming_soon).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(commingImg);

        // Today in yyyy-MM-dd form with ASCII digits in any locale, matching the server's "date"
        // strings exactly; for example "2020-03-05" matches but "2020-3-5" does not.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        formattedDate = df.format(c.getTime());

        // Must come after the date is formatted, because the response filter compares each entry
        // against formattedDate.
        JsonArrayUrl();
        return view;

    }

    public void JsonArrayUrl() {

        // Final so that the anonymous listener can use it. Each call builds a fresh list, so a
        // repeat request never mixes old matches with new ones.
        final ArrayList<DataProvider> arrayList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://images.example/ImagesApi/public/getimages/call_screen_wallpaper", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON object, or that has no "data" array, throws
                    // JSONException. The exception is printed and the screen stays as it was.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject ob = jsonArray.getJSONObject(i);
                        // getString throws if an entry lacks "date", "image" or "id". That
                        // abandons the rest of the loop and skips both the empty check and the
                        // notification.
                        String date = ob.getString("date");

                        // only wallpapers published today are listed
                        if (date.equals(formattedDate)) {

                            DataProvider dataProvider = new DataProvider();
                            String img = ob.getString("image");
                            String id = ob.getString("id");

                            dataProvider.setImage(img);
                            dataProvider.setId(id);

                            arrayList.add(dataProvider);
                            // The adapter is rebuilt after each match, and the last one built
                            // holds every match. For example, three matches set the adapter three
                            // times and end with a three-item grid.
                            recyclerView.setAdapter(new NewWallpaperAdapter(context, arrayList, sqLiteDatabase));
                        }

                    }

                    // The empty check and notification run once after the loop, so an empty
                    // "data" array shows the empty panel too.
                    if (arrayList.size() == 0) {
                        top.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);

                    } else {
                        showNotification(arrayList.size());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // A network failure, or a timeout after the retry, is only logged; the grid and
                // panels stay unchanged.
                Log.e("Error---->", String.valueOf(error));

            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // Volley waits 50,000 ms and retries once. With the default backoff multiplier of 1, the
        // retry's timeout grows to 100,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    @SuppressLint("NewApi")
    private void showNotification(int count) {
        Notification.Builder builder = new Notification.Builder(context);

        builder.setContentTitle(context.getString(R.string.app_name));
        // With two matches the text reads "2 Call Screen Wallpaper Available."
        builder.setContentText(count + " Call Screen Wallpaper Available.");
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setSmallIcon(R.drawable.notification_icon);

        // setColor exists only from API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        Intent intent = new Intent(context, Main_Activity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras
        // rather than creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 100 makes each new count replace the previous notification instead of
        // stacking beside it.
        notificationManager.notify(100, builder.build());
    }

    @Override
    public void onDestroyView() {
        // Closes the handle opened in onCreateView; a rebuilt view opens a new one.
        sqLiteDatabase.close();
        super.onDestroyView();
    }

}
