package com.midazo.lotto.app

/**
 * Lists three selectable options: cash, card and transfer.
 */
enum class SelectOption {
  CASH,
  CARD,
  TRANSFER
}
