// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.EMConnectionListener (not on any registry).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
