/*
 * Opens CaptureEffectFragment for props against a local test server and checks the grid it loads.
 * It checks which row is preselected, how rows are bound and what a tap reports for a row that is
 * not downloaded and then for one that is. The setup order matters: process, databases, engine, an
 * empty asset cache and then Fresco, so the list is fetched from the server.
 */
package com.veltatix.capturemodule.view.fragment;

import static com.veltatix.myvideoapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.capturemodule.R;
import com.veltatix.draft.db.TestDatabases;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.stubs.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureEffectFragmentTest {

    /**
     * The looper is idled first so pending binds finish. The lookup returns null for a position
     * that is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridFromTheServerWithThePreselectedItemAndATapReportsTheAsset() throws Exception {
        AppTestSupport.newProcess();
        TestDatabases.reopen();
        EditorEngine.init("");
        // Clearing the cache makes the fragment query the server rather than reuse assets from an
        // earlier test.
        AssetsManager.get().clearCache();
        // Fresco may be initialised only once per JVM, so later tests skip it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        StandInServer server = AppTestSupport.startServer();
        List<IBaseInfo> tapped = new ArrayList<>();
        CaptureEffectFragment fragment = CaptureEffectFragment.create(new RequestParam(AssetsConstants.AssetsTypeData.PROP.type, -1, -1, -1),
                "prop-hat", new CaptureEffectFragment.OnStateChangedListener() {
                    @Override
                    public void onItemClicked(IBaseInfo item) {
                        tapped.add(item);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow builds the fragment's view synchronously, so getView is not null on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(com.veltatix.myvideo.R.id.recyclerView);
        CommonAdapter adapter = (CommonAdapter) list.getAdapter();
        // Loading is asynchronous. Both the data and the adapter count must reach 3 before the
        // rows are read.
        waitFor(() -> adapter.getData().size() == 3 && adapter.getItemCount() == 3);
        // The preselected "prop-hat" sits at position 1. Only the selected row gets a cover
        // background.
        assertEquals(1, adapter.getSelectedPosition());
        assertNotNull(row(list, 1).findViewById(R.id.iv_cover).getBackground());
        assertNull(row(list, 0).findViewById(R.id.iv_cover).getBackground());
        assertEquals("Glasses", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // the server stand-in answers nothing as purchased
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_asset_purchased).getVisibility());

        // not downloaded: downloaded first, then reported and selected
        row(list, 0).performClick();
        // The first tap downloads the package and reports it only when the download has finished,
        // so the callback has to be awaited.
        waitFor(() -> tapped.size() == 1);
        assertEquals("prop-glasses", tapped.get(0).getPackageId());
        assertEquals(0, adapter.getSelectedPosition());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_downloading).getVisibility());
        // downloaded: reported at once
        row(list, 0).performClick();
        // The package is now downloaded, so the second tap reports synchronously and needs no
        // wait.
        assertEquals(2, tapped.size());
        server.stop();
    }
}
