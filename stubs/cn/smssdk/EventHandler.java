/*
 * Stand-in for MobTech SMSSDK (vendor repository, not served by any registry):
 * the handler that receives the result of an SMS request.
 */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
