/*
 * Profile picker list with one row per user plus a final add-profile row. A user row shows the
 * name and an avatar loaded with Glide from the picture URL, or a default image. It also shows a
 * check mark when its profile id matches the current session user's. Taps go to the
 * UserFilterListener: the current user's row calls onAddClick, other rows call onUserClick with
 * the context and position, and the extra row calls onAddNewProfileClick. Each call is skipped
 * when no listener was given.
 */
package shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;

import java.util.List;

import auth.UserSession;

import listeners.UserFilterListener;

public class UserFilterAdapter extends UserAdapter<UserAdapter.UserViewHolder, UserFilterListener> {

    public UserFilterAdapter(Context context, List<User> users, UserFilterListener listener) {
        super(context, users, listener);
    }

    //класс для вью холдера юзеров
    public class UserFilterViewHolder extends UserViewHolder {

        private TextView addProfileView; //вью плитки "добавить профиль"
        private View infoContainer; //контейнер с информацией о пользователе
        private View checkMark; //галочка выбранного профиля
        private View divider; //разделитель

        public UserFilterViewHolder(@NonNull View itemView) {
            super(itemView);

            addProfileView = itemView.findViewById(R.id.txtAddNewProfile);
            infoContainer = itemView.findViewById(R.id.userInfosContainer);
            checkMark = itemView.findViewById(R.id.imgCheckMark);
            divider = itemView.findViewById(R.id.newProfileDivider);
        }

        //нажатие на ячейку текущего пользователя
        private void onAddClick(View rootView) {
            if(listener != null) listener.onAddClick();
        }

        //нажатие на ячейку другого пользователя
        private void onUserClick(int position, View rootView) {
            if(listener != null) listener.onUserClick(context, position);
        }

        //обновление данных для отображения
        public void bind(int position, User user) {

            // user is null for the extra row past the end of the list.
            if(user != null) {

                super.bind(position, user);

                addProfileView.setVisibility(View.GONE);
                infoContainer.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);

                // Compared with equals, so a null profile id on the bound user throws
                // NullPointerException here, and the session must have a current user.
                if(user.getProfileId().equals(UserSession.INSTANCE.getCurrentUser().getProfileId())) {

                    checkMark.setVisibility(View.VISIBLE);
                    // Click listeners are reassigned on every bind because holders are reused
                    // across rows.
                    itemView.setOnClickListener(v -> onAddClick(v));
                }
                else {

                    checkMark.setVisibility(View.GONE);
                    // The position captured at bind time is the value the click reports.
                    itemView.setOnClickListener(v -> onUserClick(position, v));
                }

                //имя пользователя
                nameView.setText(user.getFullName());

                //аватар
                if(user.getUserPictureUrl() != null && !user.getUserPictureUrl().isEmpty()) {
                    // Null and empty URLs both fall back to the default image.
                    Glide.with(context)
                            .load(user.getUserPictureUrl())
                            .apply(new RequestOptions().centerCrop())
                            .into(avatarView);
                }
                else {
                    loadDefaultAvatar(avatarView);
                }
            }
            else { //добавление профиля

                addProfileView.setVisibility(View.VISIBLE);
                infoContainer.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);

                // The add row reuses the avatar view to show the default image.
                loadDefaultAvatar(avatarView);

                //клик - добавления нового профиля
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) listener.onAddNewProfileClick();
                    }
                });
            }
        }
    }

    //инициализация вью дефолтом
    private void loadDefaultAvatar(ImageView avatar) {

        // Loads through the adapter's context, center-cropped the same way as user pictures.
        Glide.with(context)
                .load(R.drawable.profil_img_default_add)
                .apply(new RequestOptions().centerCrop())
                .into(avatar);
    }

    //создаем вью холдер
    @NonNull
    @Override
    public UserFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row, including the add-profile one, uses this one layout; bind alone decides how a
        // row looks.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_filter_select, parent, false);

        return new UserFilterViewHolder(view);
    }

    //количество для отображения
    @Override
    public int getItemCount() {
        // One more than the user count: 3 users give 4 rows, and the fourth binds null. A null
        // list gives 0 rows, so no add row either.
        return users != null ? (users.size() + 1) : 0;
    }
}
