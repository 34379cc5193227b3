/*
 * Room data access for three tables: custom cards, custom albums and catalog albums. Each save
 * inserts a row, or replaces the row with a matching id, and returns its row id; an id of 0 lets
 * Room generate a new one.
 */
package fr.tordalio.tordalio.managers

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DatabaseDAO {
    // Custom Cards
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCustomCard(cardEntity: CustomCardsEntity): Long

    @Query("SELECT * FROM CustomCardsEntity")
    fun getAllCustomCards(): List<CustomCardsEntity>

    /**
     * Ids are passed as strings and bound into the IN list; ids matching no row are simply absent
     * from the result.
     */
    @Query("SELECT * FROM CustomCardsEntity WHERE id IN (:ids)")
    fun getCustomCardsByIds(ids: List<String>): List<CustomCardsEntity>

    @Query("SELECT COUNT(*) FROM CustomCardsEntity")
    fun getCustomCardsCount(): Int

    /**
     * Deletes just the listed ids; resetCustomCardsTable below clears every row.
     */
    @Query("DELETE FROM CustomCardsEntity WHERE id IN (:ids)")
    fun deleteCustomCards(ids: List<String>)

    @Query("DELETE FROM CustomCardsEntity")
    fun resetCustomCardsTable()

    //Custom Albums
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCustomAlbum(albumEntity: CustomAlbumsEntity): Long

    @Query("SELECT * FROM CustomAlbumsEntity")
    fun getAllCustomAlbums(): List<CustomAlbumsEntity>

    @Query("SELECT * FROM CustomAlbumsEntity WHERE id IN (:ids)")
    fun getCustomAlbumsByIds(ids: List<String>): List<CustomAlbumsEntity>

    @Query("SELECT COUNT(*) FROM CustomAlbumsEntity")
    fun getCustomAlbumsCount(): Int

    @Query("DELETE FROM CustomAlbumsEntity WHERE id IN (:ids)")
    fun deleteCustomAlbum(ids: List<String>)

    @Query("DELETE FROM CustomAlbumsEntity")
    fun resetCustomAlbumsTable()

    //Catalog Albums
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCatalogAlbum(albumEntity: CatalogAlbumsEntity): Long

    /**
     * isDefault is treated as 0/1: this returns non-default albums of one design, while
     * getCatalogDefaultAlbums returns the defaults regardless of design.
     */
    @Query("SELECT * FROM CatalogAlbumsEntity WHERE isDefault = 0 and designId = :designId")
    fun getCatalogAlbumsBy(designId: Int): List<CatalogAlbumsEntity>

    @Query("SELECT * FROM CatalogAlbumsEntity WHERE isDefault = 1")
    fun getCatalogDefaultAlbums(): List<CatalogAlbumsEntity>

    @Query("DELETE FROM CatalogAlbumsEntity")
    fun resetCatalogAlbumsTable()

}
