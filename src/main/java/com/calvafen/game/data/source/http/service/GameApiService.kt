/*
 * Retrofit service interface for the game module, declaring no endpoints.
 */
package com.calvafen.game.data.source.http.service

interface GameApiService
