/*
 * Activity that shows one ticket held by a reducer view model and turns the TicketQrState values
 * from that view model into navigation. onCreate decodes the ticket from the "token" extra through
 * ValidationTagParser and TicketDecoder. If that gives nothing, it falls back to Gson on the
 * "json" extra, then stores the ticket and adds TicketProfileFragment. A QR request pushes
 * TicketQrFragment, and back or close pops the back stack or finishes. The ticket is saved as JSON
 * under "a definir" and read back on restore. When ap_screen_protector is true, onResume sets a
 * window flag and hides the blur view, and onPause reverses both.
 */
package app.ticket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.gson.Gson;

import fr.torrolix.larochesuryon.R;
import app.resources2.IntegerResources;

import app.ticket.TicketPresentationScreen.ResultCode;
import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;
import fr.torrolix.mticketsdk.ui.ticketpresentation.TicketPresentationReducerVM;

import kotlin.jvm.internal.Intrinsics;

import ticket.profile.TicketProfileFragment;
import ticket.profile.TicketQrAction;
import ticket.profile.TicketQrFragment;
import ticket.profile.TicketQrState;

import app.ui.mvi.ReducerActivity;

import app.ticketdata.Ticket2;
import app.ticketdata.TicketDecoder;

import app.parser.ValidationTagParser;

import logging.Logger;

import app.image.ImageRepository;
import app.image.local.LocalImageSource;
import app.image.remote.RemoteImageSource;

import app.util.LogUtilsKt;
import app.util.TextUtilsKt;

@SuppressLint({"Registered"})
public class TicketPresentationScreen extends ReducerActivity<TicketQrAction, TicketQrState, TicketPresentationReducerVM> {
    // Sets the result before finishing so that the caller receives the code. Callers return right
    // after this.
    private final void finishWithCode(ResultCode result) {
        setResult(result.getCode());
        finish();
    }

