/*
 * Listens for connectivity broadcasts from construction until unregister is called. On each
 * broadcast it logs the ISUP client in when a network is available and logs it out when none is.
 * Login follows the same EZ rule as IsupApplication: it is skipped when multi-protocol is
 * unsupported and EZ is enabled.
 */
package com.melrovo.isup.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.RegInfoHelp;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;

import io.github.prototypez.appjoint.AppJoint;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private final Context mContext;
    private static final Logger LOGGER = Logger.getLogger("NetworkChangeReceiver", "TCP");

    public NetworkChangeReceiver(Context mContext) {
        this.mContext = mContext;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering in the constructor makes each instance live at once, so each instance needs
        // its own unregister call.
        this.mContext.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection, which falls through to logout.
        if (networkInfo != null && networkInfo.isAvailable()) {
            LOGGER.i("networkInfo is Available");
            ServerParam serverParam = Storage.getServerParam();
            if (serverParam != null) {
                if (SDKApi.getApi().isSupportMuilProtocol() || !serverParam.isEzEnable()) {
                    // Unlike IsupApplication.initLogin, this neither calls init nor sets wasOnline
                    // on the registration info.
                    AppJoint.service(ISUPService.class).loginClient(
                            RegInfoHelp.getRegInfo(serverParam));
                } else {
                    LOGGER.i("ez is enable no need to restart login");
                }
            } else {
                LOGGER.e("net change but server param is null ");
            }
        } else {
            LOGGER.i("networkInfo is not Available");
            AppJoint.service(ISUPService.class).logoutClient();
        }
    }
}
