package payment

/** How an order is paid: from the wallet's balance (a wallet top-up is paid online, never from the wallet). */
enum class PaymentMethod { WALLET }
