package tracking

/** The part of the checkout an analytics event comes from. */
@Suppress("EnumEntryName")
enum class Component { payment, address }

/** Where a checkout action was taken. */
enum class ActionComponent { ADDRESS, PAYMENT }

/** The way an order is paid, as the analytics name it. */
enum class PaymentGatewayEnum { COD, Free, Paypal, CreditCard, STC, Tabby, Tamara }

/** The payment step's kinds of payment. */
enum class PaymentTypes { COD, CREDIT_CARD, WALLET, PAYPAL, FREE }

/** The kinds of code entered at the payment step. */
@Suppress("EnumEntryName")
enum class PromoCodeTypes { promo }

/** How an order is paid, as the payment events name it. */
enum class PaymentMethod { CreditCard, Meza, Qitaf }

/** Whether a card's CVV was kept. */
@Suppress("EnumEntryName")
enum class SaveStatus { saved, not_saved }

/** Where a card was asked to be saved from. */
enum class CardSource { CARD_SAVE }
