/*
 * Checks under Robolectric that the application built from the manifest is an AppApplication, that
 * its startup fills both the app's own and BaseApplication's context holders, and that it sets a
 * device id.
 */
package com.privilin.zgcw.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.base.BaseApplication;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void theManifestsApplicationRunsBothStartUps() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.getContext());
        assertNotNull(BaseApplication.getContextObject());
        // The device id must be exactly 32 lowercase hex characters, so uppercase or a shorter id
        // fails.
        assertTrue(AppApplication.getUnique_device().matches("[0-9a-f]{32}"));
    }
}
