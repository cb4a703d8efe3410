package com.jx.dingdong.alarm;

import java.util.Locale;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the Robolectric tests. Every test gets a new MyApplication, whose onCreate starts Koin, so Koin is
 * stopped, and the default locale restored, after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
        Locale.setDefault(locale);
    }
}
