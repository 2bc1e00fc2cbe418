package com.calvafen.home.data.source.local

/** The app's local store of ad rewards. */
typealias LocalDataSourceImpl = com.calvafen.demo.data.source.local.LocalDataSourceImpl
