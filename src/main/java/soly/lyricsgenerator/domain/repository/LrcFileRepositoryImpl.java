package soly.lyricsgenerator.domain.repository;

import android.content.Context;

import java.util.Map;

import kotlinx.coroutines.BuildersKt;

import unnamed.F7;
import unnamed.T9;

/**
 * Writes LRC content through withContext on T9.c; lrcLines holds the lines to save, keyed.
 */
public final class LrcFileRepositoryImpl {
    
    public final Object saveLrcFile(F7 continuation, Context context, String fileName, Map lrcLines) {
        return BuildersKt.withContext(T9.c, new LrcFileRepositoryImpl$saveLrcFile$2(null, context, fileName, lrcLines), continuation);
    }
}
