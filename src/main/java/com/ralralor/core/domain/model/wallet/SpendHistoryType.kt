package com.ralralor.core.domain.model.wallet

/** The kinds of wallet history entry, as the backend names them in "type". */
enum class SpendHistoryType(val type: String) {
    ORDER("order")
}
