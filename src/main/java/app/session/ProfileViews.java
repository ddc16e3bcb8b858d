/*
 * Fills and animates a profile header view for the signed-in user from UserSession. bindProfile
 * loads the picture with Glide, shows the name, and wires a click listener to the picture and flag
 * icon when profiling is enabled. animateHeight resizes the header while toggling the name label.
 */
package app.session;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import auth.UserSession;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;

import imaging.RequestOptionsBuilder;

public class ProfileViews
{
	public static void bindProfile(final View contentView, final Context context)
	{
		// Passing no listener means the flag icon is always hidden and no click handler is set.
		ProfileViews.bindProfile(contentView, context, null);

	}


	public static void animateHeight(boolean in, final View contentView, int from, int to)
	{
		((TextView) contentView.findViewById(R.id.profil_textview)).setVisibility(in ? View.INVISIBLE : View.VISIBLE);

		// When in is false both ends are from, so the height is held at from for the whole 600 ms;
		// for example, a from of 200 stays 200. When in is true the height moves from the from
		// value to the to value.
		final ValueAnimator animator = ValueAnimator.ofInt(from, in ? to : from);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator)
			{
				int value = (Integer) valueAnimator.getAnimatedValue();
				// The same layout params object is modified and set back so that the height change
				// is laid out; the view must already have layout params.
				ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
				layoutParams.height = value;
				contentView.setLayoutParams(layoutParams);
			}
		});


		animator.setDuration(600);
		animator.start();
	}

	public static void bindProfile(final View contentView, final Context context, final View.OnClickListener listener)
	{
		final User currentUser = UserSession.INSTANCE.getCurrentUser();
		if (currentUser == null || contentView == null)
			return;

		CircleImageView profileImageView = (CircleImageView) contentView.findViewById(R.id.imgProfilePicture);

		ImageView flag = (ImageView) contentView.findViewById(R.id.profile_image_flag_icon);

		if (profileImageView != null && flag != null)
		{
			// With no picture URL the image view keeps whatever it showed before.
			if (currentUser.getUserPictureUrl() != null && !currentUser.getUserPictureUrl().isEmpty())
			{
				Glide.with(context).load(currentUser.getUserPictureUrl()).apply(new RequestOptionsBuilder().build()).into(profileImageView);
			}
			if (BasketUtils.isProfilingEnabled() && listener != null)
			{
				profileImageView.setOnClickListener(listener);
				flag.setVisibility(View.VISIBLE);
				flag.setOnClickListener(listener);
			}
			else
			{
				flag.setVisibility(View.GONE);
			}

			TextView profilTextView = (TextView) contentView.findViewById(R.id.profil_textview);
			profilTextView.setText(currentUser.getFirstName() + "  " + currentUser.getLastName());
		}
	}
}
