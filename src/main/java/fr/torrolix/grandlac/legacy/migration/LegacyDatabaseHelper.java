package fr.torrolix.grandlac.legacy.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import app.wallet.AppContextHolder;

import fr.torrolix.grandlac.legacy.model.TicketInfo;
import fr.torrolix.grandlac.legacy.model.TorrolixTicket;

import java.sql.SQLException;

/**
 * The ORMLite database of the app's earlier version, TicketVirtuelleLakeside.db, with its tables
 * validatedticket (TorrolixTicket) and ticketinfo (TicketInfo). It is only read, once, to move the
 * tickets it holds into the wallet (app.ticket2.TicketRepository). Tables are created when missing
 * and never dropped, so an upgrade or downgrade keeps the rows still to migrate.
 */
public class LegacyDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "TicketVirtuelleLakeside.db";

    /**
     * A higher version would run onUpgrade, which only creates missing tables and leaves rows
     * untouched.
     */
    public static final int DATABASE_VERSION = 1;

    private static LegacyDatabaseHelper instance;

    private RuntimeExceptionDao<TorrolixTicket, Integer> torrolixTicketDao;

    private RuntimeExceptionDao<TicketInfo, Integer> ticketInfoDao;

    public LegacyDatabaseHelper(Context context) {
        // A null cursor factory gives SQLite's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The process-wide helper, on the application context that App hands to AppContextHolder at
     * start.
     */
    public static synchronized LegacyDatabaseHelper getInstance() {
        if (instance == null) {
            // AppContextHolder must already hold the context before the first call.
            instance = new LegacyDatabaseHelper(AppContextHolder.INSTANCE.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Existing tables and their rows are kept; only missing ones are created.
        createTables(connectionSource);
    }

    /**
     * The platform's default onDowngrade throws; this empty override lets the file open instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An older helper's file with a higher version: read it as it is.
    }

    private static void createTables(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, TorrolixTicket.class);
            TableUtils.createTableIfNotExists(connectionSource, TicketInfo.class);
        } catch (SQLException e) {
            // ORMLite's checked exception is rethrown unchecked, so the database open fails.
            throw new RuntimeException(e);
        }
    }

    public synchronized RuntimeExceptionDao<TorrolixTicket, Integer> getTorrolixTicketDao() {
        // The DAO is built once per helper; the lock keeps two threads from building two.
        if (torrolixTicketDao == null) {
            torrolixTicketDao = getRuntimeExceptionDao(TorrolixTicket.class);
        }
        return torrolixTicketDao;
    }

    public synchronized RuntimeExceptionDao<TicketInfo, Integer> getTicketInfoDao() {
        if (ticketInfoDao == null) {
            ticketInfoDao = getRuntimeExceptionDao(TicketInfo.class);
        }
        return ticketInfoDao;
    }

    @Override
    public void close() {
        super.close();
        // Cleared so the getters build new DAOs after the helper is reopened.
        torrolixTicketDao = null;
        ticketInfoDao = null;
    }
}
