/*
 * Abstract Room database for tickets, giving access to them through TicketDao.
 */
package fr.torrolix.ticket.persistence;

import androidx.room.RoomDatabase;

import app.ticket.dao.TicketDao;

public abstract class WalletDatabase extends RoomDatabase {
    public abstract TicketDao ticketDao();
}
