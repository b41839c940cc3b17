/*
 * Builds a NinePatch or NinePatchDrawable from a plain bitmap by writing the nine-patch chunk
 * bytes in code. Callers chain add*Stretch calls first, and each one appends a start/end pair
 * centred on the bitmap. They then call toDrawable or toNinePatch, which both go through
 * buildChunk. The division lists stay on the builder, so every later build sees all pairs added so
 * far, plus any defaults buildChunk filled in.
 */
package com.jalvetor.mutter.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.drawable.NinePatchDrawable
import java.nio.ByteBuffer
import java.nio.ByteOrder

class NinePatchBuilder(
    val resources: Resources?,
    private val bitmap: Bitmap
) {

    private val xDivisions = mutableListOf<Int>()
    private val yDivisions = mutableListOf<Int>()

    private val width = bitmap.width
    private val height = bitmap.height

    /** 添加横向拉伸区域（按比例） */
    fun addHorizontalStretchRatio(ratio: Float): NinePatchBuilder {
        // Example: width 100 and ratio 0.2 give a stretch of 20 and a start of 40, so the pair 40,
        // 60 is added.
        val stretch = (width * ratio).toInt()
        val start = (width - stretch) / 2
        xDivisions.add(start)
        xDivisions.add(start + stretch)
        return this
    }

    /** 添加横向拉伸区域（像素值） */
    fun addHorizontalStretch(stretch: Int): NinePatchBuilder {
        val start = (width - stretch) / 2
        xDivisions.add(start)
        xDivisions.add(start + stretch)
        return this
    }

    /** 添加纵向拉伸区域（按比例） */
    fun addVerticalStretchRatio(ratio: Float): NinePatchBuilder {
        val stretch = (height * ratio).toInt()
        val start = (height - stretch) / 2
        yDivisions.add(start)
        yDivisions.add(start + stretch)
        return this
    }

    /** 添加纵向拉伸区域（像素值） */
    fun addVerticalStretch(stretch: Int): NinePatchBuilder {
        val start = (height - stretch) / 2
        yDivisions.add(start)
        yDivisions.add(start + stretch)
        return this
    }

    /** 创建 NinePatchDrawable */
    fun toDrawable(): NinePatchDrawable? {
        val ninePatch = toNinePatch() ?: return null
        return NinePatchDrawable(resources, ninePatch)
    }

    /** 构建 chunk 数据 */
    fun buildChunk(): ByteArray {
        // 若未设置任何拉伸区域则默认横竖拉伸整个图片
        if (xDivisions.isEmpty()) {
            xDivisions.add(0)
            xDivisions.add(width)
        }
        if (yDivisions.isEmpty()) {
            yDivisions.add(0)
            yDivisions.add(height)
        }

        // Capacity counts one 4-byte slot per division, eight slots for the header (four single
        // bytes plus seven ints) and nine for the colors. With the defaults this is (2+8+2+9)*4 =
        // 84 bytes, exactly what the puts below fill.
        val buffer = ByteBuffer.allocate((xDivisions.size + 8 + yDivisions.size + 9) * 4)
            .order(ByteOrder.nativeOrder())

        buffer.put(1.toByte()) // wasDeserialized
        buffer.put(xDivisions.size.toByte())
        buffer.put(yDivisions.size.toByte())
        buffer.put(9.toByte()) // colors number

        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)

        xDivisions.forEach { buffer.putInt(it) }
        yDivisions.forEach { buffer.putInt(it) }

        for (i in 0..8) buffer.putInt(1) // all non-stretch areas mapped to 1

        return buffer.array()
    }

    /** 构建 NinePatch 对象 */
    fun toNinePatch(): NinePatch? {
        val chunk = buildChunk()
        return bitmap?.let { NinePatch(it, chunk, null) }
    }
}
