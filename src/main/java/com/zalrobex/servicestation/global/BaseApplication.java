/*
 * Sets up process-wide state when the app starts. It installs multidex, stores the application
 * context and the main thread's Thread, id, Handler and Looper in static fields, and resets a
 * stored position preference. It then configures Fresco's image pipeline and starts crash
 * reporting with ServerConfig.appId. Other code reads the statics through getAppContext,
 * getMainThreadId and getMainHandler, which hold real values only after onCreate has run.
 */
package com.zalrobex.servicestation.global;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.dmcc.image_preview.ImagePreviewActivity;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalrobex.servicestation.utils.ActivityStack;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

/**
 * @function：Application基类
 */
public class BaseApplication extends MultiDexApplication {

    private static Context appContext;

    // 主线程ID
    private static long mainThreadId;
    // 主线程Handler
    private static Handler mainHandler;
    // 主线程
    private static Thread mainThread;
    // 主线程Looper
    private static Looper mainLooper;

    /**
     * The JVM heap limit in bytes, cast to int. The bitmap memory cache gets one eighth of it: for
     * example, a 256 MB heap gives a 32 MB cache.
     */
    private static final int maxMemory = (int) (Runtime.getRuntime().maxMemory());
    /**
     * 最大内存缓存大小
     */
    public static final int memoryCacheSize = maxMemory / 8;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files before classes from them are needed.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Stored first so that getAppContext works for the code called later in onCreate.
        appContext = this;

        getProcessName(getApplicationContext());

        mainThread = Thread.currentThread();
        // myTid returns the kernel thread id of the caller; here that is the main thread, because
        // onCreate runs on it.
        mainThreadId = android.os.Process.myTid();
        // A Handler built with no arguments binds to the current thread's Looper, here the main
        // one, so anything posted to it runs on the UI thread.
        mainHandler=new Handler();
        mainLooper=getMainLooper();

        // The stored position is set back to 0 each time the process starts.
        PreferenceUtils2.setPosition(0);

        skipIfRemoteProcess(getAppContext());

        // 初始化Fresco
        initFresco();
        // 初始化崩溃上报
        CrashReport.initCrashReport(this, ServerConfig.appId,false);
    }
    // remote进程直接返回
    private void skipIfRemoteProcess(Context context) {
        String procName = getProcessName(context);
        if (procName.lastIndexOf("remote") > 0) {
            return;
        }
    }

    /**
     * 获取上下文
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取主线程ID
     */
    public static long getMainThreadId() {
        return mainThreadId;
    }

    /**
     * 获取Handler
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 获取进程号对应的进程名
     * @param context
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Returns an empty string for a null context, and null when no running process entry
        // matches this pid.
        if(context == null) return "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans this app's running processes for the entry whose pid equals the current process
        // id.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 初始化Fresco
     */
    private void initFresco() {
        // Both byte limits are memoryCacheSize and both count limits are unbounded, so the cache
        // is bounded only by total bytes. The last argument lets a single entry be as large as
        // Integer.MAX_VALUE bytes.
        MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                memoryCacheSize,                 // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,                        // 内存缓存中图片的最大数量。
                memoryCacheSize,                     // 内存缓存中准备清除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,                        // 内存缓存中准备清除的图片的最大数量。
                Integer.MAX_VALUE);                       // 内存缓存中单个图片的最大大小。

        // Network fetches go through the OkHttp client from ImagePreviewActivity. The pipeline
        // also decodes JPEGs progressively, keeps a 50 MB main disk cache, and enables
        // downsampling so large images are decoded at a reduced size.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, ImagePreviewActivity.getOkHttpClient())
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        // The supplier returns the same params object on every call, so the cache
                        // limits never change at runtime.
                        return memoryCacheParams;
                    }
                })
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this).setMaxCacheSize(50 * ByteConstants.MB).build())
                .setDownsampleEnabled(true)
                .build();

        // Fresco must be initialized with this config before any Fresco view or pipeline call is
        // made.
        Fresco.initialize(this, config);

    }

}
