package com.elmelix.gushi.base;

import butterknife.internal.DebouncingOnClickListener;

import com.karumi.dexter.Dexter;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as Robolectric starts it for each test (robolectric.properties), as a fresh process would.
 * On a device Retrofit sees the Dalvik VM and calls back on the main thread; here the VM's name is
 * lent to Retrofit while its platform is chosen. Statics that a previous test may have left set
 * (ButterKnife's click gate, Dexter's pending permission request) start as in a new process.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        // The real VM name is saved so it can be put back once Retrofit has chosen its platform.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Initializing the class here runs its static platform choice while the name still
            // reads Dalvik.
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            // Restored even if loading fails, so nothing else sees the borrowed name.
            System.setProperty("java.vm.name", vm);
        }
        // Reset before MyApp starts, so the first click in a test is never swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        // Runs after the resets so MyApp.onCreate starts from the fresh state.
        super.onCreate();
    }
}
