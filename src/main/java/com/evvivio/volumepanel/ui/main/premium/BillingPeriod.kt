/*
 * Each constant's name is the period string itself, so valueOf("P1W") returns P1W.
 */
package com.evvivio.volumepanel.ui.main.premium

/**
 * The billing periods a subscription phase can have, as ISO 8601 durations (P1W is one week).
 */
enum class BillingPeriod {
    P1D, P3D, P1W, P1M, P6M, P12M, P1Y
}
