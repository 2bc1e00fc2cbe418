/*
 * Marker interface for the game module's network data source; it declares no calls.
 */
package com.calvafen.game.data.source

interface HttpDataSource
