/*
 * Shows the ticket's code, avatar and background image. Once the view exists, it sends load
 * actions through addAction to the activity-scoped reducer view model, or a Failure action if that
 * view model is not ready. render then maps each incoming state onto a view. Valid and Invalid
 * both fill in only the code, and the two background states draw into the same image view, so any
 * expired look comes from the image the reducer supplies. The QR button talks to the hosting
 * activity directly, so that activity must be a TicketPresentationScreen or the cast fails.
 */
package ticket.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import app.image.Image;
import app.ticket.TicketPresentationScreen;
import app.ticketdata.Ticket2;
import app.ticketdata.TicketDates;
import app.ui.mvi.BaseFragment;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;
import fr.torrolix.mticketsdk.ui.ticketpresentation.TicketPresentationReducerVM;

/**
 * The first screen of the ticket presentation: the ticket's code, avatar and background. It
 * shares the activity's TicketPresentationReducerVM with TicketQrFragment.
 */
public final class TicketProfileFragment extends BaseFragment<TicketQrAction, TicketQrState, TicketPresentationReducerVM> {
    public static final Companion companion = new Companion();

    @Override
    public TicketPresentationReducerVM reducerViewModel() {
        // Scoped to the activity rather than to this fragment, so every fragment of the
        // presentation gets the same instance and shares its state.
        return new ViewModelProvider(requireActivity(), BaseReducerVM.Companion).get(TicketPresentationReducerVM.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mts__fragment_ticket_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Like TicketQrFragment: without a ready view model nothing is loaded.
        TicketPresentationReducerVM viewModel = reducerViewModel();
        if (viewModel.isReady()) {
            addAction(new TicketQrAction.TicketProfile());
            addAction(new TicketQrAction.LoadAvatar());
            // The background is flagged as expired when TicketDates.isValid rejects the view
            // model's validation, which gives LoadBackground(true).
            addAction(new TicketQrAction.LoadBackground(!TicketDates.isValid(viewModel.getValidation())));
        } else {
            addAction(new TicketQrAction.Failure(new Throwable("token is null")));
        }
        // the QR code of the ticket, on the presentation screen's request
        view.findViewById(R.id.btn_show_qr).setOnClickListener(
                v -> ((TicketPresentationScreen) requireActivity()).render(TicketQrState.QrRequested.INSTANCE));
    }

    @Override
    public void render(TicketQrState state) {
        // States not listed here, such as errors, back requests or orientation, are ignored by
        // this screen.
        if (state instanceof TicketQrState.Valid) {
            bindTicket(((TicketQrState.Valid) state).getTicket());
        } else if (state instanceof TicketQrState.Invalid) {
            bindTicket(((TicketQrState.Invalid) state).getTicket());
        } else if (state instanceof TicketQrState.AvatarLoaded) {
            showImage(R.id.img_avatar, ((TicketQrState.AvatarLoaded) state).getImage());
        } else if (state instanceof TicketQrState.Background) {
            showImage(R.id.img_background, ((TicketQrState.Background) state).getImage());
        } else if (state instanceof TicketQrState.BackgroundExpired) {
            showImage(R.id.img_background, ((TicketQrState.BackgroundExpired) state).getImage());
        }
    }

    private void bindTicket(Ticket2 ticket) {
        // If a state arrives while there is no view, it is dropped instead of being bound.
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.txt_ticket_code)).setText(ticket.getCode());
        }
    }

    private void showImage(int id, Image image) {
        View view = getView();
        if (view != null) {
            // Glide is tied to this fragment's lifecycle, so the load stops when the fragment goes
            // away.
            Glide.with(this).load(image.getFile()).into((ImageView) view.findViewById(id));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final TicketProfileFragment newInstance() {
            return new TicketProfileFragment();
        }
    }
}
