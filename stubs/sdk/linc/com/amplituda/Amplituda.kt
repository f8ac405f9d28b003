// Stand-in for the Amplituda audio decoder (not served by Maven Central): only the members the voice intro player
// calls. It reads the clip (a file path or an http(s) URL) and computes its amplitudes from the samples of a
// 16-bit PCM WAV file, one per 100 ms (the loudest sample of that slice, scaled to 0-255); it has no codec for
// compressed audio, so any other file is refused with an AmplitudaException.
package linc.com.amplituda

import android.content.Context
import java.io.File
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder

enum class ProgressOperation { PROCESSING, DECODING, DOWNLOADING }

abstract class AmplitudaProgressListener {
    abstract fun onProgress(operation: ProgressOperation, progress: Int)
}

class AmplitudaException(message: String) : RuntimeException(message)

class AmplitudaResult<T>(val audio: T, private val amplitudes: List<Int>) {
    fun amplitudesAsList(): List<Int> = amplitudes
}

/** The decoding of [audio], done when [get] is called. */
class AmplitudaProcessingOutput<T>(private val audio: T, private val decode: () -> List<Int>) {
    fun get(): AmplitudaResult<T> = AmplitudaResult(audio, decode())
}

class Amplituda(@Suppress("UNUSED_PARAMETER") context: Context) {

    fun processAudio(audio: String, listener: AmplitudaProgressListener): AmplitudaProcessingOutput<String> =
        AmplitudaProcessingOutput(audio) {
            listener.onProgress(ProgressOperation.DOWNLOADING, 0)
            val bytes = if (audio.startsWith("http://") || audio.startsWith("https://")) URL(audio).readBytes() else File(audio).readBytes()
            listener.onProgress(ProgressOperation.DOWNLOADING, 100)
            amplitudesOf(bytes, listener)
        }

    private fun amplitudesOf(bytes: ByteArray, listener: AmplitudaProgressListener): List<Int> {
        val wav = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        if (bytes.size < 12 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") throw AmplitudaException("not a WAV file")
        var at = 12
        var channels = 0
        var sampleRate = 0
        while (at + 8 <= bytes.size) {
            val id = String(bytes, at, 4)
            val size = wav.getInt(at + 4)
            val body = at + 8
            if (id == "fmt ") {
                if (wav.getShort(body).toInt() != 1 || wav.getShort(body + 14).toInt() != 16) throw AmplitudaException("only 16-bit PCM is decoded")
                channels = wav.getShort(body + 2).toInt()
                sampleRate = wav.getInt(body + 4)
            } else if (id == "data") {
                if (channels <= 0 || sampleRate <= 0) throw AmplitudaException("no format before the samples")
                val end = minOf(bytes.size, body + size)
                val frames = (end - body) / (2 * channels)
                val perSlice = maxOf(1, sampleRate / 10)
                val amplitudes = ArrayList<Int>()
                var frame = 0
                while (frame < frames) {
                    var peak = 0
                    for (f in frame until minOf(frames, frame + perSlice))
                        for (c in 0 until channels) peak = maxOf(peak, Math.abs(wav.getShort(body + (f * channels + c) * 2).toInt()))
                    amplitudes.add(peak / 128)
                    frame += perSlice
                    listener.onProgress(ProgressOperation.DECODING, frame.coerceAtMost(frames) * 100 / frames)
                }
                return amplitudes
            }
            at = body + size + (size and 1)
        }
        throw AmplitudaException("no samples")
    }
}
