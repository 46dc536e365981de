package soly.lyricsgenerator.ui.screens.components

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import soly.lyricsgenerator.R
import okio.source
import soly.lyricsgenerator.domain.usecase.lyrics.LrcParser

/**
 * Callback del selector de archivos LRC en el Bottom Sheet.
 *
 * Copia el .lrc elegido a caché, lo parsea, entrega el resultado a [onLrcLoaded] y cierra el sheet.
 * Si el archivo no parece un LRC, muestra un Toast.
 *
 * @property context Contexto para resolver el content resolver y mostrar Toasts.
 * @property onLrcLoaded Callback con el lyricsMap parseado, el nombre y la ruta del archivo.
 * @property scope CoroutineScope para cerrar el sheet.
 * @property sheetState Estado del Bottom Sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class CreateLRCFilePickerLauncherLambda(
    private val context: Context,
    private val onLrcLoaded: (Map<Int, String>, String, String) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
) : (Uri?) -> Unit {

    /**
     * A null uri does nothing: no toast, no callback, and the sheet stays open.
     */
    override fun invoke(uri: Uri?) {
        if (uri != null) {
            val contentResolver = context.contentResolver
            val mimeType = contentResolver.getType(uri)

            // Any one test is enough, so a URI whose string contains ".lrc" anywhere passes even
            // with another MIME type or a null one.
            if (mimeType == "text/plain" || mimeType == "application/lrc" || uri.toString().contains(".lrc")) {
                try {
                    val inputStream = contentResolver.openInputStream(uri)
                    // If openInputStream returns null, fileContent is null and an empty cache file
                    // is still written and parsed.
                    val fileContent = inputStream?.bufferedReader()?.use { it.readText() }

                    // Crear un archivo temporal en cacheDir
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                    // The timestamp has one-second resolution, so two picks within the same second
                    // share this name and the later one overwrites the file.
                    val fileName = "temp_$timeStamp.lrc"
                    val cacheFile = File(context.cacheDir, fileName)
                    cacheFile.writeText(fileContent ?: "")

                    // Parsear el contenido del archivo
                    val source = cacheFile.source()
                    val lines = LrcParser.parse(source).lines

                    // Notificar con las líneas y los detalles del archivo
                    onLrcLoaded(lines, fileName, cacheFile.absolutePath)

                    // The sheet hides only after onLrcLoaded returns normally; hide() suspends, so
                    // it runs in scope.
                    scope.launch { sheetState.hide() }
                } catch (e: IOException) {
                    // On IOException a toast says so; there is no callback, and the sheet stays open.
                    e.printStackTrace()
                    Toast.makeText(context, context.getString(R.string.file_not_read), Toast.LENGTH_SHORT).show()
                }
            } else {
                // Rejected files leave the sheet open so another file can be picked.
                Toast.makeText(
                    context,
                    context.getString(R.string.selected_file_is_not_an_lrc_file),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
