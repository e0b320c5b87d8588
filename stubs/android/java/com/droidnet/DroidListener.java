/*
 * Stand-in for the unserved DroidNet library's listener: told when the device's connectivity
 * changes (see DroidNet).
 */
package com.droidnet;

public interface DroidListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
