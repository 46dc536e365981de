package soly.lyricsgenerator.stubs

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README, "Start"): `mvn -B test -Dtest=StartApp [-Dsongs=DIR]` launches the app as the
 * launcher would, with the songs of DIR (default: a few made-up WAV files) in the stand-in media store,
 * prints the texts on screen and saves target/start.png. The plain `mvn -B test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        installMediaStore(System.getProperty("songs")?.let(::File) ?: makeWavs(3))
        val app = ApplicationProvider.getApplicationContext<Application>()
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            repeat(10) { // the app's services run, and work started off the main thread posts its results
                compose.waitForIdle()
                deliverStartedServices()
                Thread.sleep(200)
            }
            println("Texts on screen:")
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
                .forEach { println("  " + it.config[SemanticsProperties.Text].joinToString(" ")) }
            File("target/start.png").outputStream().use {
                compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            println("Screenshot: target/start.png")
        }
    }
}
