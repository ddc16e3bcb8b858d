package checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the cart when some lines cannot be ordered (BasketItem.hasError): shows the user's
 * picture and lists those lines, to be changed in the cart before the checkout.
 */
public final class CheckoutScreen extends Fragment {

    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        // Read from the arguments, so the screen is the same when the system rebuilds it.
        Bundle args = requireArguments();
        String pictureUrl = args.getString("checkout_picture_url");
        if (pictureUrl != null) {
            // Without a URL, the image view keeps what the layout sets.
            Glide.with(this).load(pictureUrl).into((ImageView) view.findViewById(R.id.checkout_user_picture));
        }
        StringBuilder lines = new StringBuilder();
        // The arguments must hold this list, and newInstance always puts it. A missing list throws
        // here.
        for (String line : args.getStringArrayList("checkout_error_lines")) {
            // Gives one bullet per line, joined by newlines: "- A\n- B". An empty list leaves the
            // text empty.
            lines.append(lines.length() == 0 ? "- " : "\n- ").append(line);
        }
        ((TextView) view.findViewById(R.id.checkout_error_items)).setText(lines);
        return view;
    }

    public static final class Companion {
        /**
         * Keeps only the items with an error, each under its name, or under its item key when the
         * name is null.
         */
        public final CheckoutScreen newInstance(String pictureUrl, List<BasketItem> items) {
            ArrayList<String> errorLines = new ArrayList<>();
            for (BasketItem item : items) {
                if (item.hasError()) {
                    // String.valueOf writes "null" when the key is null too.
                    errorLines.add(String.valueOf(item.getName() != null ? item.getName() : item.getItemKey()));
                }
            }
            Bundle args = new Bundle();
            // Only strings and a string list go into the arguments, so they survive the screen
            // being rebuilt.
            args.putString("checkout_picture_url", pictureUrl);
            args.putStringArrayList("checkout_error_lines", errorLines);
            CheckoutScreen screen = new CheckoutScreen();
            screen.setArguments(args);
            return screen;
        }
    }
}
