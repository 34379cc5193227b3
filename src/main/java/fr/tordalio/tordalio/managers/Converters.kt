package fr.tordalio.tordalio.managers

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converters of AppDatabase: a date is stored as milliseconds since 1970.
 */
class Converters {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
