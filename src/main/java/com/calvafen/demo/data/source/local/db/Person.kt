package com.calvafen.demo.data.source.local.db

import androidx.room.PrimaryKey

/**
 * id starts at 0, apart from the constructor values.
 */
class Person(
    var name: String,
    var age: String
) {
    /**
     * With autoGenerate, an id of 0 lets Room assign the key.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
