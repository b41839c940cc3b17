package com.jalvetor.game_module.core.bean;

/**
 * A screenshot a game asks for: the area of the game view to capture, in view pixels.
 */
public class ScreenShotBean {
    public static class ScreenShotBeanChild {
        private Double x;
        private Double y;
        private Double width;
        private Double height;

        public Double getX() {
            return x;
        }

        public Double getY() {
            return y;
        }

        public Double getWidth() {
            return width;
        }

        public Double getHeight() {
            return height;
        }
    }
}
