package soly.lyricsgenerator.domain.repository;

import android.content.Context;
import java.util.Map;
import javax.inject.Inject;
import kotlin.coroutines.Continuation;

/**
 * Writes LRC content through withContext on the IO dispatcher (LrcFileRepositoryImplSaveLrcFile.kt);
 * lrcLines holds the lines to save, keyed by their time tags.
 */
public final class LrcFileRepositoryImpl implements LrcFileRepository {

    @Inject
    public LrcFileRepositoryImpl() {
    }

    @Override
    public final Object saveLrcFile(Context context, String fileName, Map<Integer, String> lines, Continuation<? super Boolean> continuation) {
        Map<String, String> lrcLines = LrcFileRepositoryImplSaveLrcFileKt.toLrcLines(lines);
        return LrcFileRepositoryImplSaveLrcFileKt.saveLrcFile(this, lrcLines, context, fileName, continuation);
    }
}
