/*
 * Drives Tracer.log through to log files in a per-day folder on mounted external storage, under
 * Robolectric. The tests check the line format, that a file past its size limit rolls on to the
 * next number while only 24 files stay, and that day folders older than seven days are removed.
 * setUp empties the current day's folder, so each test starts with no log files. Writing happens
 * on the writer's thread, so each check polls with waitFor, which also moves the main looper's
 * clock so pending flushes come due.
 */
package com.fentenix.tracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.fentenix.SdkContext;
import com.fentenix.common.DateUtils;
import com.fentenix.common.FileUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J20: Tracer.log through FileLogWriter into the day's log files, with the size, count and age limits. */
@RunWith(RobolectricTestRunner.class)
public class TracerTest {

    private File today;

    @Before
    public void setUp() {
        // Marks external storage mounted before the log path is read, so the folder resolves onto
        // it, as the absolute-path check confirms.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdkContext.getInstance().setActivity(Robolectric.buildActivity(Activity.class).get());
        // The folder holding the current log file; its name is a yyyy-MM-dd date, which the
        // cleanup test parses.
        today = Tracer.fileConfig.getLogFile().getParentFile();
        assertTrue(today.getPath(), today.isAbsolute()); // under a storage root, not the working folder
        // Deleting and recreating the folder clears files left by an earlier test, so file
        // numbering starts from 1 again.
        FileUtils.delete(today);
        today.mkdirs();
    }

    @Test
    public void linesLandInTodaysFileInOrder() throws Exception {
        // This file sits in the same folder with a ".ui.iapplog" suffix; the last assertion checks
        // its bytes are untouched, so the writer neither writes into it nor treats it as the
        // current file.
        File ui = new File(today, "2.ui.iapplog"); // the UI log's file beside them is not the file log's
        Files.write(ui.toPath(), "ui\n".getBytes());
        Tracer tracer = new Tracer();
        tracer.log("pay", "first");
        tracer.log("pay", "second");
        // With an empty folder, the first file written is number 1.
        File file = new File(today, "1.iapplog");
        waitFor(() -> file.length() > 0);
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(2, lines.size());
        // Each line is "E/", a timestamp to the millisecond, the calling thread's name in
        // brackets, then the tag in brackets, a space and the message.
        String format = "E/\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\[" + Thread.currentThread().getName()
                + "\\]\\[pay\\] ";
        assertTrue(lines.get(0), lines.get(0).matches(format + "first"));
        assertTrue(lines.get(1), lines.get(1).matches(format + "second"));
        // Each line also goes to Android's log under the tag; index 1 is the second call.
        assertEquals("second", ShadowLog.getLogsForTag("pay").get(1).msg);
        assertEquals("ui\n", new String(Files.readAllBytes(ui.toPath())));
    }

    @Test
    public void aFullFileRollsOverAndAtMost24FilesStay() throws Exception {
        // Fills the folder with 24 files, the number the test expects to remain.
        for (int i = 1; i <= 24; i++) {
            Files.write(new File(today, i + ".iapplog").toPath(), ("old " + i + "\n").getBytes());
        }
        // Makes file 24 one byte larger than 512 KiB, so the next line cannot go into it and a new
        // file 25 is started.
        try (RandomAccessFile full = new RandomAccessFile(new File(today, "24.iapplog"), "rw")) {
            full.setLength(512 * 1024 + 1);
        }
        new Tracer().log("pay", "next");
        File file = new File(today, "25.iapplog");
        waitFor(() -> file.length() > 0);
        assertTrue(Files.readAllLines(file.toPath()).get(0).endsWith("[pay] next"));
        String[] names = today.list();
        Arrays.sort(names);
        // With file 25 there would be 25 files; the oldest, file 1, is removed, and the full file
        // 24 is kept at its size.
        assertEquals(24, names.length);
        assertFalse(new File(today, "1.iapplog").exists());
        assertEquals(512 * 1024 + 1, new File(today, "24.iapplog").length());
    }

    @Test
    public void dayFoldersOlderThanSevenDaysAreDeleted() throws Exception {
        // Each day is 86400000 ms, so old is dated 8 days before today and recent 6; both are
        // formatted with the same pattern as today's folder.
        long day = DateUtils.getFormat("yyyy-MM-dd").parse(today.getName()).getTime();
        File old = new File(today.getParentFile(), DateUtils.getFormat("yyyy-MM-dd").format(day - 8 * 86400000L));
        File recent = new File(today.getParentFile(), DateUtils.getFormat("yyyy-MM-dd").format(day - 6 * 86400000L));
        // The subfolder makes the deletion recursive, not limited to empty folders.
        new File(old, "sub").mkdirs();
        recent.mkdirs();
        // No log call is made: constructing a Tracer is enough to start the cleanup, which runs
        // once the main looper's clock moves 15 seconds on.
        new Tracer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> !old.exists());
        assertTrue(recent.exists());
        assertTrue(today.exists());
    }

    /** Moves the clock on past the flush interval and waits for the writer's thread. */
    private static void waitFor(BooleanSupplier done) {
        // Caps the wait at 20 seconds of real time; each round moves fake time one second and
        // sleeps 20 ms so the writer thread can progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
