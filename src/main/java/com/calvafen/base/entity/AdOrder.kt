/*
 * The server's answer to an ad-order request, holding an order number that may be null.
 */
package com.calvafen.base.entity

data class AdOrder(val orderNo: String?)
