/*
 * Kinds of lyric file that a File row can record: LRC or TXT.
 */
package soly.lyricsgenerator.domain.database.model;

public enum FileType {
    LRC, TXT
}
