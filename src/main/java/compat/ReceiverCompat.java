/*
 * Registers a broadcast receiver. A request flagged RECEIVER_NOT_EXPORTED with no broadcast
 * permission is handled differently: the app's own package-scoped permission must first pass both
 * the permission check and any app-op check, and the receiver is then registered under that
 * permission without flags. All other requests go straight to registerReceiver with only the
 * instant-app visibility bit kept. From API 33 every request goes to the platform unchanged.
 * startForegroundServiceCompat simply forwards to the platform call.
 */
package compat;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;

import compat.appops.AppOpsQ;

import java.util.Objects;

public abstract class ReceiverCompat {

	public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter,
	                                            String broadcastPermission, Handler scheduler, int flags) {
		// From API 33 the platform takes the export flags itself.
		if (Build.VERSION.SDK_INT >= 33)
			return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
		if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && broadcastPermission == null) {
			// The permission name is the package name plus a fixed suffix. If the checks below
			// fail, an exception is thrown instead of registering without it.
			String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
			int myPid = android.os.Process.myPid();
			int myUid = android.os.Process.myUid();
			String packageName = context.getPackageName();
			int checkPermission = context.checkPermission(permission, myPid, myUid);
			// 0 granted, -1 permission denied, -2 app op denied
			int result = PermissionChecker.PERMISSION_DENIED;
			// Leaving this block early keeps result at -1. That happens when checkPermission
			// returned -1 or when no package is found for the uid.
			check: {
				if (checkPermission != PackageManager.PERMISSION_DENIED) {
					String op = AppOpsManagerCompat.permissionToOp(permission);
					if (op != null) {
						if (packageName == null) {
							String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
							if (packagesForUid == null || packagesForUid.length <= 0)
								break check;
							packageName = packagesForUid[0];
						}
						int currentUid = android.os.Process.myUid();
						String currentPackage = context.getPackageName();
						int mode;
						// currentUid and currentPackage come from the same sources as myUid and
						// packageName. This branch is therefore skipped only when getPackageName
						// was null and the name came from the uid lookup.
						if (currentUid == myUid && Objects.equals(currentPackage, packageName)) {
							if (Build.VERSION.SDK_INT >= 29) {
								AppOpsManager manager = AppOpsQ.getAppOpsManager(context);
								// On API 29 and above the op is checked for the binder caller.
								// Only if that passes is it checked again for the app's own uid
								// and op package.
								mode = AppOpsQ.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName);
								if (mode == AppOpsManager.MODE_ALLOWED)
									mode = AppOpsQ.checkOpNoThrow(manager, op, myUid, AppOpsQ.getOpPackageName(context));
							} else {
								mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
							}
						} else {
							mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
						}
						if (mode != AppOpsManager.MODE_ALLOWED)
							result = PermissionChecker.PERMISSION_DENIED_APP_OP;
						else
							result = PermissionChecker.PERMISSION_GRANTED;
					} else {
						// A permission that has no app op counts as granted once checkPermission
						// was not -1.
						result = PermissionChecker.PERMISSION_GRANTED;
					}
				}
			}
			if (result != PermissionChecker.PERMISSION_GRANTED)
				throw new RuntimeException("Permission " + permission + " is required by your application to receive broadcasts, please add it to your manifest");
			return context.registerReceiver(receiver, filter, permission, scheduler);
		}
		// The flags are masked so that only RECEIVER_VISIBLE_TO_INSTANT_APPS is passed on.
		return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
	}
	public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
		return context.startForegroundService(intent);
	}

}
