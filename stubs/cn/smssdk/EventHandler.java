// Stand-in for MobTech SMSSDK's cn.smssdk.EventHandler (SDK not on any registry; service not rebuilt here).
package cn.smssdk;

/** Told the outcome of an SMSSDK request. */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
