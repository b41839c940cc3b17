/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoCanvas (the view a player draws into).
 */
package im.zego.zegoexpress.entity;

public class ZegoCanvas {
    public Object view;
    public boolean alphaBlend;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
