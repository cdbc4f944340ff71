/*
 * Shows favourite DataProvider entries as a grid of image cells and opens FullImageView on a tap,
 * passing the whole list and the tapped index. Each bind is deferred to the current thread's
 * message queue. There it finds the cell's ImageView, has Glide load the entry's image string
 * behind a placeholder, and sets the click handler. The list is held by reference, so the item
 * count follows the caller's list.
 */
package com.garritia.abc.wallpaper.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garritia.abc.wallpaper.DataProvider;
import com.garritia.abc.wallpaper.FullImageView;
import com.garritia.abc.wallpaper.R;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    ArrayList<DataProvider> arrayList;
    ImageView ivFashionImage;
    Activity activity;
    SQLiteDatabase sqLiteDatabase;
    LinearLayout favoriteLinear;

    /**
     * An Activity, unlike a plain Context, can start FullImageView without adding a new-task flag
     * to the intent.
     */
    public FavoriteAdapter( Activity activity,ArrayList<DataProvider> arrayList, SQLiteDatabase sqLiteDatabase, LinearLayout favoriteLinear) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.sqLiteDatabase =sqLiteDatabase;
        this.favoriteLinear = favoriteLinear;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the cell root's XML layout parameters are not resolved against the
        // RecyclerView, and the grid layout manager supplies defaults.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_layout_wallpaper, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Runs after onBindViewHolder returns, using the position value fixed at bind time.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                ivFashionImage = holder.itemView.findViewById(R.id.ivFashionImage);

                Glide.with(activity).load(arrayList.get(position).getImage().toString()).placeholder(R.drawable.ic_placeholder).into(ivFashionImage);

                ivFashionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(activity, FullImageView.class);

                        Bundle args = new Bundle();
                        // The three keys here must match what the receiving screen reads.
                        // DataProvider items are serialized along with the list, so they must be
                        // Serializable.
                        args.putSerializable("ARRAYLIST",arrayList);
                        args.putInt("Position",position);
                        intent.putExtra("BUNDLE",args);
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
