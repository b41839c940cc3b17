/*
 * Carries PCM audio in a ByteBuffer together with a separate int length.
 */
package com.jalvetor.game_module.core.audio;

import java.nio.ByteBuffer;

/**
 * PCM 数据类型
 */
public class AudioPCMData {
    public ByteBuffer data;
    public int dataLength;
}
