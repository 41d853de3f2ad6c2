package com.calnolix.nextok.kmutalk

import stubs.server.StandInServer
import java.nio.file.Path

/** One stand-in server for the whole test run; the settings kmutalk.host and kmutalk.campushost point the app at it. */
object StandIn {
    /**
     * Lazy, so the server starts when a test first touches it and runs for the rest of the run.
     */
    val server: StandInServer by lazy {
        StandInServer(Path.of(System.getProperty("standin.seed")), Path.of(System.getProperty("standin.keystore")), 0).start().also {
            // Set only after the server has started. Tests touch StandIn.server before the app
            // reads these settings.
            System.setProperty("kmutalk.host", it.url())
            System.setProperty("kmutalk.campushost", it.url())
        }
    }
}
