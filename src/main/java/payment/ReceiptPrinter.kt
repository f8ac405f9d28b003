/*
 * Turns receipt HTML into a single-page PDF that is written out by hand. The chained setters
 * gather the order number, header, footer, page size, HTML and callback. start() flattens the HTML
 * into plain text lines, and pdf() lays those lines out as raw PDF objects with a cross-reference
 * table. start() reads whatever the setters last stored, so it must be called after them. The
 * context is held weakly, and a context that has already been collected is reported as an error.
 */
package payment

import android.content.Context
import android.print.PrintAttributes
import androidx.core.text.HtmlCompat
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Writes an order's receipt, given as HTML, as a one-page PDF file in the app's cache
 * (receipts/<order number>.pdf), then tells the callback the file's path or why it failed.
 */
class ReceiptPrinter(private val context: WeakReference<Context?>) {

    /**
     * start() reports its outcome through these; with no callback set, nothing is reported.
     */
    interface Callback {
        fun onSuccess(filePath: String)
        fun onError(errorMsg: String)
    }

    private var orderNumber = ""
    private var includeHeader = true
    private var footer: String? = null
    private var mediaSize = PrintAttributes.MediaSize.ISO_A4
    private var html = ""
    private var callback: Callback? = null

    fun setOrderNumber(orderNumber: String) = apply { this.orderNumber = orderNumber }
    fun setIncludeHeader(includeHeader: Boolean) = apply { this.includeHeader = includeHeader }
    fun setFooter(footer: String?) = apply { this.footer = footer }
    fun setMediaSize(mediaSize: PrintAttributes.MediaSize) = apply { this.mediaSize = mediaSize }
    fun setHtml(html: String) = apply { this.html = html }
    fun setCallback(callback: Callback) = apply { this.callback = callback }

    fun start() {
        // A collected context ends the work before any file is touched.
        val context = context.get() ?: return run { callback?.onError("no context") }
        try {
            val lines = buildList {
                if (includeHeader) add("Order #$orderNumber")
                // One line a paragraph or rule of the receipt, its tags dropped.
                html.replace("<span", " <span").split("<p>", "<hr>").map { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }
                    .filter { it.isNotEmpty() }.forEach(::add)
                footer?.let(::add)
            }
            val file = File(File(context.cacheDir, "receipts").apply { mkdirs() }, "$orderNumber.pdf")
            // Mils are thousandths of an inch and PDF points are 1/72 inch, so a width of 8270
            // mils becomes 8270 × 72 / 1000 = 595 pt after integer division.
            file.writeBytes(pdf(lines, mediaSize.widthMils * 72 / 1000, mediaSize.heightMils * 72 / 1000))
            callback?.onSuccess(file.absolutePath)
        } catch (e: IOException) {
            callback?.onError(e.message ?: "io")
        }
    }

    /** A PDF of one [width] x [height] pt page with [lines] of text in Helvetica, top down. */
    private fun pdf(lines: List<String>, width: Int, height: Int): ByteArray {
        // Text starts 50 pt from the left and 60 pt below the top, and each following line sits 20
        // pt lower. Only printable ASCII is kept, and backslashes are escaped before parentheses
        // so the escapes added for parentheses are not doubled.
        val text = lines.joinToString(" 0 -20 Td ", "BT /F1 12 Tf 50 ${height - 60} Td ", " ET") { line ->
            "(" + line.filter { it.code in 32..126 }.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj"
        }
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $width $height] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        val out = StringBuilder("%PDF-1.4\n")
        // Each offset is the builder's length before its object is appended. That equals the byte
        // offset because every character is written as one ISO-8859-1 byte.
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        // Each entry is exactly 20 bytes (ten digits, space, generation, space, 'n', space,
        // newline), the fixed width a PDF cross-reference table uses.
        offsets.forEach { out.append(String.format(Locale.ROOT, "%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
