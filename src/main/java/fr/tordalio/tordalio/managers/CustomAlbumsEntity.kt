/*
 * Room row for a user-made album: text payload plus an isReorder integer flag.
 */
package fr.tordalio.tordalio.managers

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CustomAlbumsEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo var data: String,
    @ColumnInfo var isReorder: Int
)
