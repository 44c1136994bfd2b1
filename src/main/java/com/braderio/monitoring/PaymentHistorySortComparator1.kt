/*
 * Sorts elements, each cast to a Pair with a nullable Long second, largest first and nulls last.
 */
package com.braderio.monitoring

import java.util.Comparator

class PaymentHistorySortComparator1<T> : Comparator<T> {
    // Descending order by the pair's second value
    override fun compare(a: T, b: T): Int = compareValues(
        (b as Pair<*, *>).second as Long?,
        (a as Pair<*, *>).second as Long?
    )
}
