package com.jalvetor.mutter.common.dsbridge.common.core.bean;

/** The page's screenshot request; the child holds the rectangle to capture, in page pixels. */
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
