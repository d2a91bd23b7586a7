/*
 * API 29 app-op calls used by ReceiverCompat's permission check.
 */
package compat.appops;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * Static wrappers that each pass straight through to one framework call, adding no checks or
 * caching of their own.
 */
public final class AppOpsQ {
	public static AppOpsManager getAppOpsManager(Context context) {
		return context.getSystemService(AppOpsManager.class);
	}

	/**
	 * Gives back the op's mode instead of throwing when the op is denied, which is what
	 * checkOpNoThrow does.
	 */
	public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
		return manager.checkOpNoThrow(op, uid, packageName);
	}

	public static String getOpPackageName(Context context) {
		return context.getOpPackageName();
	}
}
