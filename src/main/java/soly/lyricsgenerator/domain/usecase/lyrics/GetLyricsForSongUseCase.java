package soly.lyricsgenerator.domain.usecase.lyrics;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.FileRepository;
import unnamed.LyricsRepository;

/**
 * Looks up a song's lyrics using the lyrics and file repositories, off the caller's thread through
 * the IO dispatcher.
 */
public final class GetLyricsForSongUseCase {
    public final LyricsRepository lyricsRepository;
    public final FileRepository fileRepository;
    
    public GetLyricsForSongUseCase(LyricsRepository lyricsRepository, FileRepository fileRepository) {
        this.lyricsRepository = lyricsRepository;
        this.fileRepository = fileRepository;
    }
    
    public final Object invoke(long songId, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetLyricsForSongUseCase$invoke$2(songId, this, null), continuation);
    }
}
