/*
 * Installs a downloaded update package when a broadcast names its file path. The receiver first
 * checks, through ApkSignatureUtil, that the package is signed like the running app. If it is, the
 * receiver builds a VIEW intent with the package-archive type and hands it to the system
 * installer; if not, it shows a toast. On API 24 and above the file is passed through a
 * FileProvider content URI. On API 26 and above the user is first sent to the unknown-sources
 * settings when the app may not request installs.
 */
package com.nordania.xinan.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.nordania.xinan.app.utils.ApkSignatureUtil;
import com.nordania.xinan.app.utils.NavigationHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import java.io.File;

public class AppUpdateReceiver extends BroadcastReceiver {

    /**
     * Action name offered to senders of this broadcast; onReceive itself never checks the incoming
     * intent's action.
     */
    public static String communicationAction = "com.xinan.communication.RECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String filePath = intent.getStringExtra("filePath");
            boolean isPermission = ApkSignatureUtil.isSameSignature(filePath, context);
            if (isPermission) {
                Intent intentNew = new Intent("android.intent.action.VIEW");
                Uri data;
                if (Build.VERSION.SDK_INT >= 24) {
                    // The authority must match a provider declared as package name plus
                    // ".fileprovider". The read-grant flag lets the installer open the content
                    // URI, which a plain file URI no longer allows from API 24.
                    data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
                    intentNew.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //增加安装未知来源应用的权限
                    if (Build.VERSION.SDK_INT >= 26) {
                        boolean b = context.getPackageManager().canRequestPackageInstalls();
                        if (!b) {
                            NavigationHelper.getInstance().openUnknownSourceSettings(context);
                            // Returning here drops this install attempt, so the broadcast has to
                            // arrive again after the user grants the permission.
                            return;
                        }
                    }
                } else {
                    data = Uri.fromFile(new File(filePath));
                }
                intentNew.setDataAndType(data, "application/vnd.android.package-archive");
                context.startActivity(intentNew);
            } else {
                ToastUtils.getInstance().showToast(context, "升级包安全校验失败,请重新升级");
            }

        }
    }

}
