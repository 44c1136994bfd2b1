/*
 * Function object that passes its signal and action straight to c0.b_2.a.
 */
package d0

import android.os.CancellationSignal

object a_2 : (CancellationSignal?, () -> Unit) -> Unit {
    override fun invoke(signal: CancellationSignal?, action: () -> Unit) {
        c0.b_2.a(signal, action)
    }
}
