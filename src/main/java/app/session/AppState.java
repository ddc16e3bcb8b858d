package app.session;

import fr.torrolix.grandlac.push.PushTarget;
import fr.torrolix.ticket.common.model.DocumentStatus;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Process-wide mutable state held in static fields. Flags start false and the ticket starts null.
 */
public final class AppState {
   public static final AppState.StateAccessor accessor = new AppState.StateAccessor();
   /**
    * The instance that callers reach the static state through, as they would a Kotlin object.
    */
   public static final AppState INSTANCE = new AppState();
   public static boolean hasNewTicket;
   public static boolean flagC;
   public static boolean flagD;
   public static boolean flagE;
   public static DocumentStatus documentStatus;
   public static Ticket ticket;
   public static PushTarget pushState;
   public static List<ProductType> productTypes;
   public static List<ShopItem> shopItems;

   public static final boolean getFlagE() {
      return flagE;
   }

   public static final void setFlagE(boolean value) {
      flagE = value;
   }

   public static final boolean getFlagD() {
      return flagD;
   }

   public static final void setFlagD(boolean value) {
      flagD = value;
   }

   public static final boolean getFlagA() {
      return hasNewTicket;
   }

   public static final void setFlagA(boolean value) {
      hasNewTicket = value;
   }

   public static final boolean getFlagC() {
      return flagC;
   }

   public static final void setFlagC(boolean value) {
      flagC = value;
   }

   /**
    * Flag C under the names its writers give it: each marks that the next screen chosen by
    * StepNavigation.selectFragment is the shop rather than the wallet (an empty wallet after
    * login, splash or profile choice; a new account after sign-up). selectFragment clears it.
    */
   public static final void setWalletEmpty(boolean value) {
      setFlagC(value);
   }

   public static final void setShowingDialogC(boolean value) {
      setFlagC(value);
   }

   public static final void setSignedUp(boolean value) {
      setFlagC(value);
   }

   /**
    * Flag D: whether the user has seen the document status now stored in documentStatus
    * (MainActivity shows the drawer badge while it is unseen).
    */
   public static final boolean isDocumentStatusSeen() {
      return getFlagD();
   }

   public static final void setDocumentStatusSeen(boolean value) {
      setFlagD(value);
   }

   /**
    * Flag E, cleared by SplashActivity at each launch; nothing in the tree reads it.
    */
   /**
    * A push notification is waiting to be shown: HomeFragment opens the notification screen once.
    */
   public static boolean pendingNotification;

   public static final boolean getPendingNotification() {
      return pendingNotification;
   }

   public static final void setPendingNotification(boolean value) {
      pendingNotification = value;
   }

   public static final void setLaunchFlag(boolean value) {
      setFlagE(value);
   }

   public static final DocumentStatus getDocumentStatus() {
      return documentStatus;
   }

   public static final void setDocumentStatus(DocumentStatus value) {
      documentStatus = value;
   }

   public static final Ticket getTicket() {
      return ticket;
   }

   public static final void setTicket(Ticket value) {
      ticket = value;
   }

   public static final PushTarget getPushState() {
      return pushState;
   }

   public static final void setPushState(PushTarget value) {
      pushState = value;
   }

   static {
      productTypes = CollectionsKt.emptyList();
      shopItems = CollectionsKt.emptyList();
      DocumentStatus status = DocumentStatus.EMPTY;
      documentStatus = DocumentStatus.UNDEFINED;
      pushState = PushTarget.NONE;
   }

   /**
    * Instance wrapper whose every method delegates to the static fields, so all instances share
    * one state.
    */
   public static final class StateAccessor {

      public final boolean getFlagE() {
         return AppState.getFlagE();
      }

      public final boolean getFlagD() {
         return AppState.getFlagD();
      }

      public final boolean getFlagA() {
         return AppState.getFlagA();
      }

      public final boolean getFlagC() {
         return AppState.getFlagC();
      }

      public final DocumentStatus getDocumentStatus() {
         return AppState.getDocumentStatus();
      }

      public final boolean isDocumentStatusSeen() {
         return AppState.isDocumentStatusSeen();
      }

      public final void setDocumentStatusSeen(boolean value) {
         AppState.setDocumentStatusSeen(value);
      }

      public final Ticket getTicket() {
         return AppState.getTicket();
      }

      public final boolean getPendingNotification() {
         return AppState.getPendingNotification();
      }

      public final void setPendingNotification(boolean value) {
         AppState.setPendingNotification(value);
      }

      public final PushTarget getPushState() {
         return AppState.getPushState();
      }

      public final void setFlagD(boolean value) {
         AppState.setFlagD(value);
      }

      public final void setFlagE(boolean value) {
         AppState.setFlagE(value);
      }

      public final void setFlagA(boolean value) {
         AppState.setFlagA(value);
      }

      public final void setFlagC(boolean value) {
         AppState.setFlagC(value);
      }

      public final void setDocumentStatus(DocumentStatus value) {
         AppState.setDocumentStatus(value);
      }

      public final void setTicket(Ticket value) {
         AppState.setTicket(value);
      }

      public final void setPushState(PushTarget value) {
         AppState.setPushState(value);
      }

      public StateAccessor() {
      }
   }
}
