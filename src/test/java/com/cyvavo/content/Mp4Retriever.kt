/*
 * Makes Robolectric's metadata retriever answer like a device for real MP4 files. setDataSource
 * keeps the path alongside the base shadow's own handling. extractMetadata asks the base shadow
 * first and falls back to read only when that returns null; read parses the file again on every
 * call and gives an empty map when no path is set or the path is not a file.
 */
package com.cyvavo.content

import android.media.MediaMetadataRetriever
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.nio.ByteBuffer

/**
 * MediaMetadataRetriever as a device has it for MP4 files: what a test does not register is read
 * from the file's boxes (duration from mvhd, size from the first tkhd that has one).
 */
@Implements(MediaMetadataRetriever::class)
class Mp4Retriever : ShadowMediaMetadataRetriever() {
    private var path: String? = null

    @Implementation
    override fun setDataSource(path: String) {
        super.setDataSource(path)
        this.path = path
    }

    @Implementation
    override fun extractMetadata(keyCode: Int): String? = super.extractMetadata(keyCode) ?: read()[keyCode]

    private fun read(): Map<Int, String> {
        val b = path?.let { File(it) }?.takeIf { it.isFile }?.readBytes()?.let { ByteBuffer.wrap(it) } ?: return emptyMap()
        val found = HashMap<Int, String>()
        fun walk(from: Int, to: Int) {
            var at = from
            while (at + 8 <= to) {
                val size = b.getInt(at)
                // A size below 8 or a box running past its parent stops this level, so no read
                // goes beyond the parent's bounds.
                if (size < 8 || at + size > to) return
                val type = String(ByteArray(4) { b.get(at + 4 + it) })
                // Only moov and trak are entered. mvhd's timescale and duration sit at offsets 20
                // and 24, so a timescale of 600 and a duration of 3600 give 3600 * 1000 / 600 =
                // 6000 ms.
                when (type) {
                    "moov", "trak" -> walk(at + 8, at + size)
                    "mvhd" -> found[MediaMetadataRetriever.METADATA_KEY_DURATION] =
                        (b.getInt(at + 24).toLong() * 1000 / b.getInt(at + 20)).toString()
                    "tkhd" -> if (b.getInt(at + 84) != 0 && MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH !in found) {
                        // Track sizes are 16.16 fixed point, so ushr 16 keeps the whole pixels:
                        // 0x05000000 gives 1280.
                        found[MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH] = (b.getInt(at + 84) ushr 16).toString()
                        found[MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT] = (b.getInt(at + 88) ushr 16).toString()
                        found[MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO] = "yes"
                    }
                }
                at += size
            }
        }
        walk(0, b.limit())
        return found
    }
}
