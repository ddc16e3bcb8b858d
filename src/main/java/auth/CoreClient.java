/*
 * Singleton gateway to the ticket service. loadConfiguration builds the service from the context
 * and network configuration, stores it in the static field, and records the app's name and version
 * in AppInfo. Every API method then reads that field, throws UnsupportedOperationException if
 * loadConfiguration has not run, and forwards to the matching service call, returning its RxJava
 * Single unchanged. getService hands the same instance to UserSession, so loadConfiguration must
 * run before any account or API call.
 */
package auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import fr.torrolix.ticket.common.http.model.BaseResponse;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface;
import fr.torrolix.ticket.service.TorrolixTicketService;
import fr.torrolix.ticket.service.TicketServiceProvider;
import fr.torrolix.ticket.service.model.ContactResponse;
import fr.torrolix.ticket.service.model.LocationResponse;
import fr.torrolix.ticket.service.model.NetworkConfigResponse;
import fr.torrolix.ticket.service.model.NetworkResponse;
import fr.torrolix.ticket.service.model.PrivacyPolicyResponse;
import fr.torrolix.ticket.service.model.StationsResponse;
import fr.torrolix.ticket.service.model.StopsResponse;
import fr.torrolix.ticket.service.model.TermsOfUseResponse;

import app.network.AppInfo;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

public final class CoreClient implements TorrolixPassCoreInterface {
    /**
     * Set only by loadConfiguration and null until then; a later call replaces it for every
     * caller, this class and UserSession alike.
     */
    public static TorrolixTicketService service;
    public static final CoreClient INSTANCE = new CoreClient();

    /**
     * Uses the localized label resource when labelRes is non-zero; otherwise it falls back to the
     * literal text in nonLocalizedLabel.
     */
    public final String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        Intrinsics.checkNotNullExpressionValue(applicationInfo, "context.applicationInfo");
        int i = applicationInfo.labelRes;
        if (i != 0) {
            String string = context.getString(i);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(stringId)");
            return string;
        }
        return applicationInfo.nonLocalizedLabel.toString();
    }

    /**
     * Reads versionName from this package's PackageInfo with no flags. The checked
     * NameNotFoundException is rethrown unchanged through rethrow, so the method needs no throws
     * clause.
     */
    public final String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String str = packageInfo.versionName;
            Intrinsics.checkNotNullExpressionValue(str, "info.versionName");
            return str;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public void loadConfiguration(Context context, TorrolixNetworkConfiguration config) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(config, "config");
        service = TicketServiceProvider.INSTANCE.createService(context, config);
        AppInfo.setAppName(getAppName(context));
        AppInfo.setAppVersion(getAppVersion(context));
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public Single<StationsResponse> getAllStation() {
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            throw new UnsupportedOperationException("please call loadConfiguration first!");
        }
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService.getStations();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public Single<LocationResponse> sendGeolocation(double lat, double lon, String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            throw new UnsupportedOperationException("please call loadConfiguration first!");
        }
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService.sendLocation(lat, lon, action);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public Single<NetworkConfigResponse> getNetworkConfig(int networkId) {
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            throw new UnsupportedOperationException("please call loadConfiguration first!");
        }
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService.getNetworkConfig(networkId);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public Single<NetworkResponse> getNetworks() {
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            throw new UnsupportedOperationException("please call loadConfiguration first!");
        }
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService.getNetworks();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public Single<StopsResponse> getNetworkStops(int networkId) {
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            throw new UnsupportedOperationException("please call loadConfiguration first!");
        }
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService.getNetworkStops(networkId);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public Single<BaseResponse<ErrorBody>> getTestError(String format) {
        Intrinsics.checkNotNullParameter(format, "format");
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            throw new UnsupportedOperationException("please call loadConfiguration first!");
        }
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService.getTestError(format);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public Single<ContactResponse> getContact(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            throw new UnsupportedOperationException("please call loadConfiguration first!");
        }
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService.getContact(networkId);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public Single<PrivacyPolicyResponse> getPrivacyPolicy(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            throw new UnsupportedOperationException("please call loadConfiguration first!");
        }
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService.getPrivacyPolicy(networkId);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassCoreInterface
    public Single<TermsOfUseResponse> getTermsOfUse(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            throw new UnsupportedOperationException("please call loadConfiguration first!");
        }
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService.getTermsOfUse(networkId);
    }

    /**
     * Unlike the API methods, a missing service is reported through Kotlin's
     * uninitialized-property exception naming sdkService, not UnsupportedOperationException;
     * UserSession reaches the service only through this getter.
     */
    public final TorrolixTicketService getService() {
        TorrolixTicketService torrolixTicketService = service;
        if (torrolixTicketService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sdkService");
        }
        return torrolixTicketService;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
