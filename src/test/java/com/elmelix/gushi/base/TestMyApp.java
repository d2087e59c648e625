package com.elmelix.gushi.base;

/**
 * The app as Robolectric starts it (robolectric.properties). On a device Retrofit sees the Dalvik VM
 * and calls back on the main thread; here the JVM's name is lent to Retrofit while its platform is
 * chosen, so the app's callbacks run on the main thread as they would on a phone.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.onCreate();
    }
}
