/*
 * Abstract Room database type for the profile store, extended by ProfileDatabase_Impl.
 */
package fr.torrolix.ticket.persistence;

import androidx.room.RoomDatabase;

public abstract class ProfileDatabase extends RoomDatabase {
}
