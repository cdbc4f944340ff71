/*
 * Shows a list of DataProvider entries as a grid of image cells and opens FullImageView when one
 * is tapped. onCreateViewHolder inflates a bare cell. onBindViewHolder posts the real work to the
 * current thread's message queue, where it finds the ImageView, has Glide load the entry's image
 * and sets a click handler. The list is kept by reference, so the item count and each lookup
 * follow whatever the caller's list holds at that moment.
 */
package com.garritia.abc.wallpaper.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garritia.abc.wallpaper.DataProvider;
import com.garritia.abc.wallpaper.FullImageView;
import com.garritia.abc.wallpaper.R;

import java.util.ArrayList;

public class AllWallpaperAdapter extends RecyclerView.Adapter<AllWallpaperAdapter.ViewHolder> {
    ArrayList<DataProvider> arrayList;
    Context activity;
    ImageView ivFashionImage;
    SQLiteDatabase sqLiteDatabase;

    public AllWallpaperAdapter(Context activity, ArrayList<DataProvider> arrayList, SQLiteDatabase sqLiteDatabase) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the cell root's XML layout parameters are not applied against the
        // RecyclerView, so the grid layout manager supplies its own.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_layout_wallpaper, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The posted body runs after this bind returns and uses the position captured here.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ivFashionImage = holder.itemView.findViewById(R.id.ivFashionImage);

                // getImage() is turned into a string and used as the load source; the placeholder
                // drawable shows until the image arrives.
                Glide.with(activity).load(arrayList.get(position).getImage().toString()).placeholder(R.drawable.ic_placeholder).into(ivFashionImage);
                ivFashionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(activity, FullImageView.class);

                        Bundle args = new Bundle();
                        // ArrayList is Serializable, but its elements are serialized with it, so
                        // DataProvider must be Serializable too. Any screen reading these extras
                        // must use the same "BUNDLE", "ARRAYLIST" and "Position" keys.
                        args.putSerializable("ARRAYLIST", arrayList);
                        args.putInt("Position", position);
                        intent.putExtra("BUNDLE", args);
                        activity.startActivity(intent);
                    }
                });
            }
        });

    }

    /**
     * The sqLiteDatabase passed in is stored but nothing here reads it.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);


        }
    }
}
