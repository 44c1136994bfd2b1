/*
 * Stands in for the device's part of android.graphics.pdf.PdfDocument (its native PDF writer), which
 * Robolectric's native graphics do not have: each page is drawn on a bitmap (two pixels per point)
 * and written as one image per page of a PDF 1.4 file. Registered for every Robolectric run
 * (src/test/resources/robolectric.properties); pages are drawn under @GraphicsMode(NATIVE).
 */
package stubs.shadows

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.zip.DeflaterOutputStream

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject
    private lateinit var real: PdfDocument
    private val done = mutableListOf<Pair<PdfDocument.PageInfo, Bitmap>>()
    private var current: Pair<PdfDocument.PageInfo, Bitmap>? = null
    private var closed = false

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        check(!closed) { "document is closed!" }
        check(current == null) { "current page not finished!" }
        val bitmap = Bitmap.createBitmap(info.pageWidth * 2, info.pageHeight * 2, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        current = info to bitmap
        val canvas = Canvas(bitmap).apply { scale(2f, 2f) }
        return PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }.newInstance(canvas, info)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        // The page argument is ignored, and whatever page was started last is the one finished.
        // The platform PdfDocument rejects a null page, a page other than the current one, an
        // already finished page or a closed document. This stub only checks that a page was
        // started. It also never finishes the Page itself, so that page's canvas stays usable
        // afterwards.
        done += checkNotNull(current) { "no page started" }
        current = null
    }

    @Implementation
    fun getPages(): List<PdfDocument.PageInfo> = done.map { it.first }

    /** Objects: 1 catalog, 2 page tree, then page, contents and image (3 each) for every page. */
    @Implementation
    fun writeTo(out: OutputStream) {
        check(!closed && current == null)
        val file = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        fun obj(body: ByteArray) {
            offsets += file.size()
            file.write("${offsets.size} 0 obj\n".toByteArray())
            file.write(body)
            file.write("\nendobj\n".toByteArray())
        }
        fun stream(dict: String, data: ByteArray) =
            "<< $dict /Length ${data.size} >>\nstream\n".toByteArray() + data + "\nendstream".toByteArray()
        file.write("%PDF-1.4\n".toByteArray())
        obj("<< /Type /Catalog /Pages 2 0 R >>".toByteArray())
        val kids = done.indices.joinToString(" ") { "${3 + it * 3} 0 R" }
        obj("<< /Type /Pages /Kids [$kids] /Count ${done.size} >>".toByteArray())
        done.forEachIndexed { i, (info, bitmap) ->
            val n = 3 + i * 3
            val w = info.pageWidth
            val h = info.pageHeight
            obj(("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Contents ${n + 1} 0 R " +
                "/Resources << /XObject << /Im0 ${n + 2} 0 R >> >> >>").toByteArray())
            obj(stream("", "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray()))
            val rgb = ByteArrayOutputStream()
            DeflaterOutputStream(rgb).use { z ->
                val row = IntArray(bitmap.width)
                val line = ByteArray(bitmap.width * 3)
                for (y in 0 until bitmap.height) {
                    bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
                    row.forEachIndexed { x, p ->
                        line[x * 3] = (p shr 16).toByte()
                        line[x * 3 + 1] = (p shr 8).toByte()
                        line[x * 3 + 2] = p.toByte()
                    }
                    z.write(line)
                }
            }
            obj(stream(
                "/Type /XObject /Subtype /Image /Width ${bitmap.width} /Height ${bitmap.height} " +
                    "/ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode",
                rgb.toByteArray(),
            ))
        }
        val xref = file.size()
        file.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
        offsets.forEach { file.write("%010d 00000 n \n".format(it).toByteArray()) }
        file.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        file.writeTo(out)
    }

    @Implementation
    fun close() {
        closed = true
        val guard = PdfDocument::class.java.getDeclaredField("mCloseGuard").apply { isAccessible = true }
        (guard.get(real) as dalvik.system.CloseGuard).close()
    }
}
