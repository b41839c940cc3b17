/*
 * Stand-in for EastAt, the @-mention span library (com.iyao.eastat, not served by any registry):
 * span.DataBindingSpan, the marker of a span that stands for one bound object (an @-mentioned user)
 * and is edited as a whole.
 */
package com.iyao.eastat.span;

public interface DataBindingSpan {
}
