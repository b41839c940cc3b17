/*
 * A mention span bound to a user id and name. toSpannable renders "@name" in the color hex across
 * its whole length. Equality and hash use only id and name, so instances for the same user match
 * whatever their color.
 */
package com.jalvetor.mutter.view.span

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.iyao.eastat.span.DataBindingSpan

class AtUserSpan(
    val id: Int,
    name: String,
) : DataBindingSpan {

    var name: String = name
        private set
    var color = "#BB3DFC"

    fun toSpannable(): Spannable {
        val spannableString = SpannableString("@$name")
        // Color.parseColor throws IllegalArgumentException if color is set to a string it cannot
        // parse.
        val colors = Color.parseColor(color)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the color.
        spannableString.setSpan(
            ForegroundColorSpan(colors),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AtUserSpan) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // Example: id 2 with name hash h gives 62 + h.
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "AtUserSpan(id=$id, name=$name)"
    }

}
