package com.cyvavo

import com.cyvavo.server.BackendServer

/**
 * The backend replacement for the tests and runs: started once on 127.0.0.1 at the port that the
 * env.port setting gives the app.
 */
object TestBackend {
    val server: BackendServer = BackendServer.start(Integer.getInteger("env.port", 18089))
}