    private final void onQRButtonPressed() {
        // The tag check stops a repeated QrRequested state from stacking a second QR fragment.
        if (getSupportFragmentManager().findFragmentByTag("TicketQRFragment") != null) {
            return;
        } {
            TicketQrFragment screen = TicketQrFragment.Companion.create();
            // With the profile shown, the QR fragment replaces it and joins the back stack, so
            // Back returns to the profile. Without the profile, it is only added, so the stack
            // stays empty and Back finishes the screen.
            if (getSupportFragmentManager().findFragmentByTag("TicketProfileFragment") != null) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.mts__fade_enter, R.anim.mts__fade_exit).replace(R.id.mts__fragment_container, screen, "TicketQRFragment").addToBackStack(null).commit();
            } else {
                Logger.debug("TicketProfileFragment not found!!");
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.mts__fade_enter, R.anim.mts__fade_exit).add(R.id.mts__fragment_container, screen, "TicketQRFragment").commit();
            }
        }
    }

    // Finishes without calling setResult, so the caller gets whatever result was set earlier,
    // which is RESULT_CANCELED by default.
    private final void onTokenError(Throwable error) {
        Logger.error(error);
        finish();
    }

    // A null token gives null, and onCreate then tries the JSON extra. An empty but non-null token
    // is still handed to the parser.
    private final Ticket2 parseJwt(String jwt) {
        if (jwt != null) {
            ValidationTagParser.ParseResult tagResult = new ValidationTagParser(this).parse(jwt);
            return TicketDecoder.INSTANCE.decodeTicket(tagResult.getPayload());
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // With nothing left to pop, for example on the profile screen, Back ends the screen with
        // RESULT_OK. From the QR fragment it pops back to the profile.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            setResult(ResultCode.RESULT_OK.getCode());
            finish();
            return;
        }
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image repository is set before any fragment exists; it combines a local source and a
        // remote source.
        reducerViewModel().setImageRepository(ImageRepository.Companion.create(LocalImageSource.Companion.create(this), RemoteImageSource.Companion.create(this)));
        Intent intent = getIntent();
        String json = null;
        Bundle extras;
        String token;
        if (intent != null && (extras = intent.getExtras()) != null) {
            token = extras.getString("token");
        } else {
            token = null;
        }
        Intent intent2 = getIntent();
        if (intent2 != null) {
            Bundle extras2 = intent2.getExtras();
            if (extras2 != null) {
                json = extras2.getString("json");
            }
        }
        // Fails only when both extras are missing or empty. An empty token with a non-empty json
        // value carries on.
        if ((token == null || token.length() == 0) && (json == null || json.length() == 0)) {
            finishWithCode(ResultCode.ERROR_EMPTY_PARAMETER);
            return;
        }
        Ticket2 ticket = parseJwt(token);
        if (ticket == null) {
            try {
                // Gson returns null for a null json string. Any parse exception is logged below,
                // and the ticket stays null.
                ticket = new Gson().fromJson(json, Ticket2.class);
            } catch (Exception e) {
                Logger.warn(e);
            }
        }
        // Reached when the token path and the JSON path both yield nothing.
        if (ticket == null) {
            finishWithCode(ResultCode.ERROR_INVALID_PARAMETER);
            return;
        }
        reducerViewModel().setValidation(ticket);
        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(R.style.MTS__Theme_MTicketSDK);
        setContentView(R.layout.mts__activity_ticket_presentation);
        // On recreation the FragmentManager restores its own fragments, so the profile is added
        // only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.mts__fade_in, R.anim.mts__fade_out).add(R.id.mts__fragment_container, TicketProfileFragment.companion.newInstance(), "TicketProfileFragment").commit();
        }
    }

    @Override
    public void onPause() {
        Resources resources = getResources();
        Boolean value = resources != null ? Boolean.valueOf(resources.getBoolean(IntegerResources.ap_screen_protector)) : null;
        if (value == null) {
            Intrinsics.throwNpe();
        }
        // While paused, the blur container is shown and the window flag set in onResume is
        // cleared. Both happen only when ap_screen_protector is true.
        if (value.booleanValue()) {
            getWindow().clearFlags(8192);
            RealtimeBlurView blur_background_container = (RealtimeBlurView) findViewById(R.id.blur_background_container);
            Intrinsics.checkNotNullExpressionValue(blur_background_container, "blur_background_container");
            blur_background_container.setVisibility(0);
        }
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        // The key has to match the one written in onSaveInstanceState.
        String string = savedInstanceState.getString("a definir");
        Ticket2 order = null;
        if (string != null) {
            try {
                order = new Gson().fromJson(string, Ticket2.class);
            } catch (Exception ex) {
                LogUtilsKt.logError(ex, "TransitWallet");
            }
        }
        Ticket2 it = order;
        // The restored ticket and a fresh image repository replace what the view model holds. If
        // the saved JSON is missing or unreadable, the screen closes instead of showing nothing.
        if (it != null) {
            reducerViewModel().setImageRepository(ImageRepository.Companion.create(LocalImageSource.Companion.create(this), RemoteImageSource.Companion.create(this)));
            reducerViewModel().setValidation(it);
        } else {
            Logger.debug("unable to restore state");
            finish();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Resources resources = getResources();
        Boolean value = resources != null ? Boolean.valueOf(resources.getBoolean(IntegerResources.ap_screen_protector)) : null;
        if (value == null) {
            Intrinsics.throwNpe();
        }
        // This mirrors onPause: the flag is set and the blur container is hidden while the screen
        // is in the foreground.
        if (value.booleanValue()) {
            getWindow().setFlags(8192, 8192);
            RealtimeBlurView blur_background_container = (RealtimeBlurView) findViewById(R.id.blur_background_container);
            Intrinsics.checkNotNullExpressionValue(blur_background_container, "blur_background_container");
            blur_background_container.setVisibility(4);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // Saves the current ticket as JSON so that onRestoreInstanceState can rebuild it under the
        // same key.
        outState.putString("a definir", TextUtilsKt.toJson2(reducerViewModel().getValidation()));
        super.onSaveInstanceState(outState);
    }

    @Override
    public TicketPresentationReducerVM reducerViewModel() {
        // ViewModelProvider hands back the same view model for this activity across calls and
        // configuration changes. That is why the ticket and image repository set in onCreate stay
        // visible to every later reducerViewModel() call.
        ViewModel viewModel = new ViewModelProvider(this, BaseReducerVM.Companion).get(TicketPresentationReducerVM.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …erVM).get(VM::class.java)");
        return (TicketPresentationReducerVM) viewModel;
    }

    @Override
    public void render(TicketQrState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Back and Close both go through onBackPressed. Closing from the QR fragment therefore
        // pops to the profile, and it ends the screen only when the back stack is empty.
        if (state instanceof TicketQrState.BackRequested) {
            onBackPressed();
        } else if (state instanceof TicketQrState.CloseRequested) {
            onBackPressed();
        } else if (state instanceof TicketQrState.QrRequested) {
            onQRButtonPressed();
        } else if (state instanceof TicketQrState.TokenError) {
            onTokenError(((TicketQrState.TokenError) state).getError());
        } else if (state instanceof TicketQrState.Error) {
            Logger.error(((TicketQrState.Error) state).getError());
        }
    }
    /** Result codes this screen ends with; RESULT_OK is the platform's Activity.RESULT_OK. */
    public enum ResultCode {
        RESULT_OK(android.app.Activity.RESULT_OK),
        /**
         * onCreate finishes with ERROR_EMPTY_PARAMETER when both extras are empty, and with
         * ERROR_INVALID_PARAMETER when neither one decodes to a ticket. onBackPressed supplies
         * RESULT_OK.
         */
        ERROR_EMPTY_PARAMETER(android.app.Activity.RESULT_FIRST_USER),
        ERROR_INVALID_PARAMETER(android.app.Activity.RESULT_FIRST_USER + 1);

        private final int code;

        ResultCode(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }
}
