/*
 * Shows DataProvider entries as image cells; WallpaperFragment passes it today's matches. A tap
 * opens NewWallpaper_ImageActivity with the full list and the tapped index. Cells are inflated
 * bare. Each bind is posted to the current thread's message queue, where the ImageView is found,
 * Glide loads the entry's image string behind a placeholder, and the click handler is set. The
 * list is held by reference, so the count follows the caller's list.
 */
package com.garritia.abc.wallpaper.Fragment;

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
import com.garritia.abc.wallpaper.NewWallpaper_ImageActivity;
import com.garritia.abc.wallpaper.R;

import java.util.ArrayList;

public class NewWallpaperAdapter extends RecyclerView.Adapter<NewWallpaperAdapter.ViewHolder> {
    ArrayList<DataProvider> arrayList;
    Context activity;
    ImageView ivFashionImage;
    SQLiteDatabase sqLiteDatabase;

    public NewWallpaperAdapter(Context activity, ArrayList<DataProvider> arrayList, SQLiteDatabase sqLiteDatabase) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the cell root's XML layout parameters are not applied, and the grid
        // layout manager supplies its own.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_layout_wallpaper, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Deferred, so the body runs after the bind returns; it uses the position fixed at bind
        // time.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ivFashionImage = holder.itemView.findViewById(R.id.ivFashionImage);

                Glide.with(activity).load(arrayList.get(position).getImage().toString())
                        .placeholder(R.drawable.ic_placeholder)
                        .into(ivFashionImage);

                ivFashionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(activity, NewWallpaper_ImageActivity.class);

                        Bundle args = new Bundle();
                        // DataProvider items are serialized along with the list. The "BUNDLE",
                        // "ARRAYLIST" and "Position" keys must match what the opened activity
                        // reads.
                        args.putSerializable("ARRAYLIST", arrayList);
                        args.putInt("Position", position);
                        intent.putExtra("BUNDLE", args);
                        activity.startActivity(intent);
                    }
                });
            }
        });

    }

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
