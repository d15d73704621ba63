/*
 * Runs the category screen under Robolectric against a local stub shop run by a Python script.
 * Each test points ApiClient at a URL, starts MainActivity and polls until the expected rows
 * appear. Helpers check row texts, return the trailing loading row and open a category's dialog by
 * tapping a row.
 */
package com.aldaro.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaro.android.Api.ApiClient;
import com.aldaro.android.view.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Against stubs/: 21 top-level categories, 2 below Category 2. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private static String shop;
    private MainActivity activity;
    private RecyclerView recycler;

    @BeforeClass
    public static void startShop() throws Exception {
        // The stub prints its base URL as its first line of output, and that line becomes the URL
        // the tests use; the shutdown hook stops the stub when the JVM exits.
        Process process = new ProcessBuilder("python3", "stubs/shop.py").start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        shop = new Scanner(process.getInputStream()).nextLine();
    }

    private void start(String url, int rows) throws Exception {
        // This is set before the activity is built because each service created afterwards reads
        // BASE_URL.
        ApiClient.BASE_URL = url;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        recycler = activity.findViewById(R.id.category_recycler);
        waitFor(() -> recycler.getChildCount() == rows);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Retrofit callbacks are posted to the main looper, which Robolectric runs only when it is
        // idled. Each round therefore sleeps on the real clock to let network I/O happen, then
        // runs 20 ms of queued main-thread work; after 500 rounds, about 10 seconds, it gives up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static View footerAfter(RecyclerView rows, String prefix, int count) {
        // The rows must read prefix1, prefix2 and so on; the row after them is returned, which is
        // the footer, or null when there is none.
        for (int i = 0; i < count; i++)
            assertEquals(prefix + (i + 1), ((TextView) rows.getChildAt(i)).getText().toString());
        return rows.getChildAt(count);
    }

    private CharSequence tap(int row) throws Exception {
        recycler.getChildAt(row).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return shadowOf(ShadowDialog.getLatestDialog()).getTitle();
    }

    @Test
    public void startListsFirstPage() throws Exception {
        // 21 rows means the first page's 20 categories plus the loading row.
        start(shop, 21);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, footerAfter(recycler, "Category ", 20).getVisibility());
        assertEquals("Category 2", tap(1));
        RecyclerView subcategories = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("TAG").getView();
        waitFor(() -> subcategories.getChildCount() == 2);
        footerAfter(subcategories, "Category 2.", 2);
    }

    @Test
    public void unreachableShopHidesLoading() throws Exception {
        // Nothing listens on port 1, so the call fails and no rows appear.
        start("http://localhost:1/", 0);
        waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    @Test
    public void scrollLoadsMorePages() throws Exception {
        start(shop, 21);
        View nested = activity.findViewById(R.id.nested);
        nested.scrollTo(0, 100000);
        nested.scrollTo(0, 0); // again while page 2 loads
        nested.scrollTo(0, 100000);
        // Only one more page may arrive despite the repeated scroll: the 21st category plus the
        // footer gives 22 rows.
        waitFor(() -> recycler.getChildCount() == 22);
        assertEquals(View.VISIBLE, footerAfter(recycler, "Category ", 21).getVisibility());
        nested.scrollTo(0, 100000); // page 3 is empty
        // The footer must stay hidden rather than be removed, because footerAfter still reads it
        // as the row after the 21 categories.
        waitFor(() -> footerAfter(recycler, "Category ", 21).getVisibility() == View.GONE);
        assertEquals("Category 21", tap(20));
    }
}
