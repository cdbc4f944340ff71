/*
 * Runs the whole app under Robolectric against a local ImagesApi server that serves PNG files from
 * a temporary folder, and each test writes its own files and dates. The JVM's HTTP proxy settings
 * route the app's fixed-host requests to that server. start waits until Main_Activity has its tab
 * adapter, and tap builds whatever activity a grid click asked for. waitFor drives the main
 * looper, because Volley replies and image loads arrive only as posted callbacks.
 */
package com.garritia.abc.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garritia.abc.wallpaper.Fragment.AllWallpaperFragment;
import com.garritia.abc.wallpaper.Fragment.FavoriteFragment;
import com.garritia.abc.wallpaper.Fragment.MoreFragment;
import com.garritia.abc.wallpaper.Fragment.WallpaperFragment;
import com.sun.net.httpserver.HttpServer;

import imagesapi.ImagesApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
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

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, and the real one is read back from the
        // server's address.
        server = ImagesApi.start(folder.getRoot(), 0);
        // Through a proxy, the request carries the app's full URL and its host arrives in the Host
        // header, so the server sees the expected path and builds image URLs that also go through
        // the proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Serves one image a day given (0 today, 2 two days ago), then starts the app. */
    ActivityController<Main_Activity> start(int... daysAgo) throws Exception {
        for (int i = 0; i < daysAgo.length; i++) {
            // Names w0, w1 and so on become the ids, and the server sorts files by name, so list
            // order follows the argument order.
            File file = new File(folder.getRoot(), "w" + i + ".png");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
            // 86400000 ms is one day, and the long literal keeps the product out of int range; an
            // argument of 2 moves the time 172800000 ms back.
            file.setLastModified(System.currentTimeMillis() - daysAgo[i] * 86400000L);
        }
        ActivityController<Main_Activity> main = Robolectric.buildActivity(Main_Activity.class).setup();
        // The Volley reply is delivered only while the main looper is idled, which waitFor does.
        waitFor(() -> main.get().viewPager.getAdapter() != null);
        return main;
    }

    @After
    public void stop() {
        // Set every time, so a locale changed by one test does not carry over to the next.
        Locale.setDefault(Locale.US);
        server.stop(0);
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 20 seconds and runs due main-looper tasks every 20 ms, so posted
        // callbacks can run between checks.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A timeout ends here as a failed assertion instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The page of the tab pager that shows the given fragment type. */
    View page(ActivityController<Main_Activity> main, Class<?> type) {
        // The manager holds the pager's fragments and any added More fragment, and the first one
        // of the requested type is used.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    RecyclerView grid(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /** Taps a grid cell and builds the activity that the tap starts. */
    <T extends FullImageView> ActivityController<T> tap(ActivityController<Main_Activity> main, View page, int cell, Class<T> opened) throws Exception {
        RecyclerView grid = grid(page);
        // The grid fills asynchronously, so the cell must exist and have its click listener before
        // it is clicked.
        waitFor(() -> grid.getChildCount() > cell && grid.getChildAt(cell).hasOnClickListeners());
        grid.getChildAt(cell).performClick();
        // Robolectric records the started intent instead of launching it, so the activity is built
        // below from that same intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        // Stopping main here lets the test call restart().resume() on it later, as when the user
        // comes back.
        main.pause().stop();
        return Robolectric.buildActivity(opened, intent).setup();
    }

    @Test
    public void startShowsThreeTabsAndEveryWallpaperInTheAllGrid() throws Exception {
        // Three files: w0 and w2 are dated today and w1 two days ago. The All grid shows all three
        // regardless of date.
        ActivityController<Main_Activity> main = start(0, 2, 0);
        ViewPager pager = main.get().viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        assertEquals("Today", pager.getAdapter().getPageTitle(1));
        assertEquals("Favorites", pager.getAdapter().getPageTitle(2));
        RecyclerView all = grid(page(main, AllWallpaperFragment.class));
        waitFor(() -> all.getChildCount() == 3);
        // The image that the stand-in served replaces the placeholder (cross-faded unless cached).
        ImageView cell = (ImageView) all.getChildAt(2);
        waitFor(() -> cell.getDrawable() instanceof TransitionDrawable || cell.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void todaysTabShowsTodaysWallpapersAndNotifiesOfThem() throws Exception {
        ActivityController<Main_Activity> main = start(0, 2, 0);
        RecyclerView today = grid(page(main, WallpaperFragment.class));
        waitFor(() -> today.getAdapter() != null);
        // Only w0 and w2 are dated today, which gives the count of 2 that also appears in the
        // notification text.
        assertEquals(2, today.getAdapter().getItemCount());
        NotificationManager manager = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("2 Call Screen Wallpaper Available.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Main_Activity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A response that arrives after the user has left is shown without a crash.
        ((WallpaperFragment) main.get().getSupportFragmentManager().getFragments().get(1)).JsonArrayUrl();
        main.pause().stop().destroy();
        RecyclerView.Adapter first = today.getAdapter();
        waitFor(() -> today.getAdapter() != first);

        // Today's date matches the server's whatever digits the device's locale writes.
        Locale.setDefault(new Locale("ar", "EG"));
        // start() writes no files, so the three from above are served again while the default
        // locale is Arabic.
        RecyclerView arabic = grid(page(start(), WallpaperFragment.class));
        waitFor(() -> arabic.getAdapter() != null);
    }

    @Test
    public void todaysTabShowsCommingSoonWhenNoneIsDatedTodayOrTheListIsEmpty() throws Exception {
        // The only file is two days old, so none is dated today.
        View page = page(start(2), WallpaperFragment.class);
        waitFor(() -> page.findViewById(R.id.commingSoon).getVisibility() == View.VISIBLE);
        assertTrue(new File(folder.getRoot(), "w0.png").delete());
        View empty = page(start(), WallpaperFragment.class);
        waitFor(() -> empty.findViewById(R.id.commingSoon).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabsShowWhenTheStandInIsUnreachable() throws Exception {
        // The server is stopped before start, so the request fails through the error listener and
        // the tabs must still appear.
        server.stop(0);
        ActivityController<Main_Activity> main = start(0);
        assertEquals(3, main.get().viewPager.getAdapter().getCount());
    }

    @Test
    public void moreOpensOverTheTabsAndBackReturns() throws Exception {
        ActivityController<Main_Activity> main = start(0);
        shadowOf(main.get()).clickMenuItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(main, MoreFragment.class).isShown());
        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().getBackStackEntryCount() == 0 && main.get().viewPager.isShown());
    }

    @Test
    public void allGridOpensTheFullViewOnTheTappedWallpaper() throws Exception {
        ActivityController<Main_Activity> main = start(0, 2, 0);
        ActivityController<FullImageView> full = tap(main, page(main, AllWallpaperFragment.class), 1, FullImageView.class);
        CheckBox favorite = full.get().favorite;
        assertEquals(1, full.get().viewPager.getCurrentItem());
        assertTrue(!favorite.isChecked());
        // The click toggles the box before the listener runs, so "yes" is stored; paging away and
        // back reads the row again from the table.
        favorite.performClick();
        full.get().viewPager.setCurrentItem(0);
        assertTrue(!favorite.isChecked());
        full.get().viewPager.setCurrentItem(1);
        assertTrue(favorite.isChecked());
    }

    @Test
    public void favouriteMarkedInTodaysFullViewShowsInTheFavouritesTabUntilUnmarked() throws Exception {
        ActivityController<Main_Activity> main = start(0, 2, 0);
        // Selecting the middle tab makes the pager build its neighbour, the favourites page.
        main.get().viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View favorites = page(main, FavoriteFragment.class);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.favoriteLinear).getVisibility());

        ActivityController<NewWallpaper_ImageActivity> today = tap(main, page(main, WallpaperFragment.class), 1, NewWallpaper_ImageActivity.class);
        // Today's list is w0 and w2, so cell 1 is w2.
        assertEquals("w2", today.get().arrayList.get(today.get().viewPager.getCurrentItem()).getId());
        today.get().favorite.performClick();
        main.restart().resume();
        assertEquals(View.GONE, favorites.findViewById(R.id.favoriteLinear).getVisibility());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.top).getVisibility());
        assertEquals(1, grid(favorites).getAdapter().getItemCount());

        ActivityController<FullImageView> full = tap(main, favorites, 0, FullImageView.class);
        assertTrue(full.get().favorite.isChecked());
        // Unchecking stores "no" in the row, and the empty-favourites view is then expected back.
        full.get().favorite.performClick();
        main.restart().resume();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.favoriteLinear).getVisibility());
    }
}
