/*
 * Runs the example with standard output captured and compares what it printed, with runs of nine
 * or more digits turned into N so a timestamp compares equal.
 */
package ca.privifen.app.wearbridge

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Test

class WearBridgeModuleTest {
  @Test
  fun bothJobsWork() {
    val out = ByteArrayOutputStream()
    val stdout = System.out
    System.setOut(PrintStream(out))
    main()
    System.setOut(stdout)
    assertEquals(
      "watch: {running=true, publishedAt=N, distanceM=1200.5, trailName=Ridge}\napp: onWatchCommand {command=pause}\n",
      out.toString().replace(Regex("\\d{9,}"), "N"))
  }
}
