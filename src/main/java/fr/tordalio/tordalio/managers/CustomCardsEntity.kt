/*
 * Room row for a user-made card, storing only a generated id and text payload.
 */
package fr.tordalio.tordalio.managers

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CustomCardsEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo var data: String
)
