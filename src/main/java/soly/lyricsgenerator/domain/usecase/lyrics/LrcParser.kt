package soly.lyricsgenerator.domain.usecase.lyrics

import okio.Source
import okio.buffer
import java.util.TreeMap

/**
 * Reads .lrc text: each `[mm:ss.xx]` tag in front of a line gives that line's time in ms; tags
 * such as `[ar:...]` and lines without a time are skipped.
 */
object LrcParser {
    class Lrc(val lines: TreeMap<Int, String>)

    private val timeTag = Regex("""\[(\d+):(\d{1,2})(?:[.:](\d{1,3}))?]""")

    fun parse(source: Source): Lrc = parse(source.buffer().use { it.readUtf8() })

    fun parse(text: String): Lrc {
        val lines = TreeMap<Int, String>()
        for (line in text.lineSequence()) {
            // Tags are read only back to back from the start of the line; a tag later in the text
            // stays part of the lyric.
            val tags = generateSequence(timeTag.matchAt(line, 0)) { timeTag.matchAt(line, it.range.last + 1) }.toList()
            if (tags.isEmpty()) continue
            val lyric = line.substring(tags.last().range.last + 1).trim()
            for (tag in tags) {
                val (minutes, seconds, fraction) = tag.destructured
                // The fraction is read as thousandths: "5" → 500, "05" → 50, none → 0. So
                // [01:02.34] gives 62340 ms.
                val ms = fraction.padEnd(3, '0').take(3).toInt()
                // Every tag on a line gets the same lyric, and a later line with an equal time
                // replaces the earlier one.
                lines[(minutes.toInt() * 60 + seconds.toInt()) * 1000 + ms] = lyric
            }
        }
        return Lrc(lines)
    }
}
