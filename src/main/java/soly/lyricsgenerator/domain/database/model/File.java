/*
 * Room entity for the files table: an immutable record per stored lyric file, tied to a song by
 * songId and carrying its path, name and FileType. The shorter constructor is marked @Ignore, so
 * Room builds instances with the five-argument one. equals, hashCode and toString all use the same
 * five fields.
 */
package soly.lyricsgenerator.domain.database.model;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "files")
@StabilityInferred(parameters = 1)
public final class File {
    @PrimaryKey(autoGenerate = true)
    public final long id;

    public final long songId;

    public final String filePath;

    public final FileType fileType;

    public final String fileName;

    // Konstruktor do tworzenia nowego obiektu File
    @Ignore
    public File(
            String filePath,
            String fileName,
            long songId) {
        // With autoGenerate, an id of 0 counts as unset, so Room assigns the next key when this
        // object is inserted.
        this.id = 0;
        this.songId = songId;
        this.filePath = filePath;
        this.fileType = FileType.LRC; // Zawsze ustawiamy typ na LRC
        this.fileName = fileName;
    }

    public File(
            long id,
            long songId,
            String filePath,
            FileType fileType,
            String fileName) {
        this.id = id;
        this.songId = songId;
        this.filePath = filePath;
        this.fileType = fileType;
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof File)) return false;
        File file = (File) other;
        // filePath and fileName must be non-null, because equals and hashCode call methods on them
        // directly.
        return id == file.id &&
               songId == file.songId &&
               filePath.equals(file.filePath) &&
               fileType == file.fileType &&
               fileName.equals(file.fileName);
    }

    @Override
    public int hashCode() {
        // This is the usual 31-multiplier fold over the same fields that equals compares, so equal
        // Files always hash equally.
        int result = Long.hashCode(id);
        result = 31 * result + Long.hashCode(songId);
        result = 31 * result + filePath.hashCode();
        result = 31 * result + fileType.hashCode();
        result = 31 * result + fileName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "File(id=" + id + ", songId=" + songId + ", filePath=" + filePath + ", fileType=" + fileType + ", fileName=" + fileName + ")";
    }
}
