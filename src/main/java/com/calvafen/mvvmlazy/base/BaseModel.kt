/*
 * An empty open class that model types can extend.
 */
package com.calvafen.mvvmlazy.base

open class BaseModel
