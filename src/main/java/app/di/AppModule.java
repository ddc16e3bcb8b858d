/*
 * Supplies one object per dependency type to the provider classes. Five methods return existing
 * static instances, so every caller shares them, while provideConnection builds a new TcpEndpoint
 * each time. The class holds no state, so any instance, including the static one, behaves the
 * same.
 */
package app.di;

import ticket.wallet.CacheImpl;
import ticket.wallet.ClientImpl;
import ticket.wallet.SessionImpl;
import ticket.wallet.StoreImpl;
import ticket.wallet.WalletRepository;

import account.Cache;
import account.Client;
import account.Config;
import account.Connection;
import account.Session;
import account.Store;
import account.TcpEndpoint;

public final class AppModule {

  public static final AppModule instance = new AppModule();

  public Store provideStore() {
    return StoreImpl.INSTANCE;
  }

  public Cache provideCache() {
    return CacheImpl.INSTANCE;
  }

  public Client provideClient() {
    return ClientImpl.INSTANCE;
  }

  public Connection provideConnection() {
    return new TcpEndpoint("tcp_default");
  }

  public Config provideConfig() {
    return WalletRepository.instance;
  }

  public Session provideSession() {
    return SessionImpl.INSTANCE;
  }
}
