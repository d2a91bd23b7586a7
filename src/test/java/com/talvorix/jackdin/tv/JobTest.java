/*
 * Base of the job tests: the box stand-in runs for the whole class, and each test's app is
 * closed after it.
 */
package com.talvorix.jackdin.tv;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

public abstract class JobTest {
    protected AppHarness app;

    @BeforeClass
    public static void startBox() throws Exception {
        AppHarness.startStub();
    }

    @AfterClass
    public static void stopBox() {
        AppHarness.stopStub();
    }

    @After
    public void close() {
        if (app != null) app.close();
    }
}
