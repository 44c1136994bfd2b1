/*
 * Runnable that casts g.c() to R2.b_2 and calls its a with h.
 */
package d0

class b_2(
    val g: e_2,
    val h: X.d_2,
    val f: Int,
) : Runnable {
    override fun run() {
        if (f == 0) (g.c() as R2.b_2).a(h) else (g.c() as R2.b_2).a(h)
    }
}
