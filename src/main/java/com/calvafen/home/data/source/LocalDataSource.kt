/*
 * Marker interface for the home module's local data source; it declares no calls.
 */
package com.calvafen.home.data.source

interface LocalDataSource
