/*
 * Two static helpers: one reports whether the active network is connected, the other shows a long
 * toast saying there is no connection.
 */
package me.taltalio.catreadingcomprehension.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import me.taltalio.catreadingcomprehension.R;

/**
 * Network checks for the tabs.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so null counts as
        // offline instead of failing.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void notifyNetworkNotAvailable(Context context) {
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
    }
}
