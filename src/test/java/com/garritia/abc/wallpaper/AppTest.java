package com.garritia.abc.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.garritia.abc.wallpaper.Fragment.FavoriteFragment;
import com.garritia.abc.wallpaper.Fragment.MoreFragment;
import com.garritia.abc.wallpaper.Fragment.WallpaperFragment;
import com.sun.net.httpserver.HttpServer;

import imagesapi.ImagesApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Drives the app from its start against the images API stand-in, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;

    /** Serves one image a day given (0 today, 2 two days ago), then starts the app. */
    ActivityController<Main_Activity> start(int... daysAgo) throws Exception {
        for (int i = 0; i < daysAgo.length; i++) {
            File file = new File(folder.getRoot(), "w" + i + ".png");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
            file.setLastModified(System.currentTimeMillis() - daysAgo[i] * 86400000L);
        }
        server = ImagesApi.start(folder.getRoot(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        ActivityController<Main_Activity> main = Robolectric.buildActivity(Main_Activity.class).setup();
        waitFor(() -> main.get().viewPager.getAdapter() != null);
        return main;
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The page of the tab pager that shows the given fragment type. */
    View page(ActivityController<? extends android.support.v4.app.FragmentActivity> main, Class<?> type) {
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    RecyclerView grid(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    @Test
    public void startShowsThreeTabsAndEveryWallpaperInTheAllGrid() throws Exception {
        ActivityController<Main_Activity> main = start(0, 2, 0);
        ViewPager pager = main.get().viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        assertEquals("Today", pager.getAdapter().getPageTitle(1));
        assertEquals("Favorites", pager.getAdapter().getPageTitle(2));
        RecyclerView all = grid(page(main, com.garritia.abc.wallpaper.Fragment.AllWallpaperFragment.class));
        waitFor(() -> all.getChildCount() == 3);
    }
}
