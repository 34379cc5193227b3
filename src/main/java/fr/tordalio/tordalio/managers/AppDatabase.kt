/*
 * Room database of three entity tables at schema version 2, shared as one lazily built instance
 * through AppDatabase(); the region code picks the file name, so each region has its own database.
 */
package fr.tordalio.tordalio.managers

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.RegionCode

@Database(entities = [CustomAlbumsEntity::class, CustomCardsEntity::class, CatalogAlbumsEntity::class], version = 2)
@TypeConverters(Converters::class)
abstract class AppDatabase: RoomDatabase() {
    companion object {
        /**
         * FR keeps the plain name; any other region X gets TordalioDB_X.sqlite3.
         */
        private val DB_NAME = when (Constants.Global.REGION_CODE) {
            RegionCode.FR -> "TordalioDB.sqlite3"
            else -> "TordalioDB_${Constants.Global.REGION_CODE}.sqlite3"
        }

        /**
         * Volatile so a thread that skips the lock still sees a fully published instance.
         */
        @Volatile
        private var instance: AppDatabase? = null
        private val LOCK = Any()

        // Lazily created singleton, guarded by double-checked locking
        operator fun invoke() = instance ?: synchronized(LOCK)
        { instance ?: buildDatabase().also { instance = it } }

        /**
         * Each call builds a new database, bypassing the cached instance.
         */
        fun buildDatabase(databaseName: String = DB_NAME) = Room.databaseBuilder(
            App.context,
            AppDatabase::class.java,
            databaseName
        ).addMigrations(MIGRATION_1_2).build()

        private val MIGRATION_1_2 = object: Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Upgrades version 1 files by adding the custom cards table; IF NOT EXISTS keeps a
                // rerun harmless.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `CustomCardsEntity` (
                    `id` INTEGER NOT NULL,
                    `data` TEXT NOT NULL,
                    PRIMARY KEY(`id`))
                """)
            }
        }
    }

    abstract fun databaseDAO(): DatabaseDAO
}
