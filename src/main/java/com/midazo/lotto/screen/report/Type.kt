/*
 * Selects which report list a ReportAdapter renders.
 */
package com.midazo.lotto.screen.report

enum class Type {
    WIN,WIN_LOST,STATEMENT
}
