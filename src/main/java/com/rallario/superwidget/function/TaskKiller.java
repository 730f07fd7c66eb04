/*
 * Static helpers that end other apps' background processes and report free memory. killAllProc
 * walks the running processes and skips those whose uid is not above FIRST_APPLICATION_UID. It
 * also skips the home screen's process and the top activity's process, and passes the rest to
 * killProcName. killProcName calls killBackgroundProcesses through reflection and falls back to
 * restartPackage when that method is not found. Exceptions are swallowed for each process and for
 * the loop as a whole.
 */
package com.rallario.superwidget.function;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.List;

public class TaskKiller {
    /**
     * kill process
     */
    public static void killAllProc(Context ctxt) {
        try {
            ActivityManager am = (ActivityManager) ctxt.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procItem : procList) {
                try {
                    // The check is strict, so the uid equal to FIRST_APPLICATION_UID is also
                    // spared.
                    if (procItem.uid > Process.FIRST_APPLICATION_UID) { // kill only UserTask
                        // Both names are looked up again for every process; an exception from
                        // either is caught by the inner catch and skips only this process.
                        if (!procItem.processName.equals(getLauncherName(ctxt))
                                && !procItem.processName.equals(getCurrentName(ctxt))) {
                            killProcName(ctxt, procItem.processName);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * kill one process
     */
    public static boolean killProcName(Context ctxt, String procName) {
        try {
            if (procName != null) {
                // Looked up by name at run time; if the method is missing, the
                // NoSuchMethodException branch below takes over.
                Method method = ActivityManager.class.getMethod("killBackgroundProcesses", String.class);
                method.invoke(ctxt.getSystemService(Context.ACTIVITY_SERVICE), procName);
            }
        } catch (NoSuchMethodException e) {
            if (procName != null) {
                ActivityManager am = (ActivityManager) ctxt.getSystemService(Context.ACTIVITY_SERVICE);
                am.restartPackage(procName);
            }
        } catch (Exception e) {
            // Returns false only for exceptions other than NoSuchMethodException, such as a failed
            // invoke; a null name does nothing and returns true.
            return false;
        }
        return true;

    }

    // 桌面进程名，为了后面判断防止杀桌面
    public static String getLauncherName(Context ctxt) {
        final PackageManager pm = ctxt.getPackageManager();
        final Intent localIntent = new Intent();
        localIntent.setAction(Intent.ACTION_MAIN);
        localIntent.addCategory(Intent.CATEGORY_HOME);
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Resolves which activity answers the home intent, and its application's process name is
        // what killAllProc spares.
        final ResolveInfo ri = pm.resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String launcherName = ri.activityInfo.applicationInfo.processName;
        return launcherName;
    }

    public static String getCurrentName(Context ctxt) {
        ActivityManager am = (ActivityManager) ctxt.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = ctxt.getPackageManager();
        String runningActivityProcess = "";
        try {
            ActivityInfo activityInfo;
            // Only the top task is checked. Each caught exception, an empty task list's among
            // them, returns the empty string.
            ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
            activityInfo = pm.getActivityInfo(componentName, 0);
            runningActivityProcess = activityInfo.processName;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (SecurityException e) {
        } catch (IndexOutOfBoundsException e) {
        }
        return runningActivityProcess;
    }

    public static int getAvailMemo(Context ctxt) {
        ActivityManager am = (ActivityManager) ctxt.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Converts bytes to whole MiB, truncating: 1,610,612,736 bytes gives 1536.
        int availMemo = (int) (mi.availMem / (1024 * 1024));
        return availMemo;
    }

}
