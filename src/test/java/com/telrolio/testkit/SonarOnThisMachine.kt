package com.telrolio.testkit

import com.telrolio.standin.sonar.StandInSonar
import org.junit.rules.ExternalResource

/** The stand-in sonar on this machine for one test, with the app's sonar setting pointed at it. */
class SonarOnThisMachine : ExternalResource() {
    val sonar = StandInSonar(0)

    override fun before() {
        sonar.start()
        System.setProperty("telrolio.sonar.port", sonar.port.toString())
    }

    override fun after() {
        sonar.stop()
        System.clearProperty("telrolio.sonar.port")
    }
}
