/*
 * Checks that initSdk stores the context and the package info in SdkConfig and sets the channel
 * code. It does this first with no meta-data, then with an EGAME_CHANNEL value placed through the
 * shadow package manager.
 */
package com.branovex.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import cn.egame.terminal.usersdk.network.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: initSdk takes the channel code from the EGAME_CHANNEL meta-data, "10000000" without it. */
@RunWith(RobolectricTestRunner.class)
public class EgameUserInitTest {

    @Test
    public void initSdkReadsChannelFromMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        EgameUser.initSdk(app);
        assertEquals("10000000", SdkConfig.channelCode);
        assertSame(app, SdkConfig.context);
        assertEquals(app.getPackageName(), SdkConfig.packageInfo.packageName);

        Bundle meta = new Bundle();
        // Stored as an int, which initSdk turns into the string 80012345.
        meta.putInt("EGAME_CHANNEL", 80012345);
        // Replaces the meta-data on the package info the shadow package manager returns, so a
        // second initSdk call reads the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        EgameUser.initSdk(app);
        assertEquals("80012345", SdkConfig.channelCode);
    }
}
