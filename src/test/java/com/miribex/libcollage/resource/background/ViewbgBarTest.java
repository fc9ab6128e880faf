/*
 * Robolectric tests that build a host activity and lay out a downloaded material folder under
 * files/material/bg/m1. They then drive two background bars and a template list by clicking
 * adapter items. Every listener appends what it reports to `chosen`, so each assertion's index
 * follows the order of the clicks. The `tap` helper picks a group, runs the main looper for 100 ms
 * so the pages can be built, and then clicks a cell on the first page of the bar's view pager. The
 * assertions check list counts and the names or colours of the reported items.
 */
package com.miribex.libcollage.resource.background;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miribex.libcollage.R;

import meltavik.best.libfreecollage.resource.collage.CollageResProvider;
import meltavik.best.libfreecollage.widget.collage.ViewTemplateHorizonList;

import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBColorRes;
import org.cyvirix.lib.resource.WBRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The libcollage background bar in a host screen, with one downloaded material (m1) on disk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewbgBarTest {
    /**
     * An empty subclass gives Robolectric a concrete activity to build from the template base
     * class.
     */
    public static class Host extends FragmentActivityTemplate {
    }

    /**
     * Listener callbacks append to this list in click order. JUnit makes a new instance for each
     * test, so each test starts with an empty list.
     */
    private final List<WBRes> chosen = new ArrayList<WBRes>();
    /**
     * Assigned in listsGroupsAndReportsTap before `tap` is called, because `tap` reads
     * `bar.viewPager`.
     */
    private ViewbgBar bar;

    /** The host, with the material m1 on disk: numbered folders 10 and 2, x, and no fit in its params. */
    private Host host() throws Exception {
        // setup() takes the activity through create, start and resume, so getFilesDir and
        // setContentView can be used right away.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        File m1 = new File(host.getFilesDir(), "material/bg/m1");
        // The non-numeric folder x is created next to 10 and 2. The material group later shows
        // just 2 cells, so x is not among them.
        for (String n : new String[] {"10", "2", "x"}) {
            new File(m1, n).mkdirs();
            // Zero-length files; only their presence on disk is needed.
            new File(m1, n + "/icon.pdata").createNewFile();
        }
        new File(m1, "group_icon.pdata").createNewFile();
        new File(m1, "params.tdata").createNewFile();
        return host;
    }

    @Test
    public void listsGroupsAndReportsTap() throws Exception {
        Host host = host();
        bar = new ViewbgBar(host, null);
        host.setContentView(bar);
        bar.setBgOnClickListener(new ViewbgBar.BgBarListener() {
            public void onMoreClick() {
            }

            public void onBgSelected(WBRes item, String name) {
                chosen.add(item);
            }

            public void onBackClick() {
            }
        });
        AdapterView<?> groups = (AdapterView<?>) bar.findViewById(R.id.horizontalListView1);
        // Three built-in groups plus the one material found on disk make 4.
        assertEquals(4, groups.getAdapter().getCount());

        // No group click is needed because group 0 is already open. Cell 5 is the sixth cell,
        // which is reported as gradient6.
        GridView grid = tap(null, 0, 5);
        assertEquals(12, grid.getAdapter().getCount());
        assertTrue(grid.getChildCount() > 0);
        assertEquals("gradient6", chosen.get(0).getName());

        tap(groups, 1, 1);
        // In this bar a colour cell reports a WBColorRes, read through getColorValue.
        assertEquals(0xFF000000, ((WBColorRes) chosen.get(1)).getColorValue());

        assertEquals(12, tap(groups, 2, 0).getAdapter().getCount());
        assertEquals("basic_01", chosen.get(2).getName());

        // group 3 is the first material: its numbered folders in number order
        grid = tap(groups, 3, 1);
        assertEquals(2, grid.getAdapter().getCount());
        // In number order, folder 2 comes before 10, whereas string order would put "10" first.
        // Cell 1 is therefore folder 10, named m1_name_10.
        assertEquals("m1_name_10", chosen.get(3).getName());
    }

    /** The free collage's bar reports real colours and lists its first material; its template list. */
    @Test
    public void freeBarsReportColoursMaterialsAndTemplates() throws Exception {
        Host host = host();
        // Fully qualified, because this package has its own class named ViewbgBar.
        meltavik.best.libfreecollage.widget.bg.ViewbgBar free = new meltavik.best.libfreecollage.widget.bg.ViewbgBar(host, null);
        host.setContentView(free);
        free.setBgOnClickListener(new meltavik.best.libfreecollage.widget.bg.ViewbgBar.BgBarListener() {
            public void onItemChosen(WBRes res, String caption) {
                chosen.add(res);
            }

            public void onBackClick() {
            }

            public void onMoreClick() {
            }
        });
        AdapterView<?> groups = (AdapterView<?>) free.findViewById(R.id.horizontalListView1);
        // Group 1 and then group 3, clicking cell 1 in each, so chosen[0] comes from group 1 and
        // chosen[1] from group 3.
        for (int group : new int[] {1, 3}) {
            groups.performItemClick(null, group, group);
            // Running the looper lets the grid be rebuilt for the new group before it is looked up
            // by id.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ((GridView) free.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        }
        // In this bar the colour is reported as a ColorRes and read through getColor.
        assertEquals(0xFF000000, ((ColorRes) chosen.get(0)).getColor());
        assertEquals("m1_name_10", chosen.get(1).getName());

        ViewTemplateHorizonList list = new ViewTemplateHorizonList(host, null);
        list.setOnTemplateChangedListener(new ViewTemplateHorizonList.TemplateChangedListener() {
            public void onTemplateChanged(Bitmap icon, WBRes res) {
                chosen.add(res);
            }
        });
        list.setManager(new CollageResProvider(host, 3));
        AdapterView<?> templates = (AdapterView<?>) list.findViewById(R.id.templateList);
        // Four templates are expected from this provider; clicking position 1 should report "3_2".
        assertEquals(4, templates.getAdapter().getCount());
        templates.performItemClick(null, 1, 1);
        assertEquals("3_2", chosen.get(2).getName());
    }

    /** Picks a group (none: the first one, open already), then taps a cell of its first page. */
    private GridView tap(AdapterView<?> groups, int group, int cell) {
        // A null `groups` means the group that is already open.
        if (groups != null) {
            groups.performItemClick(null, group, group);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The pager's child 0 is cast as the first page's grid; the cast fails if that child is
        // not a GridView.
        GridView grid = (GridView) bar.viewPager.getChildAt(0);
        grid.performItemClick(null, cell, cell);
        return grid;
    }
}
