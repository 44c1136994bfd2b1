/*
 * Compares elements cast to Pair by their Long second, so nulls sort last and non-Pairs throw
 * ClassCastException.
 */
package com.braderio.monitoring

import java.util.Comparator

class PaymentHistorySortComparator2<T> : Comparator<T> {
    // Descending order by the pair's second value
    override fun compare(a: T, b: T): Int = compareValues(
        (b as Pair<*, *>).second as Long?,
        (a as Pair<*, *>).second as Long?
    )
}
