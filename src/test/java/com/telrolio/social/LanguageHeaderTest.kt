package com.telrolio.social

import com.telrolio.social.api.UserService
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app sends the system language with its calls: French 2, German 3, Chinese 4, anything else 1.
 * One class per language: a second app start in the same process keeps the first one's language (static state).
 */
@RunWith(RobolectricTestRunner::class)
abstract class LanguageHeaderCheck(private val expected: String) {
    companion object {
        @JvmStatic @BeforeClass fun start() = StandInServer.start()
        @JvmStatic @AfterClass fun stop() = StandInServer.stop()
    }

    @Test
    fun callsCarryTheLanguage() {
        runBlocking { dataConvert(createApi<UserService>().getBanner()) }
        val sent = Regex("GET /product/tblBanner/getBanner -> 200 \\[language (\\d)]").findAll(StandInServer.log()).last().groupValues[1]
        assertEquals(expected, sent)
    }
}

@Config(qualifiers = "fr") class FrenchLanguageTest : LanguageHeaderCheck("2")
@Config(qualifiers = "de") class GermanLanguageTest : LanguageHeaderCheck("3")
@Config(qualifiers = "zh-rTW") class ChineseLanguageTest : LanguageHeaderCheck("4")
@Config(qualifiers = "es") class OtherLanguageTest : LanguageHeaderCheck("1")
