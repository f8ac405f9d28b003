/*
 * Room database exposing one DAO, for stored past searches.
 */
package com.ralralor.core.data.source;

import dao.PastSearchesDao;
import androidx.room.RoomDatabase;

public abstract class La3ebDatabase extends RoomDatabase {

    public abstract PastSearchesDao pastSearchesDao();
}
