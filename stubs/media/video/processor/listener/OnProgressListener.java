/*
 * Stand-in for the video processor library's progress listener (package media.video.processor,
 * served by no registry and not found under another name): progress of a transcode, 0 to 1.
 */
package media.video.processor.listener;

public interface OnProgressListener {
    void onProgress(float progress);
}
