/*
 * Builds Handler instances bound to a given Looper, asynchronous when requested and the platform
 * allows it. The API level decides between the public createAsync factory, a reflected hidden
 * constructor, and a plain Handler.
 */
package app.util2

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {
  init {
    // The dispatcher is discarded, and runCatching catches any failure while building it, so
    // initializing the object does not throw from this step.
    runCatching { createMainHandler(Looper.getMainLooper(), true).asCoroutineDispatcher() }.getOrNull()
  }

  @Volatile private var choreographer: Choreographer? = null

  @JvmStatic
  fun createMainHandler(looper: Looper, async: Boolean): Handler {
    if (!async || Build.VERSION.SDK_INT < 16) return Handler(looper)
    if (Build.VERSION.SDK_INT >= 28) {
      return Handler::class.java
          .getDeclaredMethod("createAsync", Looper::class.java)
          .invoke(null, looper) as Handler
    }

    // Before API 28 the async constructor is hidden, so it is reached through reflection.
    val constructor = try {
      Handler::class.java.getDeclaredConstructor(
          Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
    } catch (ignored: NoSuchMethodException) {
      // If the hidden async constructor is absent, this falls back to an ordinary synchronous
      // Handler instead of failing.
      return Handler(looper)
    }

    return constructor.newInstance(looper, null, true)
  }
}
