/*
 * Abstract adapter base for user lists. Binding picks the user at the position, or null when the
 * list is null, empty or shorter than the position, and passes the position and user to the
 * holder's bind. The base holder looks up the name and avatar views, and its bind does nothing;
 * subclasses override it and supply view creation and the item count. setUsers replaces the list
 * and redraws all rows.
 */
package shop.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;

import java.util.List;

import listeners.UserListener;

public abstract class UserAdapter<T extends UserAdapter.UserViewHolder, L extends UserListener> extends RecyclerView.Adapter<T> {

    protected List<User> users; //список юзеров для отображения
    protected Context context; //контекст для загрузки изображений
    protected L listener = null; //обработчик нажатий

    public UserAdapter(Context context, List<User> users) {
        this.users = users;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {

        //если user == null, значит это ячейка добавления нового профиля
        User user = (users == null || users.size() == 0 || position >= users.size()) ? null : users.get(position);

        // With 2 users, position 2 binds null, which gives a subclass that reports one extra row
        // its trailing cell.
        holder.bind(position, user);
    }

    //метод для обновления списка профилей
    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    //базовый класс для вью холдера юзеров
    public class UserViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder is an inner class, so its subclasses can read the adapter's context and
         * listener directly.
         */
        protected CircleImageView avatarView;
        protected TextView nameView;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtProfileName);
            avatarView = itemView.findViewById(R.id.imgProfilePicture);
        }

        //обновление данных для отображения
        public void bind(int position, User user) {
        }

    }

    /**
     * Holders read the listener set here; the two-argument constructor leaves it null.
     */
    public UserAdapter(Context context, List<User> users, L listener) {
        this(context, users);
        this.listener = listener;
    }

}
