/*
 * Checks the Memory Info tab with StatFs figures registered for each path. It verifies the
 * internal total, free and used sizes with the free percentage on the ring, and an external
 * section shown only while storage is mounted read-write.
 */
package com.king.memory.cleaner;

import static com.king.memory.cleaner.AppRun.text;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MemoryInfoFragmentTest {

    /**
     * Block counts given to registerStats are multiplied by this size, so expected byte totals are
     * counts times BLOCK.
     */
    static final long BLOCK = ShadowStatFs.BLOCK_SIZE;

    @Test
    public void showsInternalAndMountedExternalStorage() throws Exception {
        // 4000 blocks in all and 1000 available, so used is 3000 blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000, 1000, 1000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 6000, 6000);
        MainActivity main = AppRun.showTab(2);

        assertEquals(Formatter.formatFileSize(main, 4000 * BLOCK), text(main, R.id.memory_info_fragment_internal_txt_total_memory));
        assertEquals(Formatter.formatFileSize(main, 1000 * BLOCK), text(main, R.id.memory_info_fragment_internal_txt_free_memory));
        assertEquals(Formatter.formatFileSize(main, 3000 * BLOCK), text(main, R.id.memory_info_fragment_internal_txt_use_memory));
        // The ring text is the free share, 1000 / 4000 = 25%, not the used share.
        assertEquals("25%", AppRun.draw(main, R.id.memory_info_fragment_internal_progress_bar).getDrawnTextEvent(0).text);

        assertEquals(View.VISIBLE, main.findViewById(R.id.memory_info_fragment_external).getVisibility());
        assertEquals(Formatter.formatFileSize(main, 10000 * BLOCK), text(main, R.id.memory_info_fragment_external_txt_total_memory));
        assertEquals(Formatter.formatFileSize(main, 6000 * BLOCK), text(main, R.id.memory_info_fragment_external_txt_free_memory));
        assertEquals(Formatter.formatFileSize(main, 4000 * BLOCK), text(main, R.id.memory_info_fragment_external_txt_use_memory));
        // Externally, 6000 of 10000 blocks are free, so the label reads 60%.
        assertEquals("60%", AppRun.draw(main, R.id.memory_info_fragment_external_progress_bar).getDrawnTextEvent(0).text);
    }

    @Test
    public void hidesExternalSectionWhenNotMounted() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000, 1000, 1000);
        // A read-only mount counts as unavailable, so the external section is GONE while the
        // internal figures still show.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        MainActivity main = AppRun.showTab(2);

        assertEquals(View.GONE, main.findViewById(R.id.memory_info_fragment_external).getVisibility());
        assertEquals(Formatter.formatFileSize(main, 3000 * BLOCK), text(main, R.id.memory_info_fragment_internal_txt_use_memory));
    }
}
