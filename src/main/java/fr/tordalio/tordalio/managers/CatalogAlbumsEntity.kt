/*
 * Room row for a catalog album: text payload, plus an isDefault flag and design id that queries
 * filter on.
 */
package fr.tordalio.tordalio.managers

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CatalogAlbumsEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo var isDefault: Int,
    @ColumnInfo var designId: Int,
    @ColumnInfo var data: String
)
