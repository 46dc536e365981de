package soly.lyricsgenerator.domain.usecase.lyrics;

import kotlinx.coroutines.BuildersKt;

import unnamed.F7;
import unnamed.FileRepository;
import unnamed.LyricsRepository;
import unnamed.T9;

/**
 * Looks up a song's lyrics using the lyrics and file repositories, off the caller's thread through
 * T9.c.
 */
public final class GetLyricsForSongUseCase {
    public final LyricsRepository lyricsRepository;
    public final FileRepository fileRepository;
    
    public GetLyricsForSongUseCase(LyricsRepository lyricsRepository, FileRepository fileRepository) {
        this.lyricsRepository = lyricsRepository;
        this.fileRepository = fileRepository;
    }
    
    public final Object invoke(long songId, F7 continuation) {
        return BuildersKt.withContext(T9.c, new GetLyricsForSongUseCase$invoke$2(songId, this, null), continuation);
    }
}
