package com.calvafen.mvvmlazy.utils.common

object RegexUtils {
    /** 18-digit resident ID: area code, birth date 18xx to 20xx, sequence, check digit or X. */
    private val ID_CARD_18 =
        Regex("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$")

    @JvmStatic
    fun isIDCard18(input: CharSequence?): Boolean = input != null && ID_CARD_18.matches(input)
}
